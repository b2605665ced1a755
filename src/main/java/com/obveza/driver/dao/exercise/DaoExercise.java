/*
 * Keeps the current user's practice questions in an Exercise table of SQLite, along with their
 * answer state, praise flag and collect flag. Each method opens the writable database from the
 * shared helper, runs parameterized SQL filtered by userId, and then closes both the database and
 * the helper. Because of that, methods can safely call one another one after another: inserting
 * checks for an existing row first, and answering a question looks up its chapter and recomputes
 * that chapter's finished state. Options go through DaoOption by questionId, and chapter progress
 * goes through DaoChapter.
 */
package com.obveza.driver.dao.exercise;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obveza.driver.dao.chapter.DaoChapter;
import com.obveza.driver.dao.option.DaoOption;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.DateFormatUtil;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.log.Logger;

import java.util.ArrayList;

/**
 * Status columns hold short string codes rather than booleans, so every read compares strings and
 * every write binds one of the constants below.
 */
public class DaoExercise implements IDaoExerciseImpl {


    /**
     * isError codes. A row still at "0" is what isFinishedFromChapter treats as unanswered, and
     * the error and collect lists never return such a row through the isError filters.
     */
    private static final String ANWSER_RIGHT = "2";//正确
    private static final String ANWSER_WRONG = "1";//错误
    private static final String ANWSER_DEFAULT = "0";//默认状态，即没做过的题,或者清空题目状态

    /**
     * isPraisedByQuestionId counts only "2" as praised, so "1", NULL or any other stored value
     * reads as not praised.
     */
    private static final String PRAISED_YES = "2";//已赞
    private static final String PRAISED_NO= "1";//未赞

    /**
     * As with praise, only "2" reads as collected, and only "2" rows come back from the collect
     * list queries.
     */
    private static final String COLLECTED_YES = "2";//已收藏
    private static final String COLLECTED_NO= "1";//未收藏

    /**
     * Created once in the constructor. Each method calls getWritableDatabase again because the
     * previous method closed the helper.
     */
    private DBOpenHelperExercise dbHelper;
    /**
     * Reassigned by every method before use, so it holds no state that carries from one call to
     * the next.
     */
    private SQLiteDatabase db;
    private Context context;
    /**
     * Read once at construction and used as a filter in every query and as the owner value on
     * insert. An instance built before the login changes keeps working on the old user's rows.
     */
    private String userId;
    private int Login_type;

    /**
     * The database file depends on loginType. Type 0 uses a file per phone number, and types 1, 2
     * and 3 each use one fixed file. For any other value no helper is created and userId stays
     * null, so loginType must be 0 to 3 for this object to be usable.
     */
    public DaoExercise(Context context) {
        this.context = context;
        Login_type = SPUtil.getInstance().getIntForKey("loginType");
        switch (Login_type){
            case 0:
                // UserInfo must already be stored in SPUtil. Phone logins then get separate files
                // per number, for example two phone accounts on one device never share rows.
                String phoneNum = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getPhoneNum();
                dbHelper = new DBOpenHelperExercise(context, "DBExercisePhone" + phoneNum, 2);
                // Opening here lets the helper create or upgrade the schema (version 2) up front.
                // The methods below reopen it anyway.
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
            case 1:
                dbHelper = new DBOpenHelperExercise(context, "DBExerciseQQ", 2);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
            case 2:
                dbHelper = new DBOpenHelperExercise(context, "DBExerciseWECHAT", 2);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
            case 3:
                dbHelper = new DBOpenHelperExercise(context, "DBExerciseSINA", 2);
                db = dbHelper.getWritableDatabase();
                userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
                break;
        }

    }

