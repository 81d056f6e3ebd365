/*
 * Logistics tracking states, each with a state value, a display name and an icon choice.
 * getStateIcon gives a red icon to the entry whose position equals
 * Constant.LATEST_TRACKING_ITEM_POSITION and a plain icon to any other position. Both collection
 * states share one icon pair, while transit, dispatch and receipt share another.
 */
package com.daltanix.club.enumpkg;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;

public enum TrackingStateEnum {
    /**
     * Uses the same literal text for state and name instead of string resources.
     */
    COLLECTTING("等待揽收", "等待揽收") {
        @Override
        public int getStateIcon(int position) {
            return position == Constant.LATEST_TRACKING_ITEM_POSITION ? R.mipmap.icon_collected_red : R.mipmap.icon_collected;
        }
    },
    COLLECTED(RedFishApplication.getContext().getString(R.string.collected_statue),
            RedFishApplication.getContext().getString(R.string.collected)) {
        @Override
        public int getStateIcon(int position) {
            return position == Constant.LATEST_TRACKING_ITEM_POSITION ? R.mipmap.icon_collected_red : R.mipmap.icon_collected;
        }
    },
    IN_TRANSIT(RedFishApplication.getContext().getString(R.string.in_transit_statue),
            RedFishApplication.getContext().getString(R.string.in_transit)) {
        @Override
        public int getStateIcon(int position) {
            return position == Constant.LATEST_TRACKING_ITEM_POSITION ? R.mipmap.icon_tracking_red : R.mipmap.icon_tracking_gray;
        }
    },
    DISPATCHING(RedFishApplication.getContext().getString(R.string.dispatching_statue),
            RedFishApplication.getContext().getString(R.string.dispatching)) {
        @Override
        public int getStateIcon(int position) {
            return position == Constant.LATEST_TRACKING_ITEM_POSITION ? R.mipmap.icon_tracking_red : R.mipmap.icon_tracking_gray;
        }
    },
    RECEIPTED(RedFishApplication.getContext().getString(R.string.receipted_statue),
            RedFishApplication.getContext().getString(R.string.receipted)) {
        @Override
        public int getStateIcon(int position) {
            return position == Constant.LATEST_TRACKING_ITEM_POSITION ? R.mipmap.icon_tracking_red : R.mipmap.icon_tracking_gray;
        }
    };
    /**
     * Both fields are set once in the constructor and never change afterwards.
     */
    private String state;
    private String stateName;

    TrackingStateEnum(String state, String stateName) {
        this.state = state;
        this.stateName = stateName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getState() {
        return state;
    }

    /**
     * Only equality with the latest-item position matters, so any other value, including negative
     * ones, gets the plain icon.
     */
    public abstract int getStateIcon(int position);
}
