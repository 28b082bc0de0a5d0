/*
 * Renders a live room's chat feed in a RecyclerView, one row per PSimCustomMessage, switching on
 * the message's action string. onBindViewHolder builds follow, gift, manager and package notices
 * as one colored line. It builds room, sticker and enter messages as a name prefix with a VIP icon
 * and a level or role badge, and passes images to performImage and stickers to performSticker. The
 * list's last position shows the room notice from the user config instead of its message. Names
 * come from getRemark over the friend list set by setV2TIMFriendInfoList, which redraws every row.
 */
package com.gallalio.simple.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.event.ShowPicEvent;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimFormatLinkData;
import com.gallalio.common.model.PSimNotify;
import com.gallalio.common.model.PsimLiveGiftData;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.eventbus.OpenChatEvent;
import com.gallalio.simple.util.PsimDpUtil;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.MyImageSpan;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tx.im.PsimUIKit;
import com.tx.im.component.photoview.PsimPhotoViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Most row content is rebuilt from infos on each bind; the only state kept between binds is the
 * friend list, the listener and each holder's imgLinks.
 */
public class PSimChatListAdapter extends RecyclerView.Adapter<PSimChatListAdapter.MyViewHolder> {

    /**
     * Backing list, read by position in onBindViewHolder and replaced wholesale by setData; the
     * slot of its last entry is used for the room notice row.
     */
    private List<PSimCustomMessage> infos;
    private final Context context;
    /**
     * Receives taps on a chat sender's line; while it is null, taps that pass the private-chat
     * checks do nothing.
     */
    OnIteClickListener onItemClickListener;
    /**
     * Static, so one value is shared by every adapter instance. Each MyViewHolder constructor
     * overwrites it with 250dp in pixels, and the height with 200dp, so 540 holds only until the
     * first row is created. getImageParams uses this width both as the landscape width and as the
     * portrait height.
     */
    public static int DEFAULT_MAX_WIDTH = 540;
    public static int DEFAULT_MAX_HEIGHT = 540;
    String userId;
    String anchorId;
    String roomId;
    /**
     * Raw list of V2TIMFriendInfo, cast element by element in getRemark; until
     * setV2TIMFriendInfoList is called it is null and every remark lookup returns an empty string.
     */
    List friendInfoList;
    /**
     * Wrap-content params with 5dp left and right margins, built once in the constructor.
     */
    LinearLayout.LayoutParams layoutParams;

    /**
     * Called with the sender's id, nickname and VIP level when a tap on a chat line passes the
     * private-chat checks in onBindViewHolder.
     */
    public interface OnIteClickListener {
        void Onclick(String userId, String userName, int vipLevel);
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to it show up on
     * the next bind.
     */
    public PSimChatListAdapter(List<PSimCustomMessage> data, String userId, String anchorId, Context context, String roomId) {
        this.infos = data;
        this.userId = userId;
        this.roomId = roomId;
        this.anchorId = anchorId;
        this.context = context;
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(DpUtils.dp2px(5, context), 0, DpUtils.dp2px(5, context), 0);
    }


