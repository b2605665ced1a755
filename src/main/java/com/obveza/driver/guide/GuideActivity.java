/*
 * Shows a screen with one button, btRegister, built on the shared MVP base: getUI hands this
 * activity to the base, createPresenter supplies a GuidePresenter with no behaviour of its own,
 * and onCreateExecute inflates the layout and registers the click listener.
 */
package com.obveza.driver.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obveza.driver.R;
import com.obveza.driver.main.MainTabActivity;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;

/**
 * Guide screen. A btRegister click opens MainTabActivity and finishes this activity, so Back does not
 * return here.
 */
public class GuideActivity extends BaseMVPActivity<GuidePresenter> implements IGuideUI, View.OnClickListener {

    private Button btRegitser ;

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Inflates activity_login, the layout LoginActivity also uses, so the btRegister lookup
        // below depends on that layout containing the id.
        setContentView(R.layout.activity_login);
        btRegitser = (Button) this.findViewById(R.id.btRegister);
        btRegitser.setOnClickListener(this);
    }

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btRegister:
                Intent intent=new Intent(GuideActivity.this, MainTabActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
