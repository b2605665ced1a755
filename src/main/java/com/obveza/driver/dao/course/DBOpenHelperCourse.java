/*
 * Creates the Course table; onUpgrade repeats the create-if-not-exists statement, so an existing
 * table keeps its rows and columns through a version change.
 */
package com.obveza.driver.dao.course;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the Course table that DaoCourse reads and writes.
 */
public class DBOpenHelperCourse extends SQLiteOpenHelper {

	public DBOpenHelperCourse(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * courseId is the primary key, so each course has at most one row. chapterCount is an int
	 * column while the other counts are text.
	 */
	String sql = "create table if not exists Course(" +
			   "courseId varchar primary key," +
			   "courseName varchar," +
			   "imageUrl varchar," +
			   "studyCount varchar," +
			   "praiseCount varchar," +
			   "chapterCount int)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(sql);
	}
}
