/*
 * Empty abstract base type with no fields or methods.
 */
package com.gallalio.simple.cast;

public abstract class PsimCastBase {

}
