// Stand-in for Umeng share/sign-in (com.umeng.socialize): not served here. The listener of a
// sign-in (authorisation and user profile) on a platform; action tells which step it reports.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    /**
     * The SDK also defines ACTION_AUTHORIZE, which is missing here.
     */
    int ACTION_DELETE = 1;
    int ACTION_GET_PROFILE = 2;

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
