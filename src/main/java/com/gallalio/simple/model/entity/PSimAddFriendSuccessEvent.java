package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 定义一个 PSimAddFriendSuccessEvent.java 模型，表示成功添加好友之后发布的事件
 */
public class PSimAddFriendSuccessEvent implements Serializable {
}
