/*
 * Collects an applicant's personal and bank details as the first step of becoming an anchor,
 * prefills them from the server and submits them as a type "1" registration. init attaches text
 * watchers and sets up the date and city pickers. Every watched edit, and every picked birthday,
 * runs check, which enables submit only when six fields are filled. onResume fetches saved
 * details, and setPageData writes them into the fields, which fires the same watchers. Clicks
 * reach onViewClicked, which opens pickers or, after a card-length check, calls registerAnchor;
 * success then opens BecomeAnchorFaqActivity.
 */
package com.ixvodor.live.ui.activity.person;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jasonutil.util.AnimatorTool;
import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.dialog.MenuListDialog;
import com.ixvodor.live.modle.AnchorInfoBean;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterPersonal;
import com.ixvodor.live.ui.widget.HintTextView;
import com.ixvodor.live.utils.BankInfoUtil;
import com.ixvodor.live.utils.CitySelectUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.TimeSelectUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title:成为主播选手信息页面
 */
public class BecomeAnchorActivity extends BaseActivity implements TextWatcher{
    /**
     * The view fields are package-private so the view injector can assign them. They are null
     * before injection and after its reset.
     */
    ImageView IvBirthday;
    HintTextView TvBirthday;
    EditText EtChineseName;
    EditText EtBank;
    RelativeLayout RlSex;
    ImageView IvDownSex;
    TextView TvSex;
    EditText EtBankCard;
    TextView TvHometown;
    ImageView IvDownHomeTown;
    TextView TvAddress;
    ImageView IvDownAddress;
    Button btnSubmit;
    EditText EtWechat;
    EditText TvTelephone;
    TextView TvWrongBankCard;
    /**
     * Created in initDate. setBirthday and setPageData dereference it, so initDate has to have run
     * before either.
     */
    private TimeSelectUtil timeSelectUtil;
    private CitySelectUtil citySelectUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_become_anchor;
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.become_anchor));
        initDate();
        // Each of these fields feeds check through this activity's afterTextChanged. The bank name
        // field is included so that a bank name filled in automatically also re-evaluates the
        // submit button.
        this.EtChineseName.addTextChangedListener(this);
        this.EtBank.addTextChangedListener(this);
        this.TvTelephone.addTextChangedListener(this);
        this.EtWechat.addTextChangedListener(this);
        this.TvTelephone.addTextChangedListener(this);
        this.EtBankCard.addTextChangedListener(new TextWatcher() {
            // Groups the card number into blocks of four digits
            public void afterTextChanged(Editable editable) {
                // Spaces are stripped first, so earlier grouping does not count toward the length
                // or the block positions.
                String text = editable.toString().trim();
                String str = "";
                String replace = text.replace(" ", str);
                // Below four digits nothing is rewritten, so "123" stays exactly as typed.
                if (replace.length() >= 4) {
                    // The watcher detaches itself before setText, otherwise writing the regrouped
                    // text would call afterTextChanged again and recurse. It is reattached right
                    // after the write.
                    BecomeAnchorActivity.this.EtBankCard.removeTextChangedListener(this);
                    int i= 0;
                    // Appends each digit and adds a space after every fourth one. For example,
                    // "1234567" becomes "1234 567" and "12345678" becomes "1234 5678 ".
                    while (i < replace.length()) {
                        str = str + replace.charAt(i);
                        i++;
                        if (i % 4 == 0) {
                            str = str + " ";
                        }
                    }
                    // Drops the space left after a final full block, so "1234 5678 " ends as "1234
                    // 5678". Deleting back to "1234 " also settles as "1234".
                    if (str.endsWith(" ")) {
                        str = str.substring(0, str.length() - 1);
                    }
                    BecomeAnchorActivity.this.EtBankCard.setText(str);
                    BecomeAnchorActivity.this.EtBankCard.addTextChangedListener(this);
                    // Places the cursor after the last character of the regrouped text, so typing
                    // continues at the end.
                    BecomeAnchorActivity.this.EtBankCard.setSelection(BecomeAnchorActivity.this.EtBankCard.getText().toString().length());
                }

            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            // Fills in the bank name derived from the card number prefix
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Works on the digits with spaces removed. With six or more digits, the digit
                // array and start index 0 go to BankInfoUtil; fewer digits clear the bank field.
                if (BecomeAnchorActivity.this.EtBankCard.getText().toString().trim().replaceAll(" ", "").length() >= 6) {
                    String nameOfBank = BankInfoUtil.getNameOfBank(BecomeAnchorActivity.this.EtBankCard.getText().toString().trim().replaceAll(" ", "").toCharArray(), 0);
                    // When the lookup returns this prompt text instead of a bank name, the bank
                    // field is cleared rather than showing it. Every setText on EtBank also fires
                    // the activity's watcher and so runs check.
                    if ("请输入正确的卡号".equals(nameOfBank)) {
                        BecomeAnchorActivity.this.EtBank.setText("");
                    } else {
                        BecomeAnchorActivity.this.EtBank.setText(nameOfBank);
                    }
                } else {
                    BecomeAnchorActivity.this.EtBank.setText("");
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches saved details on every resume. Returning to the page can therefore overwrite
        // the fields, including edits not yet submitted, with the server copy.
        getAnchorInfo();
    }

    //选择日期,地址　
    private void initDate() {
        timeSelectUtil = new TimeSelectUtil(this);
        timeSelectUtil.setOnTimeReturnListener(new TimeSelectUtil.OnTimeReturnListener() {
            @Override
            public void getTime(String time) {
                // A picked birthday is shown through setMyText and then check runs, because the
                // birthday field has no text watcher of its own.
                TvBirthday.setMyText(time);
                check();
            }
        });
        citySelectUtil = new CitySelectUtil(this);
        citySelectUtil.setOnCityReturnListener(new CitySelectUtil.OnCityReturnListener() {
            @Override
            public void getCity(String city) {
                // Hometown and address results switch the text colour to black5. check is not run
                // here because neither value is among its required fields.
                TvHometown.setTextColor(getResources().getColor(R.color.black5));
                TvHometown.setText(city);
            }

            @Override
            public void getDistrict(String district) {
                TvAddress.setTextColor(getResources().getColor(R.color.black5));
                TvAddress.setText(district);
            }
        });
    }



    public void onViewClicked(View v) {
        // Dispatches by view id for the five views the injector wires up. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.rl_birthday:
               setBirthday();
                break;
            case R.id.rl_hometown:
                showCityOptionDialog();
                break;
            case R.id.rl_address:
               showDistrictOptionDialog();
                break;
            case R.id.rl_sex:
                selectGenderDialog();
                break;
            case R.id.tv_submit:
                // Submit calls registerAnchor only when checkPhoneNum accepts the card number.
                if (checkPhoneNum()) {
                    registerAnchor();
                }
                break;
        }
    }

    private void showCityOptionDialog() {
        // The hometown and address pickers share citySelectUtil. Their results come back through
        // the listeners set in initDate: getCity fills the hometown and getDistrict fills the
        // address.
        citySelectUtil.initJsonData();
    }

    private void showDistrictOptionDialog() {
        citySelectUtil.initJsonDataDistrict();
    }

    private void check() {
        // Enables submit only when name, card number, bank name, birthday, WeChat and telephone
        // are all non-empty after trimming, so input made of only spaces counts as empty. Sex,
        // hometown and address are not checked.
        String name = this.EtChineseName.getText().toString().trim();
        String cardNo = this.EtBankCard.getText().toString().trim();
        String bank = this.EtBank.getText().toString().trim();
        String birthday = this.TvBirthday.getText().toString().trim();
        String wechat = this.EtWechat.getText().toString().trim();
        String telephone = this.TvTelephone.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(bank) && !TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(wechat) && !TextUtils.isEmpty(telephone)) {
            this.btnSubmit.setEnabled(true);
        } else {
            this.btnSubmit.setEnabled(false);
        }
    }

    private boolean checkPhoneNum() {
        // Accepts the card number when at least twelve digits remain after spaces are removed.
        // "1234 5678 9012" passes, but "1234 5678 901" runs the animator on the card field, shows
        // a toast asking for a correct bank card number and returns false.
        if (this.EtBankCard.getText().toString().trim().replaceAll(" ", "").length() >= 12) {
            return true;
        }
        AnimatorTool.getInstance().editTextAnimator(this.EtBankCard);
        ToastUtils.show(this, "请输入正确的银行卡号");
        return false;
    }

    private void setBirthday() {
        timeSelectUtil.initOptionPicker();
    }


    private void selectGenderDialog() {
        // Offers male and female in a MenuListDialog, and the selection is written into TvSex in
        // opaque black.
        List<String> sexList = new ArrayList<>();
        sexList.add(getString(R.string.male));
        sexList.add(getString(R.string.female));
        MenuListDialog menu = new MenuListDialog(this, sexList);

        menu.setColor(0xff000000);
        menu.setListOnClick(new MenuListDialog.ListOnClick() {
            @Override
            public void onClickItem(int position) {
                // check runs first. It does not read TvSex, so this order does not change its
                // result.
                BecomeAnchorActivity.this.check();
                // Position 0 only dismisses the dialog, 1 shows the male string and 2 the female
                // string. Any other position leaves the dialog open.
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            menu.dismiss();
                            BecomeAnchorActivity.this.TvSex.setTextColor(0xff000000);
                            BecomeAnchorActivity.this.TvSex.setText(BecomeAnchorActivity.this.getString(R.string.female));
                        }
                    } else {
                        menu.dismiss();
                        BecomeAnchorActivity.this.TvSex.setTextColor(0xff000000);
                        BecomeAnchorActivity.this.TvSex.setText(BecomeAnchorActivity.this.getString(R.string.male));
                    }
                } else {
                    menu.dismiss();
                }
            }
        });
        menu.showAtLocation();


    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shared by the name, bank name, WeChat and telephone fields, so any edit to them
        // re-evaluates the submit button.
        check();
    }


    public void getAnchorInfo() {
        // Asks PersenterPersonal for saved anchor details. For a non-null BaseMapInfo2 with
        // non-null data, Gson parses the data's toString text into AnchorInfoBean. A null result
        // or null data leaves the page unchanged, and onFault ignores failures.
        PersenterPersonal.getInstance().getAnchorInfo(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    BaseMapInfo2 baseMapInfo = (BaseMapInfo2) result;
                    if (baseMapInfo.getData() != null) {
                        AnchorInfoBean fromJson = new Gson().fromJson(baseMapInfo.getData().toString(), AnchorInfoBean.class);
                        BecomeAnchorActivity.this.setPageData(fromJson);
                    }
                }
            }

            @Override
            public void onFault(String str) {
            }
        }));
    }

    public void setPageData(AnchorInfoBean anchorInfoBean) {
        // Fills the form from the bean's first section, which must be non-null because it is
        // dereferenced. Setting the card number runs the card watcher, which regroups the digits
        // and looks up a bank name. The stored bank name set on the next line then replaces that
        // lookup. The saved birthday also becomes the picker's default.
        AnchorInfoBean.OneBean one = anchorInfoBean.getOne();
        this.EtChineseName.setText(one.getCnName());
        this.EtBankCard.setText(one.getBankNum());
        this.EtBank.setText(one.getBankName());
        this.TvSex.setText(one.getSex());
        this.TvBirthday.setText(one.getOriginDate());
        this.timeSelectUtil.setDefault(one.getOriginDate());
        this.TvHometown.setText(one.getOriginPlace());
        this.TvAddress.setText(one.getLivingAdd());
        this.EtWechat.setText(one.getWechat());
        this.TvTelephone.setText(one.getPhoneNum());
    }

    public void registerAnchor() {
        // Sends the form as a type "1" registration together with the stored token and user id.
        // Values are the trimmed on-screen texts, so the card number keeps its grouping spaces. On
        // success it opens BecomeAnchorFaqActivity; on failure nothing happens and the page stays
        // open.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("token", SignOutUtil.getToken());
        map.put("uid", SignOutUtil.getUserId());
        map.put("cnName", this.EtChineseName.getText().toString().trim());
        map.put("bankNum", this.EtBankCard.getText().toString().trim());
        map.put("BankName", this.EtBank.getText().toString().trim());
        map.put("sex", this.TvSex.getText().toString().trim());
        map.put("originDate", this.TvBirthday.getText().toString().trim());
        map.put("originPlace", this.TvHometown.getText().toString().trim());
        map.put("livingAdd", this.TvAddress.getText().toString().trim());
        map.put("wechat", this.EtWechat.getText().toString().trim());
        map.put("phoneNum", this.TvTelephone.getText().toString().trim());
        PersenterPersonal.getInstance().registerAnchor(map, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                IntentStart.star(BecomeAnchorActivity.this, BecomeAnchorFaqActivity.class);
            }

            @Override
            public void onFault(String str) {
            }
        }));
    }

}
