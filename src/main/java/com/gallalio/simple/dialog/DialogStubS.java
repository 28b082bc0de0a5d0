/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package com.gallalio.simple.dialog;

public abstract class DialogStubS {
}
