/*
 * Binds one batch message bubble: a title, a body that may carry pqimg(...) image markers, an
 * optional link caption, and a time label placed on the sender's side. initVariableViews must run
 * before layoutVariableViews, because it finds the views and sizes the body width and image size
 * from the screen. The body takes one of three forms: a body made only of one marker shows a
 * single image, a body with markers elsewhere shows a vertical image list above the text with the
 * markers removed, and plain text shows as a clickable span. Tapping an image downloads it off the
 * main thread and opens the photo viewer, and tapping the item opens the message's link URL.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.event.ShowPicEvent;
import com.gallalio.common.model.PSimFormatLinkData;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.PsimUIKit;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimTimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Psim批量消息界面展示（标题、正文、图片与链接）
 */
public class MessageBatchHolder extends PsimMessageContentHolder {
    private EmojiTextView msgBodyText;
    private ImageView content_image_iv;
    private TextView tv_receive, tvTime, tv_title;

    private final int contentMargin = 0;
    /**
     * Set in initVariableViews to 62dp in pixels; the time label sits this far in from the edge it
     * is aligned to, while contentMargin leaves the opposite side at zero.
     */
    private int timeMargin;
    private int maxWidth;

    public MessageBatchHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_batch;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        rv_img = rootView.findViewById(R.id.rv_img);
        content_image_iv = rootView.findViewById(R.id.content_image_iv);
        tv_receive = rootView.findViewById(R.id.tv_receive);
        tvTime = rootView.findViewById(R.id.tv_time);
        tv_title = rootView.findViewById(R.id.tv_title);

