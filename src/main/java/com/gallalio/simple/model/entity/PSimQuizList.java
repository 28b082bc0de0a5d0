/*
 * Serializable list of quizzes with a count stored alongside it.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：竞猜 - 赛事分组列表
 */
public class PSimQuizList implements Serializable {

    /**
     * Set independently of the list, so it need not equal list.size(); it defaults to 0.
     */
    private int count;
    private ArrayList<PSimQuiz> list;

    public int getCount() {
        return count;
    }

    public ArrayList<PSimQuiz> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(ArrayList<PSimQuiz> list) {
        this.list = list;
    }
}
