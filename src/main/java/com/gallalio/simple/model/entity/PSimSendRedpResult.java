/*
 * Declares an empty Serializable result type with no fields or methods.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimSendRedpResult implements Serializable {
}
