/*
 * Shows one chapter's content in a web view and lets the user step to the previous or next chapter
 * on the same screen. The chapter id comes from the Intent, and loadResource() asks the presenter
 * for that chapter's detail. onRequestSuccess stores the chapter, sets the title and calls
 * loadResource(String) with the chapter's link. The previous and next buttons request the
 * neighbour ids of the stored chapter, so each step replaces the page in place instead of opening
 * a new screen.
 */
package com.obveza.driver.course.section.basedetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.TextUtil;
import com.obveza.driver.utils.widget.CustomWebView;

public class BaseSectionDetailActivity extends BaseMVPActivity<BaseSectionDetailPresenter> implements IBaseSectionDetailUI, View.OnClickListener {
    /**
     * Starts as the Intent extra and is replaced by the id of each loaded chapter.
     */
    private String chapterId = "";
    View include;
    private ImageView ivKeyBack;
    private TextView tvTitleName;
    public CustomWebView webView;
    public TextView preChapter;
    public TextView nextChapter;
    public LinearLayout llBottomSectionDetail;
    /**
     * Last chapter received with data; it is null until the first success, and its neighbour ids
     * drive the previous and next buttons.
     */
    public Chapter chapter;
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_section_detail);
        // initView reads chapterId before loadResource uses it.
        initView();
        setOnClickListener();
        loadResource();
    }

    @Override
    protected BaseSectionDetailPresenter createPresenter() {
        return new BaseSectionDetailPresenter();
    }

    private void loadResource() {
        // Without a chapter id no request is made and the page stays blank.
        if (TextUtil.isEmpty(chapterId)) {
            return;
        }
        getPresenter().requestSectionDetail(chapterId);
    }

    /**
     * 加载url
     */
    private void loadResource(String linkUrl) {
        // linkUrl is appended to the server's static address, so it must be a relative path.
        webView.loadUrl(RestClient.SERVER + "static/" + linkUrl);
    }

    private void setOnClickListener() {
        ivKeyBack.setOnClickListener(this);
    }

    /**
     * 初始化资源
     */
    private void initView() {
        // Read here, before any request is made.
        chapterId = getIntent().getStringExtra("chapterId");

        include = findViewById(R.id.includeSectionDetail);
        ivKeyBack = (ImageView) include.findViewById(R.id.ivTitleBack);
        tvTitleName = (TextView) include.findViewById(R.id.tvTitleCenter);

        webView = (CustomWebView) findViewById(R.id.customWebView);


        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript is turned on for the chapter pages that loadResource(String) loads.
        webView.getSettings().setJavaScriptEnabled(true);

         /*支持缩放*/
        webView.getSettings().setSupportZoom(true);
        /*启用内置缩放装置*/
        webView.getSettings().setBuiltInZoomControls(true);
        /*隐藏缩放按钮*/
        webView.getSettings().setDisplayZoomControls(false);

        preChapter = (TextView) findViewById(R.id.preChapter);
        nextChapter = (TextView) findViewById(R.id.nextChapter);
        // Both neighbour buttons share onClick with the back icon.
        preChapter.setOnClickListener(this);
        nextChapter.setOnClickListener(this);
        llBottomSectionDetail = (LinearLayout) findViewById(R.id.llBottomSectionDetail);
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preChapter:
                // Both buttons use the chapter from the last successful response to find the
                // neighbour id; before the first one they do nothing.
                if (chapter != null) {
                    getPresenter().requestSectionDetail(chapter.getPreChapterId());
                }
                break;
            case R.id.nextChapter:
                if (chapter != null) {
                    getPresenter().requestSectionDetail(chapter.getNextChapterId());
                }
                break;

            case R.id.ivTitleBack:
                // The web view's cache is cleared and the view is destroyed before the screen
                // finishes, so nothing may use it after this branch.
                webView.clearCache(true);
                webView.destroy();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(BaseResponse<Chapter> response) {
        // A response without data is ignored, and the current chapter and page stay as they are.
        if (response.getData() == null) {
            return;
        }
        chapter = response.getData();
        // Kept in step with the chapter now on screen.
        chapterId = chapter.getChapterId();
        String chapterName = chapter.getChapterName();
        tvTitleName.setText(chapterName);
        // Each success replaces the page in the same web view; for a linkUrl of "ch1.html", the
        // loaded address ends in "static/ch1.html".
        loadResource(chapter.getLinkUrl());
    }

}
