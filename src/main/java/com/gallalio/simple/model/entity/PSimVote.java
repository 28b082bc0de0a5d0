/*
 * Carries one string, the option the user chose, with a getter only.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 用户的竞猜选项：home、draw 或 away
 */
public class PSimVote implements Serializable {

    private String vote_item;

    public String getVote_item() {
        return vote_item;
    }
}
