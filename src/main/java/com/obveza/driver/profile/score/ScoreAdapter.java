/*
 * Adapter for score history rows. Each row shows a date, a remark and the score, coloured green
 * when the score is zero or more and orange when it is negative. Row views are recycled through a
 * ViewHolder kept in the view's tag. setList swaps the backing list and refreshes the list view.
 */
package com.obveza.driver.profile.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.profile.score.model.Score;
import com.obveza.driver.utils.DateFormatUtil;
import com.obveza.driver.utils.log.Logger;

import java.util.ArrayList;
import java.util.Date;

/**
 * score_list adapter
 */

public class ScoreAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setList supplies data.
     */
    private ArrayList<Score> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public ScoreAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Null is ignored; otherwise the given list is kept by reference and the view is redrawn.
     */
    public void setList(ArrayList<Score> list) {
        if (list != null) {
            Logger.i("lxm", "list.size = " + list.size());
            this.list = list;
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
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the row twice.
            convertView = inflater.inflate(R.layout.item_child_account, parent, false);
            holder = new ViewHolder();
            holder.tvCreateDateItemScore = (TextView) convertView.findViewById(R.id.tvCreateDateItemScore);
            holder.tvRemarkItemScore = (TextView) convertView.findViewById(R.id.tvRemarkItemScore);
            holder.tvScoreItemScore = (TextView) convertView.findViewById(R.id.tvScoreItemScore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Score score = list.get(position);
        // createDate is parsed as a compact yyyyMMddHHmmss string and then turned into display
        // text by compareWithNowTime with the yyyy.MM.dd pattern.
        Date date = DateFormatUtil.stringToDate(
                score.getCreateDate(), "yyyyMMddHHmmss");
        String showTime = DateFormatUtil.compareWithNowTime(date, "yyyy.MM.dd");

        holder.tvCreateDateItemScore.setText(showTime);
        holder.tvRemarkItemScore.setText(score.getRemark());
        // Appending an empty string turns the number into text, so setText shows the digits
        // instead of looking up a resource id.
        holder.tvScoreItemScore.setText(score.getScore() + "");
        // Zero counts as a gain: a score of 0 is green and -5 is orange.
        if (score.getScore() >= 0) {
            holder.tvScoreItemScore.setTextColor(context.getResources().getColor(R.color.color_text_green));
        } else {
            holder.tvScoreItemScore.setTextColor(context.getResources().getColor(R.color.color_text_orange));
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView tvCreateDateItemScore;
        public TextView tvRemarkItemScore;
        public TextView tvScoreItemScore;
    }
}
