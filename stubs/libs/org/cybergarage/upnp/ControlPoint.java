// Stand-in for CyberLink UPnP (org.cybergarage.upnp): not served here. The control point that
// looks for media renderers. There is no multicast on this network: a search finds the one stand-in
// renderer on this machine (LocalRenderer) and tells the listeners of it.
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {
    private final List<DeviceChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Always true, unlike CyberLink, whose start opens sockets.
     */
    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    public void search() {
        for (DeviceChangeListener listener : listeners) {
            listener.deviceAdded(LocalRenderer.get().device);
        }
    }

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    public void removeDeviceChangeListener(DeviceChangeListener listener) {
        listeners.remove(listener);
    }
}
