/*
 * Bottom sheet that lists the occupied mic seats of the current voice room and passes the tapped
 * seat's bean to OnSelectGiveUserListener before closing. The list is a snapshot built in initData
 * from VoiceRoomManage's mic list, and nothing in this dialog refreshes it while open.
 */
package com.beltavo.voicesdk.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltavo.voicebase.base.BaseDialogFragment;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.MicListInfo;
import com.beltavo.voicebase.utils.ScreenUtils;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.adapter.GiveUserListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectGiveUserDialog extends BaseDialogFragment {

    private TextView mDmlPackUp;
    private RecyclerView mDmlRlv;
    private GiveUserListAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_select_give_user_vs;
    }

    @Override
    protected void initView(View view) {
        mDmlPackUp = view.findViewById(R.id.dml_pack_up);
        mDmlRlv = view.findViewById(R.id.dml_rlv);
    }

    @Override
    protected void initData() {
        List<MicListInfo.MicDataListBean> list = getData();
        adapter = new GiveUserListAdapter(list);
        mDmlRlv.setAdapter(adapter);
    }

    /**
     * Copies only beans whose isEmpty is false into a new list; a null mic list gives an empty
     * list, so the adapter never gets null.
     */
    private List<MicListInfo.MicDataListBean> getData() {
        List<MicListInfo.MicDataListBean> micList = VoiceRoomManage.getInstance().getMicList();
        List<MicListInfo.MicDataListBean> list = new ArrayList<>();
        if (micList!=null){
            for (MicListInfo.MicDataListBean bean : micList) {
                if (!bean.isEmpty()){
                    list.add(bean);
                }
            }
        }
        return list;
    }

    @Override
    protected void initListener() {
        mDmlPackUp.setOnClickListener(view -> dismiss());
        // Uses the adapter created in initData, so initData must run before initListener.
        // this.adapter is needed because the lambda parameter named adapter hides the field.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            if (onSelectGiveUserListener!=null){
                onSelectGiveUserListener.onSelect(this.adapter.getItem(i));
            }
            dismiss();
        });
    }

    @Override
    protected int getStyleId() {
        return R.style.voice_dialog_bottom_style;
    }

    @Override
    protected int setDialogHeight() {
        // 70% of the app screen height, cut to int.
        return (int) (ScreenUtils.getAppScreenHeight() * 0.7f);
    }

    private OnSelectGiveUserListener onSelectGiveUserListener;

    public void setOnSelectGiveUserListener(OnSelectGiveUserListener onSelectGiveUserListener) {
        this.onSelectGiveUserListener = onSelectGiveUserListener;
    }

    public interface OnSelectGiveUserListener {
        void onSelect(MicListInfo.MicDataListBean bean);
    }
}
