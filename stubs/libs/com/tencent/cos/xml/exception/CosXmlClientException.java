// Stand-in for Tencent COS (com.tencent.cos.xml, com.tencent.qcloud.core): not served here; only what the app calls.
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {
    /**
     * No error code here, unlike the SDK's class.
     */
    public CosXmlClientException(String message) {
        super(message);
    }

    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