    /**
     *  插入数据
     */
    public void insertExercise(Question question, String chapterId, String courseId) {
        // Acts as an upsert keyed by questionId and userId. An existing row goes to
        // updateExercise, which leaves courseId and all status columns as they were.
        if (isExistByQuestionId(question.getQuestionId())){
            updateExercise(question, chapterId);
        }else {
            Log.i("lxm", "insertExercise");
            // Must reopen here: isExistByQuestionId just closed both the database and the helper.
            db = dbHelper.getWritableDatabase();
            String sql = "insert into Exercise(questionId,questionType,content,imageUrl,explaination,commentCount,chapterId,courseId,userId) values(?,?,?,?,?,?,?,?,?)";
            try {
                // isError, isPraised, isCollected, errorTime and createDate are not bound, so a
                // new row gets whatever the table defines for them or NULL.
                db.execSQL(sql, new Object[]{question.getQuestionId(), question.getQuestionType(), question.getContent(), question.getImageUrl(), question.getExplaination(), question.getCommentCount(), chapterId,courseId,userId});
            } catch (SQLException e) {
                Log.i("lxm", "insert Exercise" + e.toString());
            }
            // Closed before DaoOption runs, so this connection is not held open during the options
            // write.
            db.close();
            dbHelper.close();

            // Options are stored separately, keyed by questionId, and are read back one question
            // at a time by the list methods.
            DaoOption daoOption = new DaoOption(context);
            daoOption.insetOptions(question.getOptions(), question.getQuestionId());

        }

    }

    /**
     * 更新数据
     */
    public void updateExercise(Question question, String chapterId){
        // Rewrites only the content columns and chapterId. courseId and the answer, praise and
        // collect state are kept, so a refreshed question keeps the user's history.
        Log.i("lxm", "updateExercise");
        db = dbHelper.getWritableDatabase();

        String sql = "Update Exercise set questionType = ?,content = ?,imageUrl = ?,explaination = ?,commentCount = ?,chapterId = ? where questionId= ? and userId = ?";
        try{
            db.execSQL(sql,new Object[]{question.getQuestionType(),question.getContent(),question.getImageUrl(),question.getExplaination(),question.getCommentCount(),chapterId,question.getQuestionId(),userId});

        }catch (SQLException e){
            Log.i("lxm","insert Exercise e = "+e.toString());
        }
        db.close();
        dbHelper.close();

        // Marks the chapter as not finished whatever the stored answer states are. The next call
        // to updateExerciseIsErrorById recomputes the real value.
        setChapterFinished(chapterId, false);
        DaoOption daoOption = new DaoOption(context);
        daoOption.insetOptions(question.getOptions(), question.getQuestionId());

    }

    /**
     * 根据指定questioinId 查询全部数据
     * @param questionId
     * @return
     */
    public Question selectByQuestionId(String questionId){

        // With no matching row this returns an empty Question. With several rows the last one
        // wins. Options are not loaded here, unlike getQuestionByQuestionId.
        Question question = new Question();
        db = dbHelper.getWritableDatabase();
        String sql = "select * from Exercise where questionId = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{questionId,userId});
        while (cursor.moveToNext()){
            question.setQuestionId(questionId);
            question.setQuestionType(cursor.getInt(cursor.getColumnIndex("questionType")));
            question.setContent(cursor.getString(cursor.getColumnIndex("content")));
            question.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
            question.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
            question.setExplaination(cursor.getString(cursor.getColumnIndex("explaination")));
            question.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
            question.setCommentCount(cursor.getInt(cursor.getColumnIndex("commentCount")));
            question.setErrorTime(cursor.getString(cursor.getColumnIndex("errorTime")));
        }
        cursor.close();
        db.close();
        dbHelper.close();
        return question;
    }

