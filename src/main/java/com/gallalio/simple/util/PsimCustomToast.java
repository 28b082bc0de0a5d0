/*
 * Shows a five-second floating window, attached through the application, that announces either a
 * booked match or a hot live room and lets the user jump into it. When a window is dismissed, its
 * item is removed from the matching list held on the app instance, so those lists are state shared
 * with whatever queues the items. The close area only cancels the window. The start area first
 * checks that the visitor is logged in; if so, it cancels the window and starts the match info
 * screen or the player screen.
 */
package com.gallalio.simple.util;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.hjq.xtoast.XToast;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.model.entity.PSimBookMatch;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class PsimCustomToast {
    public static void showGlobalWindow(Application application, PSimBookMatch bookMatch) {
        // getTime() is passed as epoch seconds, and timeToString multiplies it by 1000 and renders
        // local HH:mm for the tv_time field.
        String time = PsimDateUtil.timeToString(bookMatch.getData().getTime());
        String Ateam;
        String Bteam;
        // TextUtils.isEmpty treats null as empty too, so a missing or blank short name falls back
        // to name_zh; the away team below follows the same rule.
        if (TextUtils.isEmpty(bookMatch.getData().getHometeam().getShort_name_zh())) {
            Ateam = bookMatch.getData().getHometeam().getName_zh();
        } else {
            Ateam = bookMatch.getData().getHometeam().getShort_name_zh();
        }

        if (TextUtils.isEmpty(bookMatch.getData().getAwayteam().getShort_name_zh())) {
            Bteam = bookMatch.getData().getAwayteam().getName_zh();
        } else {
            Bteam = bookMatch.getData().getAwayteam().getShort_name_zh();
        }
        // Captured as a final String so the click listener can build the room key when it fires
        // later.
        final String matchId = String.valueOf(bookMatch.getData().getId());
        new XToast<>(application)
                .setDuration(5000)
                .setContentView(R.layout.dialog_like_toast_psim)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setText(R.id.tv_team_A, Ateam)
                .setText(R.id.tv_team_B, Bteam)
                .setText(R.id.tv_time, time)
                .setYOffset(PsimDpUtil.dp2px(80))
                .setOnToastLifecycle(new XToast.OnLifecycle() {
                    @Override
                    public void onShow(XToast<?> toast) {

                    }

                    @Override
                    public void onDismiss(XToast<?> toast) {
                        // Removes this match from the app-wide bookMatchList once the window is
                        // dismissed.
                        PsimApp.getsInstance().bookMatchList.remove(bookMatch);
                    }
                })
                .setOnClickListener(R.id.rl_close, new XToast.OnClickListener<View>() {
                    @Override
                    public void onClick(XToast<?> toast, View view) {
                        toast.cancel();
                    }
                })
                .setOnClickListener(R.id.rl_start_team, new XToast.OnClickListener<View>() {
                    @Override
                    public void onClick(XToast<?> toast, View view) {
                        // Without a logged-in visitor the tap only shows the no_login_tip message,
                        // and the window stays until its timeout or the close button.
                        if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                            PsimToastUtils.showT(toast.getContext().getResources().getString(R.string.no_login_tip));
                            return;
                        }
                        // Cancelled before the launch so the window does not remain over the
                        // opened screen.
                        toast.cancel();
                        Intent intent = new Intent(toast.getContext(), PSimMatchInfoActivity.class);
                        // The room key has the form matchroom_<id>, so id 1024 gives
                        // matchroom_1024; the match data object goes under MatchList.
                        intent.putExtra("matchroomID", "matchroom_" + matchId);
                        intent.putExtra("MatchList", bookMatch.getData());
                        toast.startActivity(intent);
                    }
                })
                .show();
    }

    public static void showGlobalWindow(Application application, PSimHotLive hotLive) {
        new XToast<>(application)
                .setDuration(5000)
                .setContentView(R.layout.dialog_user_attend_toast_psim)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setText(R.id.tv_nickname, hotLive.getNick_name())
                .setYOffset(PsimDpUtil.dp2px(80))
                .setOnToastLifecycle(new XToast.OnLifecycle() {
                    @Override
                    public void onShow(XToast<?> toast) {

                    }

                    @Override
                    public void onDismiss(XToast<?> toast) {
                        // Mirrors the match variant: dismissal removes this entry from the
                        // app-wide hotLiveList.
                        PsimApp.getsInstance().hotLiveList.remove(hotLive);
                    }
                })
                .setOnClickListener(R.id.rl_close, new XToast.OnClickListener<View>() {
                    @Override
                    public void onClick(XToast<?> toast, View view) {
                        toast.cancel();
                    }
                })
                .setOnClickListener(R.id.rl_start_team, new XToast.OnClickListener<View>() {
                    @Override
                    public void onClick(XToast<?> toast, View view) {
                        if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                            PsimToastUtils.showT(toast.getContext().getResources().getString(R.string.no_login_tip));
                            return;
                        }
                        toast.cancel();
                        // The click event is posted on the default EventBus before the player
                        // activity is started.
                        EventBus.getDefault().post(new LiveItemCliclEvent());
                        Intent intent = new Intent(toast.getContext(), PSimPlayerActivity.class);
                        // The whole hotLive object travels as studio_info, which putExtra only
                        // accepts because PSimHotLive is Serializable or Parcelable.
                        intent.putExtra("studio_info", hotLive);
                        toast.startActivity(intent);
                    }
                })
                .show();
    }

}
