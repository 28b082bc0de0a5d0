/*
 * Draws the view's trimmed text as a single line that slides from the right edge to the left, one
 * pixel per frame. onMeasure records the view size, and onTextChanged clears the cached repeated
 * string and resets the offset. onDraw builds the repeated string once, draws it at the view width
 * minus the offset, and then invalidates itself to get the next frame. Both measuring helpers
 * share one Rect and measure the repeated string rather than the raw text.
 */
package com.tx.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/***
 *
 * 类说明：自动滚动文字
 */
public class PsimCustomMarqueeView extends AppCompatTextView{
    public PsimCustomMarqueeView(Context context) {
        this(context,null);
    }

    public PsimCustomMarqueeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PsimCustomMarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(true);
    }
    private float mViewWidth = 0;
    private float mViewHeight = 0;
    //横向滚动偏移
    private float mScrollX = 0;
    /**
     * Reused by both measuring helpers, so measuring on every frame does not create a new Rect.
     */
    private final Rect rect=new Rect();
    public static int SPEED_FAST=9;
    public static int SPEED_MEDIUM=6;
    public static int SPEED_SLOW=1;
    /**
     * 获取视图的宽高
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    private int getContentHeight() {
        int contentHeight=0;
        if(TextUtils.isEmpty(repeatedText)==false){
            // Returns 0 while the repeated string is still empty, so any measurement taken before
            // the first draw with text gives 0.
            getPaint().getTextBounds(repeatedText, 0, repeatedText.length(), rect);
            contentHeight = rect.height();
        }
        return contentHeight;
    }
    private int getContentWdith() {
        int contentWitdh=0;
        if(TextUtils.isEmpty(repeatedText)==false){
            getPaint().getTextBounds(repeatedText, 0, repeatedText.length(), rect);
            contentWitdh = rect.width();
        }
        return contentWitdh;
    }

    /**
     * 重新文字颜色
     * @param color
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        getPaint().setColor(color);
    }

    String repeatedText="";
    boolean needsRepeat=true;
    float drawX=0;
    float drawY=0;

    /**
     * New text starts a new scroll from the right edge.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Clearing the string and setting needsRepeat makes the next onDraw rebuild and re-measure
        // it for the new text.
        repeatedText = "";
        needsRepeat = true;
        mScrollX = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(TextUtils.isEmpty(getText().toString().trim())){
            return;
        }
        // The repeated text is built on the first draw that has text and kept for later frames
        // until the text changes.
        if(TextUtils.isEmpty(repeatedText)){
            repeatedText=getText().toString().trim();
            // Doubles the string until its measured width reaches the view width. With a 300px
            // view and 80px text, the widths go 80, 160, 320, so the loop stops at four copies. A
            // view width of 0 ends the loop at once.
            while (needsRepeat) {
                if (mViewWidth > getContentWdith()) {
                    repeatedText +=repeatedText;
                } else {
                    needsRepeat=false;
                }
            }
        }
        drawX=mViewWidth - mScrollX;
        // Centres the text bounds vertically: half the view height plus half the measured height,
        // with the integer height halved as a float.
        drawY = mViewHeight/2+getContentHeight()/2.0F;
        canvas.drawText(repeatedText, drawX, drawY, getPaint());
        mScrollX += 1;
        // drawX equals width minus offset, so at the wrap point drawX is minus the content width.
        // At that moment the right end of the text has just left the view, and the scroll restarts
        // from the right edge.
        if (mScrollX >= (mViewWidth +getContentWdith())) {
            mScrollX = 0;
        }
        // Asking for another draw on every frame keeps the scroll moving for as long as there is
        // text to draw.
        invalidate();
    }

}