    /**
     * 根据指定的章节id ,和对错 查询题目
     * @return
     */
    public ArrayList<Question> getErrorsByChapterId(boolean isError, String chapterId){

        String error;

        // true selects wrong answers ("1") and false selects right answers ("2"). Unanswered "0"
        // rows are never returned by either choice.
        if (isError){
            error = ANWSER_WRONG;//标记为错误的题目
        }else {
            error = ANWSER_RIGHT;//标记为正确的题目
        }

            ArrayList<Question> questionList = new ArrayList<Question>();
            db = dbHelper.getWritableDatabase();
            String sql = "select * from Exercise where isError = ? and chapterId = ? and userId = ?";
            Cursor cursor = db.rawQuery(sql,new String[]{error,chapterId,userId});
            while (cursor.moveToNext()){
                Question question = new Question();
                question.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
                question.setQuestionType(cursor.getInt(cursor.getColumnIndex("questionType")));
                question.setContent(cursor.getString(cursor.getColumnIndex("content")));
                question.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
                question.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
                question.setExplaination(cursor.getString(cursor.getColumnIndex("explaination")));
                question.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
                question.setCommentCount(cursor.getInt(cursor.getColumnIndex("commentCount")));
                question.setErrorTime(cursor.getString(cursor.getColumnIndex("errorTime")));
                // One DaoOption lookup per row, so a chapter with 50 matching questions runs 50
                // extra option queries while this cursor is open.
                DaoOption daoOption = new DaoOption(context);
                question.setOptions(daoOption.getOptionsByQuestionId(cursor.getString(cursor.getColumnIndex("questionId"))));
                questionList.add(question);
            }
            cursor.close();
            db.close();
            dbHelper.close();
            return questionList;

    }



    /**
     * 查询全部错题
     * @return
     */
    public ArrayList<Question> getErrors(){

        ArrayList<Question> questionList = new ArrayList<Question>();
        db = dbHelper.getWritableDatabase();
        // All wrong answers of this user, across every chapter and course.
        String sql = "select * from Exercise where isError = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{ANWSER_WRONG,userId});
        while (cursor.moveToNext()){
            Question question = new Question();
            question.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
            question.setQuestionType(cursor.getInt(cursor.getColumnIndex("questionType")));
            question.setContent(cursor.getString(cursor.getColumnIndex("content")));
            question.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
            question.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
            question.setExplaination(cursor.getString(cursor.getColumnIndex("explaination")));
            question.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
            question.setCommentCount(cursor.getInt(cursor.getColumnIndex("commentCount")));
            question.setErrorTime(cursor.getString(cursor.getColumnIndex("errorTime")));
            DaoOption daoOption = new DaoOption(context);
            question.setOptions(daoOption.getOptionsByQuestionId(cursor.getString(cursor.getColumnIndex("questionId"))));
            questionList.add(question);
        }
        cursor.close();
        db.close();
        dbHelper.close();;
        return questionList;
    }

    /**
     * 根据courseId返回错题
     * @param courseId
     * @return
     */
    public ArrayList<Question> getErrorsByCourseId(String courseId){

        ArrayList<Question> questionList = new ArrayList<Question>();
        db = dbHelper.getWritableDatabase();
        // courseId is set at insert time and can be overwritten by
        // updateExerciseIsErrorByCourseId, so a question appears under the course it was last
        // answered in.
        String sql = "select * from Exercise where isError = ? and courseId = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{ANWSER_WRONG,courseId,userId});
        while (cursor.moveToNext()){
            Question question = new Question();
            question.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
            question.setQuestionType(cursor.getInt(cursor.getColumnIndex("questionType")));
            question.setContent(cursor.getString(cursor.getColumnIndex("content")));
            question.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
            question.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
            question.setExplaination(cursor.getString(cursor.getColumnIndex("explaination")));
            question.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
            question.setCommentCount(cursor.getInt(cursor.getColumnIndex("commentCount")));
            question.setErrorTime(cursor.getString(cursor.getColumnIndex("errorTime")));
            DaoOption daoOption = new DaoOption(context);
            question.setOptions(daoOption.getOptionsByQuestionId(cursor.getString(cursor.getColumnIndex("questionId"))));
            questionList.add(question);
        }
        cursor.close();
        db.close();
        dbHelper.close();;
        return questionList;
    }

