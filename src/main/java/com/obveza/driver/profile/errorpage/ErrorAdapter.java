/*
 * Turns a list of Question objects into rows that show each question's content and its error time.
 * setList swaps in the caller's list object, while addList appends to the current one. Both ignore
 * null and notify the view. getView reuses recycled rows through a ViewHolder stored as the row's
 * tag.
 */
package com.obveza.driver.profile.errorpage;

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

public class ErrorAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 before any data arrives.
     */
    ArrayList<Question> list = new ArrayList<Question>();

    public ErrorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<Question> li) {
        if (li != null) {
            // The reference is kept, not copied, so getList hands back the very list the activity
            // sorted.
            list = li;
            notifyDataSetChanged();
        }
    }

    public ArrayList<Question> getList() {
        return list;
    }

    public void addList(ArrayList<Question> li) {
        if (li != null) {
            list.addAll(li);
            notifyDataSetChanged();
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing false lets the ListView attach the row itself while the parent still
            // supplies the layout params.
            convertView = inflater.inflate(R.layout.item_errorpage, parent, false);
            holder = new ViewHolder();
            holder.tvTitleErrorPage = (TextView) convertView.findViewById(R.id.tvTitleErrorPage);
            holder.tvTimeErrorPage = (TextView) convertView.findViewById(R.id.tvTimeErrorPage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Question question = list.get(position);
        holder.tvTitleErrorPage.setText(question.getContent());
        //处理时间的显示
        String value = question.getErrorTime();
        // The stored time is parsed with the fourteen-digit yyyyMMddHHmmss pattern. The shown text
        // comes from DateFormatUtil comparing that date with now, given yyyy.MM.dd.
        Date date = DateFormatUtil.stringToDate(value, "yyyyMMddHHmmss");
        String showTime = DateFormatUtil.compareWithNowTime(date, "yyyy.MM.dd");
        holder.tvTimeErrorPage.setText(showTime);
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvTitleErrorPage;
        public TextView tvTimeErrorPage;
    }
}
