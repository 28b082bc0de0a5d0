/*
 * Lazily creates one shared settings object and, inside it, one SDK config. Every
 * getConfigs().getSdkConfig() call therefore returns the same V2TIMSDKConfig, and changes made to
 * it are kept.
 */
package com.tx.im.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

/**
 * Settings handed to PsimUIKit.init; holds the IM SDK config.
 */
public class PsimUIKitConfigs {

    private static PsimUIKitConfigs sConfigs;

    private V2TIMSDKConfig sdkConfig;

    public static PsimUIKitConfigs getConfigs() {
        if (sConfigs == null) {
            sConfigs = new PsimUIKitConfigs();
        }
        return sConfigs;
    }

    public V2TIMSDKConfig getSdkConfig() {
        if (sdkConfig == null) {
            sdkConfig = new V2TIMSDKConfig();
        }
        return sdkConfig;
    }
}
