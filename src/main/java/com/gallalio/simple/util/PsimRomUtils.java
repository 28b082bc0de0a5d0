/*
 * Guides the user to let the app auto-start or run in the background, per phone maker. Each isX
 * method compares Build.BRAND case-insensitively, except isHarmonyOS, which probes a system class
 * by reflection. getBackgroundAccessSetupSteps returns Chinese step text and
 * skipHandlingBackgroundAccess opens the matching security or auto-start screen; both test makers
 * in the same order, so the text and the screen agree. Screens open either through a package's
 * launch intent or through an explicit component, and a device matching no maker gets the general
 * Settings screen.
 */
package com.gallalio.simple.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class PsimRomUtils {
    private static final String HARMONY_OS = "harmony";

    /**
     * 后台弹出界面权限类型
     *
     * @return 操作步骤指引
     */
    public static String getBackgroundAccessSetupSteps() {
        // Huawei is tested before HarmonyOS, so a Huawei or Honor brand running HarmonyOS gets the
        // Huawei text; the HarmonyOS text is reached only when the brand is neither.
        if (isHuawei()) {
            return "操作步骤：设置 -> 应用 -> 应用启动管理 -> 打开允许自启动";
        }
        if (isHarmonyOS()) {
            return "操作步骤：设置 -> 自启动管理 -> 允许应用自启动";
        }
        if (isXiaomi()) {
            return "操作步骤：授权管理 -> 自启动管理 -> 允许应用自启动";
        }
        if (isOPPO()) {
            return "操作步骤：权限隐私 -> 自启动管理 -> 允许应用自启动";
        }
        if (isVIVO()) {
            return "操作步骤：权限管理 -> 自启动 -> 允许应用自启动";
        }
        if (isMeizu()) {
            return "操作步骤：权限管理 -> 后台管理 -> 点击应用 -> 允许后台运行";
        }
        if (isSamsung()) {
            return "操作步骤：自动运行应用程序 -> 打开应用开关 -> 电池管理 -> 未监视的应用程序 -> 添加应用";
        }
        if (isLeTV()) {
            return "操作步骤：自启动管理 -> 允许应用自启动";
        }
        if (isSmartisan()) {
            return "操作步骤：权限管理 -> 自启动权限管理 -> 点击应用 -> 允许被系统启动";
        }
        if (isOnePlus()) {
            return "操作步骤：设置 -> 自启动管理 -> 允许应用自启动";
        }
        // This generic text covers brands that no check recognises and pairs with goCommonSetting.
        return "操作步骤：设置 -> 启动管理 -> 允许应用自启动";
    }

    // ------------------小米-----------------

    /**
     * 是否为小米
     *
     * @return true代表是小米 , false代表不是小米
     */
    public static boolean isXiaomi() {
        String brand = Build.BRAND;
        // A null BRAND gives false instead of a NullPointerException, and equalsIgnoreCase accepts
        // "Xiaomi" as well as "XIAOMI".
        if (brand == null) return false;
        return brand.equalsIgnoreCase("xiaomi");
    }

    public static void goXiaomiSetting(Activity activity) {
        // The three-argument showActivity catches its own failure, so if this component is missing
        // only a stack trace is printed and nothing opens.
        showActivity(activity, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }
    // ------------------小米 end-----------------

    // ------------------华为-----------------

    /**
     * 是否为华为
     *
     * @return true代表是华为 , false代表不是华为
     */
    public static boolean isHuawei() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        // Honor-branded devices are treated as Huawei as well.
        return brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor");
    }

    public static void goHuaweiSetting(Activity activity) {
        try {
            // API 26 and 27 use StartupAppControlActivity, while API 28 and above, and anything
            // below 26, use StartupNormalAppListActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                showActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                showActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr" +
                        ".ui.StartupNormalAppListActivity");
            } else {
                showActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr" +
                        ".ui.StartupNormalAppListActivity");
            }
        } catch (Exception e) {
            showActivity(activity, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }

    }
    // ------------------华为 end-----------------

    // ------------------华为鸿蒙系统-----------------
    public static boolean isHarmonyOS() {
        boolean isHarmony = false;
        try {
            // On a device without this class, forName throws ClassNotFoundException, which the
            // empty catch below turns into false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method method = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();
            // 只认由系统引导类加载器加载的 BuildEx
            if (classLoader != null && classLoader.getParent() == null
                    && HARMONY_OS.equals(method.invoke(buildExClass))) {
                isHarmony = true;
            }
        } catch (Exception e) {
        }
        return isHarmony;
    }

    public static void goHarmonyOSSetting(Activity activity) {
        // This opens the system manager's main screen rather than a dedicated auto-start list.
        showActivity(activity, "com.huawei.systemmanager",
                "com.huawei.systemmanager.mainscreen.MainScreenActivity");
    }
    // ------------------华为鸿蒙系统 end-----------------

    // ------------------魅族-----------------

    /**
     * 是否为魅族
     *
     * @return true代表是魅族 , false代表不是魅族
     */
    public static boolean isMeizu() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("meizu");
    }

    public static void goMeizuSetting(Activity activity) {
        try {
            // The one-argument showActivity does not catch, so a failure to start the package's
            // launch intent surfaces here and is only printed.
            showActivity(activity, "com.meizu.safe");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------魅族 end-----------------

    // ------------------vivo-----------------

    /**
     * 是否为vivo
     *
     * @return true代表是vivo , false代表不是vivo
     */
    public static boolean isVIVO() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("vivo");
    }

    public static void goVIVOSetting(Activity activity) {
        try {
            showActivity(activity, "com.iqoo.secure");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // ------------------vivo end-----------------

    // ------------------OPPO-----------------

    /**
     * 是否为OPPO
     *
     * @return true代表是OPPO, false代表不是OPPO
     */
    public static boolean isOPPO() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("oppo");
    }

    /**
     * Five security packages are tried in turn, each only after the previous launch throws, ending
     * with an explicit startup-list component; the first one that starts wins.
     */
    public static void goOPPOSetting(Activity activity) {
        try {
            showActivity(activity, "com.coloros.phonemanager");
        } catch (Exception e) {
            try {
                showActivity(activity, "com.oppo.safe");
            } catch (Exception e1) {
                try {
                    showActivity(activity, "com.coloros.oppoguardelf");
                } catch (Exception e2) {
                    try {
                        showActivity(activity, "com.coloros.safecenter");
                    } catch (Exception e3) {
                        try {
                            showActivity(activity, "com.oplus.safecenter");
                        } catch (Exception e4) {
                            try {//com.oplus.safecenter/.startupapp.view.StartupAppListActivity
                                // unflattenFromString expands a class name beginning with "."
                                // against the package, giving
                                // com.oplus.safecenter.startupapp.view.StartupAppListActivity.
                                // Unlike the three-argument showActivity, this path adds no
                                // FLAG_ACTIVITY_NEW_TASK.
                                ComponentName componentName = ComponentName.unflattenFromString("com" +
                                        ".oplus.safecenter/.startupapp.view.StartupAppListActivity");
                                Intent intent = new Intent();
                                intent.setComponent(componentName);
                                activity.startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }

    // ------------------OPPO end-----------------

    // ------------------乐视-----------------

    /**
     * 是否为乐视
     *
     * @return true代表是乐视 , false代表不是乐视
     */
    public static boolean isLeTV() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("letv");

    }

    public static void goLetvSetting(Activity activity) {
        // Because this is an explicit component, a failure is caught and printed inside
        // showActivity.
        showActivity(activity, "com.letv.android.letvsafe",
                "com.letv.android.letvsafe.AutobootManageActivity");
    }
    // ------------------乐视 end-----------------

    // ------------------三星-----------------

    /**
     * 是否为三星
     *
     * @return true代表是三星 , false代表不是三星
     */
    public static boolean isSamsung() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("samsung");
    }

    public static void goSamsungSetting(Activity activity) {
        try {
            // The first package is tried before the second, which is launched only if the first
            // start throws.
            showActivity(activity, "com.samsung.android.sm_cn");
        } catch (Exception e) {
            try {
                showActivity(activity, "com.samsung.android.sm");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
    // ------------------三星 end-----------------

    // ------------------锤子-----------------

    /**
     * 是否为锤子
     *
     * @return true代表是锤子 , false代表不是锤子
     */
    public static boolean isSmartisan() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("smartisan");
    }

    public static void goSmartisanSetting(Activity activity) {
        try {
            showActivity(activity, "com.smartisanos.security");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // ------------------锤子 end-----------------

    // ------------------一加-----------------

    /**
     * 是否为一加
     *
     * @return true代表是一加 , false代表不是一加
     */
    public static boolean isOnePlus() {
        String brand = Build.BRAND;
        if (brand == null) return false;
        return brand.equalsIgnoreCase("oneplus");
    }

    public static void goOnePlusSetting(Activity activity) {
        showActivity(activity, "com.oneplus.security",
                "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
    }
    // ------------------一加 end-----------------

    // ------------------通用-----------------

    public static void goCommonSetting(Activity activity) {
        // Unrecognised brands get the top-level system Settings screen, with no app-specific page.
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
    // ------------------通用 end-----------------

    // ------------------公共方法-----------------

    public static void showActivity(Activity activity, @NonNull String packageName) {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // entry. That null is passed on unchecked, and this overload does not catch, so whatever
        // startActivity throws propagates to the caller.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        activity.startActivity(intent);
    }

    /**
     * Every exception, such as ActivityNotFoundException for a component the device lacks, is
     * printed and swallowed, so callers cannot tell whether a screen opened.
     */
    public static void showActivity(Activity activity, @NonNull String packageName, @NonNull String activityDir) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activityDir));
            // FLAG_ACTIVITY_NEW_TASK starts the target screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转到设置界面，处理后台弹出权限
     *
     * @param activity 传递的acitivity
     */
    public static void skipHandlingBackgroundAccess(Activity activity) {
        // The brand order matches getBackgroundAccessSetupSteps, so the screen opened fits the
        // step text shown for the same device.
        if (isHuawei()) {
            goHuaweiSetting(activity);
        } else if (isHarmonyOS()) {
            goHarmonyOSSetting(activity);
        } else if (isXiaomi()) {
            goXiaomiSetting(activity);
        } else if (isOPPO()) {
            goOPPOSetting(activity);
        } else if (isVIVO()) {
            goVIVOSetting(activity);
        } else if (isMeizu()) {
            goMeizuSetting(activity);
        } else if (isSamsung()) {
            goSamsungSetting(activity);
        } else if (isLeTV()) {
            goLetvSetting(activity);
        } else if (isSmartisan()) {
            goSmartisanSetting(activity);
        } else if (isOnePlus()) {
            goOnePlusSetting(activity);
        } else {
            goCommonSetting(activity);
        }
    }
}
