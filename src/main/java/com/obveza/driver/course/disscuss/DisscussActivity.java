/*
 * Loads the comments for the commentType and relatedId from the launching intent and shows each
 * one as a single text row. Through DisscussPresenter, the user can write a new comment or toggle
 * praise on a row. Each successful write or praise reloads the whole list from the server, so the
 * rows and counts shown come from the latest list response. Praise state is kept in a local store
 * reached through ExecuteComment. A tap reads that store to choose the action, and the praise
 * success callback writes the new state using the fields the tap saved.
 */
package com.obveza.driver.course.disscuss;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obveza.driver.R;
import com.obveza.driver.course.model.DisscussListData;
import com.obveza.driver.course.model.PraiseDisscuss;
import com.obveza.driver.course.model.WriteComment;
import com.obveza.driver.daotest.ExecuteComment;
import com.obveza.driver.model.publicclass.Comment;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.TextUtil;

import java.util.ArrayList;

/**
 * 评论: the comments of one question (extras commentType and relatedId). A tap on a comment
 * praises it, or takes the praise back when this user praised it before.
 */
public class DisscussActivity extends BaseMVPActivity<DisscussPresenter> implements IDiscussUI, View.OnClickListener {

    /**
     * Falls back to 1 when the intent has no commentType extra; the same value goes with every
     * list and write request.
     */
    private int commentType;
    private String relatedId;
    private EditText etDisscuss;
    private ArrayAdapter<String> adapter;
    /**
     * Rows are added to the adapter in this list's order, so a row position from the list view is
     * also an index here; onRequestSuccess replaces this list with the server's.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    /** The comment whose praise was last sent, and whether it was praised before. */
    private Comment praising;
    private boolean wasPraised;

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_disscuss);
        commentType = getIntent().getIntExtra("commentType", 1);
        relatedId = getIntent().getStringExtra("relatedId");

        View include = findViewById(R.id.includeDisscuss);
        include.findViewById(R.id.ivTitleBack).setOnClickListener(this);
        ((TextView) include.findViewById(R.id.tvTitleCenter)).setText("评论");
        etDisscuss = (EditText) findViewById(R.id.etDisscuss);
        findViewById(R.id.tvSendDisscuss).setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.lvDisscuss);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes comments because rows were built in list order. Both fields
                // are set before the request goes out, so onRequestPraiseSuccess can read them.
                praising = comments.get(position);
                wasPraised = new ExecuteComment(DisscussActivity.this).isPraisedByCommentId(praising.getCommentId());
                PraiseDisscuss praise = new PraiseDisscuss();
                praise.setCommentId(praising.getCommentId());
                // Action 0 takes back an earlier praise and 1 adds one; the choice comes from the
                // local store, not from the server list.
                praise.setAction(wasPraised ? 0 : 1);
                getPresenter().requestDisscussPraise(praise);
            }
        });
        // First load; the list shows no rows until onRequestSuccess runs.
        getPresenter().requestDisscussList(commentType, relatedId);
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected DisscussPresenter createPresenter() {
        return new DisscussPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleBack:
                finish();
                break;
            case R.id.tvSendDisscuss:
                String text = etDisscuss.getText().toString();
                // When TextUtil reports the text empty, nothing is sent and the input is left as
                // it is.
                if (TextUtil.isEmpty(text)) {
                    return;
                }
                WriteComment comment = new WriteComment();
                comment.setComment(text);
                comment.setCommentType(commentType);
                comment.setRelatedId(relatedId);
                getPresenter().requestWriteComment(comment);
                break;
        }
    }

    @Override
    public void onRequestSuccess(BaseResponse<DisscussListData> response) {
        // Keeps the server's list for tap lookups, then rebuilds every row. For example, a comment
        // by user1 saying ok with 3 praises becomes the row user1：ok  赞 3.
        comments = response.getData().getCommentList();
        adapter.clear();
        for (Comment c : comments) {
            adapter.add(c.getNickname() + "：" + c.getContent() + "  赞 " + c.getPraiseCount());
        }
    }

    /**
     * A failed load leaves the old rows and the old comments list in place.
     */
    @Override
    public void onRequestFailure(int errCode) {
    }

    @Override
    public void onRequestCommentSuccess(BaseResponse<BaseData> response) {
        // The field is cleared and the list reloaded, so the new comment appears from the server
        // list rather than being added locally.
        etDisscuss.setText("");
        getPresenter().requestDisscussList(commentType, relatedId);
    }

    @Override
    public void onRequestCommentFailure(int errCode) {
        Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPraiseSuccess(BaseResponse<BaseData> response) {
        ExecuteComment executeComment = new ExecuteComment(this);
        // Only a comment not praised before is inserted into the local store. The insert comes
        // before updatePraiseByCommentId, so the update has a row to change.
        if (!wasPraised) {
            executeComment.insertComment(praising);
        }
        // The stored flag becomes the opposite of what the tap read, so the next tap on this
        // comment picks the other action; the reload then fetches the new counts.
        executeComment.updatePraiseByCommentId(praising.getCommentId(), !wasPraised);
        getPresenter().requestDisscussList(commentType, relatedId);
    }

    /**
     * On failure the local store is untouched, so tapping the same comment again sends the same
     * action.
     */
    @Override
    public void onRequestPraiseFailure(int errCode) {
    }

    /**
     * The presenter's loading hooks map onto the base activity's waiting dialog.
     */
    @Override
    public void showLoadingAnim() {
        showWaitingDialog();
    }

    @Override
    public void dismissLoadingAnim() {
        dismissWaitingDialogIfShowing();
    }
}