    /**
     * 根据courseId返回收藏题目
     * @param courseId
     * @return
     */
    public ArrayList<Question> getCollectByCourseId(String courseId){

        ArrayList<Question> questionList = new ArrayList<Question>();
        db = dbHelper.getWritableDatabase();
        // Uses collect state rather than isError, so a question can appear both here and in the
        // error lists.
        String sql = "select * from Exercise where isCollected = ? and courseId = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{COLLECTED_YES,courseId,userId});
        while (cursor.moveToNext()){
            Question question = new Question();
            question.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
            question.setQuestionType(cursor.getInt(cursor.getColumnIndex("questionType")));
            question.setContent(cursor.getString(cursor.getColumnIndex("content")));
            question.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
            question.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
            question.setExplaination(cursor.getString(cursor.getColumnIndex("explaination")));
            question.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
            question.setCommentCount(cursor.getInt(cursor.getColumnIndex("commentCount")));
            question.setErrorTime(cursor.getString(cursor.getColumnIndex("errorTime")));
            DaoOption daoOption = new DaoOption(context);
            question.setOptions(daoOption.getOptionsByQuestionId(cursor.getString(cursor.getColumnIndex("questionId"))));
            questionList.add(question);
        }
        cursor.close();
        db.close();
        dbHelper.close();;
        return questionList;
    }


    /**
     * 返回收藏的题目
     * @return
     */
    public ArrayList<Question> getCollectByChapterId(String chapterId){

        // Chapter-scoped counterpart of getCollectByCourseId. It is not declared in
        // IDaoExerciseImpl, so only callers holding a DaoExercise can use it.
        ArrayList<Question> questionList = new ArrayList<Question>();
        db = dbHelper.getWritableDatabase();
        String sql = "select * from Exercise where isCollected = ? and chapterId = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{COLLECTED_YES,chapterId,userId});
        while (cursor.moveToNext()){
            Question question = new Question();
            question.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
            question.setQuestionType(cursor.getInt(cursor.getColumnIndex("questionType")));
            question.setContent(cursor.getString(cursor.getColumnIndex("content")));
            question.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
            question.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
            question.setExplaination(cursor.getString(cursor.getColumnIndex("explaination")));
            question.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
            question.setCommentCount(cursor.getInt(cursor.getColumnIndex("commentCount")));
            question.setErrorTime(cursor.getString(cursor.getColumnIndex("errorTime")));
            DaoOption daoOption = new DaoOption(context);
            question.setOptions(daoOption.getOptionsByQuestionId(cursor.getString(cursor.getColumnIndex("questionId"))));
            questionList.add(question);
        }
        cursor.close();
        db.close();
        dbHelper.close();;
        return questionList;
    }

    /**
     * 根据questionId返回单个题目
     * @param questionId
     * @return
     */
    public Question getQuestionByQuestionId(String questionId){

        // Unlike selectByQuestionId, questionId is taken from the row and options are loaded. With
        // no row the result is an empty Question with no options set.
        Question question = new Question();
        db = dbHelper.getWritableDatabase();
        String sql = "select * from Exercise where questionId = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{questionId,userId});
        while (cursor.moveToNext()){
            question.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
            question.setQuestionType(cursor.getInt(cursor.getColumnIndex("questionType")));
            question.setContent(cursor.getString(cursor.getColumnIndex("content")));
            question.setChapterId(cursor.getString(cursor.getColumnIndex("chapterId")));
            question.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
            question.setExplaination(cursor.getString(cursor.getColumnIndex("explaination")));
            question.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
            question.setCommentCount(cursor.getInt(cursor.getColumnIndex("commentCount")));
            question.setErrorTime(cursor.getString(cursor.getColumnIndex("errorTime")));
            DaoOption daoOption = new DaoOption(context);
            question.setOptions(daoOption.getOptionsByQuestionId(cursor.getString(cursor.getColumnIndex("questionId"))));
        }
        cursor.close();
        db.close();
        dbHelper.close();;
        return question;
    }



