/*
 * Serializable pairing of one PSimQuiz with a sum amount string and a user_votes list of its own,
 * independent of the list inside the quiz object.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PSimQuizBean implements Serializable {
    private PSimQuiz quiz;
    /**
     * Kept as a string, so totals need parsing before arithmetic.
     */
    private String sum_amount;
    private ArrayList<PSimVote> user_votes;

    public PSimQuiz getQuiz() {
        return quiz;
    }

    public String getSum_amount() {
        return sum_amount;
    }

    public ArrayList<PSimVote> getUser_votes() {
        return user_votes;
    }

    public void setQuiz(PSimQuiz quiz) {
        this.quiz = quiz;
    }

    public void setSum_amount(String sum_amount) {
        this.sum_amount = sum_amount;
    }

    public void setUser_votes(ArrayList<PSimVote> user_votes) {
        this.user_votes = user_votes;
    }
}
