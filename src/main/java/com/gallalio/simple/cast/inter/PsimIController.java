/*
 * Declares playback control of a UPnP Device from the cybergarage library: volume with per-device
 * min and max, mute, transport state, play, pause, goon, stop, seek, duration and position.
 * Commands return a boolean, and queries return an int or a String.
 */
package com.gallalio.simple.cast.inter;

import org.cybergarage.upnp.Device;

public interface PsimIController {

    boolean setVoice(Device device, int progress);

    int getVoice(Device device);


    int getMaxVolumeValue(Device device);

    int getMinVolumeValue(Device device);


    boolean setMute(Device device, String target);

    String getTransportState(Device device);

    String getMute(Device device);

    boolean play(Device device, String speed);

    boolean pause(Device device);

    boolean goon(Device device, String speed);

    boolean stop(Device device);

    boolean seek(Device device, String reltime);

    String getMediaDuration(Device device);

    String getPositionInfo(Device device);


}
