/*
 * Creates the Comment table; onUpgrade reruns the same create-if-not-exists statement, so an
 * upgrade leaves an existing table and its rows unchanged.
 */
package com.obveza.driver.dao.comment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the Comment table that DaoUserComment reads and writes.
 */
public class DBOpenHelperUserComment extends SQLiteOpenHelper {

	public DBOpenHelperUserComment(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * commentId is the primary key, so a second plain insert with the same id is rejected.
	 * isPraised is text defaulting to 0 for rows inserted without it.
	 */
	String sql = "create table if not exists Comment(" +
			   "commentId varchar primary key," +
			   "userId varchar," +
			   "nickname varchar," +
			   "gender varchar," +
			   "content varchar," +
			   "praiseCount varchar," +
			   "createDate varchar," +
			   "isPraised varchar default 0)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(sql);
	}
}
