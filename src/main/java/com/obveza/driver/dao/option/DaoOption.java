/*
 * Stores and reads the answer options of questions in an SQLite database whose file name is built
 * from the phone number of the User saved under "UserInfo", so each phone account has its own
 * file. The constructor opens the helper and a writable handle. Each insert, query, update and
 * delete then reopens the writable database, runs one statement, and closes both the database and
 * the helper before it returns, so no connection stays open between calls. insetOptions feeds a
 * list through insertOption one row at a time, and getOptionsByQuestionId maps one question's rows
 * back into Option objects. SQL failures in the write methods are caught and logged rather than
 * thrown.
 */
package com.obveza.driver.dao.option;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obveza.driver.model.publicclass.Option;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.SPUtil;

import java.util.ArrayList;

public class DaoOption implements IDaoOptionImpl {

    private Context context;
    private DBOpenHelperOption dbHelper;
    private SQLiteDatabase db;


    /**
     * Relies on a User being stored under "UserInfo". Its phone number is appended to "DBOption",
     * so phone 123 gives the file "DBOption123". Opening the database here runs the helper at
     * version 1.
     */
    public DaoOption(Context context) {
        this.context = context;
        User user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);
        String dbName = "DBOption" + user.getPhoneNum();
        dbHelper = new DBOpenHelperOption(context, dbName, 1);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Closes the current helper and replaces it with a version 2 helper on the plain name
     * "DBOption", without the phone suffix the constructor uses, so later calls on this instance
     * work on that file.
     */
    public void upDateVerson(Context context) {
        dbHelper.close();
        dbHelper = new DBOpenHelperOption(context, "DBOption",
                2);
        db = dbHelper.getWritableDatabase();
    }

    @Override
    public void insertOption(Option option, String questionId) {

        // Reopened here because the previous call on this instance closed both the database and
        // the helper.
        db = dbHelper.getWritableDatabase();
        String insertSql = "insert into Option(questionOptionId,content,imageUrl,answerFlag,questionId) values(?,?,?,?,?)";

        try {
            // Bind order follows the column list: option id, content, image URL, answer flag, and
            // last the question id that links the row to its question.
            db.execSQL(insertSql,
                    new Object[]{
                            option.getQuestionOptionId(),
                            option.getContent(),
                            option.getImageUrl(),
                            option.getAnswerFlag(),
                            questionId
                    });
        } catch (SQLException e) {
            Log.i("lxm", "insert failed" + e.toString());
        }

        // Runs even when the insert failed, so the next call always starts by reopening through
        // the helper.
        db.close();
        dbHelper.close();
    }

    /**
     * Returns without doing anything for a null or empty list. Otherwise each option opens and
     * closes the database once through insertOption, so n options cost n open and close cycles.
     */
    public void insetOptions(ArrayList<Option> options, String questionId) {

        if (options == null) {
            return;
        }

        if (options.size() == 0) {
            return;
        }

        for (Option option : options) {
            insertOption(option, questionId);
        }
    }

    @Override
    public ArrayList<Option> getOptionsByQuestionId(String questionId) {

        ArrayList<Option> optionsList = new ArrayList<>();

        db = dbHelper.getWritableDatabase();

        String selectSql = "select * from Option where questionId = ?";

        Cursor cursor = db.rawQuery(selectSql, new String[]{questionId});

        // Each matching row becomes a new Option. The questionId column is used only to filter and
        // is not copied into the objects.
        while (cursor.moveToNext()) {

            Option opt = new Option();

            opt.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
            opt.setContent(cursor.getString(cursor.getColumnIndex("content")));
            opt.setAnswerFlag(cursor.getInt(cursor.getColumnIndex("answerFlag")));
            opt.setQuestionOptionId(cursor.getString(cursor.getColumnIndex("questionOptionId")));

            optionsList.add(opt);
        }

        // The cursor is closed before the database because the list is already built. An empty
        // list, never null, is returned when nothing matches.
        cursor.close();

        db.close();
        dbHelper.close();

        return optionsList;
    }

    @Override
    public void updateOptionMyAnswerByOptionId(String optionId, boolean myAnswerFlag) {

        db = dbHelper.getWritableDatabase();

        String updateSql = "Update Option set myAnswerFlg = ? where questionOptionId = ?";

        try {
            // Android's SQLite binding stores the Boolean as 1 for true and 0 for false.
            db.execSQL(updateSql, new Object[]{myAnswerFlag, optionId});
        } catch (SQLException e) {
            Log.i("lxm", "update failed" + e.toString());
        }

        db.close();
        db.close();
        dbHelper.close();

    }

    @Override
    public void deleteCourseByCourseId(String courseId) {
        db = dbHelper.getWritableDatabase();

        // Removes rows whose courseId column equals the argument. A failure is logged without the
        // exception text.
        String deleteSql = "delete from Option where courseId = ?";

        try {
            db.execSQL(deleteSql, new String[]{courseId});
        } catch (SQLException e) {
            Log.i("lxm", "delete failed");
        }

        db.close();
        dbHelper.close();
    }

}
