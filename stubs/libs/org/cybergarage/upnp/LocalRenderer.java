// Stand-in for a UPnP media renderer (a TV on the network); a device is not rebuilt here. The one
// renderer a search finds on this machine: it offers AVTransport and RenderingControl and keeps the
// transport state, media address, position and volume that their actions set, without playing.
package org.cybergarage.upnp;

public class LocalRenderer {
    private static final LocalRenderer INSTANCE = new LocalRenderer();

    public volatile String uri;
    public volatile String transportState = "NO_MEDIA_PRESENT";
    /**
     * Only SetAVTransportURI and Seek change this. It does not advance while PLAYING, as a real
     * renderer's position would. GetMediaInfo also answers a fixed duration of 00:00:00 whatever
     * the media.
     */
    public volatile String position = "00:00:00";
    public volatile int volume = 30;
    public volatile String mute = "0";
    final Device device = new Device("客厅电视", "urn:schemas-upnp-org:device:MediaRenderer:1");

    public static LocalRenderer get() {
        return INSTANCE;
    }

    private LocalRenderer() {
        device.addService("urn:schemas-upnp-org:service:AVTransport:1", new Service()
                .action("SetAVTransportURI", a -> {
                    uri = a.getArgumentValue("CurrentURI");
                    transportState = "STOPPED";
                    position = "00:00:00";
                    return true;
                })
                .action("Play", a -> uri != null && set("PLAYING"))
                .action("Pause", a -> "PLAYING".equals(transportState) && set("PAUSED_PLAYBACK"))
                .action("Stop", a -> uri != null && set("STOPPED"))
                .action("Seek", a -> {
                    if (uri == null || !"REL_TIME".equals(a.getArgumentValue("Unit"))) return false;
                    position = a.getArgumentValue("Target");
                    return true;
                })
                .action("GetTransportInfo", a -> answer(a, "CurrentTransportState", transportState))
                .action("GetMediaInfo", a -> answer(a, "MediaDuration", "00:00:00"))
                .action("GetPositionInfo", a -> answer(a, "RelTime", position)));
        device.addService("urn:schemas-upnp-org:service:RenderingControl:1", new Service()
                .action("SetVolume", a -> {
                    int wanted = Integer.parseInt(a.getArgumentValue("DesiredVolume"));
                    if (wanted < 0 || wanted > 100) return false;
                    volume = wanted;
                    return true;
                })
                .action("GetVolume", a -> answer(a, "CurrentVolume", String.valueOf(volume)))
                .action("SetMute", a -> {
                    mute = a.getArgumentValue("DesiredMute");
                    return true;
                })
                .action("GetMute", a -> answer(a, "CurrentMute", mute)));
    }

    private boolean set(String state) {
        transportState = state;
        return true;
    }

    private static boolean answer(Action action, String name, String value) {
        action.setArgumentValue(name, value);
        return true;
    }
}
