/*
 * Shows the chapters returned by ExecuteSection.getStudyChapters in a list, newest first, and
 * opens a chapter's detail screen when a row is tapped. onCreateExecute registers with EventBus,
 * sets the layout, wires the views and then loads the list. loadResource runs again whenever a
 * CHAPTER_FINISH event arrives on the main thread, so the list refreshes after a chapter is
 * finished on another screen. The presenter holds no logic, and the activity is itself the UI.
 */
package com.obveza.driver.profile.studyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.course.section.mustdetail.SectionDetailActivity;
import com.obveza.driver.daotest.ExecuteSection;
import com.obveza.driver.model.eventbus.EventChapterFinish;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StudyRecordActivity extends BaseMVPActivity<StudyRecordPresenter> implements IStudyRecordUI, View.OnClickListener, AdapterView.OnItemClickListener{
	private ImageView ivKeyBack;
	private ListView listView;
	private StudyRecordAdapter adapter;
	private TextView tvTitleName;
	
	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		// This registration is matched by the unregister in onDestroy; without that, the bus would
		// keep delivering events to a destroyed activity.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_study_record_list);
		initView();
		setOnClickListenner();
		// Must follow initView, because loadResource hands its data to the adapter that initView
		// creates.
		loadResource();
	}
	
	/**
	 * Each call replaces the adapter's whole list with a freshly read and sorted copy, so a reload
	 * never appends duplicates.
	 */
	private void loadResource() {
		ExecuteSection executeSection = new ExecuteSection(this);
		ArrayList<Chapter> list = executeSection.getStudyChapters();
		Collections.sort(list, new Order());
		adapter.setList(list);
	}
	
	/** Sorts chapters by creation date, newest first. */
	public class Order implements Comparator<Chapter>{

		@Override
		public int compare(Chapter o1, Chapter o2) {
			 // createDate holds a numeric string. For o1 = "100" and o2 = "200", diff is 100 and
			 // the result is 1, so o1 sorts after o2 and larger values come first.
			 long diff = Long.decode(o2.getCreateDate()) -Long.decode(o1.getCreateDate());  
		     // The long difference is reduced to -1, 0 or 1 rather than cast to int, because a
		     // cast could truncate a large gap and flip its sign.
		     return diff > 0 ? 1 : diff == 0 ? 0 : -1; 
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, SectionDetailActivity.class);
		// position indexes the same sorted list the adapter shows, so the extra carries the id of
		// the chapter that was tapped.
		intent.putExtra("chapterId", ((Chapter)adapter.getItem(position)).getChapterId());
		startActivity(intent);
	}

	private void setOnClickListenner() {
		ivKeyBack.setOnClickListener(this);
	}

	private void initView() {
		// The title bar is an included layout, so its back button and title are looked up inside
		// that view rather than across the whole window.
		View view = findViewById(R.id.includeRecord);
		ivKeyBack = (ImageView) view.findViewById(R.id.ivTitleBack);
		tvTitleName = (TextView) view.findViewById(R.id.tvTitleCenter);
		tvTitleName.setText(R.string.my_study_record);
		
		
		listView = (ListView) findViewById(R.id.listViewRecord);
		adapter = new StudyRecordAdapter(this);
		listView.setAdapter(adapter);
		View empty = findViewById(R.id.llEmptyView);
		TextView textView = (TextView)empty.findViewById(R.id.tvEmptyView);
		textView.setText("你还没有学习记录!");
		// ListView shows this view instead of rows whenever the adapter count is zero, which is
		// how the no-records message appears.
		listView.setEmptyView(empty);
		listView.setOnItemClickListener(this);
	}
	
	
	@Override
	protected IUI getUI() {
		return this;
	}

	@Override
	protected StudyRecordPresenter createPresenter() {
		return new StudyRecordPresenter();
	}

	@Override
	public void onClick(View v) {
		// The back image is the only view given this listener, so its id is the only case handled.
		switch (v.getId()) {
		case R.id.ivTitleBack:
			this.finish();
			break;
		}

	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEvent(EventChapterFinish finish){
		Log.i("lxm", "finish = "+finish);
		// Other EventChapterFinish values are logged but do not reload the list.
		if(EventChapterFinish.CHAPTER_FINISH.equals(finish)){
			loadResource();
		}
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
}
