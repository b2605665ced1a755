/*
 * Wraps DaoCourse to insert a course and to read how many people study a course. Each call opens a
 * new DaoCourse and runs only when the stored user's id passes the guard.
 */
package com.obveza.driver.daotest;

import android.content.Context;

import com.obveza.driver.dao.course.DaoCourse;
import com.obveza.driver.model.publicclass.Course;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.SPUtil;

public class ExecuteCourse {

    private Context context;
    private String userId;

    public ExecuteCourse(Context context) {
        this.context = context;
        User user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);
        userId = user.getUserId();
    }

    public void insertCourse(Course course) {
        if (userId != null && !userId.isEmpty()) {
            DaoCourse daoCourse = new DaoCourse(context);
            daoCourse.insertCourse(course);
        }
    }

    /**
     * 获取某个科目的学习人数
     */
    public int getStudyCountByCourse(String courseId){
        // Stays 0 when the guard skips the DAO call.
        int count=0;
        if(userId!=null&&userId!=""){
            DaoCourse daoCourse=new DaoCourse(context);
            count=daoCourse.getStudyCountByCourseId(courseId);
        }
        return  count;
    }

}
