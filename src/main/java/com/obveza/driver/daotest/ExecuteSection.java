package com.obveza.driver.daotest;

import android.content.Context;

import com.obveza.driver.dao.section.DaoSection;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.SPUtil;

import java.util.ArrayList;

/**
 * 对SECTION表的CRUD的控制类
 */
public class ExecuteSection {
	/**
	 * Reads the stored UserInfo once at construction, so userId belongs to the user signed in when
	 * this object was created; later logins do not update it. As in ExecuteExercise, nothing is
	 * read or written without a userId (after skipping login).
	 */
	private Context context;
	private String userId;
	public ExecuteSection(Context context){
		this.context = context;
		userId = SPUtil.getInstance().getObjectForKey("UserInfo", User.class).getUserId();
	}
	/**
	 * 向表中插入数据
	 * @param section
	 * @param courseId
	 */
	public void insertSection(Chapter section,String courseId) {
		// Each call builds its own DaoSection, so this class holds no database state between
		// calls.
		if (userId != null && !userId.isEmpty()) {
			DaoSection daoSection = new DaoSection(context);
			daoSection.insertSection(section,courseId);
		}
	}

	/**
	 * 标记该节课完成
	 * @param section
	 */
	public void finishSection(Chapter section) {
		if (userId != null && !userId.isEmpty()) {
			DaoSection daoSection = new DaoSection(context);
			daoSection.finishSection(section);
		}
	}
	
	/**
	 * 通过CHAPTER_ID查询是否完成了
	 * @param chapterId
	 * @return
	 */
	public boolean isFinishedByChapterId(String chapterId) {
		if (userId == null || userId.isEmpty()) {
			return false;
		}
		DaoSection daoSection = new DaoSection(context);
		return daoSection.isFinishedByChapterId(chapterId);
	}
	
	/**
	 * 通过COURSE_ID查询有几节课完成了
	 * @param courseId
	 * @return
	 */
	public int finishCountByCourseId(String courseId) {
		if (userId == null || userId.isEmpty()) {
			return 0;
		}
		DaoSection daoSection = new DaoSection(context);
		return daoSection.finishCountByCourseId(courseId);
	}
	
	/**
	 * 获取正在学习的章节
	 *
	 */
	public ArrayList<Chapter> getStudyChapters() {
		if (userId == null || userId.isEmpty()) {
			return new ArrayList<>();
		}
		DaoSection daoSection = new DaoSection(context);
		return daoSection.getStudyChapters();
	}
	
}
