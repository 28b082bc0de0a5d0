// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

/** A user's profile; the setters change this copy, which V2TIMManager.setSelfInfo then stores. */
public class V2TIMUserFullInfo extends V2TIMUserInfo {
    int level;
    int role;

    public int getRole() {
        return role;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
