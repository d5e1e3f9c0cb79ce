/*
 * Collects feedback about a voice room as any mix of four fixed problem options and free text, and
 * posts it to the server. The options live in a quick adapter, and tapping an item flips that
 * option's selected flag. Both those taps and text edits call updateButtonUI, which enables the
 * commit button only while something is chosen or typed. commit joins the selected descriptions
 * with semicolons and sends them with the trimmed text and the room id captured in init, and it
 * closes the screen once the response reports success.
 */
package com.beltavo.voicesdk;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevia.library.adapter.base2.BaseQuickAdapter;
import com.obrevia.library.adapter.base2.BaseViewHolder;
import com.beltavo.voicebase.base.BaseActivity;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.VoiceRoomManage;
import com.beltavo.voicebase.model.NetResponse;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.BarUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.beltavo.voicebase.utils.StringUtils;
import com.beltavo.voicebase.utils.ToastUtils;
import com.beltavo.voicesdk.model.FeedbackOption;
import com.beltavo.voicesdk.simple.SimpleTextWatcher;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class FeedbackActivity extends BaseActivity {
    private RecyclerView mAfvRlv;
    private TextView mAfvBtCommit;
    private EditText mAfvEtContent;
    private TextView mAfvTvContentCount;
    /**
     * Pending feedback request, cancelled before a new commit and in onDestroy.
     */
    private Subscription subscribe;
    private BaseQuickAdapter<FeedbackOption, BaseViewHolder> adapter;
    //房间id
    private String roomId;

    @Override
    protected void init() {
        super.init();
        BarUtils.setStatusBarLightMode(this, true);
        // Read once at creation, so the feedback goes to the room that was current when the screen
        // opened.
        roomId = VoiceRoomManage.getInstance().getRoomId();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback_vs;
    }

    @Override
    protected void initViews(View rootView) {
        mAfvRlv = findViewById(R.id.afv_rlv);
        mAfvBtCommit = findViewById(R.id.afv_bt_commit);
        mAfvEtContent = findViewById(R.id.afv_et_content);
        mAfvTvContentCount = findViewById(R.id.afv_tv_content_count);
        // The order of this list is the order in which getSelectContent joins the selected
        // descriptions.
        List<FeedbackOption> options = Arrays.asList(
                new FeedbackOption(0, "麦上语音无声、黑麦、断断续续"),
                new FeedbackOption(1, "非麦位上语音发声"),
                new FeedbackOption(2, "房间界面卡死，无响应"),
                new FeedbackOption(3, "听不到语音声音")
        );
        adapter = new BaseQuickAdapter<FeedbackOption, BaseViewHolder>(R.layout.item_feedback_option_vs, options) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FeedbackOption option) {
                baseViewHolder.setText(R.id.ifo_tv_desc, option.getDesc());
                // The status icon is the only visual sign of selection, so the row has to be
                // rebound after its flag changes.
                baseViewHolder.setImageResource(R.id.ifo_iv_status, option.isSelect() ? R.mipmap.voice_sdk_feed_back_select_vs : R.mipmap.voice_sdk_feed_back_normal_vs);
            }
        };
        mAfvRlv.setAdapter(adapter);
        // Runs after the adapter is set because getSelectContent reads the adapter; with nothing
        // selected or typed yet, the button starts disabled.
        updateButtonUI();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            FeedbackOption feedbackOption = adapter.getItem(position);
            // Toggles the flag, so a second tap deselects the option; notifyItemChanged rebinds
            // only this row to swap its icon.
            feedbackOption.setSelect(!feedbackOption.isSelect());
            adapter.notifyItemChanged(position);
            updateButtonUI();
        });
        mAfvEtContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAfvTvContentCount.setText(String.format("%s/200", getContent().length()));
                updateButtonUI();
            }
        });
        mAfvBtCommit.setOnClickListener(v -> {
                    commit();
                }
        );
    }


    private void updateButtonUI() {
        String content = getContent();
        String select = getSelectContent();
        // Either text or a selection alone is enough to enable the button.
        if (StringUtils.isEmpty(content) && StringUtils.isEmpty(select)) {
            mAfvBtCommit.setEnabled(false);
        } else {
            mAfvBtCommit.setEnabled(true);
        }
    }


    private void commit() {
        String content = getContent();
        String select = getSelectContent();
        // Repeats the same condition that drives the button state, so an empty submission shows a
        // prompt instead of a request.
        if (StringUtils.isEmpty(content) && StringUtils.isEmpty(select)) {
            ToastUtils.toastS("请选择或者输入内容");
            return;
        }
        showLoadingDialog();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        // No handleResult step is applied here, so a failed result still arrives in onNext and is
        // checked there.
        subscribe = HttpRequest.getApiImpl()
                .postFeedback(roomId, select, content)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<NetResponse>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        dismissLoadingDialog();
                        ToastUtils.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(NetResponse netResponse) {
                        dismissLoadingDialog();
                        if (netResponse.isSuccess()) {
                            ToastUtils.toastS("提交成功!");
                            finish();
                        } else {
                            // A response that is not successful is turned into an ApiHttpException
                            // and shown through the same onError path, which keeps the screen open
                            // for another try.
                            onError(ApiHttpException.createError(netResponse));
                        }
                    }
                });
    }

    private String getSelectContent() {
        StringBuilder stringBuilder = new StringBuilder();
        int size = adapter.getData().size();
        for (int i = 0; i < size; i++) {
            FeedbackOption feedbackOption = adapter.getItem(i);
            if (feedbackOption.isSelect()) {
                stringBuilder.append(feedbackOption.getDesc());
                // A semicolon is added after a selected item unless it sits at the last index.
                // With options 1 and 3 selected, the result is option 1's text, a semicolon, then
                // option 3's text with nothing after it. With nothing selected, the result is
                // empty.
                if (i != size - 1) {
                    stringBuilder.append(";");
                }
            }
        }
        return stringBuilder.toString();
    }

    private String getContent() {
        // Trimmed, so input made only of spaces counts as empty for the button, the counter and
        // the request.
        return mAfvEtContent.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }
}
