/*
 * Lets the user edit feedback text that the caller passes in under the "content" extra and returns
 * the edited text under the same key. The back arrow, the complete button and the hardware back
 * key all end in callBack, which hides the keyboard, sets result code 600 with the text and
 * finishes. The caller therefore gets the text however the screen is left.
 */
package com.obveza.driver.profile.editfeedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.mvp.BaseActivity;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.CustomPopWindow;

public class EditFeedBackActivity extends BaseActivity implements View.OnClickListener {

    private CustomPopWindow popWindow;
    private ImageView ivBack;
    private EditText editText;
    private TextView tvFinishEditFeedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_feedback);

        View include = findViewById(R.id.includeEditFeedback);
        ivBack = (ImageView) include.findViewById(R.id.ivTitleBack);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) include.findViewById(R.id.tvTitleCenter);
        tvTitle.setText(R.string.input_feedback_content);
        tvFinishEditFeedBack = (TextView) include.findViewById(R.id.tvTitleRight);
        tvFinishEditFeedBack.setText(R.string.edit_person_complete);
        tvFinishEditFeedBack.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.etActivityEditFeedBack);
        // A missing extra gives null, which TextView.setText shows as an empty field.
        String content = getIntent().getStringExtra("content");
        editText.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivTitleBack:
            case R.id.tvTitleRight:
                callBack();
                break;
        }
    }

    /**
     * 收起键盘方法
     */
    private void hideInput(Context context, View view) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Any view in this window supplies the same window token, so passing the complete button
        // still closes the keyboard opened for the text field.
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    /**
     * 点击返回键触发事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=true;
        // The back key is handled by callBack without calling super; any other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            Logger.i("lxm","onKeyDown");
            callBack();
            flag=false;
        }else{
            flag=super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void callBack(){
        hideInput(this,tvFinishEditFeedBack);
        Intent intent = new Intent();
        intent.putExtra("content",editText.getText().toString());
        // Result code 600 is sent whether the user pressed the back arrow, the complete button or
        // the back key.
        setResult(600,intent);
        finish();
    }
}
