/*
 * Bundles a V2TIMConversation from the IM SDK with the app's own related objects: a platform
 * customer, a third-party private agent and a list of attended groups. Each field is set
 * independently, and any of them stays null until its setter is called.
 */
package com.gallalio.simple.model.entity;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;
import java.util.ArrayList;

public class PSimConversation implements Serializable {
    private V2TIMConversation conversation;
    private PlatformCustomer platformCustomer;
    private ThirdPrivateAgent thirdPrivateAgent;
    /**
     * Declared as an ArrayList rather than a List; the getter returns this same list, not a copy.
     */
    private ArrayList<AttendGroup> attendGroupList;

    public ArrayList<AttendGroup> getAttendGroupList() {
        return attendGroupList;
    }

    public void setAttendGroupList(ArrayList<AttendGroup> attendGroupList) {
        this.attendGroupList = attendGroupList;
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public PlatformCustomer getPlatformCustomer() {
        return platformCustomer;
    }

    public void setPlatformCustomer(PlatformCustomer platformCustomer) {
        this.platformCustomer = platformCustomer;
    }

    public ThirdPrivateAgent getThirdPrivateAgent() {
        return thirdPrivateAgent;
    }

    public void setThirdPrivateAgent(ThirdPrivateAgent thirdPrivateAgent) {
        this.thirdPrivateAgent = thirdPrivateAgent;
    }
}
