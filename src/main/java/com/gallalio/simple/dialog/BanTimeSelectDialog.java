/*
 * Bottom-anchored, non-cancelable sheet for choosing how long a group is muted. Picking an option
 * broadcasts a GroupBanSetEvent on the default EventBus, carrying a number and a matching display
 * label, and then closes the sheet. Cancel and background taps only close it.
 */
package com.gallalio.simple.dialog;

import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.gallalio.common.event.GroupBanSetEvent;
import com.gallalio.simple.base.PSimBaseDialog;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class BanTimeSelectDialog extends PSimBaseDialog {
    @Override
    public void initViewAndData() {
        setGravity(Gravity.BOTTOM);
        setCancelable(false);
    }

    @OnClick({R.id.tv_cancel, R.id.v_bg, R.id.tv_one_minute,R.id.tv_limitless,R.id.tv_five_second,R.id.tv_ten_second,R.id.tv_thirty_second})
    public void onViewClicked(View view) {
        // Follow the cases rather than the id names. Each number agrees with its label when read
        // as seconds: tv_five_second sends 259200 (3 × 86400), tv_ten_second sends 86400,
        // tv_thirty_second sends 3600 and tv_one_minute sends 600.
        switch (view.getId()) {
            case R.id.tv_limitless://不禁言
                setGroupMsgRate(0,"不禁言");
                break;
            case R.id.tv_one_minute://10分钟
                setGroupMsgRate(600,"禁言10分钟");
                break;
            case R.id.tv_five_second://3天
                setGroupMsgRate(259200,"禁言3天");
                break;
            case R.id.tv_ten_second://1天
                setGroupMsgRate(86400,"禁言1天");
                break;
            case R.id.tv_thirty_second://1小时
                setGroupMsgRate(3600,"禁言1小时");
                break;
            case R.id.tv_cancel:
            case R.id.v_bg:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_ban_time;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    /**
     * The event is posted before dismiss, so subscribers registered for GroupBanSetEvent still get
     * it even though the sheet closes right after. The no-mute option sends zero.
     */
    private void setGroupMsgRate(int limit,String limitStr) {
        GroupBanSetEvent event = new GroupBanSetEvent();
        event.setLimit(limit);
        event.setLimitStr(limitStr);
        EventBus.getDefault().post(event);
        dismiss();
    }
}
