/*
 * Keeps per-user chapter records in a local SQLite Chapter table: names, counts, study progress,
 * praise and collect flags. The constructor picks the database file from the stored login type and
 * reads the user id from the saved user info. Every read and write is filtered by that user id.
 * Each method opens the writable database, runs one statement, then closes both the database and
 * the helper, so no connection is held between calls. When the user id is empty, every method does
 * nothing and returns false, 0 or empty objects.
 */
package com.obveza.driver.dao.chapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obveza.driver.model.eventbus.EventRefresh;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.DateFormatUtil;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.log.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DaoChapter implements IDaoChapterImpl {


    /**
     * The finished flag is compared as a string; a true Boolean bound by Android's SQLite layer is
     * stored as 1 and read back as "1".
     */
    private static final String CHAPTER_FINISHED = "1";
    private static final String CHAPTER_FINISHED_DEFAULT = "0";
    /**
     * Collect and praise flags use "2" for yes and "1" for no. Only "2" reads as true, so a null
     * or missing value counts as not set.
     */
    private static final String COLLECTED_YES = "2";
    private static final String COLLECTED_NO = "1";
    private static final String PRAISED_YES = "2";
    private static final String PRAISED_NO = "1";

    private Context context;
    private int Login_type;
    private DBOpenHelperChapter dbHelper;
    /**
     * Reassigned by every method because the previous call closed it.
     */
    private SQLiteDatabase db;
    /**
     * Stays empty when the login type matches no case, which makes every method below skip its
     * database work.
     */
    private String userId = "";

    public DaoChapter(Context c) {
        this.context = c;
        // Login type 0 uses a database name that includes the phone number, so each phone account
        // gets its own file. Types 1 to 3 each share one fixed file per login type. Any other
        // value leaves dbHelper null.
        Login_type = SPUtil.getInstance().getIntForKey("loginType");
        switch (Login_type) {
            case 0://手机登陆
                String phone = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getPhoneNum();
                dbHelper = new DBOpenHelperChapter(context, "DBChapterPhone" + phone, 1);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
            case 1://QQ登陆
                dbHelper = new DBOpenHelperChapter(context, "DBChapterQQ", 1);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
            case 2://微信登陆
                dbHelper = new DBOpenHelperChapter(context, "DBChapterWECHAT", 1);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
            case 3://新浪登陆
                dbHelper = new DBOpenHelperChapter(context, "DBChapterSINA", 1);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;

        }
    }

    /**
     * Acts as an upsert keyed by chapterId and userId: an existing row is updated, otherwise a new
     * row is inserted with the course id and user id.
     */
    public void insertChapter(Chapter chapter, String courseId) {


        if (userId != null && !userId.isEmpty()) {
            if (isExistByChapterId(chapter.getChapterId())) {
                updateChapter(chapter, courseId);
                return;
            } else {
                // isExistByChapterId has just closed the database and helper, so the database must
                // be reopened before the insert.
                db = dbHelper.getWritableDatabase();
                String sql = "insert into Chapter(chapterId,chapterName,orderId,questionCount,studyCount,praiseCount,courseId,userId) values(?,?,?,?,?,?,?,?)";
                try {
                    // An SQL failure is only logged, and the close calls below still run.
                    db.execSQL(sql,new Object[]{chapter.getChapterId(), chapter.getChapterName(),
                            chapter.getOrderId(), chapter.getQuestionCount(), chapter.getStudyCount(), chapter.getPraiseCount(),
                            courseId,userId});
                }catch (SQLException e){
                    Log.i("lxm", "insert failed" + e.toString());
                }
                db.close();
                dbHelper.close();
            }
        }

    }
    private void updateChapter(Chapter chapter, String courseId) {
        if (userId != null && !userId.isEmpty()) {
            Logger.i("lxm", "updateChapter");
            db = dbHelper.getWritableDatabase();
            // Overwrites the name, order, counts and course id but leaves the progress, praise and
            // collect columns as they were.
            String sql = "Update Chapter set chapterName = ?,orderId = ?,questionCount = ?,studyCount = ?,praiseCount = ?,courseId = ? where chapterId = ? and userId = ?";
            try {
                db.execSQL(sql, new Object[]{chapter.getChapterName(),
                        chapter.getOrderId(), chapter.getQuestionCount(), chapter.getStudyCount(), chapter.getPraiseCount(),
                        courseId, chapter.getChapterId(),userId
                });
            }catch (SQLException e){
                Log.i("lxm", "insert failed" + e.toString());
            }
            db.close();
            dbHelper.close();
        }
    }

    /**
     * Counts the course's rows whose finished flag reads as "1"; for rows read as "1", "0", "1"
     * the result is 2. With no rows or an empty user id it returns 0.
     */
    public int getFinishedCount(String courseId) {
        int count = 0;
        ArrayList<Chapter> chapters = getChaptersByCourseId(courseId);
        if (null != chapters && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                Chapter chapter = chapters.get(i);
                if(chapter.getIsStudyFinished())
                    count++;
            }
        }
        return count;
    }

    /**
     * Fills only chapterId and the finished flag of each returned Chapter; the other fields keep
     * their defaults.
     */
    public ArrayList<Chapter> getChaptersByCourseId(String courseId) {

        ArrayList<Chapter> chapters = new ArrayList<>();
        if (userId != null && !userId.isEmpty()) {
            db = dbHelper.getWritableDatabase();
            String sql = "select * from Chapter where courseId = ? and userId = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{courseId, userId});
            while (cursor.moveToNext()) {
                Chapter chapter = new Chapter();
                chapter.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
                chapter.setIsStudyFinished(cursor.getString(cursor.getColumnIndex("isStudyFinished")).equals(CHAPTER_FINISHED));
                chapters.add(chapter);
            }

            cursor.close();
            db.close();
            dbHelper.close();

        }
        return chapters;
    }

    /**
     * 根据给定的ID判断章节是否已经存在，以区分插入更新数据
     */
    public boolean isExistByChapterId(String chapterId) {
        // Returns true when at least one row matches this chapter and user. insertChapter uses it
        // to choose between insert and update.
        boolean bln = false;
        if (userId != null && !userId.isEmpty()) {

            db = dbHelper.getWritableDatabase();
            String sql = "select * from Chapter where chapterId = ? and userId = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{chapterId,userId});
            if (cursor.moveToNext()) {
                bln = true;
            }
            cursor.close();
            db.close();
            dbHelper.close();
        }

        return bln;
    }

    @Override
    public Chapter selectChapterByChapterId(String chapterId) {
        // Never returns null: with an empty user id or no matching row the result is a blank
        // Chapter.
        Chapter chapter;
        if (userId != null && !userId.isEmpty()) {
            chapter = new Chapter();
            db = dbHelper.getWritableDatabase();
            String sql = "select * from Chapter where chapterId = ? and userId = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{chapterId, userId});

            // Only the name and orderId are copied. If several rows match, the last one read wins.
            while (cursor.moveToNext()) {

                chapter.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
                chapter.setOrderId(cursor.getInt(cursor.getColumnIndex("orderId")));
            }
            cursor.close();
            db.close();
            dbHelper.close();
        }else {
            chapter = new Chapter();
        }
        return chapter;
    }

    /**
     * 根据给定的chapterId设置完成状态
     */
    public void setStudyProgressChapter(String chapterId, boolean isFinished) {
        // isFinished is bound as 1 or 0, which later reads compare with CHAPTER_FINISHED.
        if (userId != null && !userId.isEmpty()) {
            db = dbHelper.getWritableDatabase();
            String sql = "Update Chapter set isStudyFinished = ? where chapterId = ? and userId = ?";
            try {
                db.execSQL(sql, new Object[]{isFinished, chapterId,userId});
            }catch (SQLException e){
                Log.i("lxm", "update failed" + e.toString());
            }
            db.close();
            db.close();
            dbHelper.close();

            // The refresh event is posted only for a finished chapter, after the database is
            // closed, so listeners can recount the finished chapters.
            if (isFinished) {
                EventBus.getDefault().post(EventRefresh.ADD_FINISH_COUNT);
            }
        }
    }

    @Override
    public void setIsStudiedByChapterId(String chapterId) {
        if (userId != null && !userId.isEmpty()) {
            Logger.i("lxm", "学习了小节"+chapterId);

            db = dbHelper.getWritableDatabase();
            // Marks the chapter as studied and stamps studyTime with the current time from
            // DateFormatUtil. If the chapter has no row, nothing changes.
            String sql = "Update Chapter set isStudied = ?,studyTime = ? where chapterId = ? and userId = ?";
            try {
                db.execSQL(sql, new Object[]{true, DateFormatUtil.getCurrentTime(),chapterId,userId});
            } catch (SQLException e) {
                Log.i("lxm", "update failed");
            }

            db.close();
            db.close();
            dbHelper.close();
        }
    }

    @Override
    public ArrayList<Chapter> getAllStudiedChapters() {
        ArrayList<Chapter> studiedChapters;
        if (userId != null && !userId.isEmpty()) {
            studiedChapters = new ArrayList<>();
            db = dbHelper.getWritableDatabase();
            // Matches rows whose isStudied value equals "1", the value a true Boolean from
            // setIsStudiedByChapterId is stored as, and fills the fields a studied-chapter list
            // needs.
            String sql = "select * from Chapter where isStudied = ? and userId = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{"1",userId});
            while (cursor.moveToNext()) {
                Chapter chapter = new Chapter();
                chapter.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
                chapter.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
                chapter.setCommentCount(cursor.getString(cursor.getColumnIndex("commentCount")));
                chapter.setStudyTime(cursor.getString(cursor.getColumnIndex("studyTime")));
                chapter.setOrderId(cursor.getInt(cursor.getColumnIndex("orderId")));
                chapter.setIsStudyFinished(cursor.getString(cursor.getColumnIndex("isStudyFinished")).equals(CHAPTER_FINISHED));
                studiedChapters.add(chapter);

            }
            cursor.close();
            db.close();
            dbHelper.close();

        }else {
            studiedChapters = new ArrayList<>();
        }

        return studiedChapters;
    }

    @Override
    public void updatePraise(String chapterId, boolean isPraised) {
        if (userId != null && !userId.isEmpty()) {

            db = dbHelper.getWritableDatabase();
            String temp;
            // The boolean is stored as the string "2" or "1", matching what isPraisedByChapterId
            // reads.
            if (isPraised) {
                temp = PRAISED_YES;
            } else {
                temp = PRAISED_NO;
            }
            String sql = "Update Chapter set isPraised = ?  where chapterId = ? and userId = ?";
            try {
                db.execSQL(sql, new Object[]{temp, chapterId,userId});
            } catch (SQLException e) {
                Log.i("lxm", "update " + e.toString());
            }
            db.close();
            dbHelper.close();


        }

    }

    @Override
    public boolean isPraisedByChapterId(String chapterId) {
        boolean bln;
        if (userId != null && !userId.isEmpty()) {
            bln = false;
            db = dbHelper.getWritableDatabase();
            String sql = "select * from Chapter where chapterId = ? and userId = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{chapterId,userId});
            // Only the first matching row is checked; a missing row gives false.
            if (cursor.moveToNext()) {
                String temp = cursor.getString(cursor.getColumnIndex("isPraised"));
                bln = PRAISED_YES.equals(temp);

            }
            cursor.close();
            db.close();
            dbHelper.close();

        }else {
            bln = false;
        }

        return bln;
    }

    @Override
    public void updateCollect(String chapterId, boolean isCollected) {
        if (userId != null && !userId.isEmpty()) {

            db = dbHelper.getWritableDatabase();
            String temp;
            if (isCollected) {
                temp = COLLECTED_YES;
            } else {
                temp = COLLECTED_NO;
            }
            // createDate is restamped with the current time on both collect and uncollect.
            String sql = "Update Chapter set isCollected = ?,createDate = ?  where chapterId = ? and userId = ?";
            try {
                db.execSQL(sql, new Object[]{temp, DateFormatUtil.getCurrentTime(), chapterId,userId});
            } catch (SQLException e) {
                Log.i("lxm", "update " + e.toString());
            }
            db.close();
            dbHelper.close();
        }


    }

    @Override
    public boolean isCollectByChapterId(String chapterId) {
        boolean bln ;
        if (userId != null && !userId.isEmpty()) {
            bln = false;
            db = dbHelper.getWritableDatabase();
            String sql = "select * from Chapter where chapterId = ? and userId = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{chapterId,userId});
            // Returns true only when the first matching row's isCollected value is "2".
            if (cursor.moveToNext()) {
                String temp = cursor.getString(cursor.getColumnIndex("isCollected"));
                bln = COLLECTED_YES.equals(temp);
            }
            cursor.close();
            db.close();
            dbHelper.close();

        }else {
            bln = false;
        }


        return bln;
    }

}
