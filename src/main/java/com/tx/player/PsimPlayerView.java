/*
 * Hosts one video surface, two controller skins and a danmu overlay, and plays a URL with either
 * an on-demand player or a live player. playWithModel stops any current playback, creates fresh
 * players, then picks live, time-shift or on-demand play from the URL scheme and the isPlayBack
 * flag. The player callbacks (onPlayEvent, onNetStatus) post each event on EventBus and push
 * loading, play state, progress and replay state to the controllers. The controllers call back
 * through the single mPsimVodController, which pauses, seeks, switches decoding, takes snapshots
 * and moves between window (1), full screen (2) and float window (3) modes. It does so by swapping
 * child views, layout params and screen orientation, with mCurrentPlayType, mCurrentPlayState and
 * mPlayMode as the shared state.
 */
package com.tx.player;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gallalio.common.event.VideoPlayEvent;
import com.gallalio.common.tools.DpUtils;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.play.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tx.player.controller.PsimVodControllerBase;
import com.tx.player.controller.PsimVodControllerFloat;
import com.tx.player.controller.PsimVodControllerLarge;
import com.tx.player.controller.PsimVodControllerSmall;
import com.tx.player.view.PsimDanmuView;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both player listener interfaces itself, so the same instance receives events from
 * whichever player is current. The two onPlayEvent and onNetStatus overloads are told apart only
 * by their parameter lists.
 */
public class PsimPlayerView extends RelativeLayout implements ITXVodPlayListener, ITXLivePlayListener {
    private static final String  TAG = "PsimPlayerView";
    private              Context mContext;

    /**
     * The small skin is used in window mode and the large skin in full screen. Only one of them is
     * a child of this layout at a time; onRequestPsimPlayMode and PsimBack swap them.
     */
    public  PsimVodControllerSmall psimVodControllerSmall;
    public  PsimVodControllerLarge psimVodControllerLarge;
    /**
     * Never added to this layout: in mode 3 it is added to the WindowManager as an overlay, and it
     * carries its own video view.
     */
    private PsimVodControllerFloat psimVodControllerFloat;
    /**
     * Used only as the inflation source; its children are detached and re-added directly to this
     * view.
     */
    private ViewGroup              psimRootView;
    private TXCloudVideoView       psimTXCloudVideoView;

    /**
     * Captured in the posted runnable of initView while the mode is 1. Leaving full screen or the
     * float window returns early while it is still null.
     */
    private ViewGroup.LayoutParams      mLayoutParamWindowMode;      //窗口模式下，视频view的LayoutParams
    /**
     * Built by reflection as the parent's own LayoutParams type with both sizes -1 (MATCH_PARENT).
     * Full screen requests return early while it is null.
     */
    private ViewGroup.LayoutParams      mLayoutParamFullScreenMode;  //全屏模式下，视频view的
    private RelativeLayout.LayoutParams mVodControllerSmallParams;
    private RelativeLayout.LayoutParams mVodControllerLargeParams;
    /**
     * 1 after a play start or resume, 2 after pause, stop or end of play, and -1 before anything
     * has played.
     */
    private int                         mCurrentPlayState = -1;      //点播开始、暂停、停止时的状态
    /**
     * 1 on-demand, 2 live, 3 time-shift. Set in playInnerVideo, and switched to 3 by seekTo while
     * not on-demand.
     */
    private int                         mCurrentPlayType;            //判断是视频还是直播
    private String                      mCurrentPlayVideoURL;        //视频地址
    /**
     * Set by playVodURL when the URL contains ".m3u8". Nothing in this class sets it back to
     * false, so it stays true for later URLs played by this view.
     */
    private boolean                     mIsMultiBitrateStream;


    private PsimDanmuView mDanmuView;


    /**
     * Implemented by the host screen; the controller listener forwards back, full screen, float
     * window, gift and contact taps to it.
     */
    public  interface OnPsimPlayerViewCallback {
        void showPsimGift();

        void onContactAnchor();

        void onClickPsimSmallReturnBtn();

        void onClickPsimFloatCloseBtn();

        void onStartPsimFullScreenPlay();

        void onStopPsimFullScreenPlay();

        void floatPlayMode();

        void onStartPsimFloatWindowPlay();
    }

    //外部套了controller的listener
    private OnPsimPlayerViewCallback    mPlayerViewCallback;

    /**
     * The host screen's callback for back, full screen, float window, gift and contact taps.
     */
    public void setPlayerViewCallback(OnPsimPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    private WindowManager               mWindowManager;
    private WindowManager.LayoutParams  mWindowParams;
    /**
     * Starts at 1 and is still 1 when the constructors call initView, because field initializers
     * run before the constructor body. As a result, initView always adds the small controller.
     */
    private int                         mPlayMode = 1;               //1-小窗，2-全屏，3-悬浮窗
    private TXVodPlayer                 mVodPlayer;
    private TXVodPlayConfig             mVodPlayConfig;
    private TXLivePlayer                mLivePlayer;
    private TXLivePlayConfig            mLivePlayConfig;

    /**
     * Reset to false for each playVodURL call and set to true after the first bitrate choice on
     * event 2013, so the highest bitrate is forced only once per URL.
     */
    private boolean mDefaultSet; // 视频只在初始状态的时候切换分辨率

    private boolean isPlayBack; // 是否是回放
    private boolean isVideoLive; //是否是视频直播形式
    private boolean hideChatMenu; //是否隐藏聊天模块
    private boolean isScrolAdEnable; //是否开启滑动广告位
    /**
     * Filled from VIDEO_WIDTH and VIDEO_HEIGHT on each onNetStatus call. They read 0 until the
     * first status arrives, which skips the margin math.
     */
    private int videoW; //视频宽度
    private int videoH; //视频高度

    /**
     * Stores the flag that decides the full screen bottom margin and the scroll margin math, and
     * passes it on to both controllers.
     */
    public void setLayoutParamFullScree(boolean isScrolAdEnable) {
        this.isScrolAdEnable = isScrolAdEnable;
        psimVodControllerLarge.adjustFloatAdHeight(isScrolAdEnable);
        psimVodControllerSmall.adjustFloatAdHeight(isScrolAdEnable);
    }

    /**
     * Each of the three constructors defers all setup to initView, so views and the listener
     * wiring are the same whichever one inflation uses.
     */
    public PsimPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public PsimPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PsimPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化视图，直播 和 视频 ，其他参数复用
    private void initView(Context context) {
        // Kept because rotatePsimOrientation casts it to Activity and startActivity is called on
        // it.
        mContext = context;

        // Inflated without a parent so that its children can be taken out and attached to this
        // layout directly; the root itself is never shown.
        psimRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.super_vod_player_view_psim, null);
        psimTXCloudVideoView = psimRootView.findViewById(R.id.cloud_video_view);
        psimVodControllerLarge = psimRootView.findViewById(R.id.controller_large);         //大屏ui控制
        psimVodControllerSmall = psimRootView.findViewById(R.id.controller_small);         //小屏ui控制
        psimVodControllerFloat = psimRootView.findViewById(R.id.controller_float);          //浮窗ui控制
        mDanmuView = psimRootView.findViewById(R.id.danmaku_view);          //弹幕

        mVodControllerSmallParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        mVodControllerLargeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);

