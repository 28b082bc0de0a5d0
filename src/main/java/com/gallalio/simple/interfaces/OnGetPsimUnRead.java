/*
 * Single callback that passes the unread value as a String, not a number.
 */
package com.gallalio.simple.interfaces;

/*
* 会话内有未读消息
* */
public interface OnGetPsimUnRead {
    void getUnRead(String unRead);
}
