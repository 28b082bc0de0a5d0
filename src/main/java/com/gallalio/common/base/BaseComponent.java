/*
 * Abstract base type that declares no members and adds no behavior.
 */
package com.gallalio.common.base;

public abstract class BaseComponent {
}
