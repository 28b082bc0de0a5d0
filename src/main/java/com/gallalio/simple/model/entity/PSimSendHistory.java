package com.gallalio.simple.model.entity;

/**
 * 我发出的红包：与退回记录同一种红包订单行
 */
public class PSimSendHistory extends PSimReturnHistory {
}
