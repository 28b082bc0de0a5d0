package com.gallalio.simple.widget.arraryListListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that tells its one change listener when items are added or removed; isDate() asks the
 * listener to look at the current contents again.
 */
public class PsimChangeArrayList<T> extends ArrayList<T> {
    private PsimArrayListChangeListener changeListener;

    public void setChangeListener(PsimArrayListChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void isDate() {
        if (changeListener != null) {
            changeListener.isHaveDateChange();
        }
    }

    @Override
    public boolean add(T t) {
        boolean added = super.add(t);
        if (changeListener != null) {
            changeListener.onAddChange();
        }
        return added;
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean added = super.addAll(c);
        if (changeListener != null) {
            changeListener.onAddAllChange();
        }
        return added;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        if (changeListener != null) {
            changeListener.onRemoveChange();
        }
        return removed;
    }
}
