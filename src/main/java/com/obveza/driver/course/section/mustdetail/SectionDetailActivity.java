/*
 * Shows a section's content in the base class's web view and marks the section finished once the
 * reader reaches its end. When a page finishes loading, a delayed check looks for content short
 * enough to need no scrolling, and every scroll runs a bottom check. Either path calls
 * section.finishSection and posts CHAPTER_FINISH on EventBus, which SectionGroupActivity uses to
 * refresh its finished icons. A successful data load records the section and sets up the previous
 * and next buttons, and the title-bar button opens the chapter's exercises.
 */
package com.obveza.driver.course.section.mustdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.course.exercise.ExerciseActivity;
import com.obveza.driver.course.section.basedetail.BaseSectionDetailActivity;
import com.obveza.driver.daotest.ExecuteSection;
import com.obveza.driver.model.eventbus.EventChapterFinish;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.utils.TextUtil;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.CustomWebView;

import de.greenrobot.event.EventBus;

public class SectionDetailActivity extends BaseSectionDetailActivity {

    /**
     * Bound to this activity and used for two things: recording the section when its data loads
     * and marking it finished when it has been read.
     */
    private ExecuteSection section = new ExecuteSection(this);

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        super.onCreateExecute(savedInstanceState);
        // Shown at once; onRequestSuccess hides it again if the chapter has neither a previous nor
        // a next chapter.
        llBottomSectionDetail.setVisibility(View.VISIBLE);
        // 本章练习: the questions of the chapter shown
        TextView practice = (TextView) findViewById(R.id.includeSectionDetail).findViewById(R.id.tvTitleRight);
        practice.setText("本章练习");
        practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while chapter is still null are ignored, because every extra below is
                // read from it.
                if (chapter == null) {
                    return;
                }
                Intent intent = new Intent(SectionDetailActivity.this, ExerciseActivity.class);
                // chapterType 1 is used here for the per-chapter practice; SectionGroupActivity
                // passes 0, 4 and 3 for its own fixed entries.
                intent.putExtra("chapterType", 1);
                intent.putExtra("chapterName", chapter.getChapterName());
                intent.putExtra("chapterId", chapter.getChapterId());
                intent.putExtra("courseId", chapter.getCourseId());
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The fit-on-screen check runs only after loading has finished, when the page's
                // content height can be measured.
                judgeInit();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }
        });
        // 滑动监听
        webViewScrollChangeListener();
    }

    /**
     * 滑动到底部
     */
    private void webViewScrollChangeListener() {
        // Every scroll change reruns the bottom check, so finishSection and the event can fire
        // many times while the reader stays near the end.
        webView.setOnCustomScroolChangeListener(new CustomWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                judgeToBottom();
            }
        });
    }

    /**
     * 滑动到底部
     */
    public void judgeToBottom() {

        // Content height is in CSS pixels, so it is multiplied by the zoom scale before being
        // compared with view pixels. Example: 2000 × 1.5 = 3000; a view height of 800 plus scrollY
        // 2195 puts the visible end at 2995, and the gap of 5 is within the 10 px tolerance, so
        // this counts as the bottom.
        float webViewContentHeight = webView.getContentHeight() * webView.getScale();//WebView的总高度
        float webViewCurrentHeight = (webView.getHeight() + webView.getScrollY()); //WebView当前的终点

        if (webViewContentHeight - webViewCurrentHeight <= 10) {
            section.finishSection(chapter);
            EventBus.getDefault().post(EventChapterFinish.CHAPTER_FINISH);
        }
    }

    /**
     * 初始化的时候
     */
    public void judgeInit() {
        // Waits 1000 ms so the web view has laid out its content before measuring. The Handler
        // uses the calling thread's looper, here the UI thread, because onPageFinished calls this
        // method.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                float webViewContentHeight = webView.getContentHeight() * webView.getScale();//WebView的总高度
                float webViewCurrentHeight = (webView.getHeight() + webView.getScrollY()); //WebView当前的终点

                Logger.i("lxm", "内容高度 = " + webViewContentHeight + "........" + webView.getScaleY());
                Logger.i("lxm", "控件高度 = " + webViewCurrentHeight);

                // A page short enough to show whole can never be scrolled, so it is marked
                // finished here instead of in judgeToBottom. For example, scaled content of 600 in
                // an 800 px view at scrollY 0 counts as finished.
                if (webViewContentHeight <= webViewCurrentHeight) {//内容的高度小于现在的高度
                    {
                        section.finishSection(chapter);
                        EventBus.getDefault().post(EventChapterFinish.CHAPTER_FINISH);
                    }
                }
            }
        }, 1000);
    }

    /**
     * 拉取数据返回成功
     *
     * @param response
     */
    public void onRequestSuccess(BaseResponse<Chapter> response) {
        super.onRequestSuccess(response);
        // With no data, nothing is recorded and the bottom bar keeps whatever state it had.
        if (response.getData() == null) {
            return;
        }
        //记录学过的小节
        section.insertSection(chapter, chapter.getCourseId());
        //底部显示上下一节
        llBottomSectionDetail.setVisibility(View.VISIBLE);

        // Both buttons start visible and enabled. Each is then hidden and disabled if its
        // neighbouring chapter ID is empty; INVISIBLE keeps its space in the layout.
        preChapter.setVisibility(View.VISIBLE);
        preChapter.setEnabled(true);

        nextChapter.setVisibility(View.VISIBLE);
        nextChapter.setEnabled(true);
        if (TextUtil.isEmpty(chapter.getPreChapterId())) {
            preChapter.setVisibility(View.INVISIBLE);
            preChapter.setEnabled(false);
        }
        if (TextUtil.isEmpty(chapter.getNextChapterId())) {
            nextChapter.setVisibility(View.INVISIBLE);
            nextChapter.setEnabled(false);
        }

        // A chapter with no previous and no next chapter hides the whole bottom bar.
        if (TextUtil.isEmpty(chapter.getPreChapterId()) && TextUtil.isEmpty(chapter.getNextChapterId())) {
            llBottomSectionDetail.setVisibility(View.INVISIBLE);
        }
    }


}
