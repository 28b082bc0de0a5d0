/*
 * Binds a customer service card: a bottom text, a status line, and the customer's name and avatar
 * fetched from the IM SDK by customer id. The status reads "当前在线" when the device's current time
 * falls inside the configured working hours and otherwise lists those hours. The Factory inflates
 * the layout and attaches the list adapter, which layoutViews reads to decide whether the title
 * shows. Name and avatar are filled later, when the asynchronous profile callback returns.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.common.tools.PsimActivityManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.PsimUIKit;
import com.tx.im.modules.chat.layout.message.PsimMessageListAdapter;
import com.tx.im.modules.message.PsimMessageInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 内部群客服信息
 */
public class MessageOnlineCustomHolder extends RecyclerView.ViewHolder {
    protected View rootView;
    TextView titleText;
    TextView timeText;
    TextView nameText;
    TextView bottomText;
    CircleImageView avatarImage;
    /**
     * Must be set through setAdapter or the Factory before layoutViews runs, since layoutViews
     * calls it unconditionally.
     */
    public PsimMessageListAdapter mAdapter;

    public MessageOnlineCustomHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        titleText = rootView.findViewById(R.id.tv_title);
        nameText = rootView.findViewById(R.id.tv_name);
        timeText = rootView.findViewById(R.id.tv_time);
        bottomText = rootView.findViewById(R.id.tv_bottom);
        avatarImage = rootView.findViewById(R.id.iv_avatar);
    }

    public void layoutViews(int position, PsimMessageInfo message) {
        // The title shows only when the adapter returns a non-null item for the position just
        // before this one.
        if (mAdapter.getItem(position - 1)!= null) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        bottomText.setText(message.getCustomer_text());
        String customer_online_start_time = message.getCustomer_online_start_time();
        String customer_online_end_time = message.getCustomer_online_end_time();
        // The status line is only updated when both times are non-empty; otherwise, or when
        // parsing throws, timeText keeps whatever text it already had.
        if (!TextUtils.isEmpty(customer_online_end_time) && !TextUtils.isEmpty(customer_online_start_time)) {
            try {
                // The times are parsed as "HH:mm" and compared to the minute.
                SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
                // Only HOUR_OF_DAY and MINUTE are read from each parsed value, so the date it
                // falls on does not matter; the parser and all three Calendars use the device's
                // default time zone.
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(df.parse(customer_online_start_time));
                int startHour = startTime.get(Calendar.HOUR_OF_DAY);

                Calendar endTime = Calendar.getInstance();
                endTime.setTime(df.parse(customer_online_end_time));
                int endHour = endTime.get(Calendar.HOUR_OF_DAY);

                Calendar nowTime = Calendar.getInstance();
                nowTime.setTime(new Date());
                int nowHour = nowTime.get(Calendar.HOUR_OF_DAY);
                // The start is inclusive and the end exclusive. Example: with 09:00-18:00, "当前在线"
                // shows from 09:00 to 17:59. A range crossing midnight, such as 22:00-06:00,
                // counts as online from the start until the end on the next day.
                int startMinute = startHour * 60 + startTime.get(Calendar.MINUTE);
                int endMinute = endHour * 60 + endTime.get(Calendar.MINUTE);
                int nowMinute = nowHour * 60 + nowTime.get(Calendar.MINUTE);
                // Example for an overnight range: 22:00-06:00 gives start 1320 and end 360; at
                // 23:30 now is 1410 and counts as online, while at 12:00 now is 720 and counts as
                // offline. Equal start and end take the first branch, where no minute qualifies,
                // so the card always shows offline.
                boolean online = startMinute <= endMinute
                        ? nowMinute >= startMinute && nowMinute < endMinute
                        : nowMinute >= startMinute || nowMinute < endMinute;
                if (online){
                    timeText.setText("当前在线");
                    timeText.setTextColor(PsimUIKit.getAppContext().getResources().getColor(R.color.color_FF7517));
                } else {
                    // The raw strings are shown as given, e.g. "工作时间：09:00-18:00".
                    timeText.setText("工作时间："+customer_online_start_time + "-" + customer_online_end_time);
                    timeText.setTextColor(PsimUIKit.getAppContext().getResources().getColor(R.color.color_999999));
                }
            } catch (Exception e) {
            }
        }
        // Only one id is requested, so entry 0 of the result is that customer.
        List<String> ids = new ArrayList<>();
        ids.add(message.getCustomer_id());
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (v2TIMUserFullInfos != null && !v2TIMUserFullInfos.isEmpty() && v2TIMUserFullInfos.get(0) != null) {
                    try {
                        // Loads the face URL with an error image; an exception from Glide is
                        // swallowed, and the nickname is still set after it.
                        Glide.with(PsimActivityManager.getAppManager().currentActivity())
                                .applyDefaultRequestOptions(new RequestOptions()
                                        .error(R.mipmap.moren_psim)
                                ).load(v2TIMUserFullInfos.get(0).getFaceUrl())
                                .into(avatarImage);
                    } catch (Exception e) {
                    }
                    nameText.setText(v2TIMUserFullInfos.get(0).getNickName());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }


    /**
     * The cast needs a PsimMessageListAdapter; any other adapter type throws ClassCastException
     * here.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = (PsimMessageListAdapter) adapter;
    }

    /**
     * 用于在聊天中增加一个自定义气泡类型，实现该方法返回对应的实例
     */
    public static class Factory {
        public static RecyclerView.ViewHolder getInstance(ViewGroup parent, RecyclerView.Adapter adapter) {
            // Inflates with the application context rather than the parent's, passing false so
            // RecyclerView attaches the view itself.
            View v = LayoutInflater.from(PsimUIKit.getAppContext()).inflate(R.layout.message_adapter_content_custom_info, parent, false);
            MessageOnlineCustomHolder holder = new MessageOnlineCustomHolder(v);
            holder.setAdapter(adapter);
            return holder;
        }
    }

}
