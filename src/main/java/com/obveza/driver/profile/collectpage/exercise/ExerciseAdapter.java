/*
 * List adapter for saved exercise questions. Each row shows a one-based number, the question text
 * and its creation time. The list starts empty: setList replaces it and addList appends to it,
 * both ignore null and both refresh the view. getView reuses rows through a ViewHolder stored in
 * the row's tag. It parses the creation string with the yyyyMMddHHmmss pattern and passes the
 * resulting date to DateFormatUtil.compareWithNowTime with yyyy.MM.dd for display.
 */
package com.obveza.driver.profile.collectpage.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 练习题收藏的适配器
 */
public class ExerciseAdapter extends BaseAdapter {
    ArrayList<Question> list = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public ExerciseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<Question> list) {
        if (list != null) {
            // The caller's list is kept by reference, not copied, so later changes to it appear
            // here after the next refresh.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void addList(ArrayList<Question> list) {
        if (list != null) {
            // Appends to whatever list setList last stored, which may be a list the caller still
            // holds.
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ArrayList<Question> getList() {
        if (list == null) {
            list = new ArrayList<Question>();
        }
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names a different question after the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when none is recycled. Storing the holder as the tag lets reused
        // rows skip the three findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collect, parent, false);
            holder = new ViewHolder();
            holder.tvItemCollectOrder = (TextView) convertView.findViewById(R.id.tvItemCollectOrder);
            holder.tvItemCollectTitle = (TextView) convertView.findViewById(R.id.tvItemCollectTitle);
            holder.tvItemCollectTime = (TextView) convertView.findViewById(R.id.tvItemCollectTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Question question = list.get(position);
        // position + 1 is added as ints before "." is appended, so position 4 shows "5.".
        holder.tvItemCollectOrder.setText(position+1+".");
        holder.tvItemCollectTitle.setText(question.getContent());
        String time =question.getCreateDate();
        Date date = DateFormatUtil.stringToDate(time, "yyyyMMddHHmmss");
        String showTime = DateFormatUtil.compareWithNowTime(date, "yyyy.MM.dd");
        holder.tvItemCollectTime.setText(showTime);
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class ViewHolder {
        public TextView tvItemCollectOrder;
        public TextView tvItemCollectTitle;
        public TextView tvItemCollectTime;
    }

}
