/*
 * Dialog fragment with one text field preset to the current remark. Cancel closes it. Confirm
 * trims the input, then either closes unchanged, refuses when no friend info was set, or writes
 * the remark into the friend info and sends it to the IM SDK. If the SDK reports an error, the old
 * remark is put back and a toast is shown.
 */
package com.tx.im.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gallalio.common.event.ImRemarkSuccessEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.utils.PsimToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the remark of a friend. The new remark is saved on the IM friend list and announced with
 * ImRemarkSuccessEvent; the host closes the dialog when it hears it.
 */
public class RemarkDialog extends DialogFragment {

    private String remark;
    private V2TIMFriendInfo friendInfo;
    private boolean fillWidth;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFriendInfo(V2TIMFriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    public void show(FragmentManager manager) {
        show(manager, "RemarkDialog");
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Drops the dialog's title bar; it must be requested before content is set, which is
            // why it runs in onCreateView.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_remark_psim, container, false);
        final EditText input = view.findViewById(R.id.et_input);
        input.setText(remark);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> save(input.getText().toString().trim()));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is shown in super.onStart, so the width is set after that; otherwise
        // the window keeps its default width.
        if (fillWidth && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void save(final String newRemark) {
        if (friendInfo == null) {
            PsimToastUtil.toastShortMessage("对方还不是好友，无法设置备注");
            return;
        }
        // TextUtils.equals treats two nulls as equal, but a null remark and an empty input differ,
        // so an empty remark is still sent.
        if (TextUtils.equals(newRemark, remark)) {
            dismiss();
            return;
        }
        // Changed before the call because the SDK takes the whole friend info; onError puts the
        // old remark back.
        friendInfo.setFriendRemark(newRemark);
        V2TIMManager.getFriendshipManager().setFriendInfo(friendInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new ImRemarkSuccessEvent(newRemark));
            }

            @Override
            public void onError(int code, String desc) {
                friendInfo.setFriendRemark(remark);
                PsimToastUtil.toastShortMessage("备注修改失败" + desc + "(" + code + ")");
            }
        });
    }
}
