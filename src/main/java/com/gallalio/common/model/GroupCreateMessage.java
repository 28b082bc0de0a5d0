/*
 * Message model with public fields; version starts as "0" and the other instance fields start
 * null.
 */
package com.gallalio.common.model;

public class GroupCreateMessage {
    public String version = "0";

    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";

    public String businessID;

    public String content;

    public String opUser;
}
