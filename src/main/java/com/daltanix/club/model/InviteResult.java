/*
 * Holds the result of an invite: the uid of the account involved and its State value.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

public class InviteResult extends BaseModel {

    private String accountProfileUid;
    /**
     * Null until it is set; toString prints "null" in that case.
     */
    private State state;

    public void setAccountProfileUid(String accountProfileUid) {
        this.accountProfileUid = accountProfileUid;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String toString() {
        return "InviteResult(accountProfileUid=" + this.getAccountProfileUid() + ", state=" + this.getState() + ")";
    }

    public String getAccountProfileUid() {
        return accountProfileUid;
    }

    public State getState() {
        return state;
    }

}
