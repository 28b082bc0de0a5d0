/*
 * Process-wide singleton holding the discovered cast devices, the selected device and one change
 * listener. addDevice and removeDevice may be called from any thread but post their work to the
 * main looper, so the list change and the listener call both run on the main thread in posting
 * order. clear and the setters act at once on the calling thread.
 */
package com.gallalio.simple.cast.engine;

import android.os.Handler;
import android.os.Looper;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的投屏设备和当前选中的设备。
 * The list is changed on the main thread only, so an adapter may show it directly.
 */
public class PsimDLNAContainer {

    public interface DeviceChangeListener {
        void onDeviceChange(Device device);
    }

    private static final PsimDLNAContainer INSTANCE = new PsimDLNAContainer();

    private final List<Device> devices = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Device selectedDevice;
    private DeviceChangeListener deviceChangeListener;

    private PsimDLNAContainer() {
    }

    public static PsimDLNAContainer getInstance() {
        return INSTANCE;
    }

    public void addDevice(Device device) {
        mainHandler.post(() -> {
            // Null is ignored, and so is a device already listed by equals. A device reported
            // twice is listed once, and the listener is not called again.
            if (device != null && !devices.contains(device)) {
                devices.add(device);
                notifyChange(device);
            }
        });
    }

    public void removeDevice(Device device) {
        mainHandler.post(() -> {
            if (devices.remove(device)) {
                // Identity comparison: the selection is cleared only when the removed object is
                // the selected one itself.
                if (device == selectedDevice) {
                    selectedDevice = null;
                }
                notifyChange(device);
            }
        });
    }

    public void clear() {
        // Runs at once instead of being posted, so an add posted earlier but not yet run still
        // adds its device after the clear.
        devices.clear();
        selectedDevice = null;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Device> getDevices() {
        return devices;
    }

    public Device getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(Device selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    /**
     * Only one listener is kept. Setting another replaces it, and null removes it.
     */
    public void setDeviceChangeListener(DeviceChangeListener deviceChangeListener) {
        this.deviceChangeListener = deviceChangeListener;
    }

    private void notifyChange(Device device) {
        if (deviceChangeListener != null) {
            deviceChangeListener.onDeviceChange(device);
        }
    }
}
