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

    /**
     * Posts the action with InstanceID 0 (and the Master channel for volume and mute) plus the
     * given name/value pairs; returns the answered action, or null when it failed.
     */
    private static Action post(Device device, String serviceType, String name, String... args) {
        if (device == null) {
            return null;
        }
        Service service = device.getService(serviceType);
        // A device without the service or the action gives null, the same as a failed post.
        Action action = service == null ? null : service.getAction(name);
        if (action == null) {
            return null;
        }
        // InstanceID 0 is the default instance every renderer exposes.
        action.setArgumentValue("InstanceID", "0");
        if (RENDERING_CONTROL.equals(serviceType)) {
            action.setArgumentValue("Channel", "Master");
        }
        // The pairs are read two at a time; an odd last name with no value is dropped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            action.setArgumentValue(args[i], args[i + 1]);
        }
        // The action is returned so the caller can read its out arguments.
        return action.postControlAction() ? action : null;
    }

    private static String query(Device device, String serviceType, String name, String result) {
        Action action = post(device, serviceType, name);
        return action == null ? null : action.getArgumentValue(result);
    }

    @Override
    public boolean setVoice(Device device, int progress) {
        // progress is sent as is; it is expected within getMinVolumeValue..getMaxVolumeValue.
        return post(device, RENDERING_CONTROL, "SetVolume", "DesiredVolume", String.valueOf(progress)) != null;
    }

    @Override
    public int getVoice(Device device) {
        String volume = query(device, RENDERING_CONTROL, "GetVolume", "CurrentVolume");
        // -1 stands for no answer or a non-number, kept apart from a real volume of 0.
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
        return post(device, RENDERING_CONTROL, "SetMute", "DesiredMute", target) != null;
    }

    @Override
    public String getTransportState(Device device) {
        // The device's state string, such as PLAYING or STOPPED, or null on failure.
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
        // An empty url fails before the device is contacted. Play is sent only if
        // SetAVTransportURI succeeded, at speed "1", normal speed.
        return !TextUtils.isEmpty(url)
                && post(device, AV_TRANSPORT, "SetAVTransportURI", "CurrentURI", url, "CurrentURIMetaData", "") != null
                && goon(device, "1");
    }

    @Override
    public boolean pause(Device device) {
        return post(device, AV_TRANSPORT, "Pause") != null;
    }

    /**
     * 继续播放
     */
    @Override
    public boolean goon(Device device, String speed) {
        return post(device, AV_TRANSPORT, "Play", "Speed", speed) != null;
    }

    @Override
    public boolean stop(Device device) {
        return post(device, AV_TRANSPORT, "Stop") != null;
    }

    /**
     * @param reltime "HH:MM:SS"
     */
    @Override
    public boolean seek(Device device, String reltime) {
        // REL_TIME seeks to a position measured from the start of the current track.
        return post(device, AV_TRANSPORT, "Seek", "Unit", "REL_TIME", "Target", reltime) != null;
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
