/*
 * Renders a chat message in a reused list item. The message's extra text may carry "pqimg(" image
 * markers, "pqlink(" link markers and a quoted reply. initVariableViews looks up the child views
 * and turns dp values into pixel sizes. layoutVariableViews then aligns time, reply and content to
 * the right for the user's own messages and to the left otherwise, fills in text or passes image
 * markup to performImage, and finally shows or hides the reply strip. The imgLinks field, written
 * by performImage and read when the image area is tapped, decides whether that tap opens the
 * full-screen photo viewer.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.widget.EmojiTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.event.ShowPicEvent;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimFormatLinkData;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.PsimUIKit;
import com.tx.im.component.PsimCircleImageView;
import com.tx.im.component.photoview.PsimGlideEngine;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.modules.message.PsimMessageInfoUtil;
import com.tx.im.utils.PsimTimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

public class PsimMessageTextHolder extends PsimMessageContentHolder {

    /**
     * Image links found inside mixed text and image content; null for plain-text or pure-image
     * messages. While it is non-empty, taps on the image area are ignored.
     */
    private ArrayList<PSimFormatLinkData> imgLinks;
    private View v_img_item;
    private TextView tvTime;

    public View v_reply;

    public TextView tv_reply;

    public ImageView iv_reply;

    public PsimCircleImageView iv_reply_left;

    public PsimCircleImageView iv_reply_right;

    public View line_left;

    public View line_right;

    public TextView tv_reply_mame;

    private EmojiTextView msgBodyText;
    private ImageView content_image_iv;
    /**
     * Widest the text bubble may grow, in pixels; set once in initVariableViews.
     */
    private int maxWidth;
    //默认的最大显示的尺寸
    public int DEFAULT_MAX_SIZE = 540;
    /**
     * Offset of the time label from the screen edge on the sender's side, 62dp converted to
     * pixels.
     */
    private int timeMargin;

    public PsimMessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text_psim;
    }

    @Override
    public void initVariableViews() {
        v_reply = rootView.findViewById(R.id.v_reply);
        tv_reply = rootView.findViewById(R.id.tv_reply);
        iv_reply = rootView.findViewById(R.id.iv_reply);
        iv_reply_left = rootView.findViewById(R.id.left_avatar);
        iv_reply_right = rootView.findViewById(R.id.right_avatar);
        line_left = rootView.findViewById(R.id.line_left);
        line_right = rootView.findViewById(R.id.line_right);
        tv_reply_mame = rootView.findViewById(R.id.tv_reply_nmae);

        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        content_image_iv = rootView.findViewById(R.id.content_image_iv);
        v_img_item = rootView.findViewById(R.id.v_img_item);
        tvTime = rootView.findViewById(R.id.tv_time);
        // Text width limit is the screen width less 121dp. For example, a 1080px screen at density
        // 3 gives 1080 - 363 = 717px. On a very narrow screen the result can be zero or negative,
        // and the check below then leaves the layout's own limit in place.
        maxWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(121, msgBodyText.getContext());
        timeMargin = DpUtils.dp2px(62, msgBodyText.getContext());

        if (maxWidth > 0) {
            msgBodyText.setMaxWidth(maxWidth);
        }
        // Image box side is 150dp in pixels (450px at density 3), overwriting the initial 540.
        // getImageParams scales every image to fit within this square, so it relies on this call
        // having run.
        DEFAULT_MAX_SIZE = DpUtils.dp2px(150, msgBodyText.getContext());
    }

    /**
     * Fits the image into a DEFAULT_MAX_SIZE square while keeping its aspect ratio, writing into
     * and returning the same lp. With a 450px box, an 800x400 image gives width 450 and height
     * 450*400/800 = 225, and a 300x600 image gives width 225 and height 450. Multiplying before
     * dividing keeps integer precision.
     */
    private ViewGroup.LayoutParams getImageParams(PsimMessageInfo msg, ViewGroup.LayoutParams lp) {
        int width = DEFAULT_MAX_SIZE;
        int height = DEFAULT_MAX_SIZE;

        // An unknown size (either side zero) falls back to a full square, which also avoids
        // dividing by zero in the branches below.
        if (msg.getImgWidth() == 0 || msg.getImgHeight() == 0) {
            lp.width = lp.height = DEFAULT_MAX_SIZE;
        } else {
            if (msg.getImgWidth() > msg.getImgHeight()) {
                lp.width = width;
                lp.height = DEFAULT_MAX_SIZE * msg.getImgHeight() / msg.getImgWidth();
            } else {
                lp.width = DEFAULT_MAX_SIZE * msg.getImgWidth() / msg.getImgHeight();
                lp.height = height;
            }
        }
        return lp;
    }

    /**
     * Lays out a message whose text contains a "pqimg(" marker, either as a bare image or as text
     * with inline images. It also binds tap and long press on the image area. layoutVariableViews
     * calls it after alignment has been set.
     */
    private void performImage(int position, PsimMessageInfo msg) {
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(msg.getMsgTime() * 1000L)));
        tvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.color_text_one));
        ViewGroup.LayoutParams lp = content_image_iv.getLayoutParams();
        getImageParams(msg, lp);
        content_image_iv.setLayoutParams(lp);
        if (msg.getExtra() != null) {
            //进行解析
            String extra = msg.getExtra().toString();
            // index is the marker position and end is the first ')' in the raw text; both are
            // taken before the newline replacements.
            int index = extra.indexOf("pqimg(");
            int end = extra.indexOf(")");
            extra = extra.replace("\\n", "\n");
            extra = extra.replace("<br>", "\n");
            extra = extra.replace("<br\n>", "\n");
            // Example: "pqimg(x)" has index 0 and its ')' in the last position, so it is drawn as
            // a picture without bubble or triangles. "hi pqimg(x)" has index 3 and takes the mixed
            // branch instead.
            if (extra != null && end == extra.length() - 1 && index == 0) {
                //纯图片
                imgLinks = null;
                // Resource 0 clears any bubble background left by an earlier message bound to this
                // reused view.
                msgContentFrame.setBackgroundResource(0);
                ivRightTriangle.setVisibility(View.GONE);
                ivLeftTriangle.setVisibility(View.GONE);
                content_image_iv.setVisibility(View.VISIBLE);
                msgBodyText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(msg.getDataPath())) {
                    // Loads the data path with a corner radius of 10; nothing is loaded when the
                    // path is empty.
                    PsimGlideEngine.loadCornerImage(msg.getDataPath(), null, 10, content_image_iv);
                }

            } else if (index != -1) {
                if (msg.isSelf()) {
                    ivRightTriangle.setVisibility(View.VISIBLE);
                    ivLeftTriangle.setVisibility(View.GONE);
                } else {
                    ivRightTriangle.setVisibility(View.GONE);
                    ivLeftTriangle.setVisibility(View.VISIBLE);
                }
                msgContentFrame.setBackgroundResource(R.drawable.shape_corner_white5_psim);
                content_image_iv.setVisibility(View.GONE);
                msgBodyText.setVisibility(View.VISIBLE);
                //文字中夹带图片
                imgLinks = PSimUtils.setImageSpan(extra, msgBodyText, msgBodyText.getContext(), PsimPhotoViewActivity.class);
            }
        }

        //图片点击监听
        v_img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgLinks is read at tap time from the holder's current state, not at bind time.
                if (imgLinks != null && !imgLinks.isEmpty()) {
                    //有图片链接，关闭图片点击事件
                } else {
                    // A worker thread is used because future.get() blocks until Glide has the file
                    // downloaded or cached, and that wait must stay off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Future<File> future = Glide.with(PsimUIKit.getAppContext())
                                    .load(msg.getDataPath())
                                    .downloadOnly(content_image_iv.getWidth(),
                                            content_image_iv.getHeight());
                            try {
                                // Both events are posted before waiting for the file, so listeners
                                // learn of the tap even if the download then fails.
                                EventBus.getDefault().post(new LiveItemCliclEvent());
                                EventBus.getDefault().post(new ShowPicEvent());
                                File cacheFile = future.get();
                                String imgPath = cacheFile.getAbsolutePath();
                                Intent intent = new Intent(PsimUIKit.getAppContext(), PsimPhotoViewActivity.class);
                                // The activity is started from the application context rather than
                                // an Activity, which requires FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The viewer receives the cached file path, the original URL and
                                // whether the message is the user's own.
                                intent.putExtra("image_data", imgPath);
                                intent.putExtra("self_message", msg.isSelf());
                                intent.putExtra("imageUrl", msg.getDataPath());

                                PsimUIKit.getAppContext().startActivity(intent);
                            } catch (Exception e) {
                                // Any failure, including an interrupted or failed download, ends
                                // the thread quietly without opening the viewer.
                                return;
                            }

                        }
                    }).start();
                }

            }
        });
        //图片长按监听
        v_img_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(position, v, msg);
                }
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });

    }

    @Override
    public void layoutVariableViews(int position, PsimMessageInfo msg) {
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(msg.getMsgTime() * 1000L)));
        // These casts assume the time and reply labels sit in a RelativeLayout and the other views
        // in a LinearLayout; any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
        RelativeLayout.LayoutParams replyLayoutParams = (RelativeLayout.LayoutParams) tv_reply.getLayoutParams();
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) content_image_iv.getLayoutParams();
        LinearLayout.LayoutParams msgBodyTextParams = (LinearLayout.LayoutParams) msgBodyText.getLayoutParams();
        LinearLayout.LayoutParams vReplyParams = (LinearLayout.LayoutParams) v_reply.getLayoutParams();
        if (msg.isSelf()) {

            //时间设置在消息的右边
            timeLayoutParams.leftMargin = 0;
            timeLayoutParams.rightMargin = timeMargin;
            // removeRule must run before addRule because the holder is recycled. Otherwise the
            // opposite edge rule from an earlier message would still apply alongside the new one.
            timeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            replyLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            replyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // For own messages the reply strip fills the width so that right gravity can place it
            // at the right edge; for others it wraps its content.
            vReplyParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            vReplyParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            imageLayoutParams.gravity = Gravity.RIGHT;

            //设置消息内容视图
            msgBodyTextParams.gravity = Gravity.RIGHT;

            vReplyParams.gravity = Gravity.RIGHT;

            msgBodyText.setGravity(Gravity.RIGHT);
        } else {

            //时间设置在消息的左边
            timeLayoutParams.leftMargin = timeMargin;
            timeLayoutParams.rightMargin = 0;

            timeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            replyLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            replyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            vReplyParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            vReplyParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            imageLayoutParams.gravity = Gravity.LEFT;

            //设置消息内容视图
            msgBodyTextParams.gravity = Gravity.LEFT;

            vReplyParams.gravity = Gravity.LEFT;

            msgBodyText.setGravity(Gravity.LEFT);
        }

        tvTime.setLayoutParams(timeLayoutParams);

        tv_reply.setLayoutParams(replyLayoutParams);

        content_image_iv.setLayoutParams(imageLayoutParams);

        msgBodyText.setLayoutParams(msgBodyTextParams);

        v_reply.setLayoutParams(vReplyParams);

        if (msg.getExtra() != null) {
            //进行解析
            String extra = msg.getExtra().toString();
            if(extra!=null) {
                // The escaped "\\n" sequence and the HTML break tags all become real newlines
                // before display.
                extra = extra.replace("\\n", "\n");
                extra = extra.replace("<br>", "\n");
                extra = extra.replace("<br\n>", "\n");
            }
            // Any image marker sends the whole message through performImage, which also sets the
            // time text and its colour.
            int index = extra.indexOf("pqimg(");
            if (index != -1) {
                performImage(position, msg);
            } else {
                if (msg.isSelf()) {
                    ivRightTriangle.setVisibility(View.VISIBLE);
                    ivLeftTriangle.setVisibility(View.GONE);
                } else {
                    ivRightTriangle.setVisibility(View.GONE);
                    ivLeftTriangle.setVisibility(View.VISIBLE);
                }
                msgContentFrame.setBackgroundResource(R.drawable.shape_corner_white5_psim);
                content_image_iv.setVisibility(View.GONE);
                msgBodyText.setVisibility(View.VISIBLE);
                msgBodyText.setText(extra);
                // Plain text has no picture to open, so this removes listeners left on the reused
                // view by an earlier image message.
                v_img_item.setOnClickListener(null);
                v_img_item.setOnLongClickListener(null);
                v_img_item.setClickable(false);
                v_img_item.setLongClickable(false);
                int index2 = extra.indexOf("pqlink(");
                if (index2 != -1) {
                    // Link markers become grey clickable spans; LinkMovementMethod is what lets
                    // those spans receive taps.
                    msgBodyText.setText(PSimUtils.getClickaSpan(msgBodyText.getText().toString(), R.color.color_666666,  false, msgBodyText.getContext()));
                    msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                }

            }

        }

        // A configured font size of 0 means none was set, so the layout's size is kept.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }

        if (msg.isSelf()) {
            properties.getRightChatContentFontColor();
            // Own and others' text and time labels both end up in the same grey here.
            msgBodyText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
            //设置时间字体颜色
            tvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
        } else {
            properties.getLeftChatContentFontColor();
            msgBodyText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
            //设置时间字体颜色
            tvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
        }
        // The reply strip starts hidden on every bind and is shown only when the message quotes
        // another.
        if (v_reply != null) {
            v_reply.setVisibility(View.GONE);
            final PsimMessageInfo info = msg.getReplyInfo();
            if (info != null) {
                // A quoted message forces a 150dp minimum text width; without one, the minimum
                // drops back to 40dp in the else branch.
                msgBodyText.setMinWidth(DpUtils.dp2px(150, vMsgContent.getContext()));
                if (msg.isSelf()) {//自己右边回复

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
                v_reply.setVisibility(View.VISIBLE);
                //进行回复内容的提示显示


                String s = PsimMessageInfoUtil.getReplyMessageAbstract(info);
                int reLenght = s.length();

                int txtLenght = msgBodyText.getText().toString().trim().length();

                //较短的一方补一个空格
                int length = txtLenght - reLenght;
                // Lengths are compared on the trimmed body. With body "hello" (5) and abstract
                // "hi" (2), length is 3, so the abstract gets one space: on its left for own
                // messages, on its right otherwise. With body "hi" and abstract "hello", length is
                // -3, so the body gets the space instead. Equal lengths pad neither, because the
                // inner check in the else branch fails when length is 0.
                if (length > 0) {
                    if (s.length() < reLenght + length) {
                        if (msg.isSelf()) {
                            s = " " + s;
                        } else {
                            s = s + " ";
                        }
                    }

                } else {
                    String body = msgBodyText.getText().toString().trim();
                    if (body.length() < txtLenght - length) {
                        if (msg.isSelf()) {
                            msgBodyText.setText(TextUtils.concat(" ", msgBodyText.getText()));
                        } else {
                            msgBodyText.setText(TextUtils.concat(msgBodyText.getText(), " "));
                        }
                    }

                }

                tv_reply.setText(s);

                PSimCutomMessageData.MessageChat.Sender object = info.getSender();

                if (object != null) {
                    // The quoted sender's avatar is loaded into both reply avatars, with a default
                    // image on error; only the one on the message's side is visible.
                    Glide.with(vMsgContent.getContext()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim)).load(object.getAvatar()).into(iv_reply_left);
                    Glide.with(PsimUIKit.getAppContext()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim)).load(object.getAvatar()).into(iv_reply_right);

                    tv_reply_mame.setText(object.getNick_name());

                }
            } else {
                msgBodyText.setMinWidth(DpUtils.dp2px(40, PsimUIKit.getAppContext()));
                v_reply.setVisibility(View.GONE);
            }

            //回复文本点击
            v_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onReplyMessageClick(position, v, msg.getReplyInfo());
                    }
                }
            });

        }
    }
}
