/*
 * Application-wide lifecycle callbacks that, only for the home activity, attach change listeners
 * to the app's book-match and hot-live lists and show a global floating window for the item at
 * index 0 of each. Creating the home screen installs the listeners, resuming it asks both lists to
 * run isDate, pausing it clears the two flags kept on PsimApp, and destroying it detaches the
 * listeners. The flags let each window appear once per home visit: set when shown, cleared when
 * the list empties or home pauses. Other activities only update the recorded activity name.
 */
package com.gallalio.simple.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.model.entity.PSimBookMatch;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.util.PsimCustomToast;
import com.gallalio.simple.widget.arraryListListener.PsimArrayListChangeListener;

public class PsimLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Simple name of the most recently created activity, of any type; until the first
     * onActivityCreated it holds this callback class's own name.
     */
    String activityName = this.getClass().getSimpleName();                                                       // 页面名字
    /**
     * Both listeners exist only while the home activity is alive: built when it is created, set to
     * null when it is destroyed.
     */
    PsimArrayListChangeListener bookMatchListener = null;
    PsimArrayListChangeListener hotLiveListener = null;
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activityName = activity.getClass().getSimpleName();
        // Only the home activity installs listeners; each home creation builds fresh listener
        // objects and sets them on the lists again.
        if (!(activity instanceof PSimHomeActivity)) return;

            bookMatchListener = new PsimArrayListChangeListener() {
                @Override
                public void isHaveDateChange() {
                    // The flag makes this one-shot: with data present the first call sets it and
                    // shows item 0, and later calls return until a removal empties the list or
                    // home pauses.
                    if (PsimApp.getsInstance().isbookMatchListChange  ) return;
                    if (PsimApp.getsInstance().bookMatchList.isEmpty()) return;
                    if (PsimApp.getsInstance().bookMatchList.size() == 0) return;
                    PsimApp.getsInstance().isbookMatchListChange = true;
                    PSimBookMatch model = PsimApp.getsInstance().bookMatchList.get(0);
                    PsimCustomToast.showGlobalWindow(PsimApp.getsInstance(), model);

                }

                // Same guard as isHaveDateChange, so a burst of adds shows the window only once,
                // and for whatever sits at index 0, not necessarily the item just added.
                @Override
                public void onAddChange() {
                    if (PsimApp.getsInstance().isbookMatchListChange  ) return;           // 标志是否能使用悬浮窗
                    if (PsimApp.getsInstance().bookMatchList.isEmpty()) return;
                    if (PsimApp.getsInstance().bookMatchList.size() == 0) return;
                    PsimApp.getsInstance().isbookMatchListChange = true;          // 标志是否能使用悬浮窗
                    PSimBookMatch model = PsimApp.getsInstance().bookMatchList.get(0);
                    PsimCustomToast.showGlobalWindow(PsimApp.getsInstance(), model);

                }

                // Bulk adds trigger nothing; only single adds, data checks and removals reach the
                // window.
                @Override
                public void onAddAllChange() {

                }

                @Override
                public void onRemoveChange() {
                    // Trace with [A, B]: removing A leaves B at index 0 and shows B without
                    // checking the flag; removing B empties the list and clears the flag, so the
                    // next add can show again.
                    if (!PsimApp.getsInstance().bookMatchList.isEmpty() && PsimApp.getsInstance().bookMatchList.size() != 0) {
                        PSimBookMatch model = PsimApp.getsInstance().bookMatchList.get(0);
                        PsimCustomToast.showGlobalWindow(PsimApp.getsInstance(), model);
                        return;
                    }
                    PsimApp.getsInstance().isbookMatchListChange = false;
                }
            };
        PsimApp.getsInstance().bookMatchList.setChangeListener(bookMatchListener);
            hotLiveListener = new PsimArrayListChangeListener() {
                @Override
                public void isHaveDateChange() {
                    // Mirrors the book-match listener with its own list and flag, but shows the
                    // window through the created activity's Application instead of the PsimApp
                    // instance.
                    if (PsimApp.getsInstance().ishotLiveListChange  ) return;           // 标志是否能使用悬浮窗
                    if (PsimApp.getsInstance().hotLiveList.isEmpty()) return;
                    if (PsimApp.getsInstance().hotLiveList.size() == 0) return;
                    PsimApp.getsInstance().ishotLiveListChange = true;          // 标志是否能使用悬浮窗
                    PSimHotLive model = PsimApp.getsInstance().hotLiveList.get(0);
                    PsimCustomToast.showGlobalWindow(activity.getApplication(), model);

                }

                @Override
                public void onAddChange() {
                    if (PsimApp.getsInstance().ishotLiveListChange  ) return;           // 标志是否能使用悬浮窗
                    if (PsimApp.getsInstance().hotLiveList.isEmpty()) return;
                    if (PsimApp.getsInstance().hotLiveList.size() == 0) return;
                    PsimApp.getsInstance().ishotLiveListChange = true;
                    PSimHotLive model = PsimApp.getsInstance().hotLiveList.get(0);
                    PsimCustomToast.showGlobalWindow(activity.getApplication(), model);

                }

                @Override
                public void onAddAllChange() {

                }

                @Override
                public void onRemoveChange() {
                    if (!PsimApp.getsInstance().hotLiveList.isEmpty() && PsimApp.getsInstance().hotLiveList.size() != 0) {
                        PSimHotLive model = PsimApp.getsInstance().hotLiveList.get(0);
                        PsimCustomToast.showGlobalWindow(activity.getApplication(), model);
                        return;
                    }
                    PsimApp.getsInstance().ishotLiveListChange = false;
                }
            };
            PsimApp.getsInstance().hotLiveList.setChangeListener(hotLiveListener);

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isPlayer = "PSimPlayerActivity".equals(activityName);

        }

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (!(activity instanceof PSimHomeActivity)) return;
        // Each resume runs isDate on both lists; since onPause cleared both flags, any listener
        // callback that follows may show the window again.
        PsimApp.getsInstance().bookMatchList.isDate();
        PsimApp.getsInstance().hotLiveList.isDate();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (!(activity instanceof PSimHomeActivity)) return;
        // Clearing the flags here re-arms the one-shot window for the next time home resumes.
        PsimApp.getsInstance().isbookMatchListChange = false;
        PsimApp.getsInstance().ishotLiveListChange = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (!(activity instanceof PSimHomeActivity)) return;
        // Detaching stops later list changes from reaching listeners that captured the destroyed
        // activity.
        PsimApp.getsInstance().hotLiveList.setChangeListener(null);
        PsimApp.getsInstance().bookMatchList.setChangeListener(null);
        hotLiveListener = null;
        bookMatchListener = null;
    }
}
