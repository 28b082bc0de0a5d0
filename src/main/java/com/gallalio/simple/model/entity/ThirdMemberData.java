/*
 * Wraps one PSimUserRegist.ThirdMember in third_member, stored and returned by reference with no
 * checks, and null until setThird_member runs.
 */
package com.gallalio.simple.model.entity;

import com.gallalio.common.model.PSimUserRegist;

import java.io.Serializable;

/**
 * 第三方登录获取到的用户数据
 */
public class ThirdMemberData implements Serializable {
    private PSimUserRegist.ThirdMember third_member;

    public PSimUserRegist.ThirdMember getThird_member() {
        return third_member;
    }

    public void setThird_member(PSimUserRegist.ThirdMember third_member) {
        this.third_member = third_member;
    }
}
