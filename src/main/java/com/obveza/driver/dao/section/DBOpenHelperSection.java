/*
 * Creates the Section table. onUpgrade repeats the create-if-not-exists statement, so a version
 * change adds nothing to an existing table and keeps its rows.
 */
package com.obveza.driver.dao.section;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the Section table that DaoSection reads and writes.
 */
public class DBOpenHelperSection extends SQLiteOpenHelper {

	public DBOpenHelperSection(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * No primary key is declared, so repeated chapterId rows are accepted; finishStatus is text
	 * that defaults to 0.
	 */
	String sql = "create table if not exists Section(" +
			   "chapterName varchar," +
			   "createDate varchar," +
			   "chapterId varchar," +
			   "finishStatus varchar default 0," +
			   "courseId varchar," +
			   "userId varchar)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(sql);
	}
}
