package com.gallalio.simple.model.entity;

/**
 * 红包领取记录：一位领取者抢到的结果（category 为 gold 或 gift）和他的昵称
 */
public class PSimRedPacketRecord extends PSimRedPacketResult {

    /**
     * The claimer's nickname. The claimed result lives in PSimRedPacketResult.
     */
    private String nick_name;

    public String getNick_name() {
        return nick_name;
    }
}
