/*
 * Wraps a server reply as a status code, message, total, source tag, optional error details and a
 * typed data payload. isSuccess turns the status into a yes/no answer and also triggers app-wide
 * effects. Status 0 is success and stores any source tag in shared preferences. Status 2 ends the
 * session and opens phone login, status 21 may show a blocking update dialog, and any other status
 * may toast the message. Each call to isSuccess repeats these effects.
 */
package com.gallalio.simple.model.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.ErrData;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.dialog.PSimUpdateDialog;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.io.Serializable;

public class PSimBaseResponse<T> implements Serializable {

    private int status;

    private String msg;

    private int total;

    private String sp_source;

    /**
     * Transient, so Java serialization skips it; setShowErrToast(false) silences the fallback
     * message toast in isSuccess.
     */
    transient boolean isShowErrToast = true;


    /**
     * 错误的时候会返回此数据
     */
    private ErrData errData;

    public ErrData getErrData() {
        return errData;
    }

    public void setErrData(ErrData errData) {
        this.errData = errData;
    }

    /**
     * isSuccess inspects this payload only for status 21, where a PSimUserConfig payload is
     * cached.
     */
    private T data;

    public String getSp_source() {
        return sp_source;
    }

    public void setSp_source(String sp_source) {
        this.sp_source = sp_source;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setShowErrToast(boolean showErrToast) {
        isShowErrToast = showErrToast;
    }

    /**
     * Returns true only for status 0, or for status 21 when the version check passes and no dialog
     * is shown. Every other path, including a caught exception, returns false.
     */
    public boolean isSuccess() {
        if (status == 0) {
            if (!TextUtils.isEmpty(sp_source)) {
                // Saved before returning, so a non-empty source tag from a later successful reply
                // overwrites the stored one; a null or empty tag leaves it unchanged.
                SPUtils.getInstance().put("psim_SP_SOURCE_API", sp_source);
            }
            return true;
        } else if (status == 2) {
            // Already on the login screen: return without clearing the session again or restarting
            // login. With no current activity the session is still cleared and login started.
            if (PsimActivityManager.getAppManager().currentActivity() != null
                    && TextUtils.equals(PsimActivityManager.getAppManager().currentActivity().getClass().getName(), PSimPhoneLoginActivity.class.getName())) {
                return false;
            }
            // The saved registration entry and the in-memory user are cleared before the login
            // screen is opened, and the other activities are closed only after it starts; the
            // method then returns false.
            PsimToastUtils.showT("当前账号在其他地方登陆");
            SPUtils.getInstance().remove("USER_REGIST");
            PsimUserInstance.getInstance().setUserInfo(null);
            PsimActivityManager.getAppManager().startActivity(PSimPhoneLoginActivity.class);
            PsimActivityManager.getAppManager().finishOthersActivity(PSimPhoneLoginActivity.class);
        } else if (status == 21) {//版本更新
            try {
                // Needs both the error details, which supply the download link and notes, and a
                // current activity to host the dialog; without either, status 21 returns false and
                // shows nothing.
                if (errData != null && PsimActivityManager.getAppManager().currentActivity() != null) {
                    // instanceof already rejects null. A user-config payload replaces the
                    // in-memory config and is saved as JSON under USER_CONFIG before the version
                    // check reads it. The false argument makes SPUtils apply the write rather than
                    // commit it.
                    if (null != data && data instanceof PSimUserConfig) {
                        PSimUserConfig userConfig = (PSimUserConfig) data;
                        PsimUserInstance.getInstance().setUserConfig(userConfig);
                        String userRegistString = JSON.toJSONString(userConfig);
                        SPUtils.getInstance().put("USER_CONFIG", userRegistString, false);
                    }
                    // The dialog is shown when checkVersion returns true for the configured
                    // Android version, or when that version is empty; otherwise the reply counts
                    // as success. A null anywhere in the config chain throws here, is caught
                    // below, and gives false.
                    if (PsimCommonUtils.checkVersion(PsimUserInstance.getInstance().getUserConfig().getConfig().getVersion_android(), PsimActivityManager.getAppManager().currentActivity())
                            || TextUtils.isEmpty(PsimUserInstance.getInstance().getUserConfig().getConfig().getVersion_android())) {
                        PSimUpdateDialog pSimUpdateDialog = new PSimUpdateDialog(PsimActivityManager.getAppManager().currentActivity(), errData.getDl_android_url(), errData.getUpdate_info_android());
                        // Neither a touch outside nor back dismisses it; its close action
                        // dismisses it and then finishes all activities.
                        pSimUpdateDialog.setCanceledOnTouchOutside(false);
                        pSimUpdateDialog.setCancelable(false);
                        pSimUpdateDialog.setClose(() -> {
                            pSimUpdateDialog.dismiss();
                            PsimActivityManager.getAppManager().finishAllActivity();

                        });
                        pSimUpdateDialog.show();
                    } else {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Toasts the server message only when it is present, contains neither the parameter
            // phrase nor the insufficient-balance phrase, and toasts are not switched off. For
            // example, status 5 with msg "failed" shows a toast, then returns false.
            if (null != msg && !msg.contains("参数") && !msg.contains("余额不足") && isShowErrToast) {
                PsimToastUtils.showT(getMsg());
            }
        }
        return false;
    }
}
