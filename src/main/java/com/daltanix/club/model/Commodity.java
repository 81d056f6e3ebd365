/*
 * Holds the full record of one commodity: category names and ids, supplier, price, stock, specs,
 * delivery fee, cover images, descriptions, model, status and any gift. The class only stores
 * these values and prints them; every getter returns the stored reference, and lists are not
 * copied. Nested values are kept as separate model objects, so their meaning sits in those
 * classes.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseCommodity;

import java.util.List;

public class Commodity extends BaseCommodity {

    /**
     * Only the name is kept here; the pricing figures themselves are held in prices.
     */
    private String priceStrategyName;
    /**
     * Spelled with a capital I. The setter and getter use the same spelling, so a rename must
     * change all three together.
     */
    private String topCategoryUId;
    private String nature;
    private String topCategoryName;
    private Storage storage;
    /**
     * Null until setSpecs is called; nothing here replaces it with an empty list, so callers must
     * check before iterating.
     */
    private List<Specs> specs;
    /**
     * Holds a float fee together with a type string.
     */
    private DeliveryFee deliveryFee;

    /**
     * 类目名称
     */
    private String secondCategoryName;
    /**
     * Kept alongside supplierUid, the same pair of fields that Cart has.
     */
    private String supplier;
    /**
     * 价格信息
     */
    private Prices prices;
    /**
     * 品牌
     */
    private String brand;
    /**
     * 类目id
     */
    private String secondCategoryId;
    /**
     * 封面图片
     */
    private List<Cover> covers;
    /**
     * 商品状态
     */
    private String status;
    private String supplierUid;
    /**
     * 详细描述
     */
    private List<Descriptions> descriptions;
    /**
     * 型号
     */
    private String model;
    /**
     * 赠送
     */
    private Gift gift;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCovers(List<Cover> covers) {
        this.covers = covers;
    }

    public void setDeliveryFee(DeliveryFee deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDescriptions(List<Descriptions> descriptions) {
        this.descriptions = descriptions;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setPriceStrategyName(String priceStrategyName) {
        this.priceStrategyName = priceStrategyName;
    }

    public void setPrices(Prices prices) {
        this.prices = prices;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setSpecs(List<Specs> specs) {
        this.specs = specs;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStorage(Storage storage) {
        this.storage = storage;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSupplierUid(String supplierUid) {
        this.supplierUid = supplierUid;
    }

    public void setTopCategoryName(String topCategoryName) {
        this.topCategoryName = topCategoryName;
    }

    public void setTopCategoryUId(String topCategoryUId) {
        this.topCategoryUId = topCategoryUId;
    }

    public String toString() {
        // Concatenates every field through its getter, so nested objects and lists print through
        // their own toString. The order differs slightly from the field order: supplier is printed
        // before secondCategoryName.
        return "Commodity(priceStrategyName=" + this.getPriceStrategyName() + ", topCategoryUId=" + this.getTopCategoryUId() + ", nature=" + this.getNature() + ", topCategoryName=" + this.getTopCategoryName() + ", storage=" + this.getStorage() + ", specs=" + this.getSpecs() + ", deliveryFee=" + this.getDeliveryFee() + ", supplier=" + this.getSupplier() + ", secondCategoryName=" + this.getSecondCategoryName() + ", prices=" + this.getPrices() + ", brand=" + this.getBrand() + ", secondCategoryId=" + this.getSecondCategoryId() + ", covers=" + this.getCovers() + ", status=" + this.getStatus() + ", supplierUid=" + this.getSupplierUid() + ", descriptions=" + this.getDescriptions() + ", model=" + this.getModel() + ", gift=" + this.getGift() + ")";
    }

    public String getPriceStrategyName() {
        return priceStrategyName;
    }

    public String getTopCategoryUId() {
        return topCategoryUId;
    }

    public String getNature() {
        return nature;
    }

    public String getTopCategoryName() {
        return topCategoryName;
    }

    public Storage getStorage() {
        return storage;
    }

    public List<Specs> getSpecs() {
        return specs;
    }

    public DeliveryFee getDeliveryFee() {
        return deliveryFee;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public Prices getPrices() {
        return prices;
    }

    public String getBrand() {
        return brand;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    /**
     * Returns the stored list itself. Sorting it in place, for example by Cover.sortNumber,
     * changes the order seen by every holder of this object.
     */
    public List<Cover> getCovers() {
        return covers;
    }

    public String getStatus() {
        return status;
    }

    public String getSupplierUid() {
        return supplierUid;
    }

    public List<Descriptions> getDescriptions() {
        return descriptions;
    }

    public String getModel() {
        return model;
    }

    public Gift getGift() {
        return gift;
    }

}
