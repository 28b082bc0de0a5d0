/*
 * Serializable event without fields; only its type carries meaning to receivers.
 */
package com.gallalio.common.event;

import java.io.Serializable;

public class PSimImLoginEvent implements Serializable {
}
