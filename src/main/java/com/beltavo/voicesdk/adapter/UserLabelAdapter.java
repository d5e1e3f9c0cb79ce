/*
 * Puts each label string into the labelName text of its row. The constructor also takes a context
 * and stores it in a field.
 */
package com.beltavo.voicesdk.adapter;

import android.content.Context;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicesdk.R;

import java.util.List;

public class UserLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    /**
     * The context is stored in the field; convert shows text only and makes no use of it.
     */
    public UserLabelAdapter(List<String> dataList, Context context){
        super(R.layout.item_user_label_vs, dataList);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.labelName, item);
    }
}