        // Example: a 1080px screen at density 3 loses 363px for 121dp, leaving 717px; on a screen
        // narrower than 121dp the result is not positive and the layout's own width limit stays.
        maxWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(121f, msgBodyText.getContext());
        timeMargin = DpUtils.dp2px(62f, msgBodyText.getContext());
        if (maxWidth > 0) {
            msgBodyText.setMaxWidth(maxWidth);
        }
        // Replaces the 540 initializer with 150dp in pixels, for example 450 at density 3, so 540
        // only holds before this runs.
        DEFAULT_MAX_SIZE = DpUtils.dp2px(150f, msgBodyText.getContext());
    }

    public int DEFAULT_MAX_SIZE = 540;
    /**
     * Links parsed from the current body; null in the single-image case, and that null is what
     * lets the single-image click handler open the image.
     */
    private ArrayList<PSimFormatLinkData> imgLinks;
    private RecyclerView rv_img;


    @Override
    public void layoutVariableViews(int position, PsimMessageInfo msg) {
        // msgTime is in seconds and Date wants milliseconds, so 1000 becomes 1,000,000 ms.
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(msg.getMsgTime() * 1000L)));
        //时间气泡
        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams)(tvTime.getLayoutParams());
        // Holders are rebound to other messages, so the rule for the opposite edge is removed
        // before the new one is added; otherwise both align rules could remain on the label.
        if(msg.isSelf()){
            timeParams.leftMargin = contentMargin;
            timeParams.rightMargin = timeMargin;
            timeParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }else{
            timeParams.leftMargin = timeMargin;
            timeParams.rightMargin = contentMargin;
            timeParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        tvTime.setLayoutParams(timeParams);

        // Only the tail triangle on the sender's side is shown.
        if(msg.isSelf()){
            //控制右边的三角形
            ivRightTriangle.setVisibility(View.VISIBLE);
            ivRightTriangle.setBackgroundResource(R.drawable.right_triangle_green);
            //控制左边的三角形
            ivLeftTriangle.setVisibility(View.GONE);
        }else{
            //控制右边的三角形
            ivRightTriangle.setVisibility(View.GONE);
            //控制左边的三角形
            ivLeftTriangle.setBackgroundResource(R.drawable.left_triangle_green);
            ivLeftTriangle.setVisibility(View.VISIBLE);
        }

        msgContentFrame.setBackgroundResource(R.drawable.bg_batch);

        msgBodyText.setVisibility(View.VISIBLE);
        String title = msg.getAnnouncement_title();
        tv_title.setText(title);

        String content = msg.getExtra().toString();
        if (!TextUtils.isEmpty(msg.getLink_desc())) {
            // The caption gets " >" appended, so "Details" shows as "Details >".
            tv_receive.setText(msg.getLink_desc() + " >");
        }
        // Visibility depends only on the link URL, not on whether a caption was set.
        tv_receive.setVisibility(TextUtils.isEmpty(msg.getLink_url()) ? View.GONE : View.VISIBLE);

        if (content == null) return;
        msgBodyText.setId(position + 1);
        // Turns the two-character text backslash-n, "<br>", and "<br" plus a newline plus ">" into
        // real line breaks before the markers are searched.
        String text = content.replace("\\n", "\n").replace("<br>","\n").replace("<br\n>","\n");
        // i is the first marker index and j the first ")" index anywhere in the text.
        int i = text.indexOf("pqimg(");
        int j = text.indexOf(")");
        // Single-image case: the text starts with the marker and its first ")" is the last
        // character, e.g. "pqimg(a.png)" gives i=0 and j=11=length-1; "pqimg(a.png) hi" fails and
        // falls to the list case.
        if (j == text.length() - 1 && i == 0) {
            content_image_iv.setVisibility(View.VISIBLE);
            msgBodyText.setVisibility(View.GONE);
            rv_img.setVisibility(View.GONE);
            imgLinks = null;
            try {
                // Loads with no disk cache and the placeholder for both loading and error; any
                // exception from the load is only printed.
                Glide.with(PsimActivityManager.getAppManager().currentActivity())
                        .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder))
                        .load(PSimUtils.getImgUrl(text)).into(content_image_iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i != -1) {
            content_image_iv.setVisibility(View.GONE);
            rv_img.setVisibility(View.VISIBLE);
            msgBodyText.setVisibility(View.VISIBLE);
            imgLinks = PSimUtils.getImageLinks(text);
            // A new layout manager and adapter are created on every bind, so no list state carries
            // over from the previous message.
            rv_img.setLayoutManager(new LinearLayoutManager(vMsgContent.getContext(), LinearLayoutManager.VERTICAL, false));
            rv_img.setId(position + 1);
            ItemImgAdapter adapter = new ItemImgAdapter();
            // Tapping a list image opens that item's link; a null item is ignored.
            adapter.setOnItemClickListener((baseQuickAdapter, view, i1) -> {
                PSimFormatLinkData item = (PSimFormatLinkData) baseQuickAdapter.getItem(i1);
                if (item == null) return;
                clickImg(item.getLink(), msg.isSelf());
            });
            adapter.submitList(imgLinks);
            rv_img.setAdapter(adapter);
            // The lazy pattern ends each match at the first ")", so "a pqimg(x.png) b" becomes "a
            // b" instead of swallowing text up to a later ")".
            String stripped = text.replaceAll("pqimg\\((.*?)\\)", "");

            msgBodyText.setText(PSimUtils.getClickaSpan(stripped, R.color.color_text_one, false, msgBodyText.getContext()));
        } else {
            content_image_iv.setVisibility(View.GONE);
            rv_img.setVisibility(View.GONE);
            msgBodyText.setVisibility(View.VISIBLE);
            msgBodyText.setText(PSimUtils.getClickaSpan(text, R.color.color_text_one, false, msgBodyText.getContext()));
        }
        // Reassigned on every bind so it captures this message's text and side; it does nothing
        // while a non-empty image list is shown.
        content_image_iv.setOnClickListener(view -> {
            if (imgLinks != null && !imgLinks.isEmpty()) return;
            clickImg(PSimUtils.getImgUrl(text), msg.isSelf());
        });
    }


    /**
     * Runs on a worker thread because future.get blocks until Glide finishes downloading at the
     * image view's current size. The two events are posted before the wait; the viewer is started
     * from the application context, which needs FLAG_ACTIVITY_NEW_TASK, with the cached file path,
     * the side flag and the original URL. Any exception ends the thread without opening the
     * viewer.
     */
    private void clickImg(String imgUrl, boolean self_message) {
        new Thread(() -> {
            FutureTarget<File> future = Glide.with(PsimUIKit.getAppContext())
                    .load(imgUrl)
                    .downloadOnly(content_image_iv.getWidth(), content_image_iv.getHeight());
            try {
                EventBus.getDefault().post(new LiveItemCliclEvent());
                EventBus.getDefault().post(new ShowPicEvent());
                File cacheFile = future.get();
                String path = cacheFile.getAbsolutePath();
                Intent intent = new Intent(PsimUIKit.getAppContext(), PsimPhotoViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("image_data", path);
                intent.putExtra("self_message", self_message);
                intent.putExtra("imageUrl", imgUrl);
                PsimUIKit.getAppContext().startActivity(intent);
            } catch (Exception e) {
            }
        }).start();
    }

    @Override
    public void onClickItem(int position, PsimMessageInfo msg) {
        // Does nothing without a message or a link URL; otherwise opens the URL using the context
        // of the base class's chatTimeText.
        if (msg == null) return;
        String link_url = msg.getLink_url();
        if (TextUtils.isEmpty(link_url)) return;
        PSimUtils.openWebPage(link_url, chatTimeText.getContext());
    }


}
