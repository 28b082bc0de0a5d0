/*
 * Draws a coupon chat bubble and turns a tap on it into an EventBus event. initVariableViews looks
 * up the child views and converts fixed dp sizes to pixels once. layoutVariableViews depends on
 * those cached views. On each bind it moves the timestamp to the sender's side and styles the
 * bubble by coupon type: the colours, icons, pointer triangle and the inherited msgContentFrame
 * background. onClickItem copies the message's group ids, sender id and coupon info into a
 * GroupCouponEvent and posts it on the default bus.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.widget.EmojiTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.gallalio.common.event.GroupCouponEvent;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.tools.DpUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimTimeUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class PsimMessageCouponHolder extends PsimMessageContentHolder {

    private EmojiTextView msgBodyText;
    private ImageView iv_receive;
    private ImageView icon;
    private TextView tvTime;
    private TextView tv_title;

    /**
     * Starts at 540, but initVariableViews overwrites it with 150dp in pixels.
     */
    public int DEFAULT_MAX_SIZE = 540;
    /**
     * Screen width minus 121dp. For example, a 1080px screen at density 3 gives 1080 - 363 =
     * 717px.
     */
    private int maxWidth;

    /**
     * 62dp in pixels, used as the timestamp's horizontal margin on whichever side the bubble sits.
     */
    private int timeMargin;

    private View v_img_item;

    public PsimMessageCouponHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_coupon_psim;
    }

    @Override
    public void initVariableViews() {
        v_img_item = itemView.findViewById(R.id.v_img_item);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
        iv_receive = itemView.findViewById(R.id.iv_receive);
        icon = itemView.findViewById(R.id.icon);
        tvTime = itemView.findViewById(R.id.tv_time);
        tv_title = itemView.findViewById(R.id.tv_title);
        // The body text is capped only when this is positive, so on very narrow screens the
        // layout's own width rule stays in force.
        maxWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(121,msgBodyText.getContext());
        timeMargin = DpUtils.dp2px(62,msgBodyText.getContext());
        if (maxWidth > 0) {
            msgBodyText.setMaxWidth(maxWidth);
        }
        DEFAULT_MAX_SIZE = DpUtils.dp2px(150,msgBodyText.getContext());
    }

    @Override
    public void layoutVariableViews(int position,PsimMessageInfo msg) {

        // The message time is in seconds, and Date takes milliseconds; the long literal keeps the
        // product in long arithmetic.
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(msg.getMsgTime() * 1000L)));
        // The cast assumes tvTime sits inside a RelativeLayout; any other parent would throw
        // ClassCastException here.
        RelativeLayout.LayoutParams tvTimeLayoutParams = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
        // Holders are reused, so both margins and both alignment rules are set on every bind.
        // Removing the opposite rule stops ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT from both
        // being active at once.
        if (msg.isSelf()) {
            tvTimeLayoutParams.leftMargin = 0;
            tvTimeLayoutParams.rightMargin = timeMargin;
            tvTimeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvTimeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }else {
            tvTimeLayoutParams.leftMargin = timeMargin;
            tvTimeLayoutParams.rightMargin = 0;
            tvTimeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvTimeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Setting the params back makes the view lay out again with the new rules.
        tvTime.setLayoutParams(tvTimeLayoutParams);
        // These colours are reset before the coupon check. When there is no coupon info, only the
        // time and these colours change, and every other view keeps its state from the previous
        // bind.
        msgBodyText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_503900));
        tvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));

          PSimCutomMessageData.CouponGiftInfo couponGiftInfo = msg.getCouponGiftInfo();
          if(couponGiftInfo != null){
              // Type "1" and type "9" each get their own full style. Every other value, including
              // null, gets the style chosen in the last branch.
              boolean isVip = "1".equals(couponGiftInfo.getCouponType());
              boolean isBlueVip = "9".equals(couponGiftInfo.getCouponType());
              // Own messages show the right pointer and hide the left one, and the reverse for
              // others. The pointer drawable follows the same type choice as the bubble.
              if (msg.isSelf()) {
                  ivRightTriangle.setVisibility(View.VISIBLE);
                  if (isVip){
                      ivRightTriangle.setBackgroundResource(R.drawable.right_triangle_vip);
                  }else if(isBlueVip){
                      ivRightTriangle.setBackgroundResource(R.drawable.right_triangle_blvip);
                  }else{
                      ivRightTriangle.setBackgroundResource(R.drawable.right_triangle_blue);
                  }
                  ivLeftTriangle.setVisibility(View.GONE);
              } else {
                  ivRightTriangle.setVisibility(View.GONE);
                  if (isVip){
                      ivLeftTriangle.setBackgroundResource(R.drawable.left_triangle_vip);
                  }else if(isBlueVip){
                      ivLeftTriangle.setBackgroundResource(R.drawable.left_triangle_blvip);
                  }else{
                      ivLeftTriangle.setBackgroundResource(R.drawable.left_triangle_blue);
                  }
                  ivLeftTriangle.setVisibility(View.VISIBLE);
              }
              if (isVip){
                  tv_title.setTextColor(itemView.getContext().getResources().getColor(R.color.color_503900));
                  msgBodyText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_503900));
                  iv_receive.setImageResource(R.mipmap.ic_coupon_receive);
                  icon.setImageResource(R.mipmap.ic_coupon_vip);
                  msgContentFrame.setBackgroundResource(R.drawable.bg_msg_coupon_vip);
              }else  if (isBlueVip){
                  tv_title.setTextColor(itemView.getContext().getResources().getColor(R.color.color_FFB90D));
                  msgBodyText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_D7D7D7));
                  // Resource id 0 clears the icon, so this style shows no icon.
                  icon.setImageResource(0);
                  iv_receive.setImageResource(R.mipmap.ic_receive_yellow);
                  msgContentFrame.setBackgroundResource(R.mipmap.bg_coupon_black_vip);
              }else{
                  // This switch is only reached when the type is neither "1" nor "9"; a null type
                  // is read as the text "null" and so takes the default branch.
                  switch (String.valueOf(couponGiftInfo.getCouponType())) {
                      case "2":
                          icon.setImageResource(R.mipmap.ic_coupon_ai_bs);
                          break;
                      case "3":
                          icon.setImageResource(R.mipmap.ic_coupon_ai_cold);
                          break;
                      case "4":
                          icon.setImageResource(R.mipmap.ic_coupon_ai_margiin);
                          break;
                      case "5":
                          icon.setImageResource(R.mipmap.ic_coupon_ai_diff);
                          break;
                      default:
                          icon.setImageResource(R.mipmap.ic_coupon_ai_bs);
                          break;
                  }
                  // The title colour, body colour, receive image and background are the same for
                  // every type that reaches this branch; only the icon differs.
                  tv_title.setTextColor(itemView.getContext().getResources().getColor(R.color.color_0867FF));
                  msgBodyText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_9398B0));
                  iv_receive.setImageResource(R.mipmap.ic_receive_blue);
                  msgContentFrame.setBackgroundResource(R.drawable.bg_msg_coupon_ai);
              }
              msgBodyText.setVisibility(View.VISIBLE);
              // Title and description come straight from the coupon info, which is known to be
              // non-null here.
              tv_title.setText(msg.getCouponGiftInfo().getCard_title());
              msgBodyText.setText(msg.getCouponGiftInfo().getCard_desc());

          }
    }

    @Override
    public void onClickItem(int position, PsimMessageInfo msg) {
        // A null message posts nothing.
        if(msg == null){
            return;
        }
        GroupCouponEvent event = new GroupCouponEvent();
        event.setChat_group_id(msg.getChat_group_id());
        event.setGroup_id(msg.getGroup_id());
        // Without a sender, the event's sender id is left at whatever GroupCouponEvent sets by
        // default.
        if(msg.getSender() != null){
            event.setSendUserId(msg.getSender().getId());
        }
        event.setCouponGiftInfo(msg.getCouponGiftInfo());
        // Posting is the holder's only action on click; subscribers registered on the default bus
        // handle it.
        EventBus.getDefault().post(event);
    }


}
