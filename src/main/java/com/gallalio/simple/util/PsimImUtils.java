/*
 * Fetches the IM friend list and user online statuses through the IM SDK and publishes the results
 * into LiveData held statically on the app class, where observers pick them up. postValue is used
 * because it can be called from any thread. Errors are ignored, and null or empty results are
 * never posted, so the previous value stays in place.
 */
package com.gallalio.simple.util;

import com.gallalio.simple.base.PsimApp;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class PsimImUtils {

    /**
     * 获取im好友列表
     */
    public static void getFriends() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friendList) {
                // An empty or null list is skipped, so observers keep the last non-empty friend
                // list.
                if (friendList != null && !friendList.isEmpty()) {
                    PsimApp.friendsList.postValue(friendList);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

        });
    }

    public static void getUserStatus(List<String> entities) {
        // No request is made for a null or empty id list.
        if (entities!=null && !entities.isEmpty()) {
            V2TIMManager.getInstance().getUserStatus(entities, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
                @Override
                public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatuses) {
                    if (v2TIMUserStatuses != null && !v2TIMUserStatuses.isEmpty()) {
                        PsimApp.userStatusList.postValue(v2TIMUserStatuses);
                    }
                }

                @Override
                public void onError(int i, String s) {

                }
            });

        }
    }
}
