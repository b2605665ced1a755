/*
 * Writes course rows into a per-user SQLite Course table and reports study progress from the
 * chapter store. The constructor names the database after the saved user's phone number.
 * insertCourse reopens the database, runs a parameterised insert, logs any SQLException and then
 * closes the database and the helper. getStudyCountByCourseId reads nothing from this database. It
 * creates a DaoChapter and returns that object's finished count for the course.
 */
package com.obveza.driver.dao.course;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obveza.driver.dao.chapter.DaoChapter;
import com.obveza.driver.model.publicclass.Course;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.SPUtil;

public class DaoCourse implements IDaoCourseImpl {
	private Context context;

	private DBOpenHelperCourse dbHelper;
	private SQLiteDatabase db;

	public DaoCourse(Context context) {
		this.context = context;
		User user = SPUtil.getInstance().getObjectForKey("UserInfo",User.class);
		dbHelper = new DBOpenHelperCourse(context, "DBCourse"+user.getPhoneNum(),1);
		db=dbHelper.getWritableDatabase();
	}
	
	
	// Opens the shared course database at version 2.
	public void upDateVerson(Context context){
		dbHelper.close();
		dbHelper = new DBOpenHelperCourse(context, "DBCourse",2);
		db=dbHelper.getWritableDatabase();
	}

	@Override
	public void insertCourse(Course course) {
		db = dbHelper.getWritableDatabase();
		String sql="insert into Course(courseId,courseName,imageUrl,studyCount,praiseCount,chapterCount) values(?,?,?,?,?,?)";
		try {
			db.execSQL(sql,new Object[]{course.getCourseId(),course.getCourseName(),course.getImageUrl(),course.getStudyCount(),course.getPraiseCount(),course.getChapterCount()});
		} catch (SQLException e) {
			// A failed insert is only logged, and the method still closes and returns normally.
			Log.i("lxm", "insert failed"+e.toString());
		}
		db.close();
		dbHelper.close();
	}


	/**
	 * The result comes from DaoChapter.getFinishedCount, not from the studyCount column stored by
	 * insertCourse.
	 */
	public int getStudyCountByCourseId(String courseId) {
		DaoChapter daoChapter=new DaoChapter(context);
		int count =daoChapter.getFinishedCount(courseId);
		return count;
	}

}
