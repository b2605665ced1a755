/*
 * Shows one exercise question built from the fragment arguments. The question text and optional
 * image sit in a ListView header, an ExerciseAdapter supplies the option rows, and the footer
 * holds the answer, analysis, show-answer and comment controls. initView reads the arguments,
 * fills the views and registers two adapter callbacks, and both callbacks branch on the question
 * type. When a pick finishes, the question's error flag is first stored through ExecuteExercise,
 * then the answer is shown and the host ExerciseActivity is told the result. The show-answer
 * button asks the adapter to confirm its current choices, and the comment button opens the
 * discussion screen.
 */
package com.obveza.driver.course.exercise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cloudcar.yunchexing.com.cloudlibrary.CXImageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obveza.driver.R;
import com.obveza.driver.course.disscuss.DisscussActivity;
import com.obveza.driver.daotest.ExecuteExercise;
import com.obveza.driver.model.publicclass.Option;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.mvp.BaseFragment;
import com.obveza.driver.utils.PixelUtil;
import com.obveza.driver.utils.TextUtil;

import java.util.List;

/**
 * 单道习题的展示页面
 */
public class ExerciseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the option rows, with the question header and the answer footer attached as header and
     * footer views.
     */
    private ListView listViewExercise;
    private View headerView, footerView;
    private TextView tvTitleExercise, tvAnalysisExercise, tvAnswerExercise,
            tvshowAnswerExercise, tvCommentExercise;
    private ImageView ivUrlExercise;
    /**
     * Position read from the "position" argument and handed to the adapter unchanged.
     */
    private int itemPosition;
    /**
     * Question read from the "list" argument. It stays null when the fragment has no arguments,
     * which is why onClick checks it before opening comments.
     */
    Question testExerciseListItem = null;
    /**
     * Created only when arguments exist, so onClick checks it for null before asking it to confirm
     * choices.
     */
    private ExerciseAdapter adapter;
    /**
     * Screen size passed in through the arguments; only the width is read, to size the question
     * image.
     */
    private int windowWidth, windowHeight;
    /**
     * Course id from the arguments, passed along each time the question's error flag is stored.
     */
    private String courseId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view takes no layout params from the container.
        View rootView = inflater.inflate(R.layout.fragment_exercise_system,
                null);

        // initView must run before setOnClickListener, because it is what finds the footer text
        // views that the listeners are set on.
        initView(rootView);

        setOnClickListener();
        return rootView;
    }

    /**
     * 显示图片的相关参数
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            // 设置下载的图片缓存在内存中
            .cacheInMemory(true)
            .cacheOnDisk(true)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            // 设置图片加载/解码过程中错误时候显示的图片
            .showImageOnFail(R.mipmap.ic_launcher)
            // 设置图片的解码类型
            .bitmapConfig(Bitmap.Config.ARGB_4444)
                    // 设置图片的缩放方式
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    /**
     * Question type of the loaded question. Types 0 and 2 take the single-answer display path and
     * type 1 takes the multi path, and both adapter callbacks read this field only when they fire.
     */
    private int questionType;

    /**
     * 初始化布局
     *
     * @param rootView
     */
    private void initView(View rootView) {
        listViewExercise = (ListView) rootView
                .findViewById(R.id.listViewExercise);
        // 获取添加的头布局
        headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.listview_header_exercise, null);
        // ListView的顶部添加题目
        tvTitleExercise = (TextView) headerView
                .findViewById(R.id.tvTitleExercise);
        ivUrlExercise = (ImageView) headerView.findViewById(R.id.ivUrlExercise);

        // 获取添加的脚布局
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.listview_footer_exercise, null);
        tvAnswerExercise = (TextView) footerView
                .findViewById(R.id.tvAnswerExercise);
        tvAnalysisExercise = (TextView) footerView
                .findViewById(R.id.tvAnalysisExercise);
        tvshowAnswerExercise = (TextView) footerView
                .findViewById(R.id.tvshowAnswerExercise);
        tvCommentExercise = (TextView) footerView.findViewById(R.id.tvCommentExercise);

        // Header and footer are added before setAdapter below, since a ListView on older Android
        // releases rejects a header view added after an adapter is set.
        listViewExercise.addHeaderView(headerView); // 添加到listview头部
        listViewExercise.addFooterView(footerView);
        Bundle bundle = getArguments();

        // Without arguments nothing is filled in and no adapter is created, leaving the list with
        // only its header and footer.
        if (bundle != null) {
            testExerciseListItem = (Question) bundle.get("list");

            windowWidth = bundle.getInt("windowWidth");
            windowHeight = bundle.getInt("windowHeight");
            itemPosition = bundle.getInt("position");

            courseId = bundle.getString("courseId");

            // Requires the "list" argument to hold a Question, as it is dereferenced here without
            // a check.
            tvTitleExercise.setText(testExerciseListItem.getContent());
            // Shows the count inline, so a count of 5 displays as 评论(5).
            tvCommentExercise.setText("评论(" + testExerciseListItem.getCommentCount() + ")");

            // The image is requested only when the question has an image URL; otherwise the
            // ImageView keeps its layout size.
            if (!TextUtil.isEmpty(testExerciseListItem.getImageUrl())) {
                // Here options still means the DisplayImageOptions field, because the local List
                // named options is declared further down.
                CXImageLoader.getInstance().displayImageCallback(
                        testExerciseListItem.getImageUrl(), ivUrlExercise,
                        options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view,
                                                        FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view,
                                                          Bitmap bitmap) {

                                // 按图片宽高比缩放到屏幕宽度减去左右边距
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                ViewGroup.LayoutParams para = ivUrlExercise
                                        .getLayoutParams();

                                // The target width is the screen width less a 60dp side margin
                                // converted to pixels, and the height keeps the bitmap's aspect
                                // ratio.
                                int imageviewWidth = windowWidth - PixelUtil.dip2px(60.0f, ivUrlExercise.getContext());
                                // Multiplying before dividing keeps integer precision. With a
                                // 900px target width and a 400x300 bitmap, 900 * 300 / 400 gives
                                // 675.
                                int imageviewHeight = imageviewWidth
                                        * bitmapHeight / bitmapWidth;
                                para.width = imageviewWidth;
                                para.height = imageviewHeight;

                                ivUrlExercise.setLayoutParams(para);

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }

            questionType = testExerciseListItem.getQuestionType();
            List<Option> options = testExerciseListItem.getOptions();

            // Only type 1 shows the show-answer button, whose click asks the adapter to confirm
            // the options picked so far.
            if (questionType == 1) {
                tvshowAnswerExercise.setVisibility(View.VISIBLE);
            }

            adapter = new ExerciseAdapter(options, questionType, getActivity(),
                    itemPosition);
            listViewExercise.setAdapter(adapter);
            // Runs when the adapter reports a finished pick. It records the outcome through
            // ExecuteExercise before showing the answer for the question type.
            adapter.setOnClickFinished(new ExerciseAdapter.OnClickFinishedListener() {
                @Override
                public void onClickFinished(int position, View view,
                                            String answerStr, int rightOrWrong) {
                    ExecuteExercise executeExercise = new ExecuteExercise(getContext());
                    // A rightOrWrong of 1 stores false as the error flag, and any other value
                    // stores true, so the flag is the inverse of a correct answer.
                    if (rightOrWrong == 1) {
                        executeExercise
                                .updateExerciseIsErrorById(
                                        testExerciseListItem.getQuestionId(),
                                        false, courseId);
                    } else {
                        executeExercise
                                .updateExerciseIsErrorById(
                                        testExerciseListItem.getQuestionId(),
                                        true, courseId);
                    }

                    // A type outside 0 to 2 matches no case, so the flag is stored but no answer
                    // is shown.
                    switch (questionType) {
                        case 0:
                            showCorrectAnswer(position, view, answerStr,
                                    rightOrWrong);
                            break;
                        case 1:
                            showMutiCorrectAnswer(answerStr, rightOrWrong);
                            break;
                        case 2:
                            showCorrectAnswer(position, view, answerStr,
                                    rightOrWrong);
                            break;
                    }
                }

            });

            // Confirmation callback. Unlike the pick callback, it stores no error flag and does
            // not notify the host activity.
            adapter.setOnConfirmed(new ExerciseAdapter.OnConfirmedListenner() {
                @Override
                public void onConfirmed(int position, String answer) {

                    switch (questionType) {
                        case 0:
                            showConfirmCorrectAnswer(position, answer);
                            break;
                        case 1:
                            showMutiConfirmCorrectAnswer(position, answer);
                            break;
                        case 2:
                            showConfirmCorrectAnswer(position, answer);
                            break;
                    }
                }
            });

        }

    }

    /**
     * 多选正确，错误答案
     *
     * @param answerStr
     * @param rightOrWrong
     */
    private void showMutiCorrectAnswer(String answerStr, int rightOrWrong) {

        // Shows the answer line while the analysis text is filled but kept hidden. It then
        // disables and greys the show-answer button so the choices cannot be confirmed again, and
        // reports the result to the host, which the cast below requires to be an ExerciseActivity.
        tvAnswerExercise.setVisibility(View.VISIBLE);
        tvAnalysisExercise.setVisibility(View.GONE);

        tvAnswerExercise.setText("答案 : " + answerStr);
        tvAnalysisExercise.setText("解析 : " + "\n\t\t"
                + testExerciseListItem.getExplaination());

        // 查看答案后按钮不可用
        tvshowAnswerExercise.setClickable(false);
        tvshowAnswerExercise.setEnabled(false);
        tvshowAnswerExercise.setTextColor(ContextCompat.getColor(
                getActivity(), R.color.color_text_lightgray));


        ((ExerciseActivity) getActivity()).updateResource(rightOrWrong);
    }

    /**
     * 单选正确，错误答案
     *
     * @param position
     * @param view
     */
    private void showCorrectAnswer(int position, View view, String answerStr,
                                   int rightOrWrong) {

        // Same display as the multi path, but the show-answer button is left untouched; the cast
        // below also requires an ExerciseActivity host.
        tvAnswerExercise.setVisibility(View.VISIBLE);
        tvAnalysisExercise.setVisibility(View.GONE); // 不显示解析

        tvAnswerExercise.setText("答案 : " + answerStr);
        tvAnalysisExercise.setText("解析 : " + "\n\t\t"
                + testExerciseListItem.getExplaination());

        ((ExerciseActivity) getActivity()).updateResource(rightOrWrong);
    }

    /**
     * 多选正确，错误答案
     *
     * @param position
     * @param answerStr
     */
    private void showMutiConfirmCorrectAnswer(int position, String answerStr) {

        // Same display and button lock as showMutiCorrectAnswer, except that the host activity is
        // not told the result.
        tvAnswerExercise.setVisibility(View.VISIBLE);
        tvAnalysisExercise.setVisibility(View.GONE);

        tvAnswerExercise.setText("答案 : " + answerStr);
        tvAnalysisExercise.setText("解析 : " + "\n\t\t"
                + testExerciseListItem.getExplaination());

        // 查看答案后按钮不可用
        tvshowAnswerExercise.setClickable(false);
        tvshowAnswerExercise.setEnabled(false);
        tvshowAnswerExercise.setTextColor(getResources().getColor(
                R.color.color_text_lightgray));

    }

    /**
     * 单选正确，错误答案
     *
     * @param position
     * @param answerStr
     */
    private void showConfirmCorrectAnswer(int position, String answerStr) {

        // Fills the answer line and the hidden analysis text only; neither the show-answer button
        // nor the host activity is touched.
        tvAnswerExercise.setVisibility(View.VISIBLE);
        tvAnalysisExercise.setVisibility(View.GONE);

        tvAnswerExercise.setText("答案 : " + answerStr);
        tvAnalysisExercise.setText("解析 : " + "\n\t\t"
                + testExerciseListItem.getExplaination());

    }

    /**
     * Both footer controls share this fragment as listener, and onClick tells them apart by view
     * id.
     */
    private void setOnClickListener() {
        tvshowAnswerExercise.setOnClickListener(this);
        tvCommentExercise.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvshowAnswerExercise:// 点击查看答案
                // The adapter exists only when arguments were given.
                if (adapter != null) {
                    adapter.confirmMultiChoosed();
                }
                break;
            case R.id.tvCommentExercise:// 本题评论
                if (testExerciseListItem != null) {
                    // Opens the discussion screen with commentType 1 and the question id as
                    // relatedId.
                    Intent intent = new Intent(getActivity(), DisscussActivity.class);
                    intent.putExtra("commentType", 1);
                    intent.putExtra("relatedId", testExerciseListItem.getQuestionId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
