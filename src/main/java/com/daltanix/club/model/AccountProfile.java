/*
 * Holds an account's phone number, its membership level as raw text, the realm, and the user name.
 * It has only setters, getters and toString, with no validation, so any field may be null until it
 * is set.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

public class AccountProfile extends BaseModel {
    /**
     * 手机号
     */
    private String phoneNumber;

    /**
     * 个人会员级别
     */
    private String individualMembership;

    /**
     * 号码归属地
     */
    private String realm;

    /**
     * 用户名
     */
    private String name;

    public void setIndividualMembership(String individualMembership) {
        this.individualMembership = individualMembership;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public String toString() {
        // Reads each value through its getter, so a field that was never set prints as "null".
        return "AccountProfile(phoneNumber=" + this.getPhoneNumber() + ", individualMembership=" + this.getIndividualMembership() + ", realm=" + this.getRealm() + ", name=" + this.getName() + ")";
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getIndividualMembership() {
        return individualMembership;
    }

    public String getRealm() {
        return realm;
    }

    public String getName() {
        return name;
    }

}
