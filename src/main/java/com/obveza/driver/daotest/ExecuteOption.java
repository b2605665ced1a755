/*
 * Routes option storage calls to DaoOption when the stored user has an id: inserting an option,
 * reading a question's options, and setting the user's answer mark on one option or on every
 * option of a question. Each call creates its own DaoOption, which opens and closes its database
 * inside every operation.
 */
package com.obveza.driver.daotest;

import android.content.Context;

import com.obveza.driver.dao.option.DaoOption;
import com.obveza.driver.model.publicclass.Option;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.SPUtil;

import java.util.ArrayList;

public class ExecuteOption {

    private Context context;
    private String userId;

    public ExecuteOption(Context context) {
        this.context = context;
        User user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);
        userId = user.getUserId();
    }

    public void insertOption(Option option, String questionId) {
        if (userId != null && !userId.isEmpty()) {
            DaoOption daoOption = new DaoOption(context);
            daoOption.insertOption(option, questionId);
        }
    }


    /**
     * 更新选项用户答案标识
     */
    public void updateUserAnswerByOptinId(String optionId, boolean myFlag) {
        if (userId != null && !userId.isEmpty()) {
            DaoOption daoOption = new DaoOption(context);
            daoOption.updateOptionMyAnswerByOptionId(optionId, myFlag);
        }
    }

    /**
     * 通过questionId获取选项
     */
    public ArrayList<Option> getOptionsByQuestionId(String questionId) {

        // Null rather than empty when there is no user.
        ArrayList<Option> options = null;
        if (userId != null && !userId.isEmpty()) {
            DaoOption daoOption = new DaoOption(context);
            options = daoOption.getOptionsByQuestionId(questionId);
        }

        return options;
    }

    /**
     * 更新选项用户答案
     */
    public void updateAllUserAnwserFlag(Question question, ArrayList<Boolean> myFlg) {
        // Pairs options and flags by position, writing myFlg.get(i) to the i-th option, so three
        // options need at least three flags. Each option goes through updateUserAnswerByOptinId
        // and therefore gets its own DaoOption.
        if (userId != null && !userId.isEmpty()) {
            for (int i = 0; i < question.getOptions().size(); i++) {
                updateUserAnswerByOptinId(question.getOptions().get(i).getQuestionOptionId(), myFlg.get(i));
            }
        }
    }
}