    @Override
    public int getItemCount() {
        // Counts every entry, including the last one, whose row shows the room notice rather than
        // its own message.
        return infos.size();
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller must notify the adapter
     * before the new list is drawn.
     */
    public void setData(List<PSimCustomMessage> infos) {
        this.infos = infos;
    }

    /**
     * Caches the row's views once per inflated row; imgLinks is the only field written during
     * binding.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView levelText;
        TextView messageText;
        TextView promptText;
        private EmojiTextView msgBodyText;
        View messageLayout;
        TextView adText;
        TextView adTitleText;
        View adContent;
        View messageView;
        private View fl_img;

        private ImageView content_image_iv;
        private ImageView long_image_iv;
        private ConstraintLayout v_img_item;
        private int maxWidth;
        private ArrayList<PSimFormatLinkData> imgLinks;

        public MyViewHolder(View view) {
            super(view);
            fl_img = view.findViewById(R.id.fl_img);
            promptText = view.findViewById(R.id.prompt_tv);
            levelText = view.findViewById(R.id.tv_level);
            messageText = view.findViewById(R.id.message_tv);
            messageLayout = view.findViewById(R.id.message_ll);
            adText = view.findViewById(R.id.tv_ad);
            adTitleText = view.findViewById(R.id.tv_ad_title);
            adContent = view.findViewById(R.id.v_ad_content);

            messageView = view.findViewById(R.id.v_message);
            msgBodyText = view.findViewById(R.id.msg_body_tv);
            content_image_iv = view.findViewById(R.id.content_image_iv);
            long_image_iv = view.findViewById(R.id.long_image_iv);
            v_img_item = view.findViewById(R.id.v_img_item);
            // Leaves 121dp of the screen width outside the message body. Example: a 1080px screen
            // at density 3 gives 1080 - 363 = 717px. A zero or negative result skips setMaxWidth
            // and keeps the layout's own limit.
            maxWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(121, msgBodyText.getContext());
            if (maxWidth > 0) {
                msgBodyText.setMaxWidth(maxWidth);
            }
            // Runs for every new holder, rewriting the shared static image limits from this row's
            // context density.
            DEFAULT_MAX_WIDTH = DpUtils.dp2px(250, msgBodyText.getContext());
            DEFAULT_MAX_HEIGHT = DpUtils.dp2px(200, msgBodyText.getContext());
        }
    }


    public void setOnIClickListener(OnIteClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * A new friend list can change the displayed name in any row, so the whole list is redrawn
     * rather than single items.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setV2TIMFriendInfoList(List<V2TIMFriendInfo> data) {
        friendInfoList = data;
        notifyDataSetChanged();
    }

    /**
     * Scans in order and stops at the first friend whose user ID equals userId, returning that
     * friend's remark trimmed. An empty string tells callers to fall back to the nickname; it
     * comes back for a null or empty list, for no match, and for a match whose remark is empty.
     */
    private String getRemark(String userId) {
        if (friendInfoList == null || friendInfoList.isEmpty()) {
            return "";
        }
        for (Object obj : friendInfoList) {
            V2TIMFriendInfo friendInfo = (V2TIMFriendInfo) obj;
            if (friendInfo != null && TextUtils.equals(userId, friendInfo.getUserID())) {
                if (!TextUtils.isEmpty(friendInfo.getFriendRemark())) {
                    String remark = friendInfo.getFriendRemark().trim();
                    return remark;
                }
                return "";
            }
        }
        return "";
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every message type; binding toggles its sections by visibility, so
        // viewType is not read.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.chat_list_item_psim, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The inherited version calls the two-argument onBindViewHolder, so a payload update still
        // rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Returns on a null list, or when position is greater than the list size.
        if (infos == null || this.infos.size() < position) {
            return;
        }
        PSimCustomMessage item = this.infos.get(position);
        // A null entry leaves the recycled row showing whatever it was bound to before.
        if (item == null) {
            return;
        }
        String action = item.getAction();
        PSimCutomMessageData data = item.getData();
        // The last position is a fixed notice row: every message section is hidden and the tap on
        // messageView is removed. The notice text is written only when the config holds a
        // non-empty room notice; otherwise promptText keeps what it showed before.
        if (position == this.infos.size() - 1) {
            holder.promptText.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.GONE);
            holder.v_img_item.setVisibility(View.GONE);
            holder.adContent.setVisibility(View.GONE);
            holder.messageView.setOnClickListener(null);
            if (PsimUserInstance.getInstance().getUserConfig() != null
                    && PsimUserInstance.getInstance().getUserConfig().getConfig() != null) {
                if (PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_notice() != null
                        && !TextUtils.isEmpty(PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_notice())) {
                    holder.promptText.setText(PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_notice());
                }
            }
        } else {
            // Non-null data shows the message section and hides the notice, the ad card and the
            // image block; the action branches below may show the ad card or the image block
            // again. Null data leaves the row as it was last bound.
            if (data != null) {
                holder.promptText.setVisibility(View.GONE);
                holder.adContent.setVisibility(View.GONE);
                holder.v_img_item.setVisibility(View.GONE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                // A recycled row loses the badge and the tap of the message it showed before; the
                // branches below set their own.
                holder.levelText.setText("");
                holder.levelText.setBackgroundResource(0);
                holder.messageText.setOnClickListener(null);
                // A follow-anchor message reads as a notice: the follower's remark or nickname
                // and "关注了主播".
                if (TextUtils.equals(action, "AttentAnchor")) {
                    StringBuffer sbName = new StringBuffer();
                    // A missing chat or sender drops the name, so the line then begins with the
                    // space in front of the notice text.
                    PSimCutomMessageData.MessageChat.Sender follower = data.getChat() != null ? data.getChat().getSender() : null;
                    if (follower != null && !TextUtils.isEmpty(follower.getNick_name())) {
                        String remark = getRemark(follower.getId());
                        if (!TextUtils.isEmpty(remark)) {
                            sbName.append(remark);
                        } else {
                            sbName.append(follower.getNick_name());
                        }
                    }
                    sbName.append(" 关注了主播");
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(sbName);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_race_tab_select)), 0, sbName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.messageText.setText(spannableString);
                } else if (TextUtils.equals(action, "GiftAnimation")) {
                    PsimLiveGiftData gift = data.getGift();
                    if (gift != null) {
                        holder.levelText.setText("");
                        holder.levelText.setBackgroundResource(0);
                        StringBuffer sbName = new StringBuffer();
                        if (gift.getSender() != null && !TextUtils.isEmpty(gift.getSender().getNick_name())) {
                            String remark = getRemark(gift.getSender().getId());
                            if (!TextUtils.isEmpty(remark)) {
                                sbName.append(remark);
                            } else {
                                sbName.append(gift.getSender().getNick_name());
                            }
                        }
                        sbName.append(" 送给了主播 ");
                        if (!TextUtils.isEmpty(gift.getTitle())) {
                            sbName.append(gift.getTitle());
                        }
                        sbName.append("x");
                        sbName.append(gift.getCount());
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(sbName);
                        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_race_tab_select));
                        if (sbName.length() > 0) {
                            spannableString.setSpan(foregroundSpan, 0, sbName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.messageText.setText(spannableString);
                    }
                } else if (TextUtils.equals(action, "RoomNotification")) {
                    PSimNotify notify = data.getNotify();
                    if (notify != null) {
                        if (TextUtils.equals(notify.getType(), "RoomNotifyTypeSetManager")) {
                            StringBuffer sbName = new StringBuffer();
                            if (notify.getUser() != null && !TextUtils.isEmpty(notify.getUser().getNick_name())) {
                                // Appending "" turns the user ID into a String whatever its
                                // declared type; a null ID becomes the text "null".
                                String remark = getRemark(notify.getUser().getId() + "");
                                if (!TextUtils.isEmpty(remark)) {
                                    sbName.append(remark);
                                } else {
                                    sbName.append(notify.getUser().getNick_name());
                                }
                            }
                            sbName.append(" 被主播设置为房管");
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(sbName);
                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_race_tab_select));
                            if (sbName.length() > 0) {
                                spannableString.setSpan(foregroundSpan, 0, sbName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            holder.messageText.setText(spannableString);
                        } else if (TextUtils.equals(notify.getType(), "RoomNotifyTypeCancelManager")) {
                            StringBuffer sbName = new StringBuffer();
                            if (notify.getUser() != null && !TextUtils.isEmpty(notify.getUser().getNick_name())) {
                                String remark = getRemark(notify.getUser().getId() + "");
                                if (!TextUtils.isEmpty(remark)) {
                                    sbName.append(remark);
                                } else {
                                    sbName.append(notify.getUser().getNick_name());
                                }
                            }
                            sbName.append(" 房管权限已被取消");
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(sbName);
                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_race_tab_select));
                            if (sbName.length() > 0) {
                                spannableString.setSpan(foregroundSpan, 0, sbName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            holder.messageText.setText(spannableString);
                        }
                    }
                } else if (TextUtils.equals(action, "OtherRoomPackageNotify")) {
                    // Shows the server's message text as it is, in a different color from the
                    // other notices; a missing or empty message yields an empty line.
                    StringBuffer sbName = new StringBuffer();
                    if (data.getData() != null && !TextUtils.isEmpty(data.getData().getMsg())) {
                        sbName.append(data.getData().getMsg());
                    }
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(sbName);
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_EF1712));
                    if (sbName.length() > 0) {
                        spannableString.setSpan(foregroundSpan, 0, sbName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.messageText.setText(spannableString);
                } else {

                    // Every other action is read as a chat message, but text is built below only
                    // for RoomStickerMessage, RoomMessage and EnterRoomMessage; other actions only
                    // get the tap listener.
                    PSimCutomMessageData.MessageChat chatMessage = data.getChat();
                    if (chatMessage != null) {
                        boolean hasAd = chatMessage.hasAd();
                        PSimCutomMessageData.MessageChat.Sender sender = chatMessage.getSender();
                        PSimCutomMessageData.MessageChat.Sender s = sender;
                        // Cleaned once by PSimUtils.dealMessage; the ad path, the image path and
                        // the text path all use this result.
                        String message = PSimUtils.dealMessage(chatMessage.getMessage());
                        // The checks read user state when the tap happens, not at bind time. Taps
                        // are ignored when private chat is off, the sender is missing, no user
                        // info is loaded, or the tapped line is the viewer's own.
                        holder.messageText.setOnClickListener(v -> {
                            if (!PsimUserInstance.getInstance().isShowPrivateChat()
                                    || s == null
                                    || PsimUserInstance.getInstance().getUserinfo() == null
                                    || TextUtils.equals(PsimUserInstance.getInstance().getUserinfo().getId(), s.getId())) {
                                return;
                            }
                            // Past those checks, one side needs a role: the sender is an anchor
                            // admin, the viewer is an anchor admin or an expert, or the sender is
                            // an expert and viewing expert chats is enabled.
                            if (!TextUtils.equals("1", s.getIs_anchor_admin())    //查看的用户是管理员
                                    && !TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin())//大屏幕是管理员
                                    && !TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert())//大屏幕是专家
                                    && !(TextUtils.equals("1", s.getIs_admin_expert())
                                    && PsimUserInstance.getInstance().isShowExpertChatUser())) {//发送者不是专家或不能查看专家私聊
                                return;
                            }
                            if (s.getId() != null) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.Onclick(s.getId(), s.getNick_name(), s.getVip_level());
                                }
                            }
                        });
                        // Name precedence: the remark for the sender's ID, then the sender's
                        // nickname, then the chat's own nickname, else empty. Example: sender
                        // nickname "Bo" with the remark "Boss" shows "Boss".
                        String name = "";
                        if (chatMessage.getNick_name() != null) {
                            name = chatMessage.getNick_name();
                        }
                        if (sender != null) {
                            String remark = getRemark(sender.getId());
                            if (!TextUtils.isEmpty(remark)) {
                                name = remark;
                            } else if (sender.getNick_name() != null) {
                                name = sender.getNick_name();
                            }
                        }
                        StringBuffer sbName = new StringBuffer();
                        // The prefix is three ideographic spaces, the name and a full-width colon,
                        // so its length is the name length plus 4; the span offsets below depend
                        // on this layout. Example: the name "Bo" gives a prefix of length 6.
                        sbName.append("\u3000\u3000\u3000");
                        sbName.append(name);
                        sbName.append("：");
                        if (TextUtils.equals(action, "RoomStickerMessage")
                                || TextUtils.equals(action, "RoomMessage")
                                || TextUtils.equals(action, "EnterRoomMessage")) {
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(sbName);
                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_chatroom_nick_text));

