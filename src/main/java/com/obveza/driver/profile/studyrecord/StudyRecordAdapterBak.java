/*
 * Builds rows of item_record_list for StudyRecordListItem data on top of BaseYCXAdapter, which
 * supplies the list and the inflater used here. Each row shows a "节" number from its position, the
 * section title, the time text, and a status image coloured green when the item is completed and
 * red when it is not. Child views are cached in a ViewHolder kept as the row's tag.
 */
package com.obveza.driver.profile.studyrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.course.model.StudyRecordListItem;
import com.obveza.driver.mvp.list.BaseYCXAdapter;

import java.util.List;

public class StudyRecordAdapterBak extends BaseYCXAdapter<StudyRecordListItem>{


	public StudyRecordAdapterBak(List<StudyRecordListItem> list, Context context) {
		super(list, context);
	}
	
	private ViewHolder viewHolder;
	
	@Override
	public View initView(int position, View convertView,
			ViewGroup parent) {
		// Only a new row is inflated and has its views looked up; a recycled convertView reuses
		// the holder from its tag.
		if(convertView ==null){
			convertView = inflater.inflate(R.layout.item_record_list, null);
			viewHolder = new ViewHolder();
			viewHolder.tvNumberRecord = (TextView) convertView.findViewById(R.id.tvNumberRecord);
			viewHolder.tvTitleRecord = (TextView) convertView.findViewById(R.id.tvTitleRecord);
			viewHolder.tvTimeRecord = (TextView) convertView.findViewById(R.id.tvTimeRecord);
			viewHolder.ivStatusRecord = (ImageView) convertView.findViewById(R.id.ivStatusRecord);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		StudyRecordListItem itemInfo = list.get(position);
		// Position is zero-based, so the first row reads "1节" and position 2 reads "3节".
		viewHolder.tvNumberRecord.setText((position+1)+"节");
		viewHolder.tvTitleRecord.setText(itemInfo.getSectionTitle());
		viewHolder.tvTimeRecord.setText(itemInfo.getTimeRecord());
		if(itemInfo.isCompleted()){
			// Colour resources are set as the background, so the status is shown by colour alone.
			viewHolder.ivStatusRecord.setBackgroundResource(R.color.color_green);
		}else{
			viewHolder.ivStatusRecord.setBackgroundResource(R.color.color_red);
		}
		return convertView;
	}
	
	private class ViewHolder{
		TextView tvNumberRecord;
		TextView tvTitleRecord;
		TextView tvTimeRecord;
		ImageView ivStatusRecord;
	}

}
