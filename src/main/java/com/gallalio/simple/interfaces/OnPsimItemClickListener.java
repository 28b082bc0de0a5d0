/*
 * Generic click callback that gets the clicked item of type T and its position.
 */
package com.gallalio.simple.interfaces;

public interface OnPsimItemClickListener<T> {
    void onItemClick( T t, int pos);
}
