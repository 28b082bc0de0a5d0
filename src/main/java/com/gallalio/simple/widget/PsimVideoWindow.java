/*
 * Shows one floating video player above the app in an XToast window and wires its controls.
 * showFloatPlayWindow checks the model's URL against the live stream or the match's replay videos,
 * closes any window held in floatToast and builds a new one. It then starts playback at the
 * earlier position and connects the close, pause, mute and full-screen buttons. Full screen
 * reopens PSimPlayerActivity with extras for either the live room or the replay, plus the current
 * time. Dismissing the window resets its player.
 */
package com.gallalio.simple.widget;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hjq.xtoast.XToast;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimVideoPlayBackBean;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.util.PsimDpUtil;
import com.gallalio.simple.util.PsimUserInstance;
import com.tx.player.PsimPlayerModel;
import com.tx.player.PsimPlayerView;
import com.tx.player.controller.PsimVodControllerBase;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播浮窗口
 */
public class PsimVideoWindow {

    /**
     * The floating window now open, or null; shared by closeFloat and showFloatPlayWindow, so a
     * new window replaces the last one.
     */
    static XToast floatToast;

    /**
     * 关闭浮窗
     */
    public static void closeFloat() {
        // Nulling after cancel lets later calls see that no window is open.
        if (floatToast != null) {
            floatToast.cancel();
            floatToast = null;
        }
    }

    /**
     * 显示浮窗
     *
     * @param model       视频地址
     */
    public static void showFloatPlayWindow(Application application, PsimPlayerModel model, PSimHotLive hotLive, PSimMatchList matchList, boolean isPlayBack, float curPlayTime,float fromDuration) {
        // Nothing is shown without a URL to play.
        if (model == null || model.url == null ) {
            return;
        }

        //查找与当前地址对应的回放视频
        PSimVideoPlayBackBean playBackVideo = null;
        // A URL equal to the live pull URL means live playback, so no replay video is chosen;
        // otherwise a matching replay is searched for, and the result stays null if none matches.
        if(hotLive != null && TextUtils.equals(hotLive.getPull_url(),model.url)){//直播
            playBackVideo = null;
        } else if(matchList != null && matchList.getVideos() != null && !matchList.getVideos().isEmpty()){
            // The scan goes on after a match, so if several videos share the URL the last one is
            // kept.
            for (PSimVideoPlayBackBean video : matchList.getVideos()) {
                if(TextUtils.equals(video.getUrl(),model.url)){
                    playBackVideo = video;
                }
            }
        }

         // Effectively final copy, so the anonymous listeners below can read it.
         final PSimVideoPlayBackBean capturedVideo = playBackVideo;

        // Closing first makes the new window replace, rather than stack on, any earlier one.
        closeFloat();

        // A duration of Integer.MAX_VALUE keeps the window up until it is cancelled.
        floatToast = new XToast<>(application).setDuration(Integer.MAX_VALUE).setContentView(R.layout.dialog_float_video);
        final PsimPlayerView capturedPlayer = (PsimPlayerView) floatToast.findViewById(R.id.superVodPlayerView);
        // The referer string from the user singleton is set before playback starts.
        capturedPlayer.setRefrer(PsimUserInstance.getInstance().getTxvodplayer_app_referer());

        ImageView ivPause = (ImageView) floatToast.findViewById(R.id.iv_pause_float);
        ImageView ivVol = (ImageView) floatToast.findViewById(R.id.iv_vol_float);


        capturedPlayer.playWithModel(model);
        capturedPlayer.psimVodControllerSmall.hideMenu();
        capturedPlayer.psimVodControllerSmall.hideFloatAd();
        // The player's small controller is kept hidden because the window supplies its own
        // buttons.
        capturedPlayer.psimVodControllerSmall.setAlwaysHide(true);
        //继续上次播放
        capturedPlayer.seekToCurrentTime(curPlayTime, fromDuration);

        ImageView ivFull = (ImageView) floatToast.findViewById(R.id.iv_fullscreen_float);
        //暂停
        PsimVodControllerBase.PsimVodController capturedController = capturedPlayer.getVodController();
        // One-element array, so the anonymous listener can toggle the flag; playback starts
        // unmuted.
        final boolean[] volIsMute = {false}; //静音

        ivFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击全屏
                float curPlayTime = capturedPlayer.getCurrentTime();
                // A replay with a matched video reopens the player with room id "matchroom_" plus
                // the match id; a live room with no matched video reopens it with the room info.
                // In any other case only the window closes.
                if (matchList != null && capturedVideo != null) {
                    EventBus.getDefault().post(new LiveItemCliclEvent());
                    floatToast.startActivity(new Intent(floatToast.getContext(), PSimPlayerActivity.class).putExtra("matchroomID", "matchroom_" + matchList.getId()).putExtra("isPlayBack", isPlayBack).putExtra("selectVideo", capturedVideo).putExtra("MatchList", matchList).putExtra("mode_full_screen", true).putExtra("curPlayTime", curPlayTime).putExtra("fromDuration",fromDuration));
                } else if(hotLive != null && capturedVideo == null){
                    //点击了直播全屏
                    EventBus.getDefault().post(new LiveItemCliclEvent());
                    floatToast.startActivity(new Intent(floatToast.getContext(), PSimPlayerActivity.class).putExtra("studio_info", hotLive).putExtra("mode_full_screen", true).putExtra("curPlayTime", curPlayTime).putExtra("fromDuration",fromDuration));
                }
                //直接关闭
                floatToast.cancel();
            }
        });


        // The window can be dragged, is offset 80 dp vertically and animates in with the bottom
        // style.
        floatToast.setAnimStyle(R.style.BottomAnimStyle).setDraggable().setYOffset(PsimDpUtil.dp2px(80)).setOnToastLifecycle(new XToast.OnLifecycle() {
            @Override
            public void onDismiss(XToast<?> toast) {
                // The player is reset whenever the window goes away, whether by the close button,
                // full screen or closeFloat.
                capturedPlayer.resetPlayer();
            }

            @Override
            public void onShow(XToast<?> toast) {
                //挡住了登录界面
                if (PsimActivityManager.getAppManager().currentActivity() instanceof PSimPhoneLoginActivity) {
                    toast.cancel();
                }
            }
        }).setOnClickListener(R.id.iv_close, new XToast.OnClickListener<View>() {
            @Override
            public void onClick(XToast<?> toast, View view) {
                toast.cancel();
            }
        }).setOnClickListener(R.id.iv_pause_float, new XToast.OnClickListener<ImageView>() {
            @Override
            public void onClick(XToast<?> toast, ImageView view) {
                if (capturedController == null) {
                    return;
                }

                // The icon shows what the next tap will do: play while paused, pause while
                // playing.
                if (capturedController.isPlaying()) {
                    //暂停
                    capturedController.pause();
                    ivPause.setImageResource(R.mipmap.ic_float_play);
                } else if (!capturedController.isPlaying()) {
                    capturedController.resume();
                    ivPause.setImageResource(R.mipmap.ic_float_pause);
                }
            }
        }).setOnClickListener(R.id.iv_vol_float, new XToast.OnClickListener<ImageView>() {
            @Override
            public void onClick(XToast<?> toast, ImageView view) {
                if (capturedPlayer == null) {
                    return;
                }
                // Toggles the flag, then shows the closed or open volume icon and applies the mute
                // to the player.
                volIsMute[0] = !volIsMute[0];
                ivVol.setImageResource(volIsMute[0] ? R.mipmap.ic_vol_close : R.mipmap.ic_vol_open);
                capturedPlayer.setMute(volIsMute[0]);
            }
        }).show();
    }

}
