/*
 * Supplies province, city and county lists through an AddressReceiver callback instead of a return
 * value. Cities and counties are requested with a uid string alongside the receiver.
 */
package com.daltanix.club.interfacepkg;

import com.daltanix.club.model.City;
import com.daltanix.club.model.County;
import com.daltanix.club.model.Province;

import java.util.List;

public interface AddressProvider {

    void provideProvinces(AddressReceiver<Province> receiver);

    void provideCitiesWith(String uid, AddressReceiver<City> receiver);

    void provideCountiesWith(String uid, AddressReceiver<County> receiver);

    interface AddressReceiver<T> {

        void send(List<T> addressList);

    }

}
