/*
 * Receives JPush SDK events and turns them into app actions. Custom messages are sent on as a
 * broadcast whose text is under "msg". When a notification arrives, its extras go into the
 * app-wide jpushMsg map under its message id, and the whole map is saved as JSON in SPUtils.
 * Opening the notification removes that entry and saves the map again. Opened notifications and
 * in-app message clicks with non-empty extras wrap the extras under "n_extras" and start
 * PSimHomeActivity with that JSON. Several overrides only call the base class.
 */
package com.gallalio.simple.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.ui.act.PSimHomeActivity;

import java.util.HashMap;
import java.util.Map;

public class PsimJPushReceiver extends JPushMessageReceiver {
    public static final String TAG = "JPushReceiver";

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage inAppMessage) {
        // TextUtils.isEmpty covers both null and "", and either one ends the method without
        // starting any activity.
        String extra = inAppMessage.notificationExtras;
        if (TextUtils.isEmpty(extra)) return;
        // The extras string is stored as a string value, so extras {"a":1} become
        // {"n_extras":"{\"a\":1}"} after serialization.
        Map<String, String> map = new HashMap<>();
        map.put("n_extras", extra);
        String json = JSON.toJSONString(map);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as this receiver's.
        PsimActivityManager.getAppManager().startActivity(new Intent(context, PSimHomeActivity.class).putExtra(
                "psim_JMessageExtra", json).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        String msg = customMessage.message;
        // Implicit broadcast, so only receivers registered for this action string get the message
        // text.
        Intent intent = new Intent("com.tk.newlive.message");
        intent.putExtra("msg", msg);
        context.sendBroadcast(intent);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        // Reads the per-button extra from the JPush action intent, and a null value ends the
        // method at the check below.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            return;
        }
        if (TextUtils.equals(nActionExtra, "my_extra1")) {
        } else if (TextUtils.equals(nActionExtra, "my_extra2")) {
        } else if (TextUtils.equals(nActionExtra, "my_extra3")) {
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Keyed by msgId, so a second notification with the same id replaces the stored extras.
        PsimApp.getsInstance().jpushMsg.put(notificationMessage.msgId, notificationMessage.notificationExtras);
        // The whole map is re-serialized on each arrival, and false selects SharedPreferences
        // apply over commit, so the write is asynchronous.
        SPUtils.getInstance().put("jpushMsg", JSON.toJSONString(PsimApp.getsInstance().jpushMsg), false);
        // The map and the preference are updated before the base class handles the notification.
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Removing an id that is not in the map changes nothing, but the map is still saved again.
        PsimApp.getsInstance().jpushMsg.remove(message.msgId);
        SPUtils.getInstance().put("jpushMsg", JSON.toJSONString(PsimApp.getsInstance().jpushMsg), false);

        super.onNotifyMessageOpened(context, message);
        // From here on, the handling matches onInAppMessageClick: empty extras stop the method,
        // and otherwise PSimHomeActivity starts with the wrapped JSON.
        String extra = message.notificationExtras;
        if (TextUtils.isEmpty(extra)) return;
        Map<String, String> map = new HashMap<>();
        map.put("n_extras", extra);
        String json = JSON.toJSONString(map);
        PsimActivityManager.getAppManager().startActivity(new Intent(context, PSimHomeActivity.class).putExtra(
                "psim_JMessageExtra", json).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        // Broadcast is sent after the base class has handled the registration id, and the id
        // itself is not put on the intent.
        context.sendBroadcast(new Intent("ka.ee.srr.Register"));

    }

}
