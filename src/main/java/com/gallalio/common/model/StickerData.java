/*
 * A sticker pack's name and list, with getters only. The list is returned as stored, so callers
 * share the same list.
 */
package com.gallalio.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 贴图包
 */
public class StickerData implements Serializable {

    private String name;
    private List<Sticker> stickers;

    public String getName() {
        return name;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }
}
