/*
 * Refund states, each returning its localized label from getStatus. No label is stored in a field:
 * every call looks the string up through the application context, so the application context must
 * exist whenever getStatus runs.
 */
package com.daltanix.club.enumpkg;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;

public enum  RefundedStatusEnum {
    TO_BE_PROCESS {
        @Override
        public String getStatus() {
            return RedFishApplication.getContext().getString(R.string.to_be_process);
        }
    },
    CANCELLED {
        @Override
        public String getStatus() {
            return RedFishApplication.getContext().getString(R.string.cancelled);
        }
    },
    TO_BE_REFUND {
        @Override
        public String getStatus() {
            return  RedFishApplication.getContext().getString(R.string.to_be_refund);
        }
    },
    REJECTED {
        @Override
        public String getStatus() {
            return RedFishApplication.getContext().getString(R.string.rejected);
        }
    },
    REFUNDING {
        @Override
        public String getStatus() {
            return RedFishApplication.getContext().getString(R.string.refunding);
        }
    },
    REFUNDED {
        @Override
        public String getStatus() {
            return RedFishApplication.getContext().getString(R.string.refunded);
        }
    },
    REFUND_FAILURE {
        @Override
        public String getStatus() {
            return RedFishApplication.getContext().getString(R.string.refund_failure);
        }
    },
    /**
     * Uses the same closed string resource as OrderStatusEnum.CLOSED.
     */
    CLOSED {
        @Override
        public String getStatus() {
            return RedFishApplication.getContext().getString(R.string.closed);
        }
    };

    /**
     * Each constant supplies its own resource lookup, so a new state must override this method.
     */
    public abstract String getStatus();
}
