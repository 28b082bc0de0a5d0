/*
 * Returns the first argument when it is non-null, otherwise the second, throwing
 * NullPointerException when both are null.
 */
package com.gallalio.common.model;

import java.util.Objects;

public abstract class ObjectDefaults {
    public static Object firstNonNull(Object first, Object second) {
        return first != null ? first : Objects.requireNonNull(second, "defaultObj");
    }
}