                            // The VIP path inserts a space at index 3, right after the padding,
                            // and puts the VIP icon span over that one character (3 to 4). The
                            // prefix is then the name length plus 5 long, so the brown span covers
                            // all of it; "Bo" gives 7.
                            if (PsimUserInstance.getInstance().isShowVideoVip()
                                    && sender != null && sender.getVip_level() > 0) {
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.levelText.getLayoutParams();
                                layoutParams.topMargin = DpUtils.dp2px(3, context);
                                holder.levelText.setLayoutParams(layoutParams);
                                spannableString.insert(3, " ");
                                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_vip);
                                drawable.setBounds(0, 0, PsimDpUtil.dp2px(18), PsimDpUtil.dp2px(17));
                                MyImageSpan imageSpan = new MyImageSpan(drawable);
                                spannableString.setSpan(imageSpan, 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                //将用户名设置为棕色
                                if (null != name && !name.isEmpty()) {
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_B8860B));
                                    spannableString.setSpan(colorSpan, 0, name.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                // Non-VIP rows reset the badge's top margin, since a recycled view
                                // may still carry the 3dp from a VIP row, and color the whole
                                // prefix, name length plus 4, in the nickname color.
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.levelText.getLayoutParams();
                                layoutParams.topMargin = 0;
                                holder.levelText.setLayoutParams(layoutParams);
                                if (null != name && !name.isEmpty()) {
                                    spannableString.setSpan(foregroundSpan, 0, name.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }

                            // An ad message swaps the message line for the ad card: the sender's
                            // nickname becomes the title, tapping the title posts OpenChatEvent
                            // with this adapter's room ID, and the body becomes a link span.
                            if (hasAd) {
                                holder.messageLayout.setVisibility(View.GONE);
                                holder.v_img_item.setVisibility(View.GONE);
                                holder.adContent.setVisibility(View.VISIBLE);
                                if (sender != null) {
                                    holder.adTitleText.setText(sender.getNick_name());
                                }
                                holder.adTitleText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new OpenChatEvent(true, roomId));
                                    }
                                });
                                holder.adText.setText(PSimUtils.getClickaSpan(message, R.color.color_chatroom_ad_text, false, context));
                                holder.adText.setMovementMethod(LinkMovementMethod.getInstance());
                            } else {
                                holder.messageLayout.setVisibility(View.VISIBLE);
                                holder.adContent.setVisibility(View.GONE);
                            }
                            // The image block is hidden first and shown again only for image or
                            // sticker messages below.
                            holder.v_img_item.setVisibility(View.GONE);
                            if (!hasAd) {
                                // For image and sticker messages the message text is not appended,
                                // so messageText shows only the name prefix while the image block
                                // shows the content. An exception here is printed and binding goes
                                // on, so the prefix is still set.
                                try {
                                    if (message.contains("pqimg(")) {
                                        holder.v_img_item.setVisibility(View.VISIBLE);
                                        holder.fl_img.setBackgroundResource(R.drawable.shape_corner_green8_psim);
                                        performImage(holder, message);
                                    } else {
                                        if (chatMessage.getSticker() != null) {
                                            holder.fl_img.setBackgroundResource(0);
                                            holder.v_img_item.setVisibility(View.VISIBLE);
                                            performSticker(holder, chatMessage);
                                        } else {
                                            holder.v_img_item.setVisibility(View.GONE);
                                            // A null sender is treated as not an admin.
                                            spannableString.append(PSimUtils.getClickaSpan(message, R.color.color_chatroom_msg_text, sender != null && sender.isAdmin(), context));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                holder.messageText.setText(spannableString);
                                holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                                // Anchor badges take precedence over anchor-admin badges, and both
                                // replace the level text. With neither badge and level 0, no
                                // badge shows.
                                if (sender != null && ("1".equals(sender.getIs_anchor()) || "1".equals(sender.getIs_anchor_admin()))) {
                                    if ("1".equals(sender.getIs_anchor())) {
                                        holder.levelText.setText("");
                                        holder.levelText.setBackgroundResource(R.mipmap.iv_anchor_psim);
                                    } else if ("1".equals(sender.getIs_anchor_admin())) {
                                        holder.levelText.setText("");
                                        holder.levelText.setBackgroundResource(R.mipmap.iv_anchor_admin_psim);
                                    }
                                } else if (sender != null && sender.getUser_level() != 0) {
                                    int level = sender.getUser_level();
                                    holder.levelText.setText("Lv" + level);
                                    if (level < 10) {
                                        holder.levelText.setBackgroundResource(R.drawable.bg_lv1);
                                    } else if (level < 20) {
                                        holder.levelText.setBackgroundResource(R.drawable.bg_lv2);
                                    } else if (level < 30) {
                                        holder.levelText.setBackgroundResource(R.drawable.bg_lv3);
                                    } else {
                                        holder.levelText.setBackgroundResource(R.drawable.bg_lv4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the pqimg( marker; start + 6 skips its six characters, and end is the first ")"
     * anywhere in content. Example: "pqimg(abc)" gives start 0 and end 9, so the URL is "abc".
     */
    private void performImage(MyViewHolder holder, String content) {

        int start = content.indexOf("pqimg(");
        int end = content.indexOf(")");
        // Cleared first so spans from the row's earlier message cannot decide this row's tap.
        holder.imgLinks = null;
        // The whole message counts as one image only when the marker opens it and its first ")" is
        // its last character; a URL containing ")" fails this test.
        if (end == content.length() - 1 && start == 0) {
            holder.content_image_iv.setVisibility(View.VISIBLE);
            holder.msgBodyText.setVisibility(View.GONE);
            Glide.with(holder.content_image_iv.getContext())
                    .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .asBitmap()
                    .load(content.substring(start + 6, end))
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide go on with the target's own failure
                            // handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Portrait bitmaps, taller than wide, show long_image_iv; the view is
                            // then resized through getImageParams and cropped to fill. Returning
                            // false still lets Glide hand the bitmap to the target as usual.
                            if (resource != null && !resource.isRecycled()) {
                                if (resource.getHeight() > resource.getWidth())
                                    holder.long_image_iv.setVisibility(View.VISIBLE);
                                else holder.long_image_iv.setVisibility(View.GONE);
                                ViewGroup.LayoutParams params = getImageParams(
                                        resource.getWidth(),
                                        resource.getHeight(),
                                        holder.content_image_iv.getLayoutParams());
                                holder.content_image_iv.setLayoutParams(params);
                                holder.content_image_iv.setImageBitmap(resource);
                                holder.content_image_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            return false;
                        }
                    }).dontTransform().override(Target.SIZE_ORIGINAL).into(holder.content_image_iv);
        } else if (start != -1) {
            holder.content_image_iv.setVisibility(View.GONE);
            holder.msgBodyText.setVisibility(View.VISIBLE);
            // imgLinks is kept per row. This row's spans decide whether the click handler below
            // downloads and opens the image.
            holder.imgLinks = PSimUtils.setImageSpan(content, holder.msgBodyText, holder.msgBodyText.getContext(), PsimPhotoViewActivity.class);
        } else {
            // Without a marker the content is shown as text, turned into link spans when it holds
            // pqlink(.
            holder.content_image_iv.setVisibility(View.GONE);
            holder.msgBodyText.setVisibility(View.VISIBLE);
            holder.msgBodyText.setText(content);
            if (holder.msgBodyText.getText().toString().indexOf("pqlink(") != -1) {
                String text = holder.msgBodyText.getText().toString();
                holder.msgBodyText.setText(PSimUtils.getClickaSpan(text,
                        R.color.color_666666,
                        false,
                        holder.msgBodyText.getContext()));
                holder.msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Set on every bind, replacing the listener left by the row's previous message; the tap
        // does anything only while the row has no image spans.
        holder.v_img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.imgLinks == null || holder.imgLinks.isEmpty()) {
                    // Runs off the main thread because future.get blocks until the download ends;
                    // the size requested is the image view's current size.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RequestManager requestManager = Glide.with(holder.content_image_iv.getContext());
                            FutureTarget<File> future = requestManager
                                    .load(content.substring(start + 6, end))
                                    .downloadOnly(holder.content_image_iv.getWidth(), holder.content_image_iv.getHeight());
                            try {
                                // Both events are posted before the download finishes, so their
                                // listeners hear of the tap even when the download then fails.
                                EventBus.getDefault().post(new LiveItemCliclEvent());
                                EventBus.getDefault().post(new ShowPicEvent());
                                File file = future.get();
                                String path = file.getAbsolutePath();
                                Intent source = new Intent(PsimUIKit.getAppContext(), PsimPhotoViewActivity.class);
                                // Starting an activity from the application context needs
                                // FLAG_ACTIVITY_NEW_TASK. The viewer gets the local file path,
                                // self_message false and the URL; any exception in the download or
                                // the start ends the thread with no message.
                                source.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                source.putExtra("image_data", path);
                                source.putExtra("self_message", false);
                                source.putExtra("imageUrl", content.substring(start + 6, end));
                                PsimUIKit.getAppContext().startActivity(source);
                            } catch (Exception exception) { }
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Clears imgLinks so this row's tap downloads the sticker, then loads it into a 120dp square
     * with the placeholder shown while loading and on error. Glide is bound to the activity
     * PsimActivityManager reports as current, so the request follows that activity's lifecycle.
     */
    private void performSticker(MyViewHolder holder, PSimCutomMessageData.MessageChat chatMessage) {
        holder.imgLinks = null;
        if (chatMessage != null && chatMessage.getSticker() != null) {
            holder.content_image_iv.setVisibility(View.VISIBLE);
            holder.msgBodyText.setVisibility(View.GONE);
            String image_url = chatMessage.getSticker().getImage_url();
            if (image_url.endsWith(".gif")) {
                Glide.with(PsimActivityManager.getAppManager().currentActivity())
                        .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder))
                        .load(image_url).override(
                                DpUtils.dp2px(120, holder.content_image_iv.getContext()),
                                DpUtils.dp2px(120, holder.content_image_iv.getContext()))
                        .into(holder.content_image_iv);
            } else {
                Glide.with(PsimActivityManager.getAppManager().currentActivity())
                        .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder))
                        .load(image_url).override(
                                DpUtils.dp2px(120, holder.content_image_iv.getContext()),
                                DpUtils.dp2px(120, holder.content_image_iv.getContext()))
                        .into(holder.content_image_iv);
            }
        } else if (chatMessage != null) {
            holder.content_image_iv.setVisibility(View.GONE);
            holder.msgBodyText.setVisibility(View.VISIBLE);
            holder.msgBodyText.setText(chatMessage.getMessage());
        }
        holder.v_img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This depends on the row's imgLinks in the same way as the image click.
                if (holder.imgLinks == null || holder.imgLinks.isEmpty()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Same flow as the image tap: download at the view's size, post both
                            // events, block on the file, then open the viewer with the sticker
                            // URL.
                            FutureTarget<File> future = Glide.with(holder.content_image_iv.getContext())
                                    .load(chatMessage.getSticker().getImage_url())
                                    .downloadOnly(holder.content_image_iv.getWidth(), holder.content_image_iv.getHeight());
                            try {
                                EventBus.getDefault().post(new LiveItemCliclEvent());
                                EventBus.getDefault().post(new ShowPicEvent());
                                File file = future.get();
                                String path = file.getAbsolutePath();
                                Intent source = new Intent(PsimUIKit.getAppContext(), PsimPhotoViewActivity.class);
                                source.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                source.putExtra("image_data", path);
                                source.putExtra("self_message", false);
                                source.putExtra("imageUrl", chatMessage.getSticker().getImage_url());
                                PsimUIKit.getAppContext().startActivity(source);
                            } catch (Exception exception) {
                            }
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Zero dimensions give a square of DEFAULT_MAX_WIDTH. Otherwise one side is set to
     * DEFAULT_MAX_WIDTH and the other is scaled by integer division. Example at 540: 800x400 gives
     * 540x270, 300x600 gives 270x540, and a square takes the portrait branch as 540x540.
     */
    private ViewGroup.LayoutParams getImageParams(int width, int height, ViewGroup.LayoutParams params) {
        if (width == 0 || height == 0) {
            return initParams(params, DEFAULT_MAX_WIDTH, DEFAULT_MAX_WIDTH);
        }
        if (width > height) {
            //拉升到固定宽度
            final int layoutWidth = DEFAULT_MAX_WIDTH;
            final int layoutHeight = layoutWidth * height / width;
            return initParams(params, layoutWidth, layoutHeight);
        } else {
            //拉升到固定高度
            final int layoutHeight = DEFAULT_MAX_WIDTH;
            final int layoutWidth = width * layoutHeight / height;
            return initParams(params, layoutWidth, layoutHeight);
        }
    }

    /**
     * Writes into the params object it was given and returns that same object, so the view's
     * params change in place before setLayoutParams runs.
     */
    private ViewGroup.LayoutParams initParams(ViewGroup.LayoutParams params, int width, int height) {
        params.width = width;  // 设置图片的宽度
        params.height = height;
        return params;
    }
}
