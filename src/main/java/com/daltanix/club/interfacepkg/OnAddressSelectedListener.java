package com.daltanix.club.interfacepkg;

import com.daltanix.club.model.City;
import com.daltanix.club.model.County;
import com.daltanix.club.model.Province;

/**
 * Called once with all three levels after a full address is chosen.
 */
public interface OnAddressSelectedListener {

    /**
     * 地址已经选择之后会触发的回调
     * <p>
     * 此方法会向开发者回传选择的地址
     *
     * @param province 选择的省份
     * @param city     选择的城市
     * @param county   选择的乡县
     */
    void onAddressSelected(Province province, City city, County county);

}
