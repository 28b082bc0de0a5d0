/*
 * Bundles a group-info object from the Tencent IM SDK with a list of AttendGroup entries so that
 * both travel together as one Serializable value.
 */
package com.gallalio.simple.model.entity;

import com.tencent.imsdk.v2.V2TIMGroupInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class PSimGroup implements Serializable {

    /**
     * Java serialization of a PSimGroup succeeds only if the list elements and groupInfo are
     * serializable too; otherwise writeObject throws NotSerializableException.
     */
    private ArrayList<AttendGroup> attendGroupList;
    private V2TIMGroupInfo groupInfo;

    public ArrayList<AttendGroup> getAttendGroupList() {
        return attendGroupList;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setAttendGroupList(ArrayList<AttendGroup> attendGroupList) {
        this.attendGroupList = attendGroupList;
    }

    public void setGroupInfo(V2TIMGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
