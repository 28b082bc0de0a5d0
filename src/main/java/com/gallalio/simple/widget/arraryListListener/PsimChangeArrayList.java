/*
 * ArrayList that calls its single listener after add, addAll or either remove succeeds, and on
 * request through isDate. Other mutators, such as set or clear, notify nothing.
 */
package com.gallalio.simple.widget.arraryListListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 增删时通知监听的列表（直播开播、预约比赛、直播间消息的待展示队列）。
 * One listener at a time; setting a new one replaces the old.
 */
public class PsimChangeArrayList<E> extends ArrayList<E> {

    private PsimArrayListChangeListener changeListener;

    public void setChangeListener(PsimArrayListChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Tells the listener that items are waiting, when there are any.
     */
    public void isDate() {
        if (changeListener != null && !isEmpty()) {
            changeListener.isHaveDateChange();
        }
    }

    @Override
    public boolean add(E e) {
        // The listener is called after the change, so it already sees the new contents.
        boolean added = super.add(e);
        if (added && changeListener != null) {
            changeListener.onAddChange();
        }
        return added;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        // An empty collection leaves the list unchanged, returns false and calls nothing.
        boolean added = super.addAll(c);
        if (added && changeListener != null) {
            changeListener.onAddAllChange();
        }
        return added;
    }

    @Override
    public E remove(int index) {
        // The result is not checked: super.remove(int) either removes an item or throws before the
        // listener runs.
        E removed = super.remove(index);
        if (changeListener != null) {
            changeListener.onRemoveChange();
        }
        return removed;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        if (removed && changeListener != null) {
            changeListener.onRemoveChange();
        }
        return removed;
    }
}
