// Stand-in for the Tencent IM SDK (com.tencent.imsdk): not served here in a usable version; in-process, in memory.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
