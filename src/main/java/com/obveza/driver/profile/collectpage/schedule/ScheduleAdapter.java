/*
 * Backs a list view with Chapter rows, each showing its 1-based index, chapter name and a date
 * string built from the chapter's creation timestamp. Data enters through setList, which swaps in
 * a new list, or addList, which appends to the current one; both ignore null and refresh the view.
 * getView recycles row views through a ViewHolder kept in each view's tag, so the three text views
 * are looked up only when a row is first inflated.
 */
package com.obveza.driver.profile.collectpage.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.utils.DateFormatUtil;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is 0 before any data arrives; after setList it is the caller's own
     * list object, not a copy.
     */
    ArrayList<Chapter> list = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public ScheduleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<Chapter> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to whichever list is current, so after setList the caller's list itself grows.
     */
    public void addList(ArrayList<Chapter> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated and its text views found once; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collect, parent, false);
            holder = new ViewHolder();
            holder.tvItemCollectOrder = convertView
                    .findViewById(R.id.tvItemCollectOrder);
            holder.tvItemCollectTitle = convertView
                    .findViewById(R.id.tvItemCollectTitle);
            holder.tvItemCollectTime = convertView
                    .findViewById(R.id.tvItemCollectTime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Chapter collect = list.get(position);
        // Shows the 1-based index, so position 0 reads "1.".
        holder.tvItemCollectOrder.setText(position + 1 + ".");
        holder.tvItemCollectTitle.setText(collect.getChapterName());
        // createDate is parsed as a 14-digit yyyyMMddHHmmss string, e.g. 20200102153000, then
        // passed with the yyyy.MM.dd pattern to compareWithNowTime for the displayed text.
        String showTime = DateFormatUtil.compareWithNowTime(DateFormatUtil.stringToDate(collect.getCreateDate(), "yyyyMMddHHmmss"), "yyyy.MM.dd");
        holder.tvItemCollectTime.setText(showTime);
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvItemCollectOrder;
        public TextView tvItemCollectTitle;
        public TextView tvItemCollectTime;
    }

}
