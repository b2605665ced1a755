/*
 * Search screen whose single ListView switches between two adapters: SearchHistoryAdapter for
 * saved history and SearchAdapter for server results. On creation it binds the views, wires the
 * two clicks and loads history from shared preferences. Each edit that leaves text in the box
 * stores the keyword, hands it to SearchAdapter for highlighting and asks SearchPresenter for
 * results. onRequestSuccess then refills dataList and swaps in the results adapter. Emptying the
 * box swaps the history adapter back. Both adapters share dataHistoryList, so entries that either
 * adapter adds or removes show up in the list this screen displays.
 */
package com.obveza.driver.course.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.course.model.SearchDataItem;
import com.obveza.driver.course.model.SearchDataList;
import com.obveza.driver.course.model.SearchHistoryItem;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.INetUI;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.DeviceUtil;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMVPActivity<SearchPresenter> implements INetUI<BaseResponse<SearchDataList>>,
        View.OnClickListener,AbsListView.OnScrollListener {

    private ClearEditText edtSearch;
    private TextView tvCancelSearch;
    private TextView recentHistorySearch;
    private TextView tvClearHistorySearch;

    private ListView listView;
    /**
     * Changed only when the box holds text, so after clearing it still holds the last non-empty
     * query.
     */
    private String keyword = "";
    private ArrayList<SearchDataItem> dataList;
    private SearchAdapter adapter;

    private boolean isShowKeyBoard = true;

    /**
     * One instance shared with both adapters; SearchAdapter prepends to it and
     * SearchHistoryAdapter removes from it.
     */
    private ArrayList<SearchHistoryItem> dataHistoryList;
    private SearchHistoryAdapter historyAdapter;

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        initView();
        setOnClickListenner();
        // Runs after initView because it fills dataHistoryList and sets historyAdapter, both
        // created there.
        getHistoryResouce();
    }


    private void loadNetworkResource() {
        // The answer arrives asynchronously through onRequestSuccess or onRequestFailure.
        getPresenter().requestSearch(keyword);
    }

    private void setOnClickListenner() {
        tvCancelSearch.setOnClickListener(this);
        tvClearHistorySearch.setOnClickListener(this);
    }

    private void initView() {
        edtSearch = (ClearEditText) findViewById(R.id.edtSearch);
        tvCancelSearch = (TextView) findViewById(R.id.tvCancelSearch);
        //最近搜索
        recentHistorySearch = (TextView) findViewById(R.id.recentHistorySearch);
        tvClearHistorySearch = (TextView) findViewById(R.id.tvClearHistorySearch);

        listView = (ListView) findViewById(R.id.listViewSearch);
        dataList = new ArrayList<>();

        dataHistoryList = new ArrayList<>();

        historyAdapter = new SearchHistoryAdapter(dataHistoryList,this);
        // Starts with the box's initial text as keyword; setKeyword replaces it on every non-empty
        // edit.
        adapter = new SearchAdapter(dataList,dataHistoryList,this,edtSearch.getText().toString());
        listView.setAdapter(historyAdapter);

        listView.setOnScrollListener(this);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit with text sends its own request, so typing "abc" sends three, for "a",
                // "ab" and "abc".
                if (s.length() > 0) {
                    keyword = edtSearch.getText().toString();
                    // Set before the request so rows rendered from the reply are highlighted with
                    // this keyword.
                    adapter.setKeyword(keyword);
                    loadNetworkResource();

                } else {
                    // Restores the history header and adapter; dataList keeps the last results
                    // until the next reply.
                    recentHistorySearch.setVisibility(View.VISIBLE);
                    tvClearHistorySearch.setVisibility(View.VISIBLE);
                    listView.setAdapter(historyAdapter);
                    isShowKeyBoard = true;
                }
            }
        });
    }

    @Override
    protected IUI getUI() {
        return this;
    }


    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancelSearch:
                // The keyboard is closed before finish so it does not stay open over the previous
                // screen.
                DeviceUtil.closeKeybord(edtSearch, this);
                finish();
                break;

            case R.id.tvClearHistorySearch:
                String search_label_history = "";
                String search_label_id_history = "";
                // Empty strings make getHistoryResouce find no history next time, since
                // TextUtils.isEmpty is true for them.
                SPUtil.getSP(this).edit()
                        .putString("search_label_history", search_label_history)
                        .putString("search_label_id_history", search_label_id_history).commit();
                // The shared list is cleared in place, so SearchAdapter also sees an empty history
                // for its duplicate check.
                dataHistoryList.clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showLoadingAnim() {

    }

    @Override
    public void dismissLoadingAnim() {

    }

    @Override
    public void onRequestSuccess(BaseResponse<SearchDataList> response) {
        // The header is hidden only when it is showing, that is, on the first reply after history
        // was displayed.
        if(recentHistorySearch.getVisibility()  ==  View.VISIBLE){
            recentHistorySearch.setVisibility(View.GONE);
            tvClearHistorySearch.setVisibility(View.GONE);
        }
        List<SearchDataItem> items = response.getData().getResult();
        // Items are copied into dataList, the list SearchAdapter was built on, rather than
        // replacing the reference.
        dataList.clear();
        dataList.addAll(items);
        // Setting the adapter on each reply switches the list from history to results and rebinds
        // every row.
        listView.setAdapter(adapter);
    }

    @Override
    public void onRequestFailure(int errCode) {

    }

    /**
     * 从preferences获取搜索记录
     */
    private void getHistoryResouce(){
        // Both keys default to "", which the check below treats as no saved history.
        String search_label_history = SPUtil.getSP(this)
                .getString("search_label_history", "");
        String search_label_id_history = SPUtil.getSP(this)
                .getString("search_label_id_history", "");
        if (!TextUtils.isEmpty(search_label_history)) {
            // Titles and ids are stored comma-joined in matching order, so entry i of one pairs
            // with entry i of the other. For example, "A,B" and "7,3" give (A,7) and (B,3). A
            // title's own comma is stored as "，" (SearchAdapter.recordSearchHistory), so the
            // pairs stay in step.
            String njtitles[] = search_label_history.split(",");
            String njids[] = search_label_id_history.split(",");
            for (int i = 0; i < njtitles.length; i++) {
                SearchHistoryItem bean = new SearchHistoryItem();
                bean.setSectionId(njids[i]);
                bean.setTitleName(njtitles[i]);
                dataHistoryList.add(bean);
            }
        }
        // Set again after filling so the list shows the loaded entries.
        listView.setAdapter(historyAdapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
