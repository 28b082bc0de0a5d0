// Stand-in for Tencent COS (com.tencent.cos.xml, com.tencent.qcloud.core): not served here; only what the app calls.
package com.tencent.cos.xml.model;

/** What a finished request gives back. */
public abstract class CosXmlResult {
}
