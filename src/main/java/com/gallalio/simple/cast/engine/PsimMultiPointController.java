package com.gallalio.simple.cast.engine;

import android.text.TextUtils;

import com.gallalio.simple.cast.inter.PsimIController;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

/**
 * 通过 UPnP AVTransport / RenderingControl 控制投屏设备。
 * Each call posts one control action to the device and waits for its answer, so call it off the
 * main thread. Failures give false, null or -1.
 */
public class PsimMultiPointController implements PsimIController {

    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    private static Action action(Device device, String serviceType, String name) {
        if (device == null) {
            return null;
        }
        Service service = device.getService(serviceType);
        if (service == null) {
            return null;
        }
        Action action = service.getAction(name);
        if (action != null) {
            action.setArgumentValue("InstanceID", "0");
            if (RENDERING_CONTROL.equals(serviceType)) {
                action.setArgumentValue("Channel", "Master");
            }
        }
        return action;
    }

    private static String query(Device device, String serviceType, String name, String result) {
        Action action = action(device, serviceType, name);
        if (action == null || !action.postControlAction()) {
            return null;
        }
        return action.getArgumentValue(result);
    }

    @Override
    public boolean setVoice(Device device, int progress) {
        Action action = action(device, RENDERING_CONTROL, "SetVolume");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("DesiredVolume", String.valueOf(progress));
        return action.postControlAction();
    }

    @Override
    public int getVoice(Device device) {
        String volume = query(device, RENDERING_CONTROL, "GetVolume", "CurrentVolume");
        if (TextUtils.isEmpty(volume)) {
            return -1;
        }
        try {
            return Integer.parseInt(volume);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * RenderingControl volume runs from 0 to 100.
     */
    @Override
    public int getMaxVolumeValue(Device device) {
        return 100;
    }

    @Override
    public int getMinVolumeValue(Device device) {
        return 0;
    }

    /**
     * @param target "1" 静音，"0" 取消静音
     */
    @Override
    public boolean setMute(Device device, String target) {
        Action action = action(device, RENDERING_CONTROL, "SetMute");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("DesiredMute", target);
        return action.postControlAction();
    }

    @Override
    public String getTransportState(Device device) {
        return query(device, AV_TRANSPORT, "GetTransportInfo", "CurrentTransportState");
    }

    @Override
    public String getMute(Device device) {
        return query(device, RENDERING_CONTROL, "GetMute", "CurrentMute");
    }

    /**
     * Hands the media address to the device and starts it at normal speed.
     */
    @Override
    public boolean play(Device device, String url) {
        Action action = action(device, AV_TRANSPORT, "SetAVTransportURI");
        if (action == null || TextUtils.isEmpty(url)) {
            return false;
        }
        action.setArgumentValue("CurrentURI", url);
        action.setArgumentValue("CurrentURIMetaData", "");
        return action.postControlAction() && goon(device, "1");
    }

    @Override
    public boolean pause(Device device) {
        Action action = action(device, AV_TRANSPORT, "Pause");
        return action != null && action.postControlAction();
    }

    /**
     * 继续播放
     */
    @Override
    public boolean goon(Device device, String speed) {
        Action action = action(device, AV_TRANSPORT, "Play");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("Speed", speed);
        return action.postControlAction();
    }

    @Override
    public boolean stop(Device device) {
        Action action = action(device, AV_TRANSPORT, "Stop");
        return action != null && action.postControlAction();
    }

    /**
     * @param reltime "HH:MM:SS"
     */
    @Override
    public boolean seek(Device device, String reltime) {
        Action action = action(device, AV_TRANSPORT, "Seek");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("Unit", "REL_TIME");
        action.setArgumentValue("Target", reltime);
        return action.postControlAction();
    }

    @Override
    public String getMediaDuration(Device device) {
        return query(device, AV_TRANSPORT, "GetMediaInfo", "MediaDuration");
    }

    /**
     * 当前播放位置 "HH:MM:SS"
     */
    @Override
    public String getPositionInfo(Device device) {
        return query(device, AV_TRANSPORT, "GetPositionInfo", "RelTime");
    }
}
