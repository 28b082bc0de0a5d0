package com.gallalio.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * 运行时权限：检查、是否需要说明、向当前页面申请。
 * The tag names this helper's request in the activity's result registry.
 */
public class RxPermissionsUtils {

    private final String tag;

    public RxPermissionsUtils(String tag) {
        this.tag = tag;
    }

    private static Context context() {
        Activity activity = PsimActivityManager.getAppManager().currentActivity();
        // When no activity is current, the application is used; a permission check needs only a
        // context.
        return activity != null ? activity : PsimActivityManager.getAppManager().mApplication;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits true when a permission not yet granted was refused before, so the system would show a
     * rationale for it.
     */
    public Observable<Boolean> shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                // Permissions that are already granted are skipped, so only pending refusals
                // count.
                if (!isGranted(permission) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Asks the current activity for the permissions; emits true once all of them are granted,
     * false when any is refused. The request is made on the main thread whatever the caller
     * subscribes on.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.<Boolean>create(emitter -> {
            boolean granted = true;
            for (String permission : permissions) {
                // With no permissions, granted stays true and true is emitted without a request.
                granted = granted && isGranted(permission);
            }
            if (granted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            Activity activity = PsimActivityManager.getAppManager().currentActivity();
            // The result registry exists only on ComponentActivity; any other current activity
            // gives false without asking.
            if (!(activity instanceof ComponentActivity)) {
                emitter.onNext(false);
                emitter.onComplete();
                return;
            }
            // The AtomicReference lets the callback reach the launcher, which register returns
            // only after the callback exists.
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            // The nanoTime suffix makes each key unique, so overlapping requests under one tag
            // keep their own callbacks.
            launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                    tag + "#" + System.nanoTime(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        // Unregistered on the first result so the registry stops holding this
                        // emitter.
                        launcher.get().unregister();
                        // An empty result, as from a cancelled request, counts as refused.
                        boolean all = !result.isEmpty();
                        for (Boolean value : result.values()) {
                            all = all && Boolean.TRUE.equals(value);
                        }
                        emitter.onNext(all);
                        emitter.onComplete();
                    }));
            launcher.get().launch(permissions);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
