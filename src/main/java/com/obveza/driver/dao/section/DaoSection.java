/*
 * Keeps a per-account record of study sections (chapters) in SQLite: which chapters a user has
 * opened, when, and whether each is finished. The constructor picks the database file from the
 * stored login type and caches the stored user's id, which every query and update then filters on.
 * insertSection checks isExistByChapterId first, so a chapter is recorded once per user.
 * finishSection later stamps the current time and sets finishStatus, and the read methods rebuild
 * Chapter objects by comparing the stored status with finishStatus. Each method that touches the
 * table reopens the writable database and closes it together with its helper before returning.
 */
package com.obveza.driver.dao.section;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.SPUtil;

import java.util.ArrayList;
import java.util.Date;

public class DaoSection implements IDaoSectionImpl {
    /**
     * Text compared against the finishStatus column. A Boolean true written by finishSection is
     * stored as 1, so reading it back as a string gives "1".
     */
    public static final String finishStatus = "1";
    private Context context;
    private DBOpenHelperSection dbHelper;
    private SQLiteDatabase db;
    private String userId = "";
    private int Login_type;

    public DaoSection(Context context) {
        this.context = context;
        Login_type = SPUtil.getInstance().getIntForKey("loginType");
        // 0: phone, 1: QQ, 2: WeChat, 3: Sina
        switch (Login_type) {
            case 1:
                dbHelper = new DBOpenHelperSection(context,
                        "DBSection" + "QQ", 1);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
            case 2:
                dbHelper = new DBOpenHelperSection(context,
                        "DBSection" + "WECHAT", 1);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
            case 3:
                dbHelper = new DBOpenHelperSection(context,
                        "DBSection" + "SINA", 1);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
            case 0:
                User user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);
                // Phone logins put the number in the file name, so phone 123 gives
                // "DBSectionPhone123". The other logins share one file per platform and are told
                // apart only by userId.
                String dbName = "DBSection" + "Phone" + user.getPhoneNum();
                dbHelper = new DBOpenHelperSection(context, dbName, 1);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
        }
    }

    @Override
    public void insertSection(Chapter chapter, String courseId) {
        // The existence check runs first and closes the database itself, which is why the writable
        // database is reopened inside the branch. A chapter that is already recorded is left
        // untouched.
        if (!isExistByChapterId(chapter.getChapterId())) {
            db = dbHelper.getWritableDatabase();
            String sql = "insert into Section(chapterName,createDate,chapterId,finishStatus,courseId,userId)"
                    + " values(?,?,?,?,?,?)";

            try {
                Log.i("lxm", "daoSection ...插入数据库 date = " + (new Date()).getTime());
                // createDate is the current time in milliseconds as a string. finishStatus starts
                // as false, which Android binds as 0.
                db.execSQL(sql, new Object[]{
                        chapter.getChapterName()
                        , String.valueOf((new Date()).getTime())
                        , chapter.getChapterId(), false
                        , courseId, userId});
            } catch (SQLException e) {
                Log.i("lxm", "daoSection ....insert failed" + e.toString());
            }

            db.close();
            dbHelper.close();
        }
    }

    public void updateSection(Chapter chapter, String courseId) {

    }

    /**
     * Marks the chapter finished for the current user and also overwrites createDate with the
     * current time, so a finished chapter carries its finish time rather than its first visit.
     * Nothing changes if the chapter was never inserted.
     */
    public void finishSection(Chapter chapter) {
        db = dbHelper.getWritableDatabase();
        String sql = "Update Section set createDate = ?,finishStatus = ?"
                + " where chapterId = ? and userId = ?";

        try {
            db.execSQL(sql, new Object[]{
                    String.valueOf((new Date()).getTime()),
                    true, chapter.getChapterId(), userId
            });
        } catch (SQLException e) {
            Log.i("lxm", "daoSection.....完成小节失败 failed" + e.toString());
        }
        db.close();
        db.close();
        dbHelper.close();
    }


    /**
     * Reads finishStatus of the first matching row as an int. No row and a status of 0 both give
     * false, and any other number gives true.
     */
    public boolean isFinishedByChapterId(String chapterId) {
        boolean isExist=false;
        int num=0;
        db = dbHelper.getWritableDatabase();
        String sql = "select * from Section where chapterId = ? and userId = ?";

       Cursor cursor= db.rawQuery(sql, new String[]{chapterId, userId});
        if(cursor.moveToNext()){
           num= cursor.getInt(cursor.getColumnIndex("finishStatus"));
        }
        cursor.close();
        db.close();
        db.close();
        dbHelper.close();

        if(num==0){
            isExist=false;
        }else{
            isExist=true;
        }
        return  isExist;


    }

    /**
     * Counts rows by stepping through the cursor. It binds the text "1" for the status along with
     * the course and user ids, and returns 0 when nothing matches.
     */
    public int finishCountByCourseId(String courseId){
        db = dbHelper.getWritableDatabase();

        String sql = "select * from Section where finishStatus = ? and courseId = ? and userId = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{finishStatus,courseId, userId});

        int count=0;

        while(cursor.moveToNext()){
            count++;
        }

        cursor.close();
        db.close();
        db.close();
        dbHelper.close();

        return  count;
    }

    /**
     * Returns every chapter recorded for the current user, across all courses, with createDate as
     * stored (a milliseconds string).
     */
    public ArrayList<Chapter> getStudyChapters() {

        ArrayList<Chapter> chapterLists = new ArrayList<Chapter>();

        db = dbHelper.getWritableDatabase();
        String sql = "select * from Section where userId = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{userId});

        while (cursor.moveToNext()) {
            Chapter chapter = new Chapter();
            chapter.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
            chapter.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
            String isFinished = cursor.getString(cursor.getColumnIndex("finishStatus"));
            String createDate = cursor.getString(cursor.getColumnIndex("createDate"));
            chapter.setCreateDate(createDate);
            // Every row here needs a non-null finishStatus, because equals is called on the column
            // value. getChaptersByCourseId calls equals on the constant instead.
            chapter.setFinished(isFinished.equals(finishStatus));
            chapterLists.add(chapter);
        }

        cursor.close();
        db.close();
        db.close();
        dbHelper.close();
        return chapterLists;

    }

    /**
     * Same mapping as getStudyChapters, narrowed to one course. A NULL status reads as not
     * finished because the constant is the receiver of equals.
     */
    public ArrayList<Chapter> getChaptersByCourseId(String courseId){

        ArrayList<Chapter>chapterLists=new ArrayList<Chapter>();
        db=dbHelper.getWritableDatabase();

        String sql = "select * from Section where userId = ? and courseId = ?";
        Cursor cursor=db.rawQuery(sql,new String[]{userId,courseId});

        while (cursor.moveToNext()){
            Chapter chapter=new Chapter();
            chapter.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
            chapter.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
            chapter.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
            chapter.setFinished(finishStatus.equals(cursor.getString(cursor.getColumnIndex("finishStatus"))));
            chapterLists.add(chapter);
        }

        cursor.close();
        db.close();
        db.close();
        dbHelper.close();

        return  chapterLists;
    }


    /**
     * True as soon as one row matches both chapterId and userId. insertSection uses this to keep
     * one row per chapter per user.
     */
    public boolean isExistByChapterId(String chapterId) {
        boolean isExist=false;
        db = dbHelper.getWritableDatabase();
        String sql = "select * from Section where chapterId = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{chapterId, userId});
        if(cursor.moveToNext()){
            isExist=true;
        }

        cursor.close();
        db.close();
        dbHelper.close();

        Log.i("lxm","小节存在不? = "+isExist);

        return isExist;

    }
}
