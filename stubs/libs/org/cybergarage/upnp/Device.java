// Stand-in for CyberLink UPnP (org.cybergarage.upnp): not served here. A UPnP device, known to the
// app by its friendly name.
package org.cybergarage.upnp;

public class Device {
    private String friendlyName;

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }
}
