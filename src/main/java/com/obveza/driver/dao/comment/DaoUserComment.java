/*
 * Keeps praise state for comments in a SQLite Comment table, in a database whose name includes the
 * saved user's phone number. The constructor reads the user from SPUtil and opens the database.
 * Each operation reopens the database writable, runs one parameterised statement, and then closes
 * both the database and the helper. Praise is stored as the string "2" for praised and "1" for not
 * praised.
 */
package com.obveza.driver.dao.comment;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obveza.driver.model.publicclass.Comment;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.SPUtil;

public class DaoUserComment implements IDaoUserCommentImpl {

	private Context context;

	private DBOpenHelperUserComment dbHelper;
	private SQLiteDatabase db;
	/**
	 * Stored string for not praised. The read method treats any value other than PRAISED_YES as
	 * not praised, including a null column.
	 */
	private static final String PRAISED_NO = "1";
	private static final String PRAISED_YES = "2";

	public DaoUserComment(Context context) {
		this.context = context;
		User user = SPUtil.getInstance().getObjectForKey("UserInfo",User.class);
		// The phone number in the file name gives each saved user a separate database at version
		// 1.
		dbHelper = new DBOpenHelperUserComment(context, "DBUserComment"+user.getPhoneNum(),1);
		db=dbHelper.getWritableDatabase();
	}
	
	
	// Opens the shared comment database at version 2.
	public void upDateVerson(Context context){
		dbHelper.close();
		dbHelper = new DBOpenHelperUserComment(context, "DBUserComment",2);
		db=dbHelper.getWritableDatabase();
	}

	public void insertComment(Comment comment) {
		db = dbHelper.getWritableDatabase();
		String sql="insert into Comment(commentId,userId,nickname,gender,content,praiseCount,createDate) values(?,?,?,?,?,?,?)";
		try {
			db.execSQL(sql,new Object[]{comment.getCommentId(),comment.getUserId(),comment.getNickname(),comment.getGender(),comment.getContent(),comment.getPraiseCount(),comment.getCreateDate()});
		} catch (SQLException e) {
			// A failed insert is only logged. The method still closes the database and returns
			// normally, so the caller gets no signal.
			Log.i("lxm", "insert failed"+e.toString());
		}
		db.close();
		dbHelper.close();
	}

	@Override
	public void updatePraise(String comentId, boolean isPraised) {
		db = dbHelper.getWritableDatabase();
		String praised;
		if(isPraised){
			praised=PRAISED_YES;
		}else{
			praised=PRAISED_NO;
		}
		// If no row has this commentId, the update changes nothing and raises no error.
		String sql="Update Comment set isPraised = ?  where commentId = ?";
		try {
			db.execSQL(sql,new Object[]{praised,comentId});
		} catch (SQLException e) {
			Log.i("lxm", "update "+e.toString());
		}
		db.close();
		dbHelper.close();
	}

	@Override
	public boolean isPraisedByCommentIdId(String comentId) {
		boolean isPraised=false;
		db = dbHelper.getWritableDatabase();
		String sql = "select * from Comment where commentId = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { comentId });
		// Only the first matching row is read. With no matching row, the result stays false.
		if (cursor.moveToNext()) {
			String praise = cursor
					.getString(cursor.getColumnIndex("isPraised"));
			if(PRAISED_YES.equals(praise)){
				isPraised=true;
			}else{
				isPraised=false;
			}
		}
		cursor.close();
		db.close();
		dbHelper.close();
		return isPraised;
	}

	

}
