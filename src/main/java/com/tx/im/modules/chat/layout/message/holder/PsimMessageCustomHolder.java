/*
 * Binds a custom chat message whose JSON extra carries a text body, and shows it in one of three
 * ways: as a standalone picture, as text with inline image spans, or as plain text with clickable
 * link spans. It can also show a quoted reply above the body. initVariableViews must run first,
 * because it looks up the views and computes the width limits and image edge size that binding
 * reads. layoutVariableViews mirrors the layout for sent versus received messages, parses the
 * extra and passes bodies containing the pqimg( marker to performImage. The imgLinks field carries
 * performImage's inline-image result to the click listener it installs.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.content.Intent;
import android.text.Html;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.event.ShowPicEvent;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimFormatLinkData;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.PsimUIKit;
import com.tx.im.component.PsimCircleImageView;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.modules.message.PsimMessageInfoUtil;
import com.tx.im.utils.PsimTimeUtil;
import com.tx.im.utils.PsimUIKitConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class PsimMessageCustomHolder extends PsimMessageContentHolder {

    /**
     * Edge length in pixels for picture messages. initVariableViews overwrites it with 150 dp
     * converted to pixels, so 540 only applies before that call.
     */
    public int DEFAULT_MAX_SIZE = 540; // 最大尺寸

    private EmojiTextView msgBodyText;
    public View v_reply;
    public TextView tv_reply;
    public TextView tv_reply_mame;
    public ImageView iv_reply;
    public PsimCircleImageView iv_reply_left;
    public PsimCircleImageView iv_reply_right;
    public View line_left;
    public View line_right;
    private ImageView content_image_iv;
    private View v_img_item;
    private TextView tvTime;
    /**
     * Width cap for the body and reply text: screen width minus 121 dp, applied only when
     * positive.
     */
    private int maxWidth;
    /**
     * Horizontal offset of the time label from the sender's side, 62 dp in pixels.
     */
    private int timeMargin;

    /**
     * Inline image links that performImage found for the bound message. When it is null or empty,
     * a click on the bubble opens the full-screen viewer instead.
     */
    private ArrayList<PSimFormatLinkData> imgLinks;

    public PsimMessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text_psim;
    }

    @Override
    public void initVariableViews() {
        v_reply = itemView.findViewById(R.id.v_reply);
        tv_reply = itemView.findViewById(R.id.tv_reply);
        iv_reply = itemView.findViewById(R.id.iv_reply);
        iv_reply_left = (PsimCircleImageView) itemView.findViewById(R.id.left_avatar);
        iv_reply_right = (PsimCircleImageView) itemView.findViewById(R.id.right_avatar);


        line_left = itemView.findViewById(R.id.line_left);
        line_right = itemView.findViewById(R.id.line_right);
        tv_reply_mame = itemView.findViewById(R.id.tv_reply_nmae);


        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        content_image_iv = rootView.findViewById(R.id.content_image_iv);
        v_img_item = rootView.findViewById(R.id.v_img_item);

        tvTime = rootView.findViewById(R.id.tv_time);
        // On a screen narrower than 121 dp this is zero or negative, so the guard below leaves the
        // views' own maximum width in place.
        maxWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(121, msgBodyText.getContext());
        timeMargin = DpUtils.dp2px(62, msgBodyText.getContext());
        if(maxWidth>0){
            msgBodyText.setMaxWidth(maxWidth);
            tv_reply.setMaxWidth(maxWidth);
        }
        DEFAULT_MAX_SIZE = DpUtils.dp2px(150, msgBodyText.getContext());
    }


    @Override
    public void layoutVariableViews(final int position, final PsimMessageInfo msg) {
        // The message time is in seconds, so it is scaled to milliseconds for Date.
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(msg.getMsgTime() * 1000L)));
        // Every layout parameter is set explicitly in both branches because a recycled holder
        // keeps the rules and gravity of the message it last showed.
        RelativeLayout.LayoutParams layoutParamsTime = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();

        RelativeLayout.LayoutParams layoutParamsReplyTv = (RelativeLayout.LayoutParams) tv_reply.getLayoutParams();

        LinearLayout.LayoutParams layoutParamsImg = (LinearLayout.LayoutParams) content_image_iv.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsMsg = (LinearLayout.LayoutParams) msgBodyText.getLayoutParams();

        LinearLayout.LayoutParams layoutParamsReply = (LinearLayout.LayoutParams) v_reply.getLayoutParams();
        // Sent messages align time, reply and body to the right and let the reply block fill the
        // width; received messages align left and wrap the reply.
        if (msg.isSelf()) {
            layoutParamsTime.leftMargin = 0;
            layoutParamsTime.rightMargin = timeMargin;
            layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsTime.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            layoutParamsReplyTv.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsReplyTv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            layoutParamsReply.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParamsReply.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsImg.gravity = Gravity.RIGHT;
            layoutParamsMsg.gravity = Gravity.RIGHT;
            layoutParamsReply.gravity = Gravity.RIGHT;
            msgBodyText.setGravity(Gravity.RIGHT);

        } else {
            layoutParamsTime.leftMargin = timeMargin;
            layoutParamsTime.rightMargin = 0;
            layoutParamsTime.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsTime.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            layoutParamsReplyTv.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsReplyTv.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            layoutParamsReply.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsReply.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            layoutParamsImg.gravity = Gravity.LEFT;
            layoutParamsMsg.gravity = Gravity.LEFT;
            layoutParamsReply.gravity = Gravity.LEFT;
            msgBodyText.setGravity(Gravity.LEFT);


        }
        // Reassigning the modified parameters triggers a new layout pass for each view.
        tvTime.setLayoutParams(layoutParamsTime);
        tv_reply.setLayoutParams(layoutParamsReplyTv);
        content_image_iv.setLayoutParams(layoutParamsImg);
        msgBodyText.setLayoutParams(layoutParamsMsg);
        v_reply.setLayoutParams(layoutParamsReply);
        if (msg.getExtra() != null) {
            try {
                // The extra is parsed as JSON on every bind; performImage parses it again for
                // picture bodies.
                PSimCustomMessage psimCustomMessage = new Gson().fromJson(msg.getExtra().toString(), PSimCustomMessage.class);
                if (psimCustomMessage != null && psimCustomMessage.getData() != null && psimCustomMessage.getData().getChat() != null) {
                    String mesage = psimCustomMessage.getData().getChat().getMessage();
                    if (mesage != null) {
                        // Turns literal backslash-n sequences and the two br forms into real
                        // newlines before display.
                        mesage = mesage.replace("\\n", "\n").replace("<br>","\n").replace("<br\n>","\n");
                    }
                    // Any occurrence of the pqimg( marker, anywhere in the body, routes the
                    // message to the image path.
                    if (mesage != null && mesage.indexOf("pqimg(") != -1) {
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
                        // Clears the click handlers performImage may have attached when this
                        // holder last showed an image message.
                        v_img_item.setOnClickListener(null);
                        v_img_item.setOnLongClickListener(null);
                        v_img_item.setClickable(false);
                        v_img_item.setLongClickable(false);
                        msgBodyText.setText(mesage);
                        // Link markers are detected in the plain text, and the text is then
                        // replaced with a clickable span version; LinkMovementMethod makes those
                        // spans react to taps.
                        if (msgBodyText.getText().toString().indexOf("pqlink(") != -1) {
                            msgBodyText.setText(PSimUtils.getClickaSpan(msgBodyText.getText().toString(), R.color.color_666666, false, msgBodyText.getContext()));
                            msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                } else {
                    // Shown when the extra parses but has no data or chat section.
                    msgBodyText.setText(Html.fromHtml(PsimUIKitConstants.covert2HTMLString("[不支持的自定义消息]")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If parsing or rendering throws, the raw extra string is displayed instead.
                msgBodyText.setText(msg.getExtra().toString());
            }


        }
        // A font size of 0 means none is configured, so the layout's size is kept.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (msg.isSelf()) {
            properties.getRightChatContentFontColor();
            msgBodyText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
            tvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
        } else {
            properties.getLeftChatContentFontColor();
            msgBodyText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
            tvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
        }
        if(v_reply!=null){
            v_reply.setVisibility(View.GONE);
            if(msg.getReplyInfo()!=null){
                // A quoted reply widens the body's minimum width to 150 dp, and without one it is
                // 40 dp, so the bubble does not shrink below the reply block.
                msgBodyText.setMinWidth(DpUtils.dp2px(150, vMsgContent.getContext()));
                // The avatar and divider of the quoted sender appear only on the side the message
                // is aligned to.
                if(msg.isSelf()){
                    line_left.setVisibility(View.GONE);
                    iv_reply_left.setVisibility(View.GONE);
                    iv_reply_right.setVisibility(View.VISIBLE);
                    line_right.setVisibility(View.VISIBLE);
                }else {
                    line_left.setVisibility(View.VISIBLE);
                    iv_reply_left.setVisibility(View.VISIBLE);
                    iv_reply_right.setVisibility(View.GONE);
                    line_right.setVisibility(View.GONE);
                }
                PsimMessageInfo replyMsessageInfo = msg.getReplyInfo();
                v_reply.setVisibility(View.VISIBLE);
                String replyAbs = PsimMessageInfoUtil.getReplyMessageAbstract(replyMsessageInfo);

                // Whichever of the reply abstract and the trimmed body is shorter gets one space
                // on its outer edge. For example, a body "hello" of 5 characters and an abstract
                // of 8 give dis = -3, so a space is added to the body, before it for sent messages
                // and after it for received ones.
                int replyMsgLength = replyAbs.length();
                int msgBodyTextLength = msgBodyText.getText().toString().trim().length();
                int dis = msgBodyTextLength-replyMsgLength;
                if(dis>0){
                    if(replyAbs.length()<replyMsgLength+dis){
                        if(msg.isSelf()){
                            replyAbs = " "+replyAbs;
                        }else {
                            replyAbs = replyAbs +" ";
                        }

                    }
                }else {
                    String msgText = msgBodyText.getText().toString().trim();
                    if(msgText.length()<msgBodyTextLength-dis){
                        if(msg.isSelf()){
                            msgBodyText.setText(TextUtils.concat(" ", msgBodyText.getText()));
                        }else {
                            msgBodyText.setText(TextUtils.concat(msgBodyText.getText(), " "));
                        }
                    }
                }

                // Both avatars load the same image; only the visible one, chosen above, shows it,
                // and a failed load falls back to the default avatar.
                tv_reply.setText(replyAbs);
                PSimCutomMessageData.MessageChat.Sender sender = replyMsessageInfo.getSender();
                if (sender != null){
                    Glide.with(PsimUIKit.getAppContext()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim)).load(sender.getAvatar()).into(iv_reply_left);
                    Glide.with(PsimUIKit.getAppContext()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.moren_psim)).load(sender.getAvatar()).into(iv_reply_right);
                    tv_reply_mame.setText(sender.getNick_name());
                }
            }else {
                msgBodyText.setMinWidth(DpUtils.dp2px(40, PsimUIKit.getAppContext()));
                v_reply.setVisibility(View.GONE);
            }
            // Set on every bind so the callback receives this row's position and reply info rather
            // than a recycled row's.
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
     * 获取 ImageItem 在恰当比例下的尺寸
     */
    private ViewGroup.LayoutParams getImageParams(PsimMessageInfo conent_msg, ViewGroup.LayoutParams lp) {
        // Keeps the aspect ratio and fits the longer side to DEFAULT_MAX_SIZE; unknown sizes (0)
        // give a square. With DEFAULT_MAX_SIZE at 450 px, a 1000 x 500 image gets 450 x 225 and a
        // 300 x 600 image gets 225 x 450. Multiplying before dividing keeps the integer result
        // precise.
        if (conent_msg.getImgWidth() == 0 || conent_msg.getImgHeight() == 0) {
            lp.height = lp.width = DEFAULT_MAX_SIZE;

        } else {
            if (conent_msg.getImgWidth() > conent_msg.getImgHeight()) {
                lp.width = DEFAULT_MAX_SIZE;
                lp.height = DEFAULT_MAX_SIZE * conent_msg.getImgHeight() / conent_msg.getImgWidth();
            } else {
                lp.width = DEFAULT_MAX_SIZE * conent_msg.getImgWidth() / conent_msg.getImgHeight();
                lp.height = DEFAULT_MAX_SIZE;
            }
        }
        return lp;
    }

    private void performImage(int position, final PsimMessageInfo msg) {
        ViewGroup.LayoutParams params = content_image_iv.getLayoutParams();
        params = getImageParams(msg,params);
        content_image_iv.setLayoutParams(params);
        // Reset so the click listener below does not see links left over from a previous message.
        imgLinks = null;
        PSimCustomMessage psimCustomMessage = new Gson().fromJson(msg.getExtra().toString(), PSimCustomMessage.class);
        if (psimCustomMessage != null && psimCustomMessage.getData() != null && psimCustomMessage.getData().getChat() != null) {
            String message = psimCustomMessage.getData().getChat().getMessage();
            if (message != null) {
                // The marker index and the first closing parenthesis are found before line breaks
                // are normalised, while the length they are compared against is taken afterwards.
                int start = message.indexOf("pqimg(");
                int end = message.indexOf(")");
                message = message.replace("\\n", "\n").replace("<br>","\n").replace("<br\n>","\n");
                // The body is exactly one image tag only when it starts with the marker and its
                // first closing parenthesis is its last character. The bubble background and
                // triangles are then hidden and the picture is shown alone.
                if (message != null && end == message.length() - 1 && start == 0) {
                    msgContentFrame.setBackgroundResource(0);
                    ivRightTriangle.setVisibility(View.GONE);
                    ivLeftTriangle.setVisibility(View.GONE);
                    content_image_iv.setVisibility(View.VISIBLE);
                    msgBodyText.setVisibility(View.GONE);
                    try {

                        // The picture is loaded from the message's data path into the Activity
                        // currently on top, without disk caching, and a placeholder is shown while
                        // loading or on error.
                        Glide.with(PsimActivityManager.getAppManager().currentActivity()).applyDefaultRequestOptions((new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder))).load(msg.getDataPath()).into(content_image_iv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (start != -1) {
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
                    imgLinks = PSimUtils.setImageSpan(message, msgBodyText, PsimActivityManager.getAppManager().currentActivity(), PsimPhotoViewActivity.class);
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
                    msgBodyText.setText(message);
                    if (msgBodyText.getText().toString().indexOf("pqlink(") != -1) {
                        msgBodyText.setText(PSimUtils.getClickaSpan(msgBodyText.getText().toString(), R.color.color_666666, false, msgBodyText.getContext()));
                        msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                }
            }

        }
        v_img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inline image spans handle their own taps, so the bubble click opens nothing when
                // links were found.
                if (imgLinks != null && !imgLinks.isEmpty()) {
                    return;
                }
                // The download and the wait on future.get() run on a worker thread because get
                // blocks until Glide has the file cached.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The image is fetched at the view's current pixel size; both events are
                        // posted before the wait on the download.
                        FutureTarget<File> future = Glide.with(PsimUIKit.getAppContext()).load(msg.getDataPath()).downloadOnly(content_image_iv.getWidth(), content_image_iv.getHeight());
                        try {
                            EventBus.getDefault().post(new LiveItemCliclEvent());
                            EventBus.getDefault().post(new ShowPicEvent());
                            File cacheFile = future.get();
                            String path = cacheFile.getAbsolutePath();
                            Intent intent = new Intent(PsimUIKit.getAppContext(), PsimPhotoViewActivity.class);

                            // The Intent is started from the application context, which is not an
                            // Activity, so it needs a new task flag.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The viewer receives the cached local file path, whether the message
                            // was sent by this user, and the original data path. If anything
                            // throws, no viewer opens.
                            intent.putExtra("image_data", path);
                            intent.putExtra("self_message", msg.isSelf());
                            intent.putExtra("imageUrl", msg.getDataPath());
                            PsimUIKit.getAppContext().startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }).start();

            }
        });
        v_img_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onMessageLongClick(position, v, msg);
                }
                // Returning true consumes the long press, so it does not also count as a click.
                return true;
            }
        });


    }


}
