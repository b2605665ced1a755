/*
 * Renders server search results as rows showing the chapter name, with each occurrence of the
 * current keyword coloured, plus study and praise counts. Tapping a row opens
 * BaseSectionDetailActivity with that chapter id and then records the chapter in search history.
 * The record goes both into the in-memory list shared with SearchActivity and into two
 * comma-joined preference strings, newest first, unique by title and capped at ten entries.
 * remarkKeyword finds every start index of the keyword, overlapping ones included, and lays a
 * colour span over each.
 */
package com.obveza.driver.course.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.course.model.SearchDataItem;
import com.obveza.driver.course.model.SearchHistoryItem;
import com.obveza.driver.course.section.basedetail.BaseSectionDetailActivity;
import com.obveza.driver.mvp.list.BaseYCXAdapter;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseYCXAdapter<SearchDataItem> {

    /**
     * Read by remarkKeyword at bind time; when null or empty, titles are shown without
     * highlighting.
     */
    private String keyword;
    /**
     * The same list instance the activity's SearchHistoryAdapter displays.
     */
    private ArrayList<SearchHistoryItem> dataHistoryList;

    public SearchAdapter(List<SearchDataItem> list, ArrayList<SearchHistoryItem> dataHistoryList, Context context,String keyword) {
        super(list,context);
        this.dataHistoryList = dataHistoryList;
        this.keyword = keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Reassigned on every initView call to the holder of the row being bound.
     */
    private ViewHolder viewHolder;
    @Override
    public View initView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_section_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvNumberSection = (TextView) convertView.findViewById(R.id.tvNumberSection);
            viewHolder.tvTitleSection = (TextView) convertView.findViewById(R.id.tvTitleSection);
            viewHolder.tvLearnedCntSection = (TextView) convertView.findViewById(R.id.tvLearnedCntSection);
            viewHolder.tvLickedCntSection = (TextView) convertView.findViewById(R.id.tvLickedCntSection);
            viewHolder.rlLayoutSection = (RelativeLayout) convertView.findViewById(R.id.rlLayoutSection);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchDataItem item = list.get(position);
        // Plain text is set first because remarkKeyword changes nothing when the keyword is empty.
        viewHolder.tvTitleSection.setText(item.getChapterName());
        remarkKeyword(item.getChapterName(),this.keyword,viewHolder.tvTitleSection, R.color.color_text_lightblue);
        // Counts are shown with the suffixes "人学过" and "赞" appended.
        viewHolder.tvLearnedCntSection.setText(item.getStudyCount()+"人学过");
        viewHolder.tvLickedCntSection.setText(item.getPraiseCount() + "赞");

        // The listener is attached on every bind, so a recycled row opens the item at its current
        // position.
        viewHolder.rlLayoutSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BaseSectionDetailActivity.class);
                intent.putExtra("chapterId",list.get(position).getChapterId());
                context.startActivity(intent);
                // History is recorded after the detail screen is started, using the same item's id
                // and name.
                recordSearchHistory(list.get(position).getChapterId(),list.get(position).getChapterName());
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView tvNumberSection;
        TextView tvTitleSection;
        TextView tvLearnedCntSection;
        TextView tvLickedCntSection;
        RelativeLayout rlLayoutSection;
    }

    public void recordSearchHistory(String sectionId, String sectionTitle) {
        // A comma in a title would split it in the stored history, so it is kept as "，".
        sectionTitle = sectionTitle.replace(',', '，');
        // Duplicates are found by title only, compared after the comma replacement, so a title
        // matches its stored form.
        boolean recordFlag = true;
        for (int j = 0; j < dataHistoryList.size(); j++) {
            if (dataHistoryList.get(j).getTitleName().equals(sectionTitle)) {
                recordFlag = false;
                break;
            }
        }
        if (recordFlag) {
            SearchHistoryItem beanHistory = new SearchHistoryItem();
            beanHistory.setSectionId(sectionId);
            beanHistory.setTitleName(sectionTitle);
            // With ten entries the last, oldest one is dropped before the new one goes to the
            // front, so the list stays at ten.
            if (dataHistoryList.size() >= 10) {
                dataHistoryList.remove(dataHistoryList.size() - 1);
                dataHistoryList.add(0, beanHistory);
            } else {
                dataHistoryList.add(0, beanHistory);
            }
            // Both strings are rebuilt from the whole list in one order, with no comma after the
            // last entry; [B(3), A(7)] gives "B,A" and "3,7".
            StringBuffer sbhistory = new StringBuffer();
            StringBuffer sbhistoryId = new StringBuffer();
            for (int i = 0; i < dataHistoryList.size(); i++) {
                if (dataHistoryList.size() == i + 1) {
                    sbhistory = sbhistory.append(dataHistoryList.get(i).getTitleName());
                    sbhistoryId = sbhistoryId.append(dataHistoryList.get(i).getSectionId());
                } else {
                    sbhistory = sbhistory.append(dataHistoryList.get(i).getTitleName() + ",");
                    sbhistoryId = sbhistoryId.append(dataHistoryList.get(i).getSectionId() + ",");
                }
            }
            // The history adapter is not notified here; the activity shows the history again
            // through setAdapter when the search box is emptied.
            SharedPreferences.Editor edit = SPUtil.getSP(context).edit();
            edit.putString("search_label_history",
                    sbhistory.toString());
            edit.putString("search_label_id_history",
                    sbhistoryId.toString());
            // commit writes synchronously before returning.
            edit.commit();
        }
    }

    /**
     * Colours every occurrence of mSelectStr in textString and sets the result on textView;
     * matching is case-sensitive, so "ab" does not match "AB".
     */
    private void remarkKeyword(String textString, String mSelectStr, TextView textView, int resColor) {
        if (!TextUtil.isEmpty(mSelectStr)) {
            /*
             存储 包含查询内容的字符串头部位置的索引集合
             */
            List<Integer> mIndexOfKeyword = new ArrayList<>();
            int index = 0;
            while (index != -1) {
                // Each search resumes one character past the previous match start, so overlaps
                // count: "aa" in "aaa" gives indexes 0 and 1.
                index = textString.indexOf(mSelectStr, index);
                if (index != -1) {
                    mIndexOfKeyword.add(index);
                    index += 1;
                }
            }
            if (mIndexOfKeyword.size() == 0) {
                // With no match the title is set again as plain text.
                textView.setText(textString);
            } else {
                SpannableStringBuilder spannable = new SpannableStringBuilder(textString);
                CharacterStyle span;

                int keywordLength = mSelectStr.length();
                for (int i = 0; i < mIndexOfKeyword.size(); i++) {
                    // Each range needs its own span object, since setting the same span again on a
                    // Spannable only moves it.
                    span = new ForegroundColorSpan(context.getResources().getColor(resColor));
                    // Each span covers the keyword's length from its start index;
                    // INCLUSIVE_EXCLUSIVE widens it for text inserted at the start but not at the
                    // end.
                    spannable.setSpan(span, mIndexOfKeyword.get(i), mIndexOfKeyword.get(i) + keywordLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                textView.setText(spannable);
            }
        }
    }

}
