package com.tx.player;

/**
 * Settings every PsimPlayerView reads when it creates its players and its float window.
 */
public class PsimPlayerConfig {

    /**
     * A single shared instance with public fields. Changes reach only players and windows created
     * after them.
     */
    private static final PsimPlayerConfig sInstance = new PsimPlayerConfig();

    /**
     * Videos whose data the on-demand player keeps cached.
     */
    public int maxCacheItem = 5;
    /**
     * Render mode of the players: 1 keeps the whole picture inside the view (0 would fill and crop).
     */
    public int renderMode = 1;
    public boolean enableHWAcceleration = true;
    public boolean enableFloatWindow = true;
    /**
     * Position and size of the float window, in pixels.
     */
    public PsimRect floatViewRect = new PsimRect(0, 0, 810, 540);

    public static PsimPlayerConfig getInstance() {
        return sInstance;
    }

    public static class PsimRect {
        public int x;
        public int y;
        public int width;
        public int height;

        public PsimRect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
