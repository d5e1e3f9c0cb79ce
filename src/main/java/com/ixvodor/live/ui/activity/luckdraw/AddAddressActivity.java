/*
 * Lets the user create a new delivery address or edit or delete an existing one. When the intent
 * carries an AddressBean under "modify_address", the screen is in edit mode: fields are prefilled,
 * the title changes and the delete row shows; otherwise the delete row is hidden. Saving first
 * copies and validates the four inputs, then calls modifyAddress or addAddress. Both send the
 * name, the mobile, the region JSON in submitString, the street and a 1/0 default flag. Each
 * successful add, edit or delete posts MessageEvent(32) and closes the screen.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.jasonutil.util.UtilTool;
import com.google.gson.reflect.TypeToken;
import com.lormetro.bear.callback.OnStatusListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.immersion.DoubleUtils;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.bear.presenter.net.InternetObserver;
import com.lormetro.bear.view.AliActivity;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.response.AddressBean;
import com.ixvodor.live.modle.response.AddressInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MPickerView;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加地址
 *
 */
public class AddAddressActivity extends AliActivity {

    ImageView backBtn;
    TextView titleText;
    TextView barRightBtn;
    EditText consignee;
    EditText phone;
    TextView regionText;
    LinearLayout regionLayout;
    EditText street;
    Switch defaultAddress;
    LinearLayout llDelete;

    private Context mContext;
    private MPickerView mPickerView;
    private String receiveName;
    private String receiveMobile;
    private String receiveAddress;
    /**
     * JSON for the chosen province, city and area, set either by the picker callback or by
     * showAddress from the edited address; it is sent as "addressInfo".
     */
    private String submitString;
    /**
     * Displayed region text read by checkInputText; only whether it is empty is checked.
     */
    private String region;
    /**
     * Non-null only in edit mode; it decides between modify and add, and delete needs its id.
     */
    private AddressBean addressBean;

    private AnchorImpl mAnchorImpl = new AnchorImpl();

