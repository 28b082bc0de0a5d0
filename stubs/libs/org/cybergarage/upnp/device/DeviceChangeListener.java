// Stand-in for CyberLink UPnP (org.cybergarage.upnp): not served here. Told when a device appears
// on or leaves the network.
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {
    void deviceAdded(Device device);

    void deviceRemoved(Device device);
}
