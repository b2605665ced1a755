/*
 * Turns each Chapter into a list row that shows its name, question count, study count and like
 * count. Rows are recycled through a ViewHolder kept in each view's tag. The list and inflater
 * come from BaseYCXAdapter.
 */
package com.obveza.driver.course.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.mvp.list.BaseYCXAdapter;

import java.util.List;

public class SectionListAdapter extends BaseYCXAdapter<Chapter> {

    public SectionListAdapter(List<Chapter> list, Context context) {
        super(list, context);
    }

    /**
     * Reused across calls: it always points to the holder of the row being bound at that moment,
     * not to any fixed row.
     */
    private ViewHolder viewHolder;


    @Override
    public View initView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and has its views looked up; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_section_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvNumberSection = (TextView) convertView.findViewById(R.id.tvNumberSection);
            viewHolder.tvTitleSection = (TextView) convertView.findViewById(R.id.tvTitleSection);
            viewHolder.tvExerciseNumSection = (TextView) convertView.findViewById(R.id.tvExerciseNumSection);
            viewHolder.tvLearnedCntSection = (TextView) convertView.findViewById(R.id.tvLearnedCntSection);
            viewHolder.tvLickedCntSection = (TextView) convertView.findViewById(R.id.tvLickedCntSection);
            viewHolder.rlLayoutSection = (RelativeLayout) convertView.findViewById(R.id.rlLayoutSection);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The Chapter at this position is read on every bind, so a recycled row never keeps text
        // from its previous chapter.
        Chapter chapter = list.get(position);

        viewHolder.tvTitleSection.setText(chapter.getChapterName());
        viewHolder.tvExerciseNumSection.setText(chapter.getQuestionCount() + "题");
        // Each count gets a fixed Chinese suffix; for example, a studyCount of "13" shows as
        // "13人学过".
        viewHolder.tvLearnedCntSection.setText(chapter.getStudyCount() + "人学过");
        viewHolder.tvLickedCntSection.setText(chapter.getPraiseCount() + "赞");


        return convertView;
    }

    /**
     * Holds a row's views so that findViewById runs only once for each inflated row.
     */
    private class ViewHolder {
        RelativeLayout rlLayoutSection;
        TextView tvNumberSection;
        TextView tvTitleSection;
        TextView tvExerciseNumSection;
        TextView tvLearnedCntSection;
        TextView tvLickedCntSection;

    }
}
