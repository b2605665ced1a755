/*
 * Renders saved search history entries, each a title with a delete icon. Tapping a row opens
 * BaseSectionDetailActivity, passing the entry's section id under the key "chapterId". Tapping
 * delete removes the entry from the list shared with SearchActivity and SearchAdapter, then
 * refreshes the rows. It then rewrites both preference strings from the remaining entries in the
 * comma-joined format that SearchAdapter.recordSearchHistory writes, or to empty strings once none
 * remain. Keeping the two strings in the list's order lets SearchActivity.getHistoryResouce pair
 * titles with ids by index.
 */
package com.obveza.driver.course.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.course.model.SearchHistoryItem;
import com.obveza.driver.course.section.basedetail.BaseSectionDetailActivity;
import com.obveza.driver.mvp.list.BaseYCXAdapter;
import com.obveza.driver.utils.SPUtil;

import java.util.List;

public class SearchHistoryAdapter extends BaseYCXAdapter<SearchHistoryItem> {


    public SearchHistoryAdapter(List<SearchHistoryItem> list, Context context) {
        super(list,context);
    }

    /**
     * Reassigned on every initView call to the holder of the row being bound.
     */
    private ViewHolder viewHolder;
    @Override
    public View initView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_history, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitleName = (TextView) convertView.findViewById(R.id.tvTitleNameSearch);
            viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDeleteSearch);

            viewHolder.relativeLayoutSearchHistory = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutSearchHistory);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchHistoryItem item = list.get(position);
        viewHolder.tvTitleName.setText(item.getTitleName());

        viewHolder.relativeLayoutSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BaseSectionDetailActivity.class);
                // Same extra key SearchAdapter uses, so the detail screen gets the stored id
                // either way.
                intent.putExtra("chapterId",list.get(position).getSectionId());
                context.startActivity(intent);
            }
        });
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing from the shared list also drops the entry from SearchAdapter's
                // duplicate check.
                list.remove(position);
                notifyDataSetChanged();
                // With no entries left both keys become "", which the activity reads as no
                // history.
                if (list.size() == 0) {
                    String search_label_history = "";
                    String search_label_id_history = "";
                    SPUtil.getSP(context).edit()
                            .putString("search_label_history", search_label_history)
                            .putString("search_label_id_history", search_label_id_history).commit();
                } else {

                    // Joined the same way as recordSearchHistory; deleting A from [B(3), A(7),
                    // C(5)] stores "B,C" and "3,5".
                    StringBuffer sbhistory = new StringBuffer();
                    StringBuffer sbhistoryId = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.size() == i + 1) {
                            sbhistory = sbhistory.append(list.get(i).getTitleName());
                            sbhistoryId = sbhistoryId.append(list.get(i).getSectionId());
                        } else {
                            sbhistory = sbhistory.append(list.get(i).getTitleName() + ",");
                            sbhistoryId = sbhistoryId.append(list.get(i).getSectionId() + ",");
                        }
                    }

                    // Both keys are written in one commit so the two strings stay in step.
                    SPUtil.getSP(context).edit()
                            .putString("search_label_history", sbhistory.toString())
                            .putString("search_label_id_history", sbhistoryId.toString()).commit();
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitleName;
        ImageView ivDelete;
        RelativeLayout relativeLayoutSearchHistory;
    }
}
