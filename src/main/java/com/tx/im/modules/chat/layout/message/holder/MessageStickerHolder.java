/*
 * Binds a chat sticker message row. It aligns the timestamp, image and reply block to the right
 * for the user's own messages and to the left for others, loads the sticker URL into the image
 * view with Glide, and fills an optional quoted-reply block with the quoted message's abstract and
 * its sender's avatar and name. initVariableViews looks up and sizes the views that
 * layoutVariableViews later reads, so it has to run first. Tapping the sticker downloads the image
 * on a worker thread and then opens a photo viewer with the cached file path.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.widget.EmojiTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.event.ShowPicEvent;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.Sticker;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.PsimUIKit;
import com.tx.im.component.PsimCircleImageView;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.modules.message.PsimMessageInfoUtil;
import com.tx.im.utils.PsimTimeUtil;

import java.io.File;
import java.util.Date;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

public class MessageStickerHolder extends PsimMessageContentHolder {
    public View v_reply;
    public TextView tv_reply;
    public ImageView iv_reply;
    public PsimCircleImageView iv_reply_left;
    public PsimCircleImageView iv_reply_right;
    public View line_left;
    public View line_right;
    public TextView tv_reply_mame;
    private EmojiTextView msgContent;
    private ImageView content_image_iv;
    private TextView tvTime;
    /**
     * Upper bound in pixels for the sticker image width, set once in initVariableViews from the
     * screen width minus 121dp of side space.
     */
    private int maxWidth;
    /**
     * Pixel margin of 62dp, applied to the timestamp on whichever side the message is aligned to.
     */
    private int timeMargin;
    private View v_img_item;
    /**
     * Starts at 540, but initVariableViews replaces it with 150dp converted to pixels, so it holds
     * 540 only before that call.
     */
    public int DEFAULT_MAX_SIZE = 540;

    public MessageStickerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // The sticker reuses the text-message layout; initVariableViews hides its text body and
        // shows its image view instead.
        return R.layout.message_adapter_content_text_psim;
    }

    @Override
    public void initVariableViews() {
        content_image_iv = rootView.findViewById(R.id.content_image_iv);
        tvTime = rootView.findViewById(R.id.tv_time);
        //设置消息体
        maxWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(61 + 60, content_image_iv.getContext());
        timeMargin = DpUtils.dp2px(56 + 6, content_image_iv.getContext());

        // On narrow screens the subtraction can reach zero or below; the cap is then skipped
        // rather than applying a non-positive width.
        if (maxWidth > 0) {
            content_image_iv.setMaxWidth(maxWidth);
        }
        DEFAULT_MAX_SIZE = DpUtils.dp2px(150, content_image_iv.getContext());

        v_reply = rootView.findViewById(R.id.v_reply);
        tv_reply = rootView.findViewById(R.id.tv_reply);
        iv_reply = rootView.findViewById(R.id.iv_reply);
        iv_reply_left = rootView.findViewById(R.id.left_avatar);
        iv_reply_right = rootView.findViewById(R.id.right_avatar);
        line_left = rootView.findViewById(R.id.line_left);
        line_right = rootView.findViewById(R.id.line_right);
        tv_reply_mame = rootView.findViewById(R.id.tv_reply_nmae);
        v_img_item = rootView.findViewById(R.id.v_img_item);

        msgContent = rootView.findViewById(R.id.msg_body_tv);
        // The text body stays GONE for stickers, but layoutVariableViews still sets its gravity
        // and reads its text for the reply padding.
        msgContent.setVisibility(View.GONE);
        content_image_iv.setVisibility(View.VISIBLE);
    }

    @SuppressLint("CheckResult")
    @Override
    public void layoutVariableViews(final int position, PsimMessageInfo msg) {
        Log.i("TAG", "sticker layoutVariableViews text msgID:" + msg.getId());
        // getMsgTime is in seconds and Date expects milliseconds, hence the multiplication; the
        // long literal 1000L keeps the product from overflowing int.
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(msg.getMsgTime() * 1000L)));
        // These casts assume the parents in the layout: the time and reply text sit in a
        // RelativeLayout, and the image, body and reply block sit in LinearLayouts; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams timeLeftRlp = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
        RelativeLayout.LayoutParams timeReplyRlp = (RelativeLayout.LayoutParams) tv_reply.getLayoutParams();
        LinearLayout.LayoutParams msgLP = (LinearLayout.LayoutParams) content_image_iv.getLayoutParams();

        LinearLayout.LayoutParams msgLP_text = (LinearLayout.LayoutParams) msgContent.getLayoutParams();
        LinearLayout.LayoutParams v_reply_LP = (LinearLayout.LayoutParams) v_reply.getLayoutParams();

        // Own messages go to the right edge and others to the left. Each branch removes the
        // opposite alignment rule before adding its own, because a recycled holder keeps the rules
        // from its previous binding and RelativeLayout would otherwise hold both.
        if (msg.isSelf()) {
            timeLeftRlp.leftMargin = 0;
            timeLeftRlp.rightMargin = timeMargin;
            timeLeftRlp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timeLeftRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            timeReplyRlp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timeReplyRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // For own messages the reply block fills the row width so that its right gravity takes
            // effect; for others it wraps its content.
            v_reply_LP.width = LinearLayout.LayoutParams.MATCH_PARENT;
            v_reply_LP.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            msgLP.gravity = Gravity.RIGHT;
            msgLP_text.gravity = Gravity.RIGHT;
            v_reply_LP.gravity = Gravity.RIGHT;
            msgContent.setGravity(Gravity.RIGHT);
        } else {
            timeLeftRlp.leftMargin = timeMargin;
            timeLeftRlp.rightMargin = 0;
            timeLeftRlp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timeLeftRlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            timeReplyRlp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timeReplyRlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            v_reply_LP.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            v_reply_LP.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            msgLP.gravity = Gravity.LEFT;
            msgLP_text.gravity = Gravity.LEFT;
            v_reply_LP.gravity = Gravity.LEFT;
            msgContent.setGravity(Gravity.LEFT);
        }

        // Setting the params back makes each view request a new layout with the changed margins,
        // rules and gravity.
        tvTime.setLayoutParams(timeLeftRlp);
        tv_reply.setLayoutParams(timeReplyRlp);
        content_image_iv.setLayoutParams(msgLP);
        msgContent.setLayoutParams(msgLP_text);
        v_reply.setLayoutParams(v_reply_LP);


        // Only the bubble triangle on the sender's side is shown. Both triangles are set on every
        // binding because the holder may be recycled from a row on the other side.
        if (msg.isSelf()) {
            ivRightTriangle.setVisibility(View.VISIBLE);
            ivRightTriangle.setBackgroundResource(R.drawable.right_triangle_psim);
            ivLeftTriangle.setVisibility(View.GONE);
        } else {
            ivRightTriangle.setVisibility(View.GONE);
            ivLeftTriangle.setBackgroundResource(R.drawable.left_triangle_psim);
            ivLeftTriangle.setVisibility(View.VISIBLE);
        }
        msgContentFrame.setBackgroundResource(R.drawable.shape_corner_white5_psim);

        Sticker sticker = msg.getSticker();
        // A missing sticker or an empty URL falls back to the placeholder drawable.
        if (null != sticker && !TextUtils.isEmpty(sticker.getImage_url())) {
            // Glide is bound to the current foreground activity; any exception from starting the
            // load is printed, and binding carries on with the rest of the row.
            try {
                // DiskCacheStrategy.NONE keeps stickers out of Glide's disk cache, and the
                // placeholder shows both while loading and when the load fails.
                Glide.with(PsimActivityManager.getAppManager().currentActivity())
                        .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.ic_placeholder)
                                .error(R.mipmap.ic_placeholder))
                        .load(sticker.getImage_url())
                        .into(content_image_iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lambda captures this binding's sticker and msg, so a tap opens the image from
            // the most recent binding.
            content_image_iv.setOnClickListener(v -> clickImg(sticker.getImage_url(), msg.isSelf()));

        } else {
            content_image_iv.setImageResource(R.mipmap.ic_placeholder);
        }

        // The reply block is hidden first and shown only when the message quotes another one, so a
        // recycled row does not keep an old quote.
        if (v_reply != null) {
            v_reply.setVisibility(View.GONE);
            if (msg.getReplyInfo() != null) {
                // The quoted sender's avatar and divider line sit on the same side as the message:
                // right for own messages, left for others.
                if (msg.isSelf()) {
                    line_left.setVisibility(View.GONE);
                    iv_reply_left.setVisibility(View.GONE);
                    iv_reply_right.setVisibility(View.VISIBLE);
                    line_right.setVisibility(View.VISIBLE);

                } else {
                    line_left.setVisibility(View.VISIBLE);
                    iv_reply_left.setVisibility(View.VISIBLE);
                    iv_reply_right.setVisibility(View.GONE);
                    line_right.setVisibility(View.GONE);
                }
                PsimMessageInfo messageInfo = msg.getReplyInfo();
                PSimCutomMessageData.MessageChat.Sender sender = null;
                v_reply.setVisibility(View.VISIBLE);
                String replyStr = PsimMessageInfoUtil.getReplyMessageAbstract(messageInfo);

                // The reply abstract gets one space of padding when the trimmed body text is
                // longer than it: a leading space for own messages and a trailing space for
                // others. Example: a body length of 10 and an abstract length of 4 give lenghtNub
                // 6 > 0, and 4 < 14, so the space is added; with a body of 3, lenghtNub is -1 and
                // nothing changes.
                int bodyLenght = msgContent.getText().toString().trim().length();
                int replyLenht = replyStr.length();
                int lenghtNub = bodyLenght - replyLenht;
                if (lenghtNub > 0) {
                    if (replyStr.length() < bodyLenght + replyLenht) {
                        if (msg.isSelf()) {
                            replyStr = " " + replyStr;
                        } else {
                            replyStr = replyStr + " ";
                        }
                    }
                }
                tv_reply.setText(replyStr);
                sender = messageInfo.getSender();
                // Both avatar views receive the same image so that whichever side is visible is
                // filled; the moren_psim drawable appears if the load fails.
                if (sender != null) {
                    Glide.with(PsimUIKit.getAppContext())
                            .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim))
                            .load(sender.getAvatar())
                            .into(iv_reply_left);
                    Glide.with(PsimUIKit.getAppContext())
                            .applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim))
                            .load(sender.getAvatar())
                            .into(iv_reply_right);
                    tv_reply_mame.setText(sender.getNick_name());
                }

            } else {
                v_reply.setVisibility(View.GONE);
            }

            // The listener is installed even when the block is hidden. A GONE view gets no taps,
            // so it fires only for messages with a quote and passes the adapter position captured
            // at bind time.
            v_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onReplyMessageClick(position, v, msg.getReplyInfo());
                    }
                }
            });
        }

    }

    /**
     * Runs on a new thread because Future.get blocks until Glide has downloaded the image, which
     * must not happen on the main thread. The download is requested at the image view's current
     * pixel size.
     */
    private void clickImg(String imageUrl, boolean self) {
        new Thread(() -> {
            Future<File> future = Glide.with(PsimUIKit.getAppContext())
                    .load(imageUrl)
                    .downloadOnly(content_image_iv.getWidth(), content_image_iv.getHeight());

            try {
                // Both events are posted before waiting on the download, so subscribers hear about
                // the tap even if the download then fails.
                EventBus.getDefault().post(new LiveItemCliclEvent());
                EventBus.getDefault().post(new ShowPicEvent());

                // Any failure in the download or the launch lands in the catch below, and no
                // viewer opens.
                File cacheFile = future.get();
                String path = cacheFile.getAbsolutePath();

                Intent intent = new Intent(PsimUIKit.getAppContext(), PsimPhotoViewActivity.class);
                // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed
                // for startActivity to accept the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The viewer receives the local cached path, the own-message flag and the original
                // URL.
                intent.putExtra("image_data", path);
                intent.putExtra("self_message", self);
                intent.putExtra("imageUrl", imageUrl);
                PsimUIKit.getAppContext().startActivity(intent);

            } catch (Exception e) {
                // ignored: the preview is simply not opened
            }
        }).start();

    }
}
