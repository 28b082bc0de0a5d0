/*
 * Builds a platform RemoteAction from one static call, passing the icon, title, content
 * description and pending intent straight to its constructor in that order.
 */
package com.gallalio.simple.ui.act;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class RemoteActionFactory {

    public static RemoteAction createRemoteAction(Icon icon, CharSequence title,
                                                  CharSequence contentDescription, PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }

}
