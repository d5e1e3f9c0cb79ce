/*
 * Each page is created by newInstance, which stores its type in the arguments. initArguments reads
 * the type back, and initViews sets the hint text and wires the OK button. A tap runs exchange: it
 * checks the entered count, posts type and count through AnchorImpl, and parses the reply into a
 * VoiceRoomPurse. On success the purse is published to the activity's shared ViewModel.
 */
package com.ixvodor.live.ui.myaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.VoiceRoomPurse;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.ToastUtils;
import com.ixvodor.live.viewmodels.VoiceRoomPurseViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the voice-room wallet: type 1 moves red diamonds from the personal account into the
 * voice-room wallet, type 2 moves voice-room coins back out. The purse the server answers with
 * goes to the wallet screen's VoiceRoomPurseViewModel, which shows both balances.
 */
public class VoiceRoomExchangeFragment extends BaseFragment {

    /**
     * 1 or 2 as described above, and sent to the server unchanged as the "type" field.
     */
    private int type;
    private EditText etCount;

    public static VoiceRoomExchangeFragment newInstance(int type) {
        VoiceRoomExchangeFragment fragment = new VoiceRoomExchangeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_room_exchange;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Missing arguments or a missing key both fall back to type 1, the transfer into the
        // voice-room wallet.
        type = arguments == null ? 1 : arguments.getInt("type", 1);
    }

    @Override
    protected void initViews() {
        etCount = parentView.findViewById(R.id.et_exchange_count);
        ((TextView) parentView.findViewById(R.id.tv_exchange_hint)).setText(type == 1 ? "从个人账户转入的红钻数量" : "转出到个人账户的红钻数量");
        parentView.findViewById(R.id.tv_exchange_ok).setOnClickListener(v -> exchange());
    }

    private void exchange() {
        String count = etCount.getText().toString().trim();
        // Blank input and values of 0 or below stop here with a prompt, and no request is sent.
        if (TextUtils.isEmpty(count) || Long.parseLong(count) <= 0) {
            ToastUtils.show(getContext(), "请输入兑换数量");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // The trimmed text is sent, not the parsed number, so an entry of "007" goes out as "007".
        map.put("count", count);
        new AnchorImpl().exchangeVoiceRoomCoin(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // json2Bean returns a general type, so the result is cast to the purse wrapper
                // that the TypeToken describes.
                NetJsonBean<VoiceRoomPurse> result = (NetJsonBean<VoiceRoomPurse>) GsonTool.json2Bean(json, new TypeToken<NetJsonBean<VoiceRoomPurse>>() {
                }.getType());
                // Only a success flag together with non-null data counts as done. A success reply
                // with no data falls through to the message toast.
                if (result.isSuccess() && result.getData() != null) {
                    etCount.setText("");
                    ToastUtils.show(getContext(), "兑换成功");
                    // The provider is scoped to the activity, so both exchange pages and the
                    // wallet screen share one VoiceRoomPurseViewModel and all see the new
                    // balances.
                    new ViewModelProvider(requireActivity()).get(VoiceRoomPurseViewModel.class).setVoiceRoomPurse(result.getData());
                } else {
                    ToastUtils.show(getContext(), result.getMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                // On a network or transport failure the error is shown and the input is left in
                // place, so the user can retry.
                ToastUtils.show(getContext(), errMsg);
            }
        }));
    }
}
