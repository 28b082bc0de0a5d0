/*
 * Keeps PsimDLNAContainer in step with the media renderers that a UPnP control point finds on the
 * network. onCreate builds the control point and registers the listener. Each onStartCommand
 * starts the point once on a background thread and then sends a new search. onDestroy unregisters
 * the listener and stops the point on another background thread. Both threads lock the same
 * control point, so a stop cannot interleave with a start or a search, and the started flag is
 * only touched under that lock.
 */
package com.gallalio.simple.cast.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gallalio.simple.cast.engine.PsimDLNAContainer;
import com.gallalio.simple.cast.util.PsimLogUtil;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

/**
 * 搜索局域网里的投屏设备（媒体渲染器），放进 PsimDLNAContainer。
 * Every start searches again; the control point stops with the service.
 */
public class PsimDLNAService extends Service {
    private static final String TAG = PsimDLNAService.class.getSimpleName();
    private static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";

    private ControlPoint controlPoint;
    private boolean started;

    private final DeviceChangeListener deviceChangeListener = new DeviceChangeListener() {
        @Override
        public void deviceAdded(Device device) {
            if (MEDIA_RENDERER.equals(device.getDeviceType())) {
                PsimLogUtil.d(TAG, "device added: " + device.getFriendlyName());
                PsimDLNAContainer.getInstance().addDevice(device);
            }
        }

        @Override
        public void deviceRemoved(Device device) {
            // Removal is not filtered by device type, so the container is asked to drop any device
            // that leaves, including ones it never added.
            PsimLogUtil.d(TAG, "device removed: " + device.getFriendlyName());
            PsimDLNAContainer.getInstance().removeDevice(device);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        controlPoint = new ControlPoint();
        controlPoint.addDeviceChangeListener(deviceChangeListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final ControlPoint point = controlPoint;
        // Network work stays off the main thread.
        new Thread(() -> {
            synchronized (point) {
                // start is called only once per start–stop cycle; if it returns false, the next
                // onStartCommand tries again before searching.
                if (!started) {
                    started = point.start();
                }
                point.search();
            }
        }, TAG).start();
        // The system will not re-create the service after killing it, so a new search needs a new
        // start from a caller.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        final ControlPoint point = controlPoint;
        // The listener is removed on the calling thread at once, so device events stop reaching
        // the container before the stop thread runs.
        point.removeDeviceChangeListener(deviceChangeListener);
        new Thread(() -> {
            synchronized (point) {
                point.stop();
                started = false;
            }
        }, TAG).start();
        super.onDestroy();
    }
}
