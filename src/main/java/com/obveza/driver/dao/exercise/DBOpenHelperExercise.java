/*
 * Creates and upgrades the SQLite Exercise table, which holds questions together with collected,
 * praised and error flags. The three constructors chain down to SQLiteOpenHelper, and the
 * name-only constructor uses version 1. Android calls onCreate when the database file is new and
 * onUpgrade when the requested version is higher than the stored one.
 */
package com.obveza.driver.dao.exercise;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obveza.driver.utils.log.Logger;

public class DBOpenHelperExercise extends SQLiteOpenHelper{
	
	private static final int VERSION=1;
	private Context context;
	public DBOpenHelperExercise(Context context,String name,SQLiteDatabase.CursorFactory factory,int version){
		super(context,name,factory,version);
		this.context=context;
	}
	public DBOpenHelperExercise(Context context,String name,int version){
		this(context,name,null,version);
		this.context=context;
	}
	public DBOpenHelperExercise(Context context,String name){
		this(context,name,VERSION);
		this.context=context;
	}
	
	
	/**
	 * questionId is the primary key. The flag columns and courseId default to 0, which the DAOs
	 * read back as text.
	 */
	String sql="create table if not exists Exercise(" +
			   "questionId int primary key,"+
			   "questionType varchar,"+
			   "content varchar,"+
			   "imageUrl varchar,"+
			   "explaination varchar,"+
			   "commentCount varchar,"+
			   "chapterId varchar,"+
			   "userId varchar,"+
			   "courseId varchar default 0," +
			   "isCollected varchar default 0,"+
			   "isPraised varchar default 0,"+
			   "createDate varchar,"+
			   "isError varchar default 0,"+
			   "errorTime varchar)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.i("lll", sql);
		db.execSQL(sql);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("lxm", "Exercise version = "+newVersion +",,,,,,"+oldVersion);
		// Every upgrade runs the same ALTER to add courseId. onCreate already includes that column
		// for databases created fresh.
		if (newVersion > oldVersion) {
			String sql="ALTER TABLE Exercise ADD courseId varchar default 0";
			db.execSQL(sql);
			Log.i("lxm", "更新数据库,增加courseId");
		}
	}
	
}
