/*
 * Payload of attentGroupAnchor: a Serializable wrapper around one nested AnchorGroupInfo that
 * carries two string ids, chat_group_id and group_id.
 */
package com.gallalio.simple.model.entity;

import java.io.Serializable;

public class AnchorGroupData implements Serializable {
    /**
     * Stays null until set, so check it before calling the nested getters.
     */
    private AnchorGroupInfo bound_group;

    public AnchorGroupInfo getBound_group() {
        return bound_group;
    }

    public void setBound_group(AnchorGroupInfo bound_group) {
        this.bound_group = bound_group;
    }

    /**
     * Must stay Serializable, because AnchorGroupData holds it as a field; serializing a parent
     * with a non-null bound_group would otherwise throw NotSerializableException.
     */
    public static class AnchorGroupInfo implements Serializable {
        private String chat_group_id;
        private String group_id;

        public String getChat_group_id() {
            return chat_group_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setChat_group_id(String chat_group_id) {
            this.chat_group_id = chat_group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}
