/*
 * Checks runtime permissions against the current activity and reports the result through
 * CheckCallBack, showing a dialog when something is missing. checkPermission forwards to checkPer,
 * which treats WRITE_SETTINGS specially through Settings.System.canWrite and otherwise asks
 * RxPermissionsUtils whether each permission is granted. When a permission is missing, it asks
 * whether a rationale applies: with a rationale and showDenyDialog set, it offers the app's system
 * details page; otherwise showPermissionDialog offers either a runtime request or the
 * write-settings screen. The two static dialog fields are shared so that closePermissionDialog can
 * dismiss whichever one is open.
 */
package com.gallalio.common.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.gallalio.common.base.PermissionDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PermissionUtils {

    /**
     * Request code passed to startActivityForResult when the app details settings page is opened,
     * so the current activity can recognise that result in onActivityResult.
     */
    public static final int REQUEST_SYS_SETTING_PAGE = 66666;

    /**
     * Holds the rationale dialog, so a new one can replace an open one and closePermissionDialog
     * can dismiss it.
     */
    private static PermissionDialog denuDialog;

    @SuppressLint("CheckResult")
    private static void checkPer(boolean showDenyDialog, String denyMsg, CheckCallBack callBack, final String... permissions) {
        RxPermissionsUtils rxPermissionsUtils = new RxPermissionsUtils("checkPer");

        // Starts true and is ANDed with each check, so a single missing permission makes it false;
        // with no permissions it stays true and onAgreen is called at once.
        boolean isGrant = true;
        for (final String p : permissions) {
            if (TextUtils.equals(p, Manifest.permission.WRITE_SETTINGS)) {
                // WRITE_SETTINGS is granted through a system settings screen rather than a runtime
                // prompt, so it is checked with canWrite instead of isGranted.
                isGrant = Settings.System.canWrite(PsimActivityManager.getAppManager().currentActivity());
                if (!isGrant) {
                    // Passing true makes the confirm button open the manage-write-settings screen
                    // instead of making a runtime request.
                    showPermissionDialog(permissions, true, callBack, denyMsg);
                } else {
                    callBack.onAgreen();
                }
                // Returning here skips the remaining permissions; onAgreen is called above when
                // canWrite is true.
                return;
            }

            isGrant = rxPermissionsUtils.isGranted(p) && isGrant;
        }

        if (!isGrant) {
            // An error here falls back to the plain request dialog, the same as the no-rationale
            // branch.
            rxPermissionsUtils.shouldShowRequestPermissionRationale(PsimActivityManager.getAppManager().currentActivity(), permissions)
                    .subscribe(isRationale -> {
                        if (isRationale && showDenyDialog) {//需要弹出提示
                            // Dismissing any open rationale dialog first keeps only one on screen.
                            if (denuDialog != null && denuDialog.isShowing()) {
                                denuDialog.dismiss();
                            }

                            denuDialog = new PermissionDialog.Builder()
                                    .setMessage(denyMsg + "\n\n可在应用设置中手动开启权限")
                                    .setConfirmBtn(v -> {
                                        closePermissionDialog();

                                        final Uri uri = Uri.parse("package:" + PsimActivityManager.getAppManager().currentActivity().getPackageName());
                                        final Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                                        // The confirm path calls no callback; the outcome comes
                                        // back only through the current activity's
                                        // onActivityResult with REQUEST_SYS_SETTING_PAGE.
                                        PsimActivityManager.getAppManager().currentActivity().startActivityForResult(i, REQUEST_SYS_SETTING_PAGE);
                                    }, "去设置")
                                    .setCancelBtn(v -> {
                                        closePermissionDialog();
                                        // Passes true, where every denial from the plain dialog
                                        // passes false, so callers can tell this dialog was the
                                        // source.
                                        callBack.onDenied(true);
                                    }, "下次再说").build();
                            denuDialog.show(((FragmentActivity) PsimActivityManager.getAppManager().currentActivity()).getSupportFragmentManager());

                        } else {
                            showPermissionDialog(permissions, false, callBack, denyMsg);
                        }
                    }, throwable -> showPermissionDialog(permissions, false, callBack, denyMsg));
        } else {
            //权限正常
            callBack.onAgreen();
        }
    }


    /**
     * The callback may run before this returns (all permissions granted, or canWrite true) or
     * later from a dialog button.
     */
    public static void checkPermission(boolean showDenyDialog, String denyMsg, CheckCallBack callBack, String... permissions) {
        checkPer(showDenyDialog, denyMsg, callBack, permissions);
    }

    /**
     * The plain permission dialog; while it is showing, showPermissionDialog returns early.
     */
    private static PermissionDialog mPermissionDialog;

    /**
     * 关闭对话框
     */
    private static void closePermissionDialog() {
        // Both dialogs are dismissed, so any button can call this whichever dialog is on screen.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        if (denuDialog != null && denuDialog.isShowing()) {
            denuDialog.dismiss();
        }
    }

    private static void showPermissionDialog(final String[] permissions, boolean hasWriteSetting, CheckCallBack callBack, String message) {

        // A second request while this dialog is open returns here, and that caller's callback is
        // never invoked.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            return;
        }

        RxPermissionsUtils rxPermissionsUtils = new RxPermissionsUtils("showPermissionDialog");
        mPermissionDialog = new PermissionDialog.Builder()
                .setCancelAble(true)
                .setCancelBtn(v -> {
                    closePermissionDialog();
                    callBack.onDenied(false);
                }, "下次再说")
                .setConfirmBtn(v -> {
                    closePermissionDialog();
                    if (hasWriteSetting) {
                        // Opens write settings for this package with request code 111 and reports
                        // nothing through the callback.
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + PsimActivityManager.getAppManager().currentActivity().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PsimActivityManager.getAppManager().currentActivity().startActivityForResult(intent, 111);
                    } else {
                        // The request is subscribed on the io scheduler and observed on the main
                        // thread, so onAgreen and onDenied run on the main thread; true reports
                        // onAgreen, false or an error reports onDenied(false).
                        rxPermissionsUtils.request(permissions).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(throwable -> {
                                    if (throwable != null) {
                                        throwable.printStackTrace();
                                    }
                                    callBack.onDenied(false);
                                })
                                .subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        callBack.onAgreen();
                                    } else {
                                        callBack.onDenied(false);
                                    }
                                }, throwable -> callBack.onDenied(false));
                    }
                }, "去授权")
                .setMessage(message)
                .build();
        // The cast needs the current activity to be a FragmentActivity, which holds whenever it is
        // non-null because PsimActivityManager only stores FragmentActivity.
        mPermissionDialog.show(((FragmentActivity) PsimActivityManager.getAppManager().currentActivity()).getSupportFragmentManager());
    }

    /**
     * 权限回调
     */
    public interface CheckCallBack {
        /**
         * 需要获取的权限都获取到了
         */
        void onAgreen();

        /**
         * 但凡是有一个权限没有获取到，都是拒绝了
         */
        void onDenied(boolean hasChecked);
    }
}
