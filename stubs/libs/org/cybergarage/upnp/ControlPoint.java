// Stand-in for CyberLink UPnP (org.cybergarage.upnp): not served here. The control point that
// looks for media renderers. No discovery is done here (no multicast on this network), so it
// starts and stops but a search finds no device and its listeners are never told of one.
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {
    private final List<DeviceChangeListener> listeners = new CopyOnWriteArrayList<>();

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    public void search() {
    }

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    public void removeDeviceChangeListener(DeviceChangeListener listener) {
        listeners.remove(listener);
    }
}
