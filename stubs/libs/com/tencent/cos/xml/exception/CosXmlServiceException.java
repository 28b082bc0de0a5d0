// Stand-in for Tencent COS (com.tencent.cos.xml, com.tencent.qcloud.core): not served here; only what the app calls.
package com.tencent.cos.xml.exception;

/** The storage server refused the request (an HTTP status outside 200-299). */
public class CosXmlServiceException extends Exception {
    /**
     * Extends Exception here, unlike the SDK's class, which extends QCloudServiceException with
     * status and error codes.
     */
    public CosXmlServiceException(String message) {
        super(message);
    }
}
