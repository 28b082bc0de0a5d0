/*
 * Keeps a process-wide stack of open FragmentActivity instances, together with an application
 * Context, behind the singleton returned by getAppManager. addActivity pushes onto the stack, and
 * currentActivity returns the last one pushed; PermissionUtils uses it to host dialogs and
 * settings screens. The finish methods remove entries and call finish on those not already
 * finishing, matching by instance, by class or by local class name. The stack is static and is
 * only created by addActivity or getActivitySize, so several methods need one of those to run
 * first.
 */
package com.gallalio.common.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.Iterator;
import java.util.Stack;

public class PsimActivityManager {
    private static PsimActivityManager instance;
    /**
     * Static and shared by every caller; null until addActivity or getActivitySize creates it.
     */
    private static Stack<FragmentActivity> activityStack;
    /**
     * Must be set through setApplication before either startActivity overload runs, since both
     * start activities from it.
     */
    public Context mApplication;

    private PsimActivityManager() {
    }

    public static PsimActivityManager getAppManager() {
        // Created on the first call and then reused.
        if (instance == null) {
            instance = new PsimActivityManager();
        }
        return instance;
    }


    public void setApplication(Context context) {
        this.mApplication = context;
    }

    /**
     * 启动activity
     *
     * @param intent 意图
     */
    public void startActivity(Intent intent) {
        // The Intent is started exactly as given; only the Class overload adds
        // FLAG_ACTIVITY_NEW_TASK, which is needed when starting from a non-activity context.
        mApplication.startActivity(intent);
    }

    /**
     * 启动activity
     *
     * @param tClass .class文件
     */
    public void startActivity(Class tClass) {
        Intent intent = new Intent(mApplication, tClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        // Activities are finished before the process ends, and any exception along the way still
        // ends in System.exit(0).
        try {
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            System.exit(0);
        }
    }

    /**
     * 获取activity实例大小
     */
    public int activitySize() {
        // Reports 0 when the stack has not been created, without creating it.
        if (activityStack == null || activityStack.isEmpty()) {
            return 0;
        }
        return activityStack.size();
    }

    /**
     * 将activity添加到容器中
     */
    public void addActivity(FragmentActivity a) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }

        for (int i = 0; i < activityStack.size(); i++) {
            if (TextUtils.equals(activityStack.get(i).getLocalClassName(), a.getLocalClassName())) {
            }
        }

        // Appended to the end even if an instance of the same class is already present, so it
        // becomes the one currentActivity returns.
        activityStack.add(a);
    }

    /**
     * 获取当前activity（栈中最后一个压入的）
     */
    public Activity currentActivity() {
        // Returns null before any activity is added, and callers such as PermissionUtils use the
        // result directly.
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 查找当前堆栈中是否已经存在某一Activity
     */
    public FragmentActivity findActivity(Class<?> cls) {
        FragmentActivity a = null;
        // Scans from the oldest entry, so the first instance of cls pushed is returned; null if
        // none matches.
        for (FragmentActivity activity : activityStack) {
            if (activity != null && activity.getClass().equals(cls)) {
                a = activity;
                break;
            }
        }
        return a;
    }


    /**
     * 结束当前activity（栈中最后一个压入的）
     */
    public void finishActivity() {
        // Removes the last-added activity from the stack and finishes it.
        FragmentActivity activity = activityStack.lastElement();
        finishActivity(activity);
    }


    /**
     * 结束指定的activity
     */
    public void finishActivity2(FragmentActivity activity) {
        if (activityStack == null || activityStack.iterator() == null) {
            return;
        }
        Iterator<FragmentActivity> ite = activityStack.iterator();
        while (ite.hasNext()) {
            Activity a = ite.next();
            // Matching on local class name removes every entry of that class, not only the
            // instance passed in; removal goes through the iterator so the loop can continue.
            if (a != null && a.getLocalClassName().equals(activity.getLocalClassName())) {
                // An activity already finishing is only dropped from the stack; any other is
                // dropped and then finished.
                if (a.isFinishing()) {
                    ite.remove();
                } else {
                    ite.remove();
                    a.finish();
                }

            }
        }
    }


    /**
     * 结束指定的activity
     */
    public void finishActivity(FragmentActivity activity) {
        if (activityStack == null || activityStack.iterator() == null) {
            return;
        }
        if (activity != null) {
            if (activity.isFinishing()) {
                // Stack.remove(Object) removes only the first equal entry.
                activityStack.remove(activity);
            } else {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束指定的activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null || activityStack.iterator() == null) {
            return;
        }
        Iterator<FragmentActivity> ite = activityStack.iterator();
        while (ite.hasNext()) {
            Activity a = ite.next();
            // Requires the exact class, so subclasses of cls do not match.
            if (a != null && a.getClass().equals(cls)) {
                if (a.isFinishing()) {
                    ite.remove();
                } else {
                    ite.remove();
                    a.finish();
                }

            }
        }
    }

    /**
     * 结束全部activity
     */
    public void finishAllActivity() {
        // The size is read once before the loop, and the stack is cleared only after every entry
        // has been finished.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();

    }

    /**
     * 除了指定activity，把其余正在结束的activity移出容器
     */
    public void finishOthersActivity(Class<?> cls) {
        Iterator<FragmentActivity> ite = activityStack.iterator();
        while (ite.hasNext()) {
            Activity a = ite.next();
            // Only entries that are already finishing are dropped; the others stay on the stack
            // and are not finished, unlike finishOthersActivity2.
            if (a != null && !a.getClass().equals(cls)) {
                if (a.isFinishing()) {
                    ite.remove();
                }
            }
        }

    }

    /**
     * 除了指定activity，其余activity都finish掉
     */
    public void finishOthersActivity2(Class<?> cls) {
        Iterator<FragmentActivity> ite = activityStack.iterator();
        while (ite.hasNext()) {
            Activity a = ite.next();
            // Every activity whose class is not cls is finished and removed; entries of cls stay.
            if (!a.getClass().equals(cls)) {
                a.finish();
                ite.remove();
            }
        }

    }


    public int getActivitySize() {
        // Unlike activitySize, this creates an empty stack when missing, so later methods that
        // iterate it find one.
        if (activityStack == null) {
            activityStack = new Stack<FragmentActivity>();
        }
        return activityStack.size();
    }

}
