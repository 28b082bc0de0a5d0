/*
 * Wraps the DanmakuFlameMaster DanmakuView as a comment layer that starts empty and takes
 * scrolling comments one at a time. Each constructor runs init, which sizes the text from 20sp,
 * registers a callback and prepares the view with a parser that yields an empty list. When the
 * library reports that it is prepared, the view starts and creates a background HandlerThread.
 * addPsimDanmaku builds right-to-left items at the current time, and release stops the library and
 * quits that thread.
 */
package com.tx.player.view;

import android.content.Context;
import android.graphics.Color;
import android.os.HandlerThread;
import android.util.AttributeSet;

import com.tx.player.utils.PsimDensityUtil;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 *
 *
 * 自定义弹幕方式
 */
public class PsimDanmuView extends DanmakuView{
    private DanmakuContext mDanmakuContext;
    private HandlerThread mHandlerThread;
    private int textSize=40;
    private Context mContext;

    /**
     * Supplies no initial comments, so every item shown comes from addPsimDanmaku.
     */
    private final BaseDanmakuParser mParser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    public PsimDanmuView(Context context) {
        super(context);
        init(context);
    }
    public PsimDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init( context);
    }

    public PsimDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
        this.mContext=context;
        // Replaces the field default of 40 with 20sp converted to pixels for this display.
        textSize = PsimDensityUtil.sp2px(mContext, 20.0F);
        enableDanmakuDrawingCache(true);
        // The callback is registered before prepare below, so the prepared event reaches it.
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                start();
                triggerGenerateDanma(PsimDanmuView.this);
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        mDanmakuContext = DanmakuContext.create();
        prepare(mParser,mDanmakuContext);
    }
    private void generateDanma() {
        mHandlerThread = new HandlerThread("Danmu");
        mHandlerThread.start();
    }

    public void addPsimDanmaku(boolean islive, String content) {
        // Returns early if the factory yields no item for the right-to-left scroll type.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.text = content;
        danmaku.padding = 5;
        danmaku.textSize =textSize;
        danmaku.textColor = Color.WHITE;
        // Stamped with the view's current time, so the item enters now and stays on screen for
        // 8000 ms.
        danmaku.setTime(getCurrentTime());
        danmaku.setDuration(new Duration(8000));
        // Only live items get a green border colour here.
        if (islive) {
            danmaku.borderColor = Color.GREEN;//边框颜色
        }
        addDanmaku(danmaku);
    }
    public void toggle(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 开始弹幕功能
     * @param vlcView
     */
    static void triggerGenerateDanma(PsimDanmuView vlcView){
        vlcView.generateDanma();
    }

    @Override
    public void release() {
        super.release();
        // The null check and reset let a second release, or a release before prepared fired, skip
        // quitting the thread.
        if(mHandlerThread!=null){
            mHandlerThread.quit();
            mHandlerThread=null;
        }
    }
}
