/*
 * Callbacks a PsimChangeArrayList calls after it changes, or when isDate is asked.
 */
package com.gallalio.simple.widget.arraryListListener;

/**
 * PsimChangeArrayList 的变化回调
 */
public interface PsimArrayListChangeListener {

    /**
     * 询问列表时（PsimChangeArrayList.isDate）列表里有数据
     */
    void isHaveDateChange();

    void onAddChange();

    void onAddAllChange();

    void onRemoveChange();
}
