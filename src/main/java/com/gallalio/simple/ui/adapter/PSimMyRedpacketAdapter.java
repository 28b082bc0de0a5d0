/*
 * Binds red packet messages into a RecyclerView, showing each sender's nickname and a live
 * countdown to the packet's creation time plus its duration. Each bind cancels the holder's
 * previous timer before starting a new one, so a recycled row never runs two countdowns. Every
 * started timer is also recorded in countDownMap, so cancelAllTimers can stop them all when the
 * list goes away. When a countdown ends, or when the packet has already expired at bind time, the
 * shared OnFinishListener is called with no argument.
 */
package com.gallalio.simple.ui.adapter;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimTimeTools;

import java.util.List;

import ka.ee.srr.R;

public class PSimMyRedpacketAdapter extends RecyclerView.Adapter<PSimMyRedpacketAdapter.ViewHolder> {

    private List<PSimRedPacketMsg> mDatas;

    private OnItemListener onItemListener;

    public OnFinishListener onFinishListener;

    /**
     * Timers are keyed by the hash code of each row's time TextView. A rebound row overwrites its
     * own entry, so the map holds at most one timer per row view.
     */
    private SparseArray<CountDownTimer> countDownMap;

    public PSimMyRedpacketAdapter(List<PSimRedPacketMsg> datas) {
        this.mDatas = datas;
        countDownMap = new SparseArray<>();
    }


    //回收--取消掉所有正在执行的倒计时
    public void cancelAllTimers() {
        // Entries are left in the map after cancelling, and cancelling a timer that has already
        // finished has no effect.
        if (countDownMap == null) {
            return;
        }
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null || mDatas.isEmpty() ? 0 : mDatas.size();
    }


    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public PSimMyRedpacketAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_redpacket_list_psim, viewGroup, false);
        PSimMyRedpacketAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 数据的绑定
     */
    public void onBindViewHolder(final PSimMyRedpacketAdapter.ViewHolder viewHolder, int position) {
        PSimRedPacketMsg pSimRedPacketMsg = mDatas.get(position);
        TextView tv_title = viewHolder.tv_title;
        tv_title.setText(pSimRedPacketMsg.getSender().getNick_name());
        // Remaining time in milliseconds. The timestamps are in seconds, so the difference is
        // scaled by 1000. Example: created at 1000, duration 300 and now 1200 give (1000 + 300 -
        // 1200) * 1000 = 100000 ms, a 100 second countdown.
        long time = (pSimRedPacketMsg.getCreate_time_stamp() + pSimRedPacketMsg.getDuration_seconds() - PsimDateUtil.getNowTimeTenByte()) * 1000;
        // This is the timer left by this holder's previous binding, and it must stop before a new
        // one takes its place.
        if (viewHolder.countDownTimer != null) {
            viewHolder.countDownTimer.cancel();
        }
        if (time > 0) {
            CountDownTimer countDownTimer = new CountDownTimer(time, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Fires once a second, and the remaining milliseconds are cut to whole seconds
                    // before formatting, so 100000 ms is shown as the minute-second form of 100.
                    viewHolder.tv_time.setText(PsimTimeTools.getMinSecond(millisUntilFinished / 1000));

                }

                @Override
                public void onFinish() {
                    onFinishListener.onFinish();
                }
            };
            countDownTimer.start();
            viewHolder.countDownTimer = countDownTimer;
            // The timer is registered here so that cancelAllTimers can reach it later.
            countDownMap.put(viewHolder.tv_time.hashCode(),viewHolder.countDownTimer);
        }else {
            // A packet already past its end reports finished right away, and no timer starts.
            onFinishListener.onFinish();
        }
    }

    /**
     * 内部类，绑定控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public TextView tv_time;
        public CountDownTimer countDownTimer;

        public ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            // The clicked item is looked up by the holder's layout position at click time, not the
            // position it had at bind time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onClick(v, getLayoutPosition(), mDatas.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemListener {
        void onClick(View v, int position, PSimRedPacketMsg pSimRedPacketMsg);

    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnFinishListener {

        void onFinish();
    }
}
