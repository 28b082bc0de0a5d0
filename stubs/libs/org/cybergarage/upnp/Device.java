// Stand-in for CyberLink UPnP (org.cybergarage.upnp): not served here. A UPnP device, known to the
// app by its friendly name.
package org.cybergarage.upnp;

public class Device {
    private String friendlyName;
    private String deviceType;
    private final java.util.Map<String, Service> services = new java.util.HashMap<>();

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    Device(String friendlyName, String deviceType) {
        this.friendlyName = friendlyName;
        this.deviceType = deviceType;
    }

    void addService(String serviceType, Service service) {
        services.put(serviceType, service);
    }

    /** The service of the given type that the device described, or null. */
    public Service getService(String serviceType) {
        return services.get(serviceType);
    }
}