        // mPsimVodController is already assigned here, since its field initializer ran before the
        // constructor body. All three skins share this one listener.
        psimVodControllerLarge.setPsimVodController(mPsimVodController);
        psimVodControllerSmall.setPsimVodController(mPsimVodController);
        psimVodControllerFloat.setPsimVodController(mPsimVodController);

        //清空已有的view
        removeAllViews();

        // The children must leave the inflated root first, because addView throws
        // IllegalStateException for a view that still has a parent.
        psimRootView.removeView(mDanmuView);
        psimRootView.removeView(psimTXCloudVideoView);
        psimRootView.removeView(psimVodControllerSmall);
        psimRootView.removeView(psimVodControllerLarge);
        psimRootView.removeView(psimVodControllerFloat);

        // The order sets the drawing order: the video is at the bottom, the controller is over it,
        // and danmu is added last so it draws on top of the controller.
        addView(psimTXCloudVideoView);
        // mPlayMode is 1 at this point, so only the small controller branch runs during
        // construction.
        if (mPlayMode == 2) {
            addView(psimVodControllerLarge);
            psimVodControllerLarge.hideMenu();
        } else if (mPlayMode == 1) {
            addView(psimVodControllerSmall);
            psimVodControllerSmall.hideMenu();
        }
        addView(mDanmuView);

