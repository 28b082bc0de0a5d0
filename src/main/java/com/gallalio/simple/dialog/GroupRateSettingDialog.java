/*
 * Bottom-anchored, non-cancelable sheet for choosing a group message-rate limit. Each option posts
 * a GroupRateSetEvent holding a fixed number on the default EventBus and closes the sheet. Cancel
 * and background taps only close it.
 */
package com.gallalio.simple.dialog;

import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.gallalio.common.event.GroupRateSetEvent;
import com.gallalio.simple.base.PSimBaseDialog;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;

public class GroupRateSettingDialog extends PSimBaseDialog {
    @Override
    public void initViewAndData() {
        setGravity(Gravity.BOTTOM);
        setCancelable(false);
    }

    @OnClick({R.id.tv_cancel, R.id.v_bg, R.id.tv_one_minute,R.id.tv_limitless,R.id.tv_five_second,R.id.tv_ten_second,R.id.tv_thirty_second})
    public void onViewClicked(View view) {
        // Mapping by id: tv_limitless sends 0, tv_one_minute 60, tv_five_second 5, tv_ten_second
        // 10 and tv_thirty_second 30.
        switch (view.getId()) {
            case R.id.tv_limitless:
                setGroupMsgRate(0);
                break;
            case R.id.tv_one_minute:
                setGroupMsgRate(60);
                break;
            case R.id.tv_five_second:
                setGroupMsgRate(5);
                break;
            case R.id.tv_ten_second:
                setGroupMsgRate(10);
                break;
            case R.id.tv_thirty_second:
                setGroupMsgRate(30);
                break;
            case R.id.tv_cancel:
            case R.id.v_bg:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_goup_msg_rate;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    /**
     * The event carries only the number, with no label. It is posted before dismiss so delivery
     * does not depend on the sheet staying open.
     */
    private void setGroupMsgRate(int limit) {
        GroupRateSetEvent event = new GroupRateSetEvent();
        event.setLimit(limit);
        EventBus.getDefault().post(event);
        dismiss();
    }
}