    /**
     * 根据question，更新题目是否错误
     * @param questionId
     * @param isError
     */
    public void updateExerciseIsErrorById(String questionId,boolean isError){

        String error;

        // Same mapping as getErrorsByChapterId: true stores "1" and false stores "2". This takes
        // the question out of the "0" state that blocks chapter completion.
        if (isError){
            error = ANWSER_WRONG;//标记为错误的题目
        }else {
            error = ANWSER_RIGHT;//标记为正确的题目
        }
        db = dbHelper.getWritableDatabase();

        String sql = "Update Exercise set isError = ?,errorTime = ? where questionId = ? and userId = ?";
        try{
            // errorTime is stamped on every answer, right or wrong, so it holds the time of the
            // last answer.
            db.execSQL(sql,new Object[]{error,DateFormatUtil.getCurrentTime(),questionId,userId});
        }catch (SQLException e){
            Log.i("lxm","update "+e.toString());
        }
        // Closed before the chapter lookup, because getChapterIdByQuestionId and
        // isFinishedFromChapter each open and close the helper themselves.
        db.close();
        dbHelper.close();;

        //判断该题所在的章节是否学完
        String chapterId = getChapterIdByQuestionId(questionId);
        if (chapterId == null){
            Logger.i("lxm", "chapterId = null");
        }else {
            // Example: a chapter holds three questions, two answered and one still at "0", so the
            // result is false. Once the third is answered no "0" row remains, and true is stored
            // through DaoChapter.
            boolean isFinished = isFinishedFromChapter(chapterId);
            setChapterFinished(chapterId,isFinished);
        }

    }

    /**
     * 根据question，更新题目是否错误
     * @param questionId
     * @param isError
     */
    public void updateExerciseIsErrorByCourseId(String questionId,boolean isError,String courseId){

        String error;

        if (isError){
            error = ANWSER_WRONG;//标记为错误的题目
        }else {
            error = ANWSER_RIGHT;//标记为正确的题目
        }
        db = dbHelper.getWritableDatabase();

        // Also overwrites courseId, which moves the question into that course for
        // getErrorsByCourseId and getCollectByCourseId.
        String sql = "Update Exercise set isError = ?,errorTime = ?,courseId = ? where questionId = ? and userId = ?";
        try{
            db.execSQL(sql,new Object[]{error,DateFormatUtil.getCurrentTime(),courseId,questionId,userId});
        }catch (SQLException e){
            Log.i("lxm","update "+e.toString());
        }
        db.close();
        dbHelper.close();;

        //判断该题所在的章节是否学完
        String chapterId = getChapterIdByQuestionId(questionId);
        if (chapterId == null){
            Logger.i("lxm", "chapterId = null");
        }else {
            boolean isFinished = isFinishedFromChapter(chapterId);
            setChapterFinished(chapterId,isFinished);
        }

    }

    /**
     * 根据题目id获取章节id
     * @param questionId
     * @return
     */
    public String getChapterIdByQuestionId(String questionId) {

        // Returns "" when there is no row, the last row's value when there are several, and null
        // when the column itself is NULL.
        String chapterId = "";
        db = dbHelper.getWritableDatabase();
        String sql = "select * from Exercise where questionId = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{questionId,userId});
        while (cursor.moveToNext()){
            chapterId = cursor.getString(cursor.getColumnIndex("chapterId"));
        }
        cursor.close();
        db.close();
        dbHelper.close();;
        return chapterId;
    }

    /**
     * 查询该章节是否完成
     * @param chapterId
     * @return
     */
    @Override
    public boolean isFinishedFromChapter(String chapterId) {

        // Starts at true, so a chapter with no rows at all for this user counts as finished. Rows
        // whose isError is NULL don't match "0" and don't block completion.
        boolean isFinished = true;

        db = dbHelper.getWritableDatabase();
        String sql = "select * from Exercise where chapterId = ? and isError = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{chapterId,ANWSER_DEFAULT,userId});
        if (cursor.moveToNext()){
            isFinished = false;//该章节没学完，只要有默认的id，就算没学完
        }
        cursor.close();
        db.close();
        dbHelper.close();;
        return isFinished;
    }

    /**
     * 根据章节id 设置该章节是否学完
     * @param chapterId
     */
    @Override
    public void setChapterFinished(String chapterId, boolean studyProgress) {

        // Only forwards to DaoChapter. This DAO's own database is not touched.
        DaoChapter daoChapter = new DaoChapter(context);
        daoChapter.setStudyProgressChapter(chapterId, studyProgress);
    }
    /**
     * 根据questionId 删除错题
     * @param questionId
     */

