/*
 * Serializable holder for five Android-specific String fields about downloading and updating, all
 * set and read through plain accessors. The force-update flag is stored as text and is turned into
 * a boolean only by the private check below.
 */
package com.gallalio.common.model;

import java.io.Serializable;

public class ErrData implements Serializable {
    private String dl_android;
    private String dl_android_url;
    private String update_force_android;
    private String update_info_android;
    private String update_notify_android;

    /**
     * Force update counts as on only when the field equals exactly "1"; null, "0", "true" or any
     * other text gives false. Calling equals on the literal keeps a null field from throwing.
     */
    private boolean isForceUpdate(){
        return "1".equals(update_force_android);
    }

    public String getDl_android() {
        return dl_android;
    }
    public String getDl_android_url() {
        return dl_android_url;
    }

    public String getUpdate_force_android() {
        return update_force_android;
    }

    public String getUpdate_info_android() {
        return update_info_android;
    }

    public String getUpdate_notify_android() {
        return update_notify_android;
    }

    public void setDl_android(String dl_android) {
        this.dl_android = dl_android;
    }

    public void setDl_android_url(String dl_android_url) {
        this.dl_android_url = dl_android_url;
    }

    public void setUpdate_force_android(String update_force_android) {
        this.update_force_android = update_force_android;
    }

    public void setUpdate_info_android(String update_info_android) {
        this.update_info_android = update_info_android;
    }

    public void setUpdate_notify_android(String update_notify_android) {
        this.update_notify_android = update_notify_android;
    }
}