        // Deferred with post so that it runs once the view is attached and the parent has assigned
        // LayoutParams; before that, getLayoutParams has nothing to copy.
        post(new Runnable() {
            @Override
            public void run() {
                if (mPlayMode == 1) {
                    mLayoutParamWindowMode = getLayoutParams();
                }
                try {
                    Class[] classes = {int.class, int.class};
                    // Uses the parent's LayoutParams subclass, so setLayoutParams in full screen
                    // hands the parent a type it accepts. If that class has no (int, int)
                    // constructor, the exception is printed and full screen stays unavailable.
                    Constructor constructor = getLayoutParams().getClass().getDeclaredConstructor(classes);
                    mLayoutParamFullScreenMode = (ViewGroup.LayoutParams) constructor.newInstance(-1, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化视频播放器
    private void initVodPlayer(Context context) {
        // Does nothing if a player already exists. stopPlay sets the field to null, so
        // playWithModel and onHWAcceleration always get a new player configured from
        // PsimPlayerConfig.
        if (mVodPlayer != null) {
            return;
        }
        mVodPlayer = new TXVodPlayer(context);
        // Looping is on, so an on-demand video restarts by itself at the end.
        mVodPlayer.setLoop(true);
        PsimPlayerConfig config = PsimPlayerConfig.getInstance();

        mVodPlayConfig = new TXVodPlayConfig();
        mVodPlayConfig.setMaxCacheItems(config.maxCacheItem);

        // refrer is read only here and in initLivePlayer. setRefrer must therefore be called
        // before playWithModel for the Referer header to go out.
        if (!TextUtils.isEmpty(refrer)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", refrer);
            mVodPlayConfig.setHeaders(headers);
        }
        mVodPlayer.setConfig(mVodPlayConfig);
        mVodPlayer.setRenderMode(config.renderMode);
        mVodPlayer.setVodListener(this);
        mVodPlayer.enableHardwareDecode(config.enableHWAcceleration);   //开启硬解
        // Binds the surface to the main video view; playInnerVideo binds it again, and the float
        // mode rebinds it to the float view.
        mVodPlayer.setPlayerView(psimTXCloudVideoView);
    }

    //初始化播放器
    private void initLivePlayer(Context context) {
        if (mLivePlayer != null) {
            return;
        }
        // Unlike the on-demand player, this one gets no view here. Each caller sets the player
        // view before playLiveURL.
        mLivePlayer = new TXLivePlayer(context);
        PsimPlayerConfig config = PsimPlayerConfig.getInstance();

        mLivePlayConfig = new TXLivePlayConfig();
        if (!TextUtils.isEmpty(refrer)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", refrer);
            mLivePlayConfig.setHeaders(headers);
        }
        mLivePlayer.setConfig(mLivePlayConfig);
        mLivePlayer.setRenderMode(config.renderMode);
        mLivePlayer.setRenderRotation(0);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.enableHardwareDecode(config.enableHWAcceleration);   //开启硬解

    }

    /**
     * 获取Controller页面的各种事件监听
     */
    public PsimVodControllerBase.PsimVodController getVodController() {
        return mPsimVodController;
    }

    //控制器监听
    private final PsimVodControllerBase.PsimVodController mPsimVodController = new PsimVodControllerBase
            .PsimVodController() {

        // Double taps are ignored.
        @Override
        public void onDoubleTap() {
        }

        @Override
        public void floatPlayMode() {
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.floatPlayMode();
            }
        }

        // Returns 0 when no on-demand player exists; live playback reports no duration through
        // this method.
        @Override
        public float getDuration() {
            if (mVodPlayer == null) {
                return 0f;
            }
            return mVodPlayer.getDuration();
        }

        @Override
        public void onDanmuChange(boolean isOn) {
            if (mDanmuView != null) {
                mDanmuView.toggle(isOn);
            }
            if (psimVodControllerLarge != null) {
                psimVodControllerLarge.setDanmuMenu(isOn);
            }
            if (psimVodControllerSmall != null) {
                psimVodControllerSmall.setDanmuMenu(isOn);
            }
        }

        // For on-demand playback it asks the player. Live and time-shift playback rely on
        // mCurrentPlayState being 1.
        @Override
        public boolean isPlaying() {
            if (mCurrentPlayType == 1) {
                return null == mVodPlayer ? false : mVodPlayer.isPlaying();
            }
            return mCurrentPlayState == 1;
        }

        // Pauses the player of the current type and shows the paused state on all skins. The float
        // skin is updated only if it was found in the layout.
        @Override
        public void pause() {
            if (mCurrentPlayType == 1) {
                if (mVodPlayer != null) {
                    mVodPlayer.pause();
                }
            } else {
                if (mLivePlayer != null) {
                    mLivePlayer.pause();
                }
            }
            mCurrentPlayState = 2;
            psimVodControllerSmall.updatePlayStat(false);
            psimVodControllerLarge.updatePlayStat(false);
            if (psimVodControllerFloat != null) {
                psimVodControllerFloat.updatePlayStat(false);
            }
        }

        // For on-demand playback the value goes straight to seek. For live playback the progress
        // value is not used: the type becomes 3 and both skins switch to their time-shift look.
        @Override
        public void seekTo(int progress) {
            //点播直接seek，直播切换为时移状态
            if (mCurrentPlayType == 1) {
                if (mVodPlayer != null) {
                    mVodPlayer.seek(progress);
                }
            } else {
                mCurrentPlayType = 3;
                psimVodControllerSmall.updatePlayTyp(3, isPlayBack, isVideoLive);
                psimVodControllerLarge.updatePlayTyp(3, isPlayBack, isVideoLive,hideChatMenu);
            }
        }

        // Besides resuming, it marks the state as 1 and hides the replay overlays, so it also
        // serves as the exit from the end-of-play screen.
        @Override
        public void resume() {
            if (mCurrentPlayType == 1) {
                if (mVodPlayer != null) {
                    mVodPlayer.resume();
                }
            } else {
                if (mLivePlayer != null) {
                    mLivePlayer.resume();
                }
            }
            mCurrentPlayState = 1;
            psimVodControllerSmall.updatePlayStat(true);
            psimVodControllerLarge.updatePlayStat(true);
            if (psimVodControllerFloat != null) {
                psimVodControllerFloat.updatePlayStat(true);
            }
            psimVodControllerLarge.updateReplayView(false);
            psimVodControllerSmall.updateReplayView(false);
        }

        //时移后返回直播
        @Override
        public void resumeLive() {
            // Resumes the live player and puts both skins back in type 2. mCurrentPlayType itself
            // is left at 3 here.
            if (mLivePlayer != null) {
                mLivePlayer.resume();
            }
            psimVodControllerSmall.updatePlayTyp(2, isPlayBack, isVideoLive);
            psimVodControllerLarge.updatePlayTyp(2, isPlayBack, isVideoLive, hideChatMenu);
        }

        // Requesting the current mode does nothing. mPlayMode is written only at the end, so every
        // early return below leaves the old mode in place.
        @Override
        public void onRequestPsimPlayMode(final int requestPlayMode) {
            if (mPlayMode == requestPlayMode) {
                return;
            }
            psimVodControllerFloat.hideMenu();
            psimVodControllerSmall.hideMenu();
            psimVodControllerLarge.hideMenu();
            if (requestPlayMode == 2) {
                if (mLayoutParamFullScreenMode == null) {
                    return;
                }
                // Swaps skins before the resize so that the large controller is laid out with the
                // full screen params in the same pass.
                removeView(psimVodControllerSmall);
                addView(psimVodControllerLarge, mVodControllerLargeParams);
                setLayoutParams(mLayoutParamFullScreenMode);

                // Forces landscape orientation; this needs mContext to be an Activity, because
                // rotatePsimOrientation casts it.
                rotatePsimOrientation(1);

                // Leaves a 25dp strip under the video when the scroll ad is enabled; otherwise the
                // margin is cleared.
                MarginLayoutParams layoutParams = (MarginLayoutParams) psimTXCloudVideoView.getLayoutParams();
                if (isScrolAdEnable) {
                    layoutParams.bottomMargin = DpUtils.dp2px(25, mContext);
                } else {
                    layoutParams.bottomMargin = 0;
                }
                psimTXCloudVideoView.setLayoutParams(layoutParams);
                // Centers a video scaled to the view height. For example, a view of 2340×1080
                // showing a 1280×720 video gives a width of 1080*1280/720 = 1920 and a side margin
                // of (2340-1920)/2 = 210, which goes to the large skin.
                if (isScrolAdEnable && videoH > 0) {
                    int heightMargin = psimTXCloudVideoView.getHeight();
                    int realVideoWidth = heightMargin * videoW / videoH;
                    int realVideoMargin = (psimTXCloudVideoView.getWidth() - realVideoWidth) / 2;
                    psimVodControllerLarge.setScrollMargin(realVideoMargin);
                }

                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onStartPsimFullScreenPlay();
                }

                psimVodControllerLarge.showPsimBar(true);
            } else if (requestPlayMode == 1) {
                // Leaving full screen restores the captured window params and portrait
                // orientation. Without captured params the request is dropped.
                if (mPlayMode == 2) {
                    if (mLayoutParamWindowMode == null) {
                        return;
                    }
                    removeView(psimVodControllerLarge);
                    addView(psimVodControllerSmall, mVodControllerSmallParams);
                    setLayoutParams(mLayoutParamWindowMode);

                    rotatePsimOrientation(2);

                    if (mPlayerViewCallback != null) {
                        mPlayerViewCallback.onStopPsimFullScreenPlay();
                    }
                } else if (mPlayMode == 3) {
                    // Leaving the float window relaunches the host Activity class, takes the float
                    // skin off the WindowManager, rebinds the player to the main view and resumes.
                    // When the context is not an Activity, a toast is shown and the mode stays 3.
                    try {
                        Context context = getContext();
                        if (context instanceof Activity) {
                            Intent intent = new Intent(getContext(), context.getClass());
                            // FLAG_ACTIVITY_NEW_TASK is needed when an Activity is started from a
                            // non-Activity context.
                            if (!(mContext instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            mContext.startActivity(intent);
                            pause();
                            // Returning here leaves the float window on screen and mPlayMode at 3,
                            // but the player paused.
                            if (mLayoutParamWindowMode == null) {
                                return;
                            }
                            mWindowManager.removeView(psimVodControllerFloat);
                            if (mCurrentPlayType == 1) {
                                mVodPlayer.setPlayerView(psimTXCloudVideoView);
                            } else {
                                mLivePlayer.setPlayerView(psimTXCloudVideoView);
                            }
                            resume();
                        } else {
                            Toast.makeText(PsimPlayerView.this.getContext(), "悬浮播放失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestPlayMode == 3) {
                //先确保播放器配置开启了浮窗播放功能
                final PsimPlayerConfig config = PsimPlayerConfig.getInstance();
                // Two gates come before any window work: the config switch, then the overlay
                // permission.
                if (!config.enableFloatWindow) { //当前播放器配置中 不允许使用 悬浮窗播放
                    return;
                }
                //再确保系统允许使用 悬浮窗播放
                int targetSDKVersion = Build.VERSION.SDK_INT;
                // Without the overlay permission it only opens the system settings page and
                // returns. The caller has to request mode 3 again after the user grants it.
                boolean overlayPermission = Settings.canDrawOverlays(mContext);
                if (!overlayPermission) {
                    //然后去请求权限，系统会跳转到设置页面
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    if (!(mContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(intent);
                    return;
                }

                // Inside this listener the name pause resolves to the listener's own pause(), not
                // the private one of the view, so the skins also show the paused state; resume()
                // below works the same way.
                pause();
                // Uses the application context's WindowManager, so the overlay does not belong to
                // the Activity window.
                mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService
                        (Context.WINDOW_SERVICE);
                mWindowParams = new WindowManager.LayoutParams();
                // TYPE_APPLICATION_OVERLAY is required from Android O on; older releases use
                // TYPE_SYSTEM_ALERT.
                if (targetSDKVersion >= Build.VERSION_CODES.O) {
                    mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }

                // NOT_TOUCH_MODAL passes touches outside the overlay to the windows below, and
                // NOT_FOCUSABLE keeps key input with the app underneath.
                mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                mWindowParams.format = PixelFormat.TRANSLUCENT;
                mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;

                PsimPlayerConfig.PsimRect rect = config.floatViewRect;
                mWindowParams.x = rect.x;
                mWindowParams.y = rect.y;
                mWindowParams.width = rect.width;
                mWindowParams.height = rect.height;
                try {
                    // If the overlay cannot be added, a toast is shown and the mode stays
                    // unchanged.
                    mWindowManager.addView(psimVodControllerFloat, mWindowParams);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "悬浮播放失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // If the float skin has no video view, playback stays paused but the mode below
                // still becomes 3.
                TXCloudVideoView temp = psimVodControllerFloat.getPsimFloatVideoView();
                if (temp != null) {
                    if (mCurrentPlayType == 1) {
                        mVodPlayer.setPlayerView(temp);
                    } else {
                        mLivePlayer.setPlayerView(temp);
                    }
                    resume();
                }
            }
            // Reached only by paths that did not return early, including a float-to-window switch
            // whose relaunch threw an exception that was caught.
            mPlayMode = requestPlayMode;
        }

        //悬浮播放时移动悬浮窗位置
        @Override
        public void onFloatUpdate(int x, int y) {
            // Dragging the float skin moves the overlay; this relies on mWindowParams and
            // mWindowManager set up by an earlier mode 3 request.
            mWindowParams.x = x;
            mWindowParams.y = y;
            mWindowManager.updateViewLayout(psimVodControllerFloat, mWindowParams);
        }

        @Override
        public void snapshot() {
            // Takes a snapshot from the player of the current type. The bitmap arrives in the
            // callback and is shown and saved by showSnapshotWindow.
            if (mCurrentPlayType == 1) {
                if (mVodPlayer != null) {
                    mVodPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                        @Override
                        public void onSnapshot(Bitmap bmp) {
                            showSnapshotWindow(bmp);
                        }
                    });
                }
            } else {
                if (mLivePlayer != null) {
                    mLivePlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                        @Override
                        public void onSnapshot(Bitmap bmp) {
                            showSnapshotWindow(bmp);
                        }
                    });
                }
            }
        }

        @Override
        public void onHWAcceleration(boolean isAccelerate) {

            // On-demand switch: the position is saved, stopPlay destroys both players, a new
            // on-demand player is built with the chosen decoding, and the URL restarts. The saved
            // position is sought on the next 2003 event through mChangeHWAcceleration.
            if (mCurrentPlayType == 1) {
                mChangeHWAcceleration = true;
                if (mVodPlayer != null) {
                    mVodPlayer.enableHardwareDecode(isAccelerate);
                    // Truncated to whole seconds, e.g. 83.7 becomes 83, which later goes to
                    // seek(int).
                    mSeekPos = (int) mVodPlayer.getCurrentPlaybackTime();
                    stopPlay();
                    initVodPlayer(getContext());
                    mVodPlayer.enableHardwareDecode(isAccelerate);
                    playVodURL(mCurrentPlayVideoURL);
                }
            } else {
                // Live switch: stopPlay, then a new live player bound to the main view; the URL
                // restarts as type 0 for rtmp and type 1 otherwise.
                if (mLivePlayer != null) {
                    mLivePlayer.enableHardwareDecode(isAccelerate);
                    stopPlay();
                    initLivePlayer(getContext());
                    mLivePlayer.setPlayerView(psimTXCloudVideoView);
                    mLivePlayer.enableHardwareDecode(isAccelerate);
                    playLiveURL(isRTMPPlay(mCurrentPlayVideoURL) ? 0 : 1, mCurrentPlayVideoURL);
                }
            }
        }

        // Speed applies to on-demand playback only; the live player is not touched.
        @Override
        public void onSpeedChange(float currentSpeed) {
            if (null != mVodPlayer) {
                mVodPlayer.setRate(currentSpeed);
            }
        }

        // In full screen, back returns to window mode. In window mode it goes to the host's return
        // handler, and in any other mode to the float close handler.
        @Override
        public void onBackPress(int playMode) {
            if (playMode == 2) {
                onRequestPsimPlayMode(1);
            } else if (playMode == 1) {
                mPlayerViewCallback.onClickPsimSmallReturnBtn();
            } else {
                mPlayerViewCallback.onClickPsimFloatCloseBtn();
            }
        }

        // Mirroring applies to the on-demand player only.
        @Override
        public void onMirrorChange(boolean isMirror) {
            if (mVodPlayer != null) {
                mVodPlayer.setMirror(isMirror);
            }
        }


        // Picks the player with the same URL rules as playInnerVideo: rtmp goes live as type 0,
        // http(s) flv that is not playback goes live as type 1, and anything else plays on demand.
        // An empty URL only clears the replay overlays.
        @Override
        public void onReplay() {

            if (!TextUtils.isEmpty(mCurrentPlayVideoURL)) {
                if (isRTMPPlay(mCurrentPlayVideoURL)) {
                    initLivePlayer(getContext());
                    mLivePlayer.setPlayerView(psimTXCloudVideoView);
                    playLiveURL(0, mCurrentPlayVideoURL);
                } else if (isFLVPlay(mCurrentPlayVideoURL) && !isPlayBack) {
                    initLivePlayer(getContext());
                    mLivePlayer.setPlayerView(psimTXCloudVideoView);
                    playLiveURL(1, mCurrentPlayVideoURL);
                } else {
                    playVodURL(mCurrentPlayVideoURL);
                }
            }
            if (psimVodControllerLarge != null) {
                psimVodControllerLarge.updateReplayView(false);
            }
            if (psimVodControllerSmall != null) {
                psimVodControllerSmall.updateReplayView(false);
            }

        }

        @Override
        public void onContactAnchor() {
            mPlayerViewCallback.onContactAnchor();
        }

        // Empty text is dropped. Otherwise the text is shown locally only while the large skin's
        // danmu is on, and the listener is told in either case.
        @Override
        public void senDanmu(String str) {
            if (!TextUtils.isEmpty(str)) {
                if (psimVodControllerLarge != null && psimVodControllerLarge.isDanmuOn()) {
                    mDanmuView.addPsimDanmaku(false, str);
                }
                //通知外部发送弹幕
                if (danmuMessageListener != null) {
                    danmuMessageListener.sendDanMuMessage(str);
                }
            }
        }

        @Override
        public void showGift() {
            mPlayerViewCallback.showPsimGift();
        }
    };


    public interface DanmuMessageListener {
        void sendDanMuMessage(String str);
    }

    /**
     * Receives each non-empty danmu the user sends, so the host can deliver it to others.
     */
    private DanmuMessageListener danmuMessageListener;

    public void setDanmuMessageListener(DanmuMessageListener danmuMessageListener) {
        this.danmuMessageListener = danmuMessageListener;
    }

    //点击直播，点播，缩放模式等，处理相关逻辑
    private void playInnerVideo(String videoURL, PsimPlayerModel model) {
        // The loading spinner is shown first; playVodURL or the 2013, 2004 and 2003 events hide it
        // again.
        if (psimVodControllerSmall != null) {
            psimVodControllerSmall.updateLiveLoaState(true);
        }
        if (psimVodControllerLarge != null) {
            psimVodControllerLarge.updateLiveLoaState(true);
        }
        int videoPlayType = 1;
        if (!isPlayBack && (isRTMPPlay(videoURL) || isFLVPlay(videoURL))) {
            //直播
            videoPlayType = 2;
        }
        //直播地址
        if (isRTMPPlay(videoURL)) {
            mReportLiveStartTime = System.currentTimeMillis();
            mLivePlayer.setPlayerView(psimTXCloudVideoView);
            // Inside this branch the URL is already rtmp, so playType is always 0 here.
            int playType = isRTMPPlay(videoURL) ? 0 : 1;//0-rtmp直播，1-flv直播
            playLiveURL(playType, videoURL);
        } else if (isFLVPlay(videoURL) && !isPlayBack) {
            //时移直播
            mReportLiveStartTime = System.currentTimeMillis();
            // The flv time-shift path also runs on the live player, with type 1.
            mLivePlayer.setPlayerView(psimTXCloudVideoView);
            playTimeShiftLiveURL(model);
        } else {
            //点播 普通点播和回放视频
            mReportVodStartTime = System.currentTimeMillis();
            // Playback and plain on-demand URLs need the model's token on the on-demand player
            // before play starts.
            mVodPlayer.setPlayerView(psimTXCloudVideoView);
            mVodPlayer.setToken(model.token);
            playVodURL(videoURL);

        }

        // Set after play has started, so events that arrive during startVodPlay or startLivePlay
        // still see the previous type.
        mCurrentPlayType = videoPlayType;
        psimVodControllerSmall.updatePlayTyp(videoPlayType, isPlayBack, isVideoLive);
        psimVodControllerLarge.updatePlayTyp(videoPlayType, isPlayBack, isVideoLive, hideChatMenu);
        psimVodControllerSmall.updateVideoTitle(model.title);
        psimVodControllerLarge.updateVideoTitle(model.title);
        psimVodControllerSmall.updateVideoProgres(0, 0);
        psimVodControllerLarge.updateVideoProgres(0, 0);

    }

    //根据PsimPlayerModel播放
    public void playWithModel(PsimPlayerModel model) {
        // The flags are copied first because playInnerVideo, onReplay and the skins read them.
        isPlayBack = model.isPlayBack;
        isVideoLive = model.isVideoLive;
        hideChatMenu = model.hideChatMenu;

        // Stopping sets both players to null, so the two init calls below build fresh players with
        // the current refrer and config.
        stopPlay();
        //默认loading
        if (psimVodControllerSmall != null) {
            psimVodControllerSmall.updateLiveLoaState(true);
        }
        if (psimVodControllerLarge != null) {
            psimVodControllerLarge.updateLiveLoaState(true);
        }
        initLivePlayer(getContext());
        initVodPlayer(getContext());

        String videoURL = null;

        // With a null or empty URL both players are still created, but nothing starts and a toast
        // is shown.
        if (!TextUtils.isEmpty(model.url)) {
            videoURL = model.url;
        }
        if (!TextUtils.isEmpty(videoURL)) {
            playInnerVideo(videoURL, model);
        } else {
            Toast.makeText(getContext(), "播放视频失败，播放连接为空", Toast.LENGTH_SHORT).show();
        }

    }

    //播放点播视频，传入地址
    private void playVodURL(String VIDEO_URL) {
        // The URL is recorded for onReplay and onHWAcceleration before anything is checked.
        mCurrentPlayVideoURL = VIDEO_URL;
        if (VIDEO_URL.contains(".m3u8")) {
            mIsMultiBitrateStream = true;
        }
        if (mVodPlayer != null) {
            // The listener is set again here because stopPlay clears it on the old player.
            mDefaultSet = false;
            mVodPlayer.setAutoPlay(true);
            mVodPlayer.setVodListener(this);
            // A result of 0 marks the state as playing and hides the spinner. Any other result
            // leaves the spinner up and the state unchanged.
            int result = mVodPlayer.startVodPlay(VIDEO_URL);
            if (result == 0) {
                mCurrentPlayState = 1;
                if (psimVodControllerSmall != null) {
                    psimVodControllerSmall.updateLiveLoaState(false);
                }
                if (psimVodControllerLarge != null) {
                    psimVodControllerLarge.updateLiveLoaState(false);
                }
            }
        }

    }

    private void playLiveURL(int playType, String VIDEO_URL) {
        mCurrentPlayVideoURL = VIDEO_URL;
        // On a nonzero result the URL and code are logged and mCurrentPlayState keeps its previous
        // value.
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(this);
            // 参数： liveURL:直播地址
            // 参数： playType: 0-rtmp直播，1-flv直播
            int result = mLivePlayer.startLivePlay(VIDEO_URL, playType);
            if (result != 0) {
                TXCLog.e(TAG, "playLiveURL videoURL:" + VIDEO_URL + ",result:" + result);
                return;
            }
            mCurrentPlayState = 1;
        }

    }

    /**
     * Plays model.url on the live player as flv (type 1).
     */
    private void playTimeShiftLiveURL(PsimPlayerModel model) {
        String url =model.url;
        url.substring(url.indexOf("//") + 2 ,url.indexOf("."));

        playLiveURL(1,url);

    }

    /**
     * Returns 0 when no on-demand player exists, including during live playback after
     * playWithModel has made one.
     */
    public float getCurrentTime() {
        if (mVodPlayer == null) return 0;
        return mVodPlayer.getCurrentPlaybackTime();
    }
    //获取播放状态，播放，暂停，停止
    public int getmCurrentPlayState() {
        return mCurrentPlayState;
    }
    //获取播放模式，小窗、全屏、悬浮窗
    public int getPsimPlayMode(){
        return mPlayMode;
    }

    //记录起播位置，并更新进度条
    public void seekToCurrentTime(float currentTime, float maxTime) {
        // Moves only the progress bars and stores the values. The player itself is not seeked here;
        // the next 2003 event seeks it to a stored time above 0 once.
        this.curPlayTime =currentTime;
        this.fromDuration =maxTime;
        // The bars get whole seconds: 12.9 becomes 12.
        if(psimVodControllerSmall!=null){
            psimVodControllerSmall.setCurProgress((int)currentTime,maxTime);
        }
        if(psimVodControllerLarge!=null){
            psimVodControllerLarge.setCurProgress((int)currentTime,maxTime);
        }
    }

    /**
     * Consumed by the next 2003 event, which seeks there only when the value is above 0 and then
     * sets it back to 0.
     */
    private float curPlayTime ;
    private float fromDuration;


    /**
     * Releases only the large skin; the players are left as they are.
     */
    public void release() {
        if (psimVodControllerLarge != null) {
            psimVodControllerLarge.release();
        }
    }

    public void resetPlayer() {
        // After this the danmu view is null, so the null-checked danmu paths skip it for the rest
        // of this view's life.
        if (mDanmuView != null) {
            mDanmuView.release();
            mDanmuView = null;
        }
        stopPlay();
    }

    //主要是切换硬解和软解重新加载播放地址
    private boolean mChangeHWAcceleration;
    /**
     * Position in whole seconds, saved by onHWAcceleration and sought on the next 2003 event.
     */
    private int mSeekPos;

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

        // Every event is posted on EventBus. 2013 also carries the last width and height from
        // onNetStatus and recomputes the scroll margin.
        if (event == 2013) {
            //准备完成时带上视频宽高
            VideoPlayEvent playEvent = new VideoPlayEvent(event);
            playEvent.setWidth(videoW);
            playEvent.setHeight(videoH);
            EventBus.getDefault().post(playEvent);
            if (isScrolAdEnable && videoH > 0) {
                int heightMargin = psimTXCloudVideoView.getHeight();
                int realVideoWidth = heightMargin * videoW / videoH;
                int realVideoMargin = (psimTXCloudVideoView.getWidth() - realVideoWidth) / 2;
                psimVodControllerLarge.setScrollMargin(realVideoMargin);
            }
        } else {
            EventBus.getDefault().post(new VideoPlayEvent(event));
        }
        if (event != 2005) {
            param.getString("EVT_MSG");
        }

        if (event == 2013) {
            psimVodControllerSmall.updateLiveLoaState(false);
            psimVodControllerLarge.updateLiveLoaState(false);

            psimVodControllerSmall.updatePlayStat(true);
            psimVodControllerLarge.updatePlayStat(true);
            if (psimVodControllerFloat != null) {
                psimVodControllerFloat.updatePlayStat(true);
            }
            psimVodControllerSmall.updateReplayView(false);
            psimVodControllerLarge.updateReplayView(false);
            // Only multi-bitrate (.m3u8) URLs pick a bitrate. An empty or null list returns early,
            // which skips nothing else for this positive event.
            if (mIsMultiBitrateStream) {
                //m3u8多码流时，默认选择排序后的最后一个码流
                ArrayList<TXBitrateItem> list = mVodPlayer.getSupportedBitrates();
                if (list == null || list.size() == 0) return;

                // Sorted by TXBitrateItem's natural order, and the last entry is chosen.
                // mDefaultSet limits this to the first 2013 after playVodURL.
                Collections.sort(list);
                if (!mDefaultSet) {
                    TXBitrateItem item = list.get(list.size() - 1);
                    mVodPlayer.setBitrateIndex(item.index);
                    mDefaultSet = true;
                }
            }
        } else if (event == 2004) {
            // Shows the playing state and hides the replay overlays on all skins.
            psimVodControllerSmall.updatePlayStat(true);
            psimVodControllerLarge.updatePlayStat(true);
            if (psimVodControllerFloat != null) {
                psimVodControllerFloat.updatePlayStat(true);
            }
            psimVodControllerSmall.updateReplayView(false);
            psimVodControllerLarge.updateReplayView(false);
        } else if (event == 2003) {//加载完成
            psimVodControllerSmall.updateLiveLoaState(false);
            psimVodControllerLarge.updateLiveLoaState(false);
            // After a decoder switch, it seeks through the listener, which sends the saved seconds
            // to the on-demand player because the type is 1.
            if (mChangeHWAcceleration) {
                mPsimVodController.seekTo(mSeekPos);
                mChangeHWAcceleration = false;
            }
            // Applies a start time stored by seekToCurrentTime, both to the player and to the
            // bars.
            if (curPlayTime > 0) {
                mVodPlayer.seek((int) curPlayTime);
                seekToCurrentTime(curPlayTime, fromDuration);
                // Must come after the call above, which stores the time again; otherwise the same
                // seek would repeat on every later 2003 event.
                curPlayTime = 0;
            }
        } else if (event == 2006) {//播放结束
            // End of play: the state becomes 2 and the replay overlays are shown, while the
            // looping player is not stopped here.
            mCurrentPlayState = 2;
            if (psimVodControllerFloat != null) {
                psimVodControllerFloat.updatePlayStat(false);
            }

            psimVodControllerSmall.updateReplayView(true);
            psimVodControllerLarge.updateReplayView(true);
        } else if (event == 2005) {//播放进度
            int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
            int duration = param.getInt("EVT_PLAY_DURATION_MS");
            // Milliseconds become whole seconds by integer division, e.g. 65432 ms becomes 65.
            psimVodControllerSmall.updateVideoProgres(progress / 1000, duration / 1000);
            psimVodControllerLarge.updateVideoProgres(progress / 1000, duration / 1000);
        } else if (event == -2305 || event == -2301) {
            // These two codes stop the player, clear its last frame and reset the skins, without a
            // toast.
            mVodPlayer.stopPlay(true);
            if (psimVodControllerSmall != null) {
                psimVodControllerSmall.updatePlayStat(false);
                psimVodControllerSmall.updateLiveLoaState(false);
            }
            if (psimVodControllerLarge != null) {
                psimVodControllerLarge.updatePlayStat(false);
                psimVodControllerLarge.updateLiveLoaState(false);
            }
            if (psimVodControllerFloat != null) {
                psimVodControllerFloat.updatePlayStat(false);
            }
        }

        // Every other negative event stops the player and shows a toast with the numeric code.
        if (event < 0 && event != -2305 && event != -2301) {
            mVodPlayer.stopPlay(true);
            psimVodControllerSmall.updatePlayStat(false);
            psimVodControllerLarge.updatePlayStat(false);
            if (psimVodControllerFloat != null) {
                psimVodControllerFloat.updatePlayStat(false);
            }
            Toast.makeText(mContext, "播放失败 " + event, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Live events also reach EventBus, but without width and height.
        EventBus.getDefault().post(new VideoPlayEvent(event));
        if (event == 2013 || event == 2004) {
            psimVodControllerSmall.updateLiveLoaState(false);
            psimVodControllerLarge.updateLiveLoaState(false);
            psimVodControllerSmall.updatePlayStat(true);
            psimVodControllerLarge.updatePlayStat(true);
            if (psimVodControllerFloat != null) {
                psimVodControllerFloat.updatePlayStat(true);
            }
            psimVodControllerSmall.updateReplayView(false);
            psimVodControllerLarge.updateReplayView(false);
        } else if (event == -2301 || event == 2006) {
            // In time-shift (type 3) a failure or end returns to live with a toast and skips the
            // stop below.
            if (mCurrentPlayType == 3) {
                //时移失败，返回直播
                mPsimVodController.resumeLive();
                Toast.makeText(mContext, "时移失败,返回直播", Toast.LENGTH_SHORT).show();
                psimVodControllerSmall.updateReplayView(false);
                psimVodControllerLarge.updateReplayView(false);
                psimVodControllerSmall.updateLiveLoaState(false);
                psimVodControllerLarge.updateLiveLoaState(false);
                return;
            }
            // Otherwise both players are destroyed and the replay overlay is offered; onReplay
            // builds a new player from the stored URL.
            stopPlay();
            psimVodControllerSmall.updatePlayStat(false);
            psimVodControllerLarge.updatePlayStat(false);
            if (psimVodControllerFloat != null) {
                psimVodControllerFloat.updatePlayStat(false);
            }
            psimVodControllerSmall.updateReplayView(true);
            psimVodControllerLarge.updateReplayView(true);
            psimVodControllerSmall.updateLiveLoaState(false);
            psimVodControllerLarge.updateLiveLoaState(false);
        } else if (event == 2015) {
            Toast.makeText(mContext, "清晰度切换成功", Toast.LENGTH_SHORT).show();
        } else if (event == -2307) {
            Toast.makeText(mContext, "清晰度切换失败", Toast.LENGTH_SHORT).show();
        } else if (event == 2005) {
            int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
            int duration = param.getInt("EVT_PLAY_DURATION_MS");
            psimVodControllerSmall.updateVideoProgres(progress / 1000, duration / 1000);
            psimVodControllerLarge.updateVideoProgres(progress / 1000, duration / 1000);
        }
    }

    //网络状态回调，记录视频宽高
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
        // Missing keys give 0, which leaves the margin unchanged. The same math as in full screen
        // centers the video by height.
        videoH = status.getInt("VIDEO_HEIGHT", 0);
        videoW = status.getInt("VIDEO_WIDTH", 0);
        if (isScrolAdEnable && videoH > 0) {
            int heightMargin = psimTXCloudVideoView.getHeight();
            int realVideoWidth = heightMargin * videoW / videoH;
            int realVideoMargin = (psimTXCloudVideoView.getWidth() - realVideoWidth) / 2;
            psimVodControllerLarge.setScrollMargin(realVideoMargin);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
        // Same handling as the on-demand status callback, so the size and margin follow whichever
        // player is current.
        videoH = status.getInt("VIDEO_HEIGHT", 0);
        videoW = status.getInt("VIDEO_WIDTH", 0);

        if (isScrolAdEnable && videoH > 0) {
            int heightMargin = psimTXCloudVideoView.getHeight();
            int realVideoWidth = heightMargin * videoW / videoH;
            int realVideoMargin = (psimTXCloudVideoView.getWidth() - realVideoWidth) / 2;
            psimVodControllerLarge.setScrollMargin(realVideoMargin);
        }
    }

    /**
     * -1 means not set. Each is stamped when live or on-demand play starts in playInnerVideo, and
     * set back by reportPlayTime.
     */
    private long mReportLiveStartTime = -1;
    private long mReportVodStartTime = -1;

    /**
     * 重置播放时间
     */

    private void reportPlayTime() {
        // Puts both start times back to -1; it is called from stopPlay.
        if (mReportLiveStartTime != -1) {
            mReportLiveStartTime = -1;
        }
        if (mReportVodStartTime != -1) {
            mReportVodStartTime = -1;
        }
    }

    private void showSnapshotWindow(Bitmap bmp) {
        // A null or recycled bitmap is skipped entirely, so nothing is shown or saved.
        if (bmp != null && !bmp.isRecycled()) {
            PopupWindow window = new PopupWindow(mContext);
            window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            View snapLay = LayoutInflater.from(mContext).inflate(R.layout.layout_new_vod_snap_psim, null);
            ImageView imageView = (ImageView) snapLay.findViewById(R.id.iv_snap);
            imageView.setImageBitmap(bmp);

            window.setContentView(snapLay);
            window.setOutsideTouchable(true);
            // The popup is centered at the top of this view and offset 1800 px right and 300 px
            // down. It saves the image on a background task and closes after 3000 ms.
            window.showAtLocation(this, Gravity.TOP, 1800, 300);

            //save bmp to Photo Album
            AsyncTask.execute(() -> save2MediaStore(bmp));

            //dismiss after 3s
            postDelayed(() -> window.dismiss(), 3 * 1000);
        }
    }


    /**
     * Destroys both players whatever the current type is. Callers re-create them through
     * initVodPlayer or initLivePlayer.
     */
    private void stopPlay() {
        if (mVodPlayer != null) {
            // Listeners are detached before stopping, so late events from the old player do not
            // reach the skins.
            mVodPlayer.setVodListener(null);
            mVodPlayer.stopPlay(false);
            mVodPlayer = null;
        }
        if (mLivePlayer != null) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(false);
            mLivePlayer = null;
        }

        // Clears the video view's rendering and marks the state as stopped (2).
        psimTXCloudVideoView.removeVideoView();
        mCurrentPlayState = 2;
        reportPlayTime();
    }

    /**
     * Only pauses or resumes the current player, without touching mCurrentPlayState or the skins.
     * It is used by the host's onPause and onResume.
     */
    private void pause() {
        if (mCurrentPlayType == 1) {
            if (mVodPlayer != null) {
                mVodPlayer.pause();
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        }
    }

    private void resume() {
        if (mCurrentPlayType == 1) {
            if (mVodPlayer != null) {
                mVodPlayer.resume();
            }
        } else {
            if (mLivePlayer != null) {
                mLivePlayer.resume();
            }
        }
    }


    private boolean checkPsimOp(int op, Context context) {
        // Calls AppOpsManager.checkOp by reflection with the calling uid. It returns true when the
        // op is MODE_ALLOWED, and also when reflection throws, after logging the stack trace.
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            return (AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op, Binder.getCallingUid(), context
                    .getPackageName()));
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return true;
    }

    //预览图的存储，都存储到这里
    private void save2MediaStore(Bitmap bitmap) {
        try {
            // Saves into a "psimplayer" folder on external storage, creating the folder when it is
            // missing.
            String dir = Environment.getExternalStorageDirectory() + File.separator + "psimplayer";
            File saveFile = new File(dir);

            if (!saveFile.exists()) {
                saveFile.mkdir();
            }

            // DATE_ADDED and DATE_MODIFIED are in seconds, e.g. 123456789 ms gives 123456. The
            // file name uses a separate millisecond reading.
            long timeStamp = System.currentTimeMillis() / 1000;
            String displayName = System.currentTimeMillis() + ".jpg";
            File file = new File(saveFile, displayName);
            String filename = file.getAbsolutePath();

            ContentValues values = new ContentValues();
            ContentResolver resolver = mContext.getContentResolver();
            values.put(MediaStore.Images.ImageColumns.DATA, filename);
            values.put(MediaStore.Images.ImageColumns.TITLE, displayName);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timeStamp);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timeStamp);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.getWidth());
            values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.getHeight());
            // The row is inserted first; the JPEG at quality 100 is written through the returned
            // URI, and SIZE is filled in afterwards.
            Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = null;
            if (insertUri != null) {
                outputStream = resolver.openOutputStream(insertUri);
            }
            if (outputStream != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            }
            values.clear();
            // Updates SIZE with the length of the file at the DATA path. Any exception in this
            // method is swallowed, so a failed save shows no sign.
            values.put(MediaStore.MediaColumns.SIZE, new File(filename).length());
            if (insertUri != null) {
                resolver.update(insertUri, values, null, null);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Read only when a player is created, so it affects the next playWithModel and not the current
     * playback.
     */
    private String refrer; // 防盗链所需的头部字段

    public void setRefrer(String refrer) {
        this.refrer = refrer;
    }

    //设置视频view的底部margin
    public void setVideoViewMargin(int bottomMargin) {
        // The margin is applied only while the scroll ad is enabled; otherwise the existing params
        // are set again unchanged.
        if (psimTXCloudVideoView == null) {
            return;
        }
        MarginLayoutParams layoutParams = (MarginLayoutParams) psimTXCloudVideoView.getLayoutParams();

        if (isScrolAdEnable) {
            layoutParams.bottomMargin = bottomMargin;
        }
        psimTXCloudVideoView.setLayoutParams(layoutParams);
    }

    public void onResume() {
        // Danmu resumes only if it is prepared and paused; the player of the current type is then
        // resumed without any skin update.
        if (mDanmuView != null && mDanmuView.isPrepared() && mDanmuView.isPaused()) {
            mDanmuView.resume();
        }
        resume();
    }

    public void onPause() {
        // The danmu pause needs the view to be prepared; the player pause always runs when a
        // player exists.
        if (mDanmuView != null && mDanmuView.isPrepared()) {
            mDanmuView.pause();
        }
        pause();
    }

    //静音
    public void setMute(boolean isMute) {
        // Mutes whichever players exist now; players created later by playWithModel are not muted
        // here.
        if (mLivePlayer != null) {
            mLivePlayer.setMute(isMute);
        }
        if (mVodPlayer != null) {
            mVodPlayer.setMute(isMute);
        }
    }


    public void requestPsimPlayMode(int requestPlayMode) {
        // Window mode goes straight to the listener. Float and full screen first notify the host,
        // and then the listener performs the switch. Other values are ignored.
        if (requestPlayMode == 1) {
            if (null != mPsimVodController) {
                mPsimVodController.onRequestPsimPlayMode(1);
            }
        } else if (requestPlayMode == 3) {
            if (null != mPlayerViewCallback) {
                mPlayerViewCallback.onStartPsimFloatWindowPlay();
            }
            if (null != mPsimVodController) {
                mPsimVodController.onRequestPsimPlayMode(3);
            }

        } else if (requestPlayMode == 2) {
            if (null != mPlayerViewCallback) {
                mPlayerViewCallback.onStartPsimFullScreenPlay();    // 显示大控制皮肤
            }
            if (null != mPsimVodController) {
                mPsimVodController.onRequestPsimPlayMode(2);
            }
        }
    }


    private boolean isFLVPlay(String videoURL) {
        if (!TextUtils.isEmpty(videoURL)
                && (videoURL.startsWith("http://") || videoURL.startsWith("https://"))
                && videoURL.contains("flv")) {
            return true;
        } else {
            return false;
        }
    }

    //是否是RTMP  已上是就直接使用直播
    private boolean isRTMPPlay(String videoURL) {
        if (!TextUtils.isEmpty(videoURL)
                && videoURL.startsWith("rtmp")) {
            return true;
        } else {
            return false;
        }
    }

    private void rotatePsimOrientation(int oritationType) {

        // 1 forces landscape and 2 forces portrait; other values do nothing. mContext must be an
        // Activity for the cast to succeed.
        switch (oritationType) {
            case 1:
                //横屏
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                //竖屏
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }


    public void PsimBack() {
        // Leaves full screen like onRequestPsimPlayMode(1), but without hiding the menus, and it
        // sets the mode to 1 whatever it was before.
        if (mLayoutParamWindowMode == null) {
            return;
        }
        removeView(psimVodControllerLarge);
        addView(psimVodControllerSmall, mVodControllerSmallParams);
        setLayoutParams(mLayoutParamWindowMode);
        rotatePsimOrientation(2);
        if (mPlayerViewCallback != null) {
            // Danmu is switched off only when a host callback is set.
            mDanmuView.toggle(false);
            mPlayerViewCallback.onStopPsimFullScreenPlay();
        }
        // The mode is written last, after the swap and rotation, so an early return above leaves
        // it unchanged.
        mPlayMode = 1;//小窗口模式
    }


    public void addPsimDanmu(String message) {
        // Shown only when the text is non-empty, the danmu view still exists and the large skin's
        // danmu is on.
        if (!TextUtils.isEmpty(message) && mDanmuView != null && psimVodControllerLarge != null && psimVodControllerLarge.isDanmuOn()) {
            mDanmuView.addPsimDanmaku(false, message);
        }
    }


    @Override
    protected void finalize() {
        // When the object is finalized, the large skin is released; any Throwable is ignored.
        try {
            super.finalize();
            release();
        } catch (Throwable throwable) {
        }

    }
}
