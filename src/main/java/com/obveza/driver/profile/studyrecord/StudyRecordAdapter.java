/*
 * Backs the study-record ListView with a list of Chapter objects passed in through setList.
 * getView inflates item_record_list rows and fills in each chapter's name, a finished or
 * unfinished icon, and a date built from its createDate. Rows are recycled by keeping their child
 * views in a ViewHolder stored as the row's tag.
 */
package com.obveza.driver.profile.studyrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.Date;

public class StudyRecordAdapter extends BaseAdapter{
	private ArrayList<Chapter> list = new ArrayList<Chapter>();
	private Context context;

	private ViewHolder viewHolder;
	
	public StudyRecordAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list is ignored and the previous rows stay. Otherwise the caller's list object itself
	 * is kept and a redraw is requested.
	 */
	public void setList(ArrayList<Chapter> list){
		if(list != null){
			this.list = list;
			this.notifyDataSetChanged();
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
		// Row ids are just positions, so they change whenever the list is re-sorted or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A fresh row needs inflating and its child lookups cached. A recycled row already carries
		// its holder as its tag.
		if(convertView ==null){
			view = LayoutInflater.from(context).inflate(R.layout.item_record_list, null);
			viewHolder = new ViewHolder();
			viewHolder.tvNumberRecord = (TextView) view.findViewById(R.id.tvNumberRecord);
			viewHolder.tvTitleRecord = (TextView) view.findViewById(R.id.tvTitleRecord);
			viewHolder.tvTimeRecord = (TextView) view.findViewById(R.id.tvTimeRecord);
			viewHolder.ivStatusRecord = (ImageView) view.findViewById(R.id.ivStatusRecord);
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Chapter chapter = list.get(position);
		viewHolder.tvTitleRecord.setText(chapter.getChapterName());
		if(!chapter.isFinished()){
			viewHolder.ivStatusRecord.setBackgroundResource(R.drawable.icon_unfinished);
		}else{
			viewHolder.ivStatusRecord.setBackgroundResource(R.drawable.icon_finished);
		}
		String createDate = chapter.getCreateDate();
		// createDate is read as a millisecond count for java.util.Date. A non-numeric string makes
		// Long.valueOf throw NumberFormatException. The pattern "yyyy.MM.dd" is passed along to
		// DateFormatUtil.compareWithNowTime.
		String timeRecord = DateFormatUtil.compareWithNowTime(new Date(Long.valueOf(createDate)), "yyyy.MM.dd");
		viewHolder.tvTimeRecord.setText(timeRecord);
		viewHolder.tvTitleRecord.setText(chapter.getChapterName());
		return view;
	}

	private class ViewHolder{
		TextView tvNumberRecord;
		TextView tvTitleRecord;
		TextView tvTimeRecord;
		ImageView ivStatusRecord;
	}
}
