/*
 * Holds a member's privilege figures: the relationship degree, saved money, bought item count, the
 * relationship time span, gift state and count, virtual coin balance and status. Apart from plain
 * accessors, getByType turns the stored relationshipDegree string into a MembershipEnum constant.
 */
package com.daltanix.club.model;

import com.daltanix.club.enumpkg.MembershipEnum;

import java.io.Serializable;

/**
 * Implements Serializable, so any field added here must also be serializable, or serializing an
 * instance will fail.
 */
public class AccountPrivilege implements Serializable {
    /**
     * 优惠专员
     */
    private String relationshipDegree;
    /**
     * 节约的金额
     */
    private float savedMoneyAmount;
    /**
     * 已购物品数量
     */
    private int boughtCommoditiesAmount;
    /**
     * 专员关系开始时间
     */
    private long relationshipTimeBegin;
    /**
     * 专员关系结束时间
     */
    private long relationshipTimeEnd;
    /**
     * 送礼是否领取
     */
    private String giftCollected;
    /**
     * 礼物数量
     */
    private int giftAmount;
    /**
     * 虚拟币余量
     */
    private int virtualCoinBalance;
    /**
     * 会员状态
     */
    private String status;

    public void setRelationshipDegree(String relationshipDegree) {
        this.relationshipDegree = relationshipDegree;
    }

    public void setSavedMoneyAmount(float savedMoneyAmount) {
        this.savedMoneyAmount = savedMoneyAmount;
    }

    public void setBoughtCommoditiesAmount(int boughtCommoditiesAmount) {
        this.boughtCommoditiesAmount = boughtCommoditiesAmount;
    }

    public void setRelationshipTimeBegin(long relationshipTimeBegin) {
        this.relationshipTimeBegin = relationshipTimeBegin;
    }

    public void setRelationshipTimeEnd(long relationshipTimeEnd) {
        this.relationshipTimeEnd = relationshipTimeEnd;
    }

    public void setGiftCollected(String giftCollected) {
        this.giftCollected = giftCollected;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setVirtualCoinBalance(int virtualCoinBalance) {
        this.virtualCoinBalance = virtualCoinBalance;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRelationshipDegree() {
        return relationshipDegree;
    }

    public float getSavedMoneyAmount() {
        return savedMoneyAmount;
    }

    public int getBoughtCommoditiesAmount() {
        return boughtCommoditiesAmount;
    }

    public long getRelationshipTimeBegin() {
        return relationshipTimeBegin;
    }

    public long getRelationshipTimeEnd() {
        return relationshipTimeEnd;
    }

    public String getGiftCollected() {
        return giftCollected;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public int getVirtualCoinBalance() {
        return virtualCoinBalance;
    }

    public String getStatus() {
        return status;
    }

    public String toString() {
        // Builds the text through the getters, so a getter that is overridden or changed also
        // changes this output.
        return "AccountPrivilege(relationshipDegree=" + this.getRelationshipDegree() + ", savedMoneyAmount=" + this.getSavedMoneyAmount() + ", boughtCommoditiesAmount=" + this.getBoughtCommoditiesAmount() + ", relationshipTimeBegin=" + this.getRelationshipTimeBegin() + ", relationshipTimeEnd=" + this.getRelationshipTimeEnd() + ", giftCollected=" + this.getGiftCollected() + ", giftAmount=" + this.getGiftAmount() + ", virtualCoinBalance=" + this.getVirtualCoinBalance() + ", status=" + this.getStatus() + ")";
    }

    /**
     * Scans MembershipEnum.values() in declaration order and returns the first constant whose
     * name() exactly equals relationshipDegree. The match is case-sensitive, so a value that
     * differs from a constant name only in case does not match. A null relationshipDegree or an
     * unknown value falls through to null, so callers must check the result before using it.
     */
    public MembershipEnum getByType() {
        for (MembershipEnum membership : MembershipEnum.values()) {
            // Compares against name() rather than toString(), so the match still works if the enum
            // overrides toString.
            if (membership.name().equals(relationshipDegree)) {
                return membership;
            }
        }
        return null;
    }
}
