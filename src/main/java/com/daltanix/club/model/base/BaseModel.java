/*
 * Common root of the models. It gives each model a String uid and a long creation time and makes
 * it Serializable.
 */
package com.daltanix.club.model.base;

import java.io.Serializable;

public class BaseModel implements Serializable {


    /**
     * Java serialization reads serialVersionUID only from the class that declares it. A subclass
     * without its own therefore gets a computed id and does not inherit this value.
     */
    protected static final long serialVersionUID = -4289977379100166192L;

    /**
     * Defaults to 0 until set, and this class does not fix its unit.
     */
    protected long createdTime;
    protected String uid;

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
