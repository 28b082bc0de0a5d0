/*
 * Feeds a vertical feed of short videos, one full row per video, with a cover, author, title,
 * share count, a play/pause button and a seek bar tied to the list video player. addData appends
 * to the public dataList that getItemCount and onBindViewHolder read, but it does not notify the
 * adapter itself. Binding wires three listeners per row: player progress moves the seek bar,
 * updates the time labels and hides the cover and spinner; user drags on the seek bar seek the
 * player; and the share area opens a share dialog once the cover image has loaded.
 */
package com.gallalio.simple.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gallalio.simple.dialog.PSimShareDialog;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.listvideo.PsimListVideoView;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimShortVideoAdapter extends RecyclerView.Adapter<PSimShortVideoAdapter.VideoViewHolder> {
    /**
     * Kept as an Activity because both the layout inflater and the share dialog builder are given
     * it.
     */
    private Activity mContext;
    /**
     * Public backing list; getDataByPosition and binding index straight into it, so positions must
     * be within its size.
     */
    public List<PSimShortVideo> dataList = new ArrayList<>();

    public PSimShortVideoAdapter(Activity context) {
        this.mContext = context;
    }


    /**
     * Only appends, so the RecyclerView sees the new items after the caller sends its own notify
     * call.
     */
    public void addData(List<PSimShortVideo> datas) {
        dataList.addAll(datas);
    }

    @Override
    @NonNull
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_video_psim, parent, false);
        return new VideoViewHolder(itemView);
    }

    /**
     * 格式化补0
     */
    protected String padTwoDigits(long input) {
        // Prefixes a zero only below 10, so 5 becomes "05" and 42 stays "42"; values of 100 or
        // more are left as they are.
        String output = (input < 10) ? "0" : "";
        output += String.valueOf(input);
        return output;
    }

    /**
     * 格式化时间
     */
    public String formattedTime(long seconds) {
        // Splits whole seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5 and prints
        // "01:02:05", while 125 has no hours and prints "02:05". Hours are padded inline the same
        // way padTwoDigits pads.
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        // Reuses the parameter for the leftover seconds; minutes was already taken from the
        // original value on the line above.
        seconds = seconds % 60;
        return (hours == 0) ? (padTwoDigits(minutes) + ":" + padTwoDigits(seconds)) :
                ((hours < 10) ? ("0" + hours) : hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    public PSimShortVideo getDataByPosition(int pos) {
        return dataList.get(pos);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        final PSimShortVideo video = dataList.get(position);

        // The cover shows black until the thumbnail loads, and it stays visible with the loading
        // spinner until the first progress callback hides both.
        Glide.with(mContext).applyDefaultRequestOptions(new RequestOptions().placeholder(R.color.black)).load(video.getThumb_url()).into(holder.sdvCover);
        holder.sdvCover.setVisibility(View.VISIBLE);
        holder.pb_loading.setVisibility(View.VISIBLE);
        holder.tv_zhuan_num.setText(video.getShare_count());
        holder.tv_name.setText("@" + video.getAuthor().getNick_name());
        holder.tv_title.setText(video.getTitle());
        // Progress values from the player listener are written to the bar unchanged and the seek
        // math below divides by 100, so the bar is treated as percent.
        holder.seekbar_progress.setMax(100);
        holder.videoView.getMediaPlayer().setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                // Progress is written only when positive, so a zero report leaves the bar where it
                // is.
                if (progress > 0) {
                    holder.seekbar_progress.setProgress((int) progress);
                }
                // Positions arrive in milliseconds and are cut to whole seconds before formatting,
                // so 65400 ms shows "01:05".
                holder.tv_current.setText(formattedTime(currentPosition / 1000));
                holder.tv_duration.setText(formattedTime(duration / 1000));
                holder.sdvCover.setVisibility(View.GONE);
                holder.pb_loading.setVisibility(View.GONE);
            }

        });

        holder.seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Converts the percent back to a position: with a 200000 ms duration, progress
                    // 30 seeks to 60000 ms. Only user drags seek, so the setProgress calls from
                    // the progress listener do not turn into seeks.
                    holder.videoView.getMediaPlayer().seekTo(holder.videoView.getMediaPlayer().getDuration() * progress / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        holder.iv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2: playing, 3: buffering while playing
                if (holder.videoView.getMediaPlayer().getCurrentState() == 2 || holder.videoView.getMediaPlayer().getCurrentState() == 3) {
                    holder.iv_pause.setImageResource(R.mipmap.ic_vod_play_normal_psim);
                    holder.videoView.pause();
                } else {
                    holder.iv_pause.setImageResource(R.mipmap.ic_vod_pause_normal_psim);
                    // Any state other than the two above counts as paused, and resuming goes
                    // through the media player object rather than the list video view.
                    holder.videoView.getMediaPlayer().onVideoResume();
                }

            }
        });

        holder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing goes ahead only for a logged-in visitor; for anyone else the tap does
                // nothing.
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    // The cover is loaded first and the dialog opens only in onResourceReady, so
                    // no dialog appears if that load does not complete; the loaded drawable itself
                    // is not passed on.
                    Glide.with(mContext).load(video.getThumb_url()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            PSimShareDialog.Builder builder = new PSimShareDialog.Builder(mContext);
                            builder.create().show();
                            builder.setShare_url(PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_web_page_url());
                            builder.showBottom2(true);
                            builder.hideDown(false);
                            builder.setContent(video.getTitle());
                            builder.setTitle("推荐您这个视频");
                            builder.setVideo_url(video.getPlay_url());
                            builder.setId(video.getId());
                            builder.setType("3");
                        }
                    });
                }
            }
        });


    }

    /**
     * Looks up every row view once when the row is inflated, so binding does not repeat
     * findViewById; the fields are public so the adapter's listeners can reach them.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public PsimListVideoView videoView;
        public ImageView sdvCover;
        public TextView tv_zhuan_num;//转发
        public TextView tv_name;//昵称
        public TextView tv_title;//标题
        public LinearLayout ll_zhuanfa;//转发点击
        public ImageView iv_pause;//播放暂停
        //底部的视频控制器
        public   SeekBar seekbar_progress;
        public   TextView tv_current;
        public   TextView tv_duration;
        public ProgressBar pb_loading;


        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.videoView);
            sdvCover = itemView.findViewById(R.id.sdv_cover);
            tv_zhuan_num = itemView.findViewById(R.id.tv_zhuan_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_zhuanfa = itemView.findViewById(R.id.ll_zhuanfa);
            iv_pause = itemView.findViewById(R.id.iv_pause);
            seekbar_progress = itemView.findViewById(R.id.seekbar_progress);
            tv_current = itemView.findViewById(R.id.tv_current);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            pb_loading = itemView.findViewById(R.id.pb_loading);

        }
    }
}
