/*
 * Binds a voice message into a chat bubble. Each bind resets the bubble to idle and places it on
 * the right for the user's own messages or on the left for others. It also ensures the message has
 * a local file path, reusing a file already on disk or downloading one. A tap either stops the
 * shared audio player or plays this file, swapping the static background for a Lottie animation
 * until playback completes. The message's custom int carries the played/unplayed state between
 * binds.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gallalio.common.tools.DpUtils;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.component.AudioPlayer;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimTimeUtil;
import com.tx.im.utils.PsimToastUtil;
import com.tx.im.utils.PsimUIKitConstants;

import java.io.File;

public class MessageAudioHolder extends PsimMessageContentHolder{
    /**
     * Values stored in the message's custom int: 0 is an incoming voice message not yet played, 1
     * one that has been played.
     */
    private static final int UNREAD = 0;
    private static final int READ = 1;
    private ImageView iv_play;
    private TextView audioTimeText;
    private LottieAnimationView audioPlayImage;
    private ImageView audioPlayBg;
    private View vAudioPlay;
    private LinearLayout audioContentView;

    /**
     * Bubble width bounds in pixels, converted from 80dp and 250dp in initVariableViews.
     */
    private int AUDIO_MAX_WIDTH;
    private int AUDIO_MIN_WIDTH;

    public MessageAudioHolder(View rootView) {
        super(rootView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_audio;
    }

    @Override
    public void initVariableViews() {
        iv_play = rootView.findViewById(R.id.iv_play);
        audioTimeText = rootView.findViewById(R.id.audio_time_tv);
        audioPlayImage = (LottieAnimationView) rootView.findViewById(R.id.audio_play_iv);
        audioPlayBg = rootView.findViewById(R.id.audio_bg_iv);
        vAudioPlay = rootView.findViewById(R.id.v_audio);
        audioContentView = (LinearLayout) rootView.findViewById(R.id.audio_content_ll);

        AUDIO_MIN_WIDTH = DpUtils.dp2px(80.0F, audioContentView.getContext());
        AUDIO_MAX_WIDTH = DpUtils.dp2px(250.0F, audioContentView.getContext());
    }

    @Override
    public void layoutVariableViews(int position, final PsimMessageInfo info) {
        // New params on every bind, so an alignment rule left by a recycled row never carries over
        // to this message.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Own messages align right with a 24px right margin and never show the unread marker.
        // Others align left and show it only while customInt is UNREAD.
        if (info.isSelf()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 24;
            iv_play.setImageResource(R.mipmap.ic_audio_pause);
            // Both branches reset to idle: animation hidden, static background shown, pause icon.
            audioPlayImage.setVisibility(View.GONE);
            audioPlayBg.setVisibility(View.VISIBLE);
            unreadAudioText.setVisibility(View.GONE);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = 24;
            layoutParams.rightMargin = 0;
            audioPlayImage.setVisibility(View.GONE);
            audioPlayBg.setVisibility(View.VISIBLE);
            iv_play.setImageResource(R.mipmap.ic_audio_pause);
            if (info.getCustomInt() == UNREAD) {
                unreadAudioText.setVisibility(View.VISIBLE);
            } else {
                unreadAudioText.setVisibility(View.GONE);
            }
        }
        audioContentView.setLayoutParams(layoutParams);

        // Without a sound element the method returns before the duration label, download or click
        // handler is set.
        final V2TIMSoundElem soundElem = info.getTimMessage().getSoundElem();
        if(soundElem == null){
            return;
        }
        int duration = soundElem.getDuration();
        // A reported duration of 0 is shown as 1 second, so the label never reads zero.
        if (duration == 0) {
            duration = 1;
        }
        // Fetch only when no local path is known; getSound may set it asynchronously, so a tap can
        // still find it empty.
        if (TextUtils.isEmpty(info.getDataPath())) {
            getSound(info, soundElem);
        }
        audioTimeText.setText(PsimTimeUtil.formatAudioSeconds(duration));

        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is shared, so a tap while anything plays stops it instead of starting
                // this clip, and only this row's icon is reset.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                    iv_play.setImageResource(R.mipmap.ic_audio_pause);
                } else {
                    // The path exists only after the file is found or downloaded; until then a tap
                    // just shows a toast.
                    if (TextUtils.isEmpty(info.getDataPath())) {
                        PsimToastUtil.toastShortMessage("语音文件还未下载完成");
                        return;
                    }
                    iv_play.setImageResource(R.mipmap.ic_audio_play);
                    audioPlayImage.setAnimation("audio.json");
                    audioPlayImage.playAnimation();
                    audioPlayImage.setVisibility(View.VISIBLE);
                    audioPlayBg.setVisibility(View.GONE);
                    // Marking the message READ keeps the unread marker hidden on later binds of
                    // this message.
                    info.setCustomInt(READ);
                    unreadAudioText.setVisibility(View.GONE);
                    AudioPlayer.getInstance().startPlay(info.getDataPath(), new AudioPlayer.Callback() {
                        @Override
                        public void onCompletion(Boolean success) {
                            // The view changes are posted to the animation view so they run on the
                            // UI thread whichever thread reports completion.
                            audioPlayImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    audioPlayImage.setVisibility(View.GONE);
                                    audioPlayBg.setVisibility(View.VISIBLE);
                                    audioPlayImage.cancelAnimation();
                                    iv_play.setImageResource(R.mipmap.ic_audio_pause);
                                }
                            });


                        }
                    });
                }
            }
        });

    }



    private void getSound(final PsimMessageInfo msg, V2TIMSoundElem elem) {
        // The file is named by the element's UUID under the record directory, so the same sound
        // always maps to the same local file.
        final String path = PsimUIKitConstants.RECORD_DOWNLOAD_DIR + elem.getUUID();
        File file = new File(path);
        // An existing file is reused at once. Otherwise the download sets the path only on
        // success, so a failure leaves it empty and a later bind calls getSound again.
        if (!file.exists()) {
            elem.downloadSound(path, new V2TIMDownloadCallback() {
                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo V2ProgressInfo) {
                }

                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                    // Only the message object changes; nothing on screen is refreshed, but the
                    // next tap finds the path.
                    msg.setDataPath(path);
                }
            });
        } else {
            msg.setDataPath(path);
        }
    }

}
