/*
 * Creates the Option table. onUpgrade reruns the same create-if-not-exists statement, so a version
 * change keeps an existing table's rows and its current columns.
 */
package com.obveza.driver.dao.option;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the Option table that DaoOption reads and writes.
 */
public class DBOpenHelperOption extends SQLiteOpenHelper {

	public DBOpenHelperOption(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * questionOptionId is the primary key. answerFlag is an int column, while myAnswerFlg is text
	 * that defaults to 0 when an insert leaves it out.
	 */
	String sql = "create table if not exists Option(" +
			   "questionOptionId varchar primary key," +
			   "content varchar," +
			   "imageUrl varchar," +
			   "answerFlag int," +
			   "questionId varchar," +
			   "courseId varchar," +
			   "myAnswerFlg varchar default 0)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(sql);
	}
}
