/*
 * Bundles a PSimLoginConfig, a list of emoji strings, a PSimHomeAd in launch_ad and a list of
 * PSimLiveBadge. Getters return the stored references unchanged. Each part is null until its
 * setter runs, and changes callers make to a returned list are shared with this object.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;
import java.util.List;

public class PSimUserConfig implements Serializable {
    private PSimLoginConfig config;
    private List<String> emoji;
    private PSimHomeAd launch_ad;
    private List<PSimLiveBadge> live_badge;

    public PSimLoginConfig getConfig() {
        return config;
    }

    public List<String> getEmoji() {
        return emoji;
    }

    public PSimHomeAd getLaunch_ad() {
        return launch_ad;
    }

    public List<PSimLiveBadge> getLive_badge() {
        return live_badge;
    }

    public void setConfig(PSimLoginConfig config) {
        this.config = config;
    }

    public void setEmoji(List<String> emoji) {
        this.emoji = emoji;
    }

    public void setLaunch_ad(PSimHomeAd launch_ad) {
        this.launch_ad = launch_ad;
    }

    public void setLive_badge(List<PSimLiveBadge> live_badge) {
        this.live_badge = live_badge;
    }
}
