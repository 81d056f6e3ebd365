/*
 * Maps each membership card level to the price it pays and to the formatted price strings shown
 * for a commodity. Each constant overrides every abstract method and reads prices either from a
 * Prices object or from a Commodity's Prices. It formats them through string resources each time a
 * method runs. Callers pick a constant and call the method that matches the view they need, and
 * only the card label is stored.
 */
package com.daltanix.club.enumpkg;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.Prices;

/**
 * Card labels are resolved once at class load. NORMAL_CARD returns the same gold-based prices and
 * strings as GOLD_CARD; only its card label and isNormal differ.
 */
public enum MembershipEnum {
    /**
     * Pays the gold price, and every string it builds sets the gold price beside the normal price.
     */
    GOLD_CARD(RedFishApplication.getContext().getString(R.string.redfish_gold_card)) {
        @Override
        public float getPrice(Prices prices) {
            // Returns the gold field directly, with no rounding or conversion.
            return prices.getGold();
        }

        @Override
        public String getCardTypePrice() {
            return RedFishApplication.getContext().getString(R.string.gold_price);
        }

        @Override
        public String getContainMarketPriceWithTitleStr(Prices prices) {
            // The format arguments go in the order gold, then normal, and they come from the
            // Prices argument, not from a Commodity.
            return RedFishApplication.getContext().getString(R.string.gold_price_x_y, prices.getGold(), prices.getNormal());
        }

        @Override
        public String getContainMarketPriceStr(Commodity commodity) {
            // Takes the same two values from the commodity's prices but formats them with the
            // generic price_x_y resource instead of the gold-specific one.
            return RedFishApplication.getContext().getString(R.string.price_x_y, commodity.getPrices().getGold(), commodity.getPrices().getNormal());
        }

        @Override
        public String getCommodityListMarketPriceStr(Commodity commodity) {
            // Delegates to getContainMarketPriceStr, so the list and detail strings are identical
            // for this card.
            return getContainMarketPriceStr(commodity);
        }

        @Override
        public String getPriceWithTitleStr(Commodity commodity) {
            return RedFishApplication.getContext().getString(R.string.gold_price_x, commodity.getPrices().getGold());
        }

        @Override
        public String getSavePriceInCommodityStr(Commodity commodity) {
            // The saving is normal minus gold as a float. For example, normal 100 and gold 80 give
            // 20, and the result goes negative if gold exceeds normal.
            return RedFishApplication.getContext().getString(R.string.saved_x, (commodity.getPrices().getNormal() - commodity.getPrices().getGold()));
        }

        @Override
        public boolean isNormal() {
            return false;
        }

    },
    /**
     * Pays the silver price, but its list string shows gold, and its savings line can add the
     * further saving a gold card would give.
     */
    SILVER_CARD(RedFishApplication.getContext().getString(R.string.redfish_silver_card)) {
        @Override
        public float getPrice(Prices prices) {
            return prices.getSilver();
        }

        @Override
        public String getCardTypePrice() {
            return RedFishApplication.getContext().getString(R.string.silver_price);
        }

        @Override
        public String getContainMarketPriceWithTitleStr(Prices prices) {
            return RedFishApplication.getContext().getString(R.string.silver_price_x_y, prices.getSilver(), prices.getNormal());
        }

        @Override
        public String getContainMarketPriceStr(Commodity commodity) {
            return RedFishApplication.getContext().getString(R.string.price_x_y, commodity.getPrices().getSilver(), commodity.getPrices().getNormal());
        }

        @Override
        public String getCommodityListMarketPriceStr(Commodity commodity) {
            // Unlike the other strings for this card, this one formats the gold price beside
            // normal rather than the silver price.
            return RedFishApplication.getContext().getString(R.string.price_x_y, commodity.getPrices().getGold(), commodity.getPrices().getNormal());
        }

        @Override
        public String getPriceWithTitleStr(Commodity commodity) {
            return RedFishApplication.getContext().getString(R.string.silver_price_x, commodity.getPrices().getSilver());
        }

        @Override
        public String getSavePriceInCommodityStr(Commodity commodity) {
            // An exact float comparison chooses the short form only when silver equals gold. With
            // normal 100, silver 90 and gold 90 the result is saved 10. With gold 80 instead, the
            // result is saved 10 plus a gold saving of 10.
            if((commodity.getPrices().getSilver() - commodity.getPrices().getGold()) == 0 ) {
                return RedFishApplication.getContext().getString(R.string.saved_x, (commodity.getPrices().getNormal() - commodity.getPrices().getSilver()));
            }
            return RedFishApplication.getContext().getString(R.string.saved_x_gold_save_x, (commodity.getPrices().getNormal() - commodity.getPrices().getSilver()), (commodity.getPrices().getSilver() - commodity.getPrices().getGold()));
        }

        @Override
        public boolean isNormal() {
            return false;
        }

    },
    NORMAL_CARD(RedFishApplication.getContext().getString(R.string.redfish_normal_card)) {
        @Override
        public float getPrice(Prices prices) {
            return prices.getGold();
        }

        @Override
        public String getCardTypePrice() {
            return RedFishApplication.getContext().getString(R.string.gold_price);
        }

        @Override
        public String getContainMarketPriceWithTitleStr(Prices prices) {
            return RedFishApplication.getContext().getString(R.string.gold_price_x_y, prices.getGold(), prices.getNormal());
        }

        @Override
        public String getContainMarketPriceStr(Commodity commodity) {
            return RedFishApplication.getContext().getString(R.string.price_x_y, commodity.getPrices().getGold(), commodity.getPrices().getNormal());
        }

        @Override
        public String getCommodityListMarketPriceStr(Commodity commodity) {
            return getContainMarketPriceStr(commodity);
        }

        @Override
        public String getPriceWithTitleStr(Commodity commodity) {
            return RedFishApplication.getContext().getString(R.string.gold_price_x, commodity.getPrices().getGold());
        }

        @Override
        public String getSavePriceInCommodityStr(Commodity commodity) {
            return RedFishApplication.getContext().getString(R.string.saved_x, (commodity.getPrices().getNormal() - commodity.getPrices().getGold()));
        }
        @Override
        public boolean isNormal() {
            // Only this constant returns true; GOLD_CARD and SILVER_CARD both return false.
            return true;
        }

    };

    /**
     * Localized card label fixed at class load, while the price strings are fetched again on every
     * call.
     */
    private String cardType;

    MembershipEnum(String cardType) {
        this.cardType = cardType;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * Each of these eight abstract methods must be implemented by every constant, so adding a card
     * level means supplying all of them.
     */
    public abstract float getPrice(Prices prices);

    public abstract String getCardTypePrice();

    public abstract String getContainMarketPriceWithTitleStr(Prices prices);

    public abstract String getContainMarketPriceStr(Commodity commodity);

    public abstract String getCommodityListMarketPriceStr(Commodity commodity);

    public abstract String getPriceWithTitleStr(Commodity commodity);

    public abstract String getSavePriceInCommodityStr(Commodity commodity);

    public abstract boolean isNormal();

}
