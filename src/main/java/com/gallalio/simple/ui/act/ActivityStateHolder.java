/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.gallalio.simple.ui.act;

public abstract class ActivityStateHolder {
}
