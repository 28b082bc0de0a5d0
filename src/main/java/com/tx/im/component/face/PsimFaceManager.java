/*
 * Keeps one app-wide emoji list and one sticker-set list in static fields. Each setter replaces
 * the whole list, and a null argument leaves it empty. The getters hand out the live lists, so a
 * later load changes what earlier callers hold.
 */
package com.tx.im.component.face;

import com.gallalio.common.model.StickerData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the emoji and sticker sets the app loads from its config, for the chat inputs.
 */
public class PsimFaceManager {

    private static final List<String> sEmojis = new ArrayList<>();
    private static final List<StickerData> sStickers = new ArrayList<>();

    public static void loadEmojiFiles(List<String> emojis) {
        sEmojis.clear();
        if (emojis != null) {
            sEmojis.addAll(emojis);
        }
    }

    public static List<String> getEmojis() {
        return sEmojis;
    }

    public static void setStickers(List<StickerData> stickers) {
        sStickers.clear();
        if (stickers != null) {
            sStickers.addAll(stickers);
        }
    }

    public static List<StickerData> getStickers() {
        return sStickers;
    }
}
