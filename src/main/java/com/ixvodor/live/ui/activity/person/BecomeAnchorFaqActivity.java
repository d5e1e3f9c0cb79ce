/*
 * Shows one free-text answer as the second step of becoming an anchor, prefills it from the server
 * and sends it as a type "2" registration. onResume fetches saved details through
 * PersenterPersonal, and setPageData writes the answer from the second section into the field. The
 * injected submit click reaches onViewClicked, which calls registerAnchor. On success the flow
 * moves on to QuestionnaireSurveyActivity.
 */
package com.ixvodor.live.ui.activity.person;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.modle.AnchorInfoBean;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterPersonal;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:成为主播调查问卷
 */
public class BecomeAnchorFaqActivity extends BaseActivity implements TextWatcher{
    EditText EtAnswer;
    TextView promptText;
    Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_become_anchor_faq;
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.become_anchor));
        this.EtAnswer.addTextChangedListener(this);
        // The submit button starts out enabled here, whatever the answer field contains.
        this.btnSubmit.setEnabled(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on each resume, so the answer field can be replaced by the server copy when
        // the page returns.
        getAnchorInfo();
    }


    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            registerAnchor();
        }
    }

    private void check() {
        String trim = this.EtAnswer.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            this.btnSubmit.setEnabled(true);
        } else {
            this.btnSubmit.setEnabled(false);
        }
        this.promptText.setText(trim.length() + "/200");
    }

    public void getAnchorInfo() {
        // Parses the data's toString text with Gson into AnchorInfoBean, as the first step's page
        // does. A null result or null data leaves the field as it is, and failures are ignored.
        PersenterPersonal.getInstance().getAnchorInfo(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    BaseMapInfo2 baseMapInfo = (BaseMapInfo2) result;
                    if (baseMapInfo.getData() != null) {
                        AnchorInfoBean fromJson = new Gson().fromJson(baseMapInfo.getData().toString(), AnchorInfoBean.class);
                        BecomeAnchorFaqActivity.this.setPageData(fromJson);
                    }
                }
            }

            @Override
            public void onFault(String str) {
            }
        }));
    }

    public void setPageData(AnchorInfoBean anchorInfoBean) {
        // Reads only the bean's second section, which must be non-null because it is dereferenced.
        this.EtAnswer.setText(anchorInfoBean.getTwo().getHowDidKnow());
    }

    public void registerAnchor() {
        // Sends only the trimmed answer under howDidKnow, with the token and user id. Type "2"
        // tells this request apart from the first step's type "1" request.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "2");
        hashMap.put("token", SignOutUtil.getToken());
        hashMap.put("uid", SignOutUtil.getUserId());
        hashMap.put("howDidKnow", this.EtAnswer.getText().toString().trim());
        PersenterPersonal.getInstance().registerAnchor(hashMap, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
               IntentStart.star(BecomeAnchorFaqActivity.this, QuestionnaireSurveyActivity.class);
            }

            @Override
            public void onFault(String str) {
            }
        }));
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
