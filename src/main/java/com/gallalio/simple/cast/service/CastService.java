/*
 * An empty abstract type with no members that cannot be instantiated directly.
 */
package com.gallalio.simple.cast.service;

public abstract class CastService {
}
