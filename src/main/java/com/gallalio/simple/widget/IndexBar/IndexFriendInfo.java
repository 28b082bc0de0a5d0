/*
 * Wraps an IM SDK friend record with the letter tag that groups it in the contact list. It gives a
 * display name for sorting and tagging, and reports the tag as its suspension header.
 */
package com.gallalio.simple.widget.IndexBar;

import com.gallalio.simple.widget.suspension.ISuspensionInterface;
import com.tencent.imsdk.v2.V2TIMFriendInfo;

/**
 * 通讯录里的一个好友，带首字母分组标签（由 IndexBar 算出）
 */
public class IndexFriendInfo implements ISuspensionInterface {

    private V2TIMFriendInfo v2TIMFriendInfos;
    /**
     * Null until a tag is set; while null, isShowSuspension returns false.
     */
    private String baseIndexTag;

    public V2TIMFriendInfo getV2TIMFriendInfos() {
        return v2TIMFriendInfos;
    }

    public void setV2TIMFriendInfos(V2TIMFriendInfo v2TIMFriendInfos) {
        this.v2TIMFriendInfos = v2TIMFriendInfos;
    }

    /**
     * The name the list shows: the remark, or else the nickname; "" when there is neither.
     */
    public String getIndexName() {
        if (v2TIMFriendInfos == null) {
            return "";
        }
        // An empty remark falls through to the nickname; a missing profile or a null nickname
        // gives "".
        String remark = v2TIMFriendInfos.getFriendRemark();
        if (remark != null && !remark.isEmpty()) {
            return remark;
        }
        if (v2TIMFriendInfos.getUserProfile() == null || v2TIMFriendInfos.getUserProfile().getNickName() == null) {
            return "";
        }
        return v2TIMFriendInfos.getUserProfile().getNickName();
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return baseIndexTag != null;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
