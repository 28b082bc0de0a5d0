/*
 * Models an IM red-packet message as an action String plus a nested DataDTO that holds the packet
 * and its sender. Gson maps the outer keys Action and Data, which are capitalised, while the
 * nested packet key is named for both Gson and fastjson. DataDTO.isMsgAvailable forwards to the
 * sender and treats a missing sender as available.
 */
package com.gallalio.simple.model.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.gallalio.common.model.PSimCutomMessageData;

import java.io.Serializable;

public class PSimIMRedPacketMsg implements Serializable {

    /**
     * Gson key matching is case-sensitive, so a payload that spells the key action in lowercase
     * leaves this field null.
     */
    @SerializedName("Action")
    private String action;
    @SerializedName("Data")
    private DataDTO data;

    public String getAction() {
        return action;
    }

    public DataDTO getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Serializable, like the outer class, so a message with data set can be Java-serialized.
     */
    public static class DataDTO implements Serializable {

        /**
         * package is a Java keyword, so the field is called packagex, and the two annotations map
         * it back to the JSON key package, one for each JSON library.
         */
        @JSONField(name = "package")
        @SerializedName("package")
        private PSimRedPacketMsg packagex;

        private PSimCutomMessageData.MessageChat.Sender sender;

        /**
         * fastjson can map through getters and setters as well as through fields, so the name is
         * repeated on each accessor to keep every route tied to the key package.
         */
        @JSONField(name = "package")
        public PSimRedPacketMsg getPackagex() {
            return packagex;
        }

        public PSimCutomMessageData.MessageChat.Sender getSender() {
            return sender;
        }

        /**
         * A null sender yields true, so a message with no sender is treated as available;
         * otherwise the sender's own isMsgAvailable decides.
         */
        public boolean isMsgAvailable(){
            return sender == null ? true : sender.isMsgAvailable();
        }

        @JSONField(name = "package")
        public void setPackagex(PSimRedPacketMsg packagex) {
            this.packagex = packagex;
        }

        public void setSender(PSimCutomMessageData.MessageChat.Sender sender) {
            this.sender = sender;
        }
    }
}
