/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.gallalio.simple.net;

public abstract class AbstractNetBase {
}
