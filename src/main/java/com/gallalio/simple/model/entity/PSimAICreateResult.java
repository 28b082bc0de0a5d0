/*
 * Declares no fields or methods and serves only as a Serializable type.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class PSimAICreateResult implements Serializable {
}
