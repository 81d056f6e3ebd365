/*
 * Base for commodity models. It adds a cover image URL, a market price and a title to BaseModel's
 * uid and creation time.
 */
package com.daltanix.club.model.base;

public class BaseCommodity extends BaseModel {

    protected String coverUrl;
    /**
     * Stored as a float, so decimal prices such as 0.1 are only approximated.
     */
    protected float marketPrice;
    protected String title;

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public float getMarketPrice() {
        return marketPrice;
    }
}