    @Override
    public void initView() {
        // The content view is set before inject so the injector can find the views by id.
        setContentView(R.layout.activity_add_address);
        ButterKnife.inject(this);

        StateUtils.setLightStatusBar(this,true);
        StateUtils.setStatusBarColor(this, R.color.white);

        mContext = this;

        mPickerView = new MPickerView(this);
        // The picker hands back region codes, a display string and a submit string; only the last
        // two are kept.
        mPickerView.setPickerViewListener((provinceCode, cityCode, areaCode, address, submitString) -> {
            AddAddressActivity.this.submitString = submitString;
            regionText.setText(address);
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            addressBean = (AddressBean) bundle.getSerializable("modify_address");
        }
        // Edit mode prefills the form; add mode hides the delete row, so delete can only run when
        // an address is loaded.
        if (addressBean != null) {
            titleText.setText("编辑收货地址");
            showAddress();
        } else {
            llDelete.setVisibility(View.GONE);
            titleText.setText("收货地址");
        }
        barRightBtn.setText("保存");
        barRightBtn.setTextColor(Color.parseColor("#E9111E"));
        barRightBtn.setVisibility(View.VISIBLE);

        // Toggling the default switch only hides the keyboard; its state is read at save time.
        defaultAddress.setOnCheckedChangeListener((compoundButton, b) -> {
            UtilTool.closeKeybord(AddAddressActivity.this);
        });

        llDelete.setOnClickListener(v -> {
            showConfirmDialog("提示", "确认要删除该地址？");
        });
    }
    /**
     * Asks for confirmation, then calls the delete endpoint with the address id as a string;
     * cancel does nothing.
     */
    private void showConfirmDialog(String title, String message) {
        ConfirmDialog dialog=new ConfirmDialog(this, title, message);
        dialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                Map<String, Object> params = new HashMap<>();
                params.put("addressId",addressBean.getId());

                LaLog.d(TAG+"--删除地址测试：addressId = "+addressBean.getId());
                addDispose(AnchorImpl.api().mallDelAddress("" +  addressBean.getId()).
                        compose(Convert.io_main()).subscribe(new Consumer<NetJsonBean<String>>() {
                    @Override
                    public void accept(final NetJsonBean<String> json) throws Exception {
                        String code=json.getCode();
                        // The result is judged by its code string: an empty code shows nothing,
                        // "delete_error" shows a fixed message, "address_list_is_only_one" shows
                        // the server message, and any other code counts as deleted.
                        if (!TextUtils.isEmpty(code)) {
                            if (code.equals("delete_error") ){
                                showToast(" 地址删除失败");
                            } else if (code.equals("address_list_is_only_one")){
                                showToast(json.getMsg());
                            } else {
                                showToast("已删除");
                                finish();
                                // Event 32 is also posted after add and modify, so one subscriber
                                // covers all three kinds of change.
                                EventBus.getDefault().post(new MessageEvent(32));
                            }
                        }
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                }));
            }
            @Override
            public void onCancel() {

            }
        });
        dialog.showDialog();
    }
    private void showAddress() {
        try {
            consignee.setText(addressBean.getRealName());
            phone.setText(addressBean.getPhone());
            // Region text is the province, city and area names joined with no separator, so "A",
            // "B" and "C" give "ABC".
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(addressBean.getProvinceName())
                    .append(addressBean.getCityName())
                    .append(addressBean.getAreaName());
            regionText.setText(stringBuffer.toString());
            // Rebuilds submitString from the stored codes and names, so saving an edit without
            // opening the picker still sends the region; a JSONException leaves the remaining keys
            // out.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("provinceCode", addressBean.getProvinceCode());
                jsonObject.put("provinceName", addressBean.getProvinceName());
                jsonObject.put("cityCode", addressBean.getCityCode());
                jsonObject.put("cityName", addressBean.getCityName());
                jsonObject.put("areaCode", addressBean.getAreaCode());
                jsonObject.put("areaName", addressBean.getAreaName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            submitString = jsonObject.toString();
            street.setText(addressBean.getAddress());
            // Address type 1 marks the default address, the same test the list adapter uses.
            defaultAddress.setChecked(addressBean.getAddressType() == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.barRightBtn:
                // Validation must run first because it copies the inputs into the fields that the
                // request methods send.
                if (checkInputText()) {
                    if (addressBean != null) {
                        modifyAddress();
                    } else {
                        // Only adding is guarded against fast double taps; DoubleUtils decides
                        // what counts as one.
                        if (!DoubleUtils.isFastDoubleClick()) {
                            addAddress();
                        }
                    }
                }
                break;
            case R.id.regionLayout:
                // Closes the keyboard before the region picker opens.
                UtilTool.closeKeybord(AddAddressActivity.this);
                mPickerView.showPickerView();
                break;
        }
    }

    /**
     * Trims the four inputs into fields and returns false with a toast when any is empty, so input
     * made only of spaces is rejected too. The region is checked through its displayed text, not
     * through submitString.
     */
    private boolean checkInputText() {
        receiveName = consignee.getText().toString().trim();
        receiveMobile = phone.getText().toString().trim();
        region = regionText.getText().toString().trim();
        receiveAddress = street.getText().toString().trim();

        if (TextUtils.isEmpty(receiveName) ||
                TextUtils.isEmpty(receiveMobile) ||
                TextUtils.isEmpty(region) ||
                TextUtils.isEmpty(receiveAddress)) {
            ToastUtils.show(this,"地址不能为空");
            return false;
        }
        return true;
    }

    /**
     * Sends a new address. On success it posts the event, returns the server's new address to the
     * caller under "addressBean" with RESULT_OK and finishes. A failed response or a transport
     * error shows its message as a toast.
     */
    private void addAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("receiveName", receiveName);
        params.put("receiveMobile", receiveMobile);
        params.put("addressInfo", submitString);
        params.put("receiveAddress", receiveAddress);
        params.put("defaultFlag", defaultAddress.isChecked() ? 1 : 0);

        mAnchorImpl.addAddress(params, new InternetObserver(new OnStatusListener() {
            @Override
            public void success(String json) {
                NetJsonBean<AddressInfo> netJsonBean = (NetJsonBean<AddressInfo>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<AddressInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    EventBus.getDefault().post(new MessageEvent(32));
                    Intent intent = new Intent();
                    intent.putExtra("addressBean", netJsonBean.getData().getAddAddressInfo());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Same parameters as addAddress plus the edited address id. Success posts the event and
     * finishes without setting a result, so only the event reports the change.
     */
    private void modifyAddress() {
        Map<String, Object> params = new HashMap<>();

        params.put("id", addressBean.getId());
        params.put("receiveName", receiveName);
        params.put("receiveMobile", receiveMobile);
        params.put("addressInfo", submitString);
        params.put("receiveAddress", receiveAddress);
        params.put("defaultFlag", defaultAddress.isChecked() ? 1 : 0);

        mAnchorImpl.modifyAddress(params, new InternetObserver(new OnStatusListener() {
            @Override
            public void success(String json) {
                NetJsonBean netJsonBean = (NetJsonBean) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<Object>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    EventBus.getDefault().post(new MessageEvent(32));
                    finish();
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(String json) {
                // The transport failure message is shown through showToast.
                showToast(json);
            }
        }));
    }

}
