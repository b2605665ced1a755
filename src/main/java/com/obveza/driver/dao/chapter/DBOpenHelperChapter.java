/*
 * Creates the Chapter table that DaoChapter reads and writes. Both onCreate and onUpgrade run the
 * same create-if-not-exists statement, so after a version bump an existing table keeps its rows
 * and its old columns unchanged.
 */
package com.obveza.driver.dao.chapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the Chapter table that DaoChapter reads and writes.
 */
public class DBOpenHelperChapter extends SQLiteOpenHelper {

	public DBOpenHelperChapter(Context context, String name, int version) {
		// A null cursor factory makes SQLite use its default cursors; the caller chooses the file
		// name and schema version.
		super(context, name, null, version);
	}

	/**
	 * No column is a primary key, so the table itself accepts several rows with the same
	 * chapterId. The flag columns are text that default to 0 when an insert leaves them out.
	 */
	String sql = "create table if not exists Chapter(" +
			   "chapterId varchar," +
			   "chapterName varchar," +
			   "orderId int," +
			   "questionCount varchar," +
			   "studyCount varchar," +
			   "praiseCount varchar," +
			   "commentCount varchar," +
			   "courseId varchar," +
			   "userId varchar," +
			   "isStudied varchar default 0," +
			   "studyTime varchar," +
			   "isStudyFinished varchar default 0," +
			   "isPraised varchar default 0," +
			   "isCollected varchar default 0," +
			   "createDate varchar)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(sql);
	}
}
