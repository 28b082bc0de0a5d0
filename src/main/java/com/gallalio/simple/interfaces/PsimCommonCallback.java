/*
 * Abstract generic callback, so callers supply an anonymous subclass that implements callback to
 * receive one value of type T.
 */
package com.gallalio.simple.interfaces;

public abstract class PsimCommonCallback<T> {
    public abstract void callback(T data);
}
