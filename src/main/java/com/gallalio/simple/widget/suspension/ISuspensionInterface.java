package com.gallalio.simple.widget.suspension;

/**
 * 开启悬停头部需要实现
 */
public interface ISuspensionInterface {

    /**
     * 是否需要开启悬停
     */
    boolean isShowSuspension();

    /**
     * 获取悬停头部的标签
     */
    String getSuspensionTag();
}
