/*
 * Shows short videos in a vertical, one-page-at-a-time list taken from the launching Intent,
 * starting at the given position and playing only the page that is settled on screen. The pager
 * layout manager reports page selection, page release and the first layout through the listener
 * callbacks, and these start or stop the player in the view holder at that position. Each video id
 * keeps the time its data was fetched. When the current video's time is more than fifteen minutes
 * old at start, on selection or on resume, the presenter is asked for fresh info, and its reply
 * replaces the item and restarts playback. Leaving through the back key or the back area returns
 * the adapter's list with result code 1003.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimShortVideoAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.widget.pagerlayoutmanager.PsimOnViewPagerListener;
import com.gallalio.simple.widget.pagerlayoutmanager.PsimViewPagerLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ka.ee.srr.R;

public class PSimShortVideoActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View, PsimOnViewPagerListener {
    @BindView(R.id.recycler)
    RecyclerView rv_short;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.back_video)
    View back_video;
    @BindView(R.id.rl_back2)
    RelativeLayout rl_back2;
    /**
     * List passed in by the Intent; it may be null, so every use first checks that mPosition is in
     * range and the element is non-null.
     */
    private ArrayList<PSimShortVideo> data;
    private PsimViewPagerLayoutManager pagerLayoutManager;
    private PSimShortVideoAdapter videoAdapter;
    /**
     * Index of the selected page, first read from the Intent and then updated by onPageSelected;
     * the staleness checks and the reply matching in getVideoInfo read it.
     */
    private int mPosition = 0;
    public boolean action = false;
    /**
     * Fetch time of the passed list in milliseconds; when the Intent has no such extra it defaults
     * to now, so the start-up check does not request a refresh.
     */
    private long lastFetchDataTime = System.currentTimeMillis();
    /**
     * Video id to the time its info was last fetched; items with the same id share one entry.
     */
    private Map<String, Long> lastFetchDataTimeMap = new HashMap<>();
    /**
     * 15 * 60 * 1000 = 900000 ms, the age after which a video's info is fetched again.
     */
    private long minute_15 = 15 * 60 * 1000;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_short_video_psim;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The extra is null when the caller sent no list, and the guards below then skip all
        // refresh logic.
        data = (ArrayList<PSimShortVideo>) intent.getSerializableExtra("data");
        lastFetchDataTime = intent.getLongExtra("lastFetchDataTime", System.currentTimeMillis());
        mPosition = intent.getIntExtra("position", 0);
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        rlTitle.setVisibility(View.GONE);
        // When a drag ends while the first page is settled with its top child exactly at y 0, and
        // the list can still scroll down, the scroll in progress is stopped; returning false
        // leaves the touch to RecyclerView.
        rv_short.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && rv_short.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (pagerLayoutManager.findSnapPosition() == 0 && rv_short.getChildAt(0).getY() == 0) {
                    if (rv_short.canScrollVertically(1)) {
                        rv_short.stopScroll();
                    }
                }
            }

            return false;
        });
        pagerLayoutManager = new PsimViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        // The listener is set before the adapter is attached, so onInitComplete can start playback
        // of mPosition once the pages are laid out.
        pagerLayoutManager.setOnViewPagerListener(this);
        videoAdapter = new PSimShortVideoAdapter(this);
        rv_short.setLayoutManager(pagerLayoutManager);
        rv_short.setAdapter(videoAdapter);
        videoAdapter.addData(data);
        // Jumps to the requested page after the data is added; playback itself starts from
        // onInitComplete, not here.
        rv_short.scrollToPosition(mPosition);
        rl_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the adapter's list, which holds any items replaced by refreshed info, so
                // the caller sees the updated entries.
                intent.putExtra("data",(Serializable) videoAdapter.dataList);
                setResult(1003,intent);
                finish();
            }
        });
        if (this.data != null && this.data.size() > mPosition && this.data.get(mPosition) != null) {
            // Every non-null item gets the same fetch time, so a later staleness check applies to
            // any page the user swipes to.
            for (PSimShortVideo pSimShortVideo : this.data) {
                if (pSimShortVideo == null) {
                    continue;
                }
                lastFetchDataTimeMap.put(pSimShortVideo.getId(), lastFetchDataTime);
            }
            // Only the starting video is refreshed here; for example, a list fetched 20 minutes
            // ago gives 1200000 > 900000 and triggers a request.
            if (System.currentTimeMillis() - lastFetchDataTime > minute_15) {
                mPresenter.getVideoInfo(this.data.get(mPosition).getId());
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // mPosition is set before playVideo because the staleness check inside it reads mPosition,
        // not the argument.
        mPosition = position;
        playVideo(position);
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // Stops the player of the page moving off screen; nothing happens if its holder is already
        // gone.
        stopVideo(position);

    }

    @Override
    public void onInitComplete() {
        playVideo(mPosition);
    }

    private void playVideo(int position) {
        playVideo(position, false);
    }

    /**
     * needReplay forces reset and reload even if the view is already playing, used after fresh
     * video info arrives; the staleness check tests mPosition, which every caller has set to the
     * page being played, so a reply for it matches by id.
     */
    private void playVideo(int position, boolean needReplay) {
        if (data != null && data.size() > mPosition && data.get(mPosition) != null) {
            if (lastFetchDataTimeMap != null && lastFetchDataTimeMap.containsKey(data.get(mPosition).getId())) {
                if (System.currentTimeMillis() - lastFetchDataTimeMap.get(data.get(mPosition).getId()) > minute_15) {
                    //数据超过15分钟,重新请求视频信息
                    mPresenter.getVideoInfo(data.get(mPosition).getId());
                }
            }
        }
        if (rv_short != null) {
            // Returns null when the page is not laid out yet, in which case nothing starts until a
            // later callback.
            PSimShortVideoAdapter.VideoViewHolder currentHolder = (PSimShortVideoAdapter.VideoViewHolder) rv_short.findViewHolderForLayoutPosition(position);
            PSimShortVideo shortVideo = videoAdapter.getDataByPosition(position);
            if (currentHolder != null) {
                // A page that is already playing is left running, so selecting it again does not
                // restart it unless a replay is forced.
                if (!currentHolder.videoView.isPlaying() || needReplay) {
                    String url = shortVideo.getPlay_url();
                    // Reset clears the previous source before the new path is set.
                    currentHolder.videoView.reset();
                    currentHolder.videoView.setVideoPath(url);
                    currentHolder.videoView.setLooping(true);
                    currentHolder.videoView.start();
                    currentHolder.iv_pause.setImageResource(R.mipmap.ic_vod_pause_normal_psim);
                }
            }
        }
    }

    /**
     * Called only from onDestroy: any scroll is stopped first, and then the player of the page at
     * index is released.
     */
    private void releaseVideo(int index) {
        if (rv_short != null) {
            rv_short.stopScroll();
            PSimShortVideoAdapter.VideoViewHolder currentHolder = (PSimShortVideoAdapter.VideoViewHolder) rv_short.findViewHolderForLayoutPosition(index);
            if (currentHolder != null) {
                currentHolder.videoView.release();
            }
        }
    }

    /**
     * Uses stopPlayback rather than release, so the holder can be reset and started again when the
     * page is selected later.
     */
    private void stopVideo(int pos) {
        if (rv_short != null) {
            PSimShortVideoAdapter.VideoViewHolder currentHolder = (PSimShortVideoAdapter.VideoViewHolder) rv_short.findViewHolderForLayoutPosition(pos);
            if (currentHolder != null) {
                currentHolder.videoView.stopPlayback();
            }
        }
    }

    private void pauseVideo() {
        // Uses the layout manager's settled position rather than mPosition; a negative value means
        // no page is settled, and nothing is paused.
        int pos = pagerLayoutManager.findSnapPosition();
        if (pos >= 0) {
            PSimShortVideoAdapter.VideoViewHolder currentHolder = (PSimShortVideoAdapter.VideoViewHolder) rv_short.findViewHolderForLayoutPosition(pos);
            if (currentHolder != null) {
                currentHolder.videoView.pause();
            }
        }
    }

    private void restartVideo() {
        int pos = pagerLayoutManager.findSnapPosition();
        if (pos >= 0) {
            PSimShortVideoAdapter.VideoViewHolder currentHolder = (PSimShortVideoAdapter.VideoViewHolder) rv_short.findViewHolderForLayoutPosition(pos);
            if (currentHolder != null) {
                // start without reset resumes the paused video from where it stopped.
                currentHolder.videoView.start();
            }
        }
    }

    /**
     * On a failed refresh the item and its old fetch time stay as they were, so the next check
     * asks again.
     */
    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data",(Serializable) videoAdapter.dataList);
        setResult(1003,intent);
        super.onBackPressed();
    }

    @Override
    public void getVideoInfo(PSimShortVideo video) {
        // The reply is applied only if its id matches the currently selected item; a reply that
        // arrives after the user has swiped to another page is dropped.
        if (this.data != null && this.data.size() > mPosition && this.data.get(mPosition) != null) {
            if (video != null) {
                if (TextUtils.equals(video.getId(), this.data.get(mPosition).getId())) {
                    //播放
                    if (lastFetchDataTimeMap == null) {
                        lastFetchDataTimeMap = new HashMap<>();
                    }
                    // Resetting the fetch time stops further refreshes of this video for the next
                    // fifteen minutes.
                    lastFetchDataTimeMap.put(data.get(mPosition).getId(),System.currentTimeMillis());
                    // Both lists are updated, because the staleness checks read data while the
                    // returned result and binding read the adapter's dataList.
                    data.set(mPosition,video);
                    videoAdapter.dataList.set(mPosition, video);
                    // With a payload the page is rebound in the same holder, which the replay
                    // below starts; without one a new holder takes its place, not playing.
                    videoAdapter.notifyItemChanged(mPosition, video);
                    playVideo(mPosition, true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the network requests tagged for likes and follows so their replies do not reach
        // a destroyed activity.
        PsimHttpUtils.getInstance().cancelByTag("likeVideo");
        PsimHttpUtils.getInstance().cancelByTag("attentAnchor");
        // With data set to null, the guards in playVideo and onResume skip any refresh request
        // during teardown.
        data = null;
        releaseVideo(mPosition);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (pagerLayoutManager != null) {
            pagerLayoutManager.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the settled page after the base class has handled the pause.
        pauseVideo();
        action = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the current video is stale, a refresh is requested and the method returns without
        // restarting; the reply's forced replay then restarts playback with the new info.
        if (data != null && data.size() > mPosition && data.get(mPosition) != null) {
            if (lastFetchDataTimeMap != null && lastFetchDataTimeMap.containsKey(data.get(mPosition).getId())) {
                if (System.currentTimeMillis() - lastFetchDataTimeMap.get(data.get(mPosition).getId()) > minute_15) {
                    //数据超过15分钟,重新请求视频信息
                    mPresenter.getVideoInfo(data.get(mPosition).getId());
                    return;
                }
            }
        }
        // Otherwise the paused video simply resumes.
        restartVideo();
    }
}
