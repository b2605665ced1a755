/*
 * Collects user feedback as five category checkboxes plus free text, then posts both with the
 * stored token. initCBList fills cbList with five options whose order matches the checkboxes read
 * in the submit handler, which copies each box's state into those options. The text field only
 * displays text: tapping it opens EditFeedBackActivity, and onActivityResult writes the returned
 * text back and ticks cbOtherActivityFeedBack when that text is non-blank. A successful post
 * closes the screen, while a failed one only closes the waiting dialog and leaves the form as
 * filled.
 */
package com.obveza.driver.profile.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obveza.driver.R;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BaseActivity;
import com.obveza.driver.profile.editfeedback.EditFeedBackActivity;
import com.obveza.driver.profile.feedback.model.FeedOption;
import com.obveza.driver.profile.feedback.model.RequestFeedBack;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.log.Logger;

import java.util.ArrayList;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private TextView etActivityFeedBack;
    private CheckBox cbIllogicalityActivityFeedBack;
    private CheckBox cbUnBeautyActivityFeedBack;
    private CheckBox cbOpposeActivityFeedBack;
    private CheckBox cbunUseActivityFeedBack;
    private CheckBox cbOtherActivityFeedBack;
    private ImageView ivBack;
    private Button btActivityFeedBack;
    /**
     * Indexes 0 to 4 line up with the five checkboxes in the order they are declared. The whole
     * list is always sent, with each flag set to 1 when its box is checked and 0 otherwise.
     */
    private ArrayList<FeedOption> cbList = new ArrayList<FeedOption>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCBList();
        setContentView(R.layout.activity_feedback);
        View includeFeedback = findViewById(R.id.includeFeedback);
        TextView tvTitleCenter = (TextView) includeFeedback.findViewById(R.id.tvTitleCenter);
        tvTitleCenter.setText(R.string.feedback);
        ivBack = (ImageView) includeFeedback.findViewById(R.id.ivTitleBack);
        ivBack.setOnClickListener(this);
        cbIllogicalityActivityFeedBack = (CheckBox) findViewById(R.id.cbIllogicalityActivityFeedBack);
        cbUnBeautyActivityFeedBack = (CheckBox) findViewById(R.id.cbUnBeautyActivityFeedBack);
        cbOpposeActivityFeedBack = (CheckBox) findViewById(R.id.cbOpposeActivityFeedBack);
        cbunUseActivityFeedBack = (CheckBox) findViewById(R.id.cbunUseActivityFeedBack);
        cbOtherActivityFeedBack = (CheckBox) findViewById(R.id.cbOtherActivityFeedBack);
        // Declared as a TextView, so no typing happens here; the click listener opens the editor
        // instead.
        etActivityFeedBack = (TextView) findViewById(R.id.etActivityFeedBack);
        etActivityFeedBack.setOnClickListener(this);
        btActivityFeedBack = (Button) findViewById(R.id.btActivityFeedBack);
        btActivityFeedBack.setOnClickListener(this);
    }

    /**
     * 初始化CheckBox 的list
     */
    private void initCBList() {
        // i runs from 1 to 5, so cbList.get(0) carries id 1 and cbList.get(4) carries id 5, and
        // every flag starts at 0.
        for (int i = 1; i < 6; i++) {
            FeedOption option = new FeedOption();
            option.setId(i);
            option.setFlag(0);
            cbList.add(option);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleBack:
                // 点击了左上角的返回按钮
                finish();
                break;
            case R.id.etActivityFeedBack:
                Intent intent = new Intent(this, EditFeedBackActivity.class);
                // The current text goes along so the editor starts from what was already entered.
                String content = etActivityFeedBack.getText().toString();
                intent.putExtra("content", content);
                // onActivityResult checks neither this request code nor the result code, so any
                // returned Intent is applied.
                startActivityForResult(intent, 200);
                break;
            case R.id.btActivityFeedBack:
                // Submission is refused only when no box is checked and the text is empty. Text
                // alone passes, with all five flags sent as 0.
                if (!cbIllogicalityActivityFeedBack.isChecked() && !cbUnBeautyActivityFeedBack.isChecked()
                        && !cbOpposeActivityFeedBack.isChecked() && !cbunUseActivityFeedBack.isChecked()
                        && !cbOtherActivityFeedBack.isChecked() && etActivityFeedBack.getText().toString().length() == 0) {
                    Toast.makeText(this, "请选择反馈类型", Toast.LENGTH_LONG).show();
                } else {
                    // 获得所点击的CheckBox的数值
                    cbList.get(0).setFlag(cbIllogicalityActivityFeedBack.isChecked() ? 1 : 0);
                    // Flags are rewritten on every submit, so a box unticked after an earlier
                    // failed attempt is sent as 0.
                    cbList.get(1).setFlag(cbUnBeautyActivityFeedBack.isChecked() ? 1 : 0);
                    cbList.get(2).setFlag(cbOpposeActivityFeedBack.isChecked() ? 1 : 0);
                    cbList.get(3).setFlag(cbunUseActivityFeedBack.isChecked() ? 1 : 0);
                    cbList.get(4).setFlag(cbOtherActivityFeedBack.isChecked() ? 1 : 0);
                    String others = etActivityFeedBack.getText().toString();
                    RequestFeedBack requestFeedBack = new RequestFeedBack();
                    requestFeedBack.setOthers(others);
                    requestFeedBack.setOptions(cbList);

                    // The dialog opens before the request, and both callbacks dismiss it.
                    showWaitingDialog();
                    String token = SPUtil.getInstance().getStringForKey("token");
                    RestClient.getUserApiService().postFeedBak(token, requestFeedBack)
                            .enqueue(new CallBackAdapter<BaseResponse<BaseData>>(this) {
                        @Override
                        public void onSuccess(BaseResponse<BaseData> body) {
                            dismissWaitingDialogIfShowing();
                            Toast.makeText(FeedBackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                            // Only a success closes the screen; after a failure the checkboxes and
                            // text stay for another try.
                            finish();
                        }

                        @Override
                        public void onFailure(int errCode) {
                            dismissWaitingDialogIfShowing();
                        }
                    });
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for instance when the editor closes without setting a result, leaves the
        // text untouched.
        if (data != null) {
            String str = data.getStringExtra("content");
            // Non-blank text ticks cbOtherActivityFeedBack, but blank text never unticks it. The
            // field is overwritten either way, so returning only spaces replaces the earlier text.
            if (str != null && str.trim().length() > 0) {
                cbOtherActivityFeedBack.setChecked(true);
            }
            Logger.i("lxm", "str = " + str);
            etActivityFeedBack.setText(str);
        }
    }
}