    public void deleteExerciseByQuestionId(String questionId) {

        Log.i("lxm","delete");
        db = dbHelper.getWritableDatabase();
        // Removes the whole row, not just its error state. Options stored through DaoOption are
        // not removed here.
        String sql = "delete from Exercise where questionId = ? and userId = ?";
        try{
            db.execSQL(sql,new String[]{questionId,userId});
        }catch (SQLException e){
            Log.i("lxm","delete failed");
        }
        db.close();
        dbHelper.close();;
    }

    /**
     * 根据questionId更新赞信息
     * @param questionId,isPraised
     */

    public void updatePraise(String questionId,boolean isPraised) {
        // Changes only isPraised. If no row matches, the update silently changes nothing and no
        // error is logged.
        String praised;
        db = dbHelper.getWritableDatabase();

        if (isPraised){
            praised = PRAISED_YES;//标记为已赞
        }else {
            praised = PRAISED_NO;//标记为未赞
        }
         String sql = "Update Exercise set isPraised = ?  where questionId = ? and userId = ?";
        try{
            db.execSQL(sql,new Object[]{praised,questionId,userId});
        }catch (SQLException e){
            Log.i("lxm","update "+e.toString());
        }
        db.close();
        dbHelper.close();

    }

    /**
     * 根据questionId ,判断是否已赞
     */

    public boolean isPraisedByQuestionId(String questionId) {
        // Stays false when no row exists, so an unsaved question reads as not praised.
        boolean isPraised = false;
        db = dbHelper.getWritableDatabase();
        String sql = "select * from Exercise where questionId = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{questionId,userId});
        if (cursor.moveToNext()){
            String praise = cursor.getString(cursor.getColumnIndex("isPraised"));
            if (PRAISED_YES.equals(praise)){
                isPraised = true;//已赞
            }else {
                isPraised = false;//未赞
            }
        }
        cursor.close();
        db.close();
        dbHelper.close();;
        return isPraised;
    }

    /**
     * 根据questionId更新收藏信息
     * @param questionId,isCollected
     */

    public void updateCollect(String questionId,boolean isCollected) {
        String collected;
        db = dbHelper.getWritableDatabase();

        if (isCollected){
            collected = COLLECTED_YES;//标记为已收藏
        }else {
            collected = COLLECTED_NO;//标记为未收藏
        }
        // createDate is stamped on both collect and uncollect, so the createDate read back by the
        // getters is the time of the last collect change.
        String sql = "Update Exercise set isCollected = ?,createDate = ?  where questionId = ? and userId = ?";
        try{
            db.execSQL(sql,new Object[]{collected,DateFormatUtil.getCurrentTime(),questionId,userId});
        }catch (SQLException e){
            Log.i("lxm","update "+e.toString());
        }
        db.close();
        dbHelper.close();

    }

    /**
     * 根据questionId 判断是否已收藏
     */

    public boolean isCollectByQuestionId(String questionId) {
        // Stays false when no row exists, and only the first matching row is checked.
        boolean isCollected = false;
        db = dbHelper.getWritableDatabase();
        String sql = "select * from Exercise where questionId = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{questionId,userId});
        if (cursor.moveToNext()){
            String collect = cursor.getString(cursor.getColumnIndex("isCollected"));
            if (COLLECTED_YES.equals(collect)){
                isCollected = true;//已收藏
            }else {
                isCollected = false;//未收藏
            }
        }
        cursor.close();
        db.close();
        dbHelper.close();;
        return isCollected;
    }

    /**
     * Scoped to userId: a row stored for another user counts as absent, so insertExercise adds a
     * separate row for this user.
     */
    public boolean isExistByQuestionId(String questionId){
        boolean isExist = false;
        db = dbHelper.getWritableDatabase();
        String sql = "select * from Exercise where questionId = ? and userId = ?";
        Cursor cursor = db.rawQuery(sql,new String[]{questionId,userId});
        if (cursor.moveToNext()){
            isExist = true;//存在
        }

        cursor.close();
        db.close();
        dbHelper.close();
        return isExist;
    }

}
