// Stand-in for the OAID library (com.github.gzuliyujiang.oaid): not served here. The advertising id
// comes from a vendor service on the phone, which is not here: the getter is told so, on the
// caller's thread.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
