/*
 * Supplies province, city and county lists to an address receiver, reading each level from the
 * shared-preferences cache when it is present and otherwise fetching the full list through the
 * address controller and caching it. Provinces are cached as a plain list, while cities and
 * counties are read back as maps keyed by parent id, so one fetch serves every later parent
 * lookup.
 */
package com.daltanix.club.view.addressselector;

import com.daltanix.club.interfacepkg.AddressProvider;
import com.daltanix.club.model.City;
import com.daltanix.club.model.County;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.Province;
import com.daltanix.club.net.controller.AddressController;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.SharePreferencesUtil;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

public class DefaultAddressProvider implements AddressProvider {
    @Override
    public void provideProvinces(AddressReceiver<Province> addressReceiver) {
        // A null cache entry is the only trigger for a network request; once a list is stored, it
        // is reused without refresh.
        if (SharePreferencesUtil.getInstance().getObject("SP_KEY_PROVINCE") == null) {
            AddressController.requestProvinceList(new Consumer<ListData<Province>>() {
                @Override
                public void accept(ListData<Province> provinceListData) throws Exception {
                    // The receiver gets the fetched items before they are written to the cache.
                    addressReceiver.send(provinceListData.getItems());
                    SharePreferencesUtil.getInstance().saveParam("SP_KEY_PROVINCE", provinceListData.getItems());
                }
            });
        } else {
            addressReceiver.send((List<Province>) SharePreferencesUtil.getInstance().getObject("SP_KEY_PROVINCE"));
        }
    }

    @Override
    public void provideCitiesWith(final String provinceId, final AddressReceiver<City> addressReceiver) {
        // The check covers the whole city table, not just this province, so a province absent from
        // a cached map still yields no request.
        if (SharePreferencesUtil.getInstance().getObject("SP_KEY_CITY") == null) {
            AddressController.requestCityList(new Consumer<ListData<City>>() {
                @Override
                public void accept(ListData<City> cityListData) throws Exception {
                    BusinessUtil.saveCities(cityListData.getItems());
                    // The map is read back from the cache after the save step, so this lookup
                    // depends on that step storing it under this key.
                    addressReceiver.send(((Map<String, List<City>>) SharePreferencesUtil.getInstance().getObject("SP_KEY_CITY")).get(provinceId));
                }
            });
        } else {
            // Map.get returns null for an unknown province id, and that null is sent to the
            // receiver as is.
            addressReceiver.send(((Map<String, List<City>>) SharePreferencesUtil.getInstance().getObject("SP_KEY_CITY")).get(provinceId));
        }
    }

    @Override
    public void provideCountiesWith(final String cityId, final AddressReceiver<County> addressReceiver) {
        // Counties follow the same cache-or-fetch flow as cities, keyed by city id instead of
        // province id.
        if (SharePreferencesUtil.getInstance().getObject("SP_KEY_COUNTY") == null) {
            AddressController.requestCountyList(new Consumer<ListData<County>>() {
                @Override
                public void accept(ListData<County> countyListData) throws Exception {
                    BusinessUtil.saveCounties(countyListData.getItems());
                    addressReceiver.send(((Map<String, List<County>>) SharePreferencesUtil.getInstance().getObject("SP_KEY_COUNTY")).get(cityId));
                }
            });
        } else {
            // An unknown city id likewise sends null to the receiver.
            addressReceiver.send(((Map<String, List<County>>) SharePreferencesUtil.getInstance().getObject("SP_KEY_COUNTY")).get(cityId));
        }
    }
}
