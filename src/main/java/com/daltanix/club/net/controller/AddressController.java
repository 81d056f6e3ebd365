/*
 * Exposes the member address endpoints and the region and express lookups as static calls that
 * return nothing. Each method takes an ApiService observable and hands it to
 * BaseController.composeResult with the caller's consumer, so results arrive only through that
 * consumer. Failures go to the shared default handler, which shows a toast for ApiException codes
 * and can broadcast an app-close intent.
 */
package com.daltanix.club.net.controller;

import com.daltanix.club.model.City;
import com.daltanix.club.model.County;
import com.daltanix.club.model.ExpressesInfo;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.MemberAddress;
import com.daltanix.club.model.Province;
import com.daltanix.club.model.Town;
import com.daltanix.club.model.requestbody.RedFishRequestBody;

import io.reactivex.functions.Consumer;

public class AddressController extends BaseController {
    // region 个人地址相关接口
    public static void requestAddressList(Consumer<ListData<MemberAddress>> successObservable) {
        composeResult(getApiService().getAddressList(), successObservable);
    }

    public static void requestAddressById(String uid, Consumer<MemberAddress> successObservable) {
        composeResult(getApiService().getAddressById(uid), successObservable);
    }

    public static void updateAddress(MemberAddress memberAddress, Consumer<Object> successObservable) {
        // The address is wrapped in RedFishRequestBody before sending, and createAddress wraps it
        // the same way, so update and create send the same body shape and differ only in the
        // ApiService call.
        composeResult(getApiService().updateAddress(new RedFishRequestBody<>(memberAddress)), successObservable);
    }

    public static void createAddress(MemberAddress memberAddress, Consumer<Object> successObservable) {
        composeResult(getApiService().createAddress(new RedFishRequestBody<>(memberAddress)), successObservable);
    }

    public static void deleteAddressById(String uid, Consumer<Object> objectConsumer) {
        // The consumer is typed Object because a success without data still fires it:
        // ResponseTransformer substitutes a BaseModel when the data is null.
        composeResult(getApiService().deleteAddressById(uid), objectConsumer);
    }

    public static void requestDefaultAddress(Consumer<MemberAddress> successObservable) {
        composeResult(getApiService().getDefaultAddress(), successObservable);
    }
    //endregion

    // region省市区相关接口
    public static void requestProvinceList(Consumer<ListData<Province>> successObservable) {
        // None of the four region lists takes a parent id, so these calls never narrow the list to
        // a chosen province, city or county.
        composeResult(getApiService().getProvinceList(), successObservable);
    }

    public static void requestCityList(Consumer<ListData<City>> successObservable) {
        composeResult(getApiService().getCityList(), successObservable);
    }

    public static void requestCountyList(Consumer<ListData<County>> successObservable) {
        composeResult(getApiService().getCountyList(), successObservable);
    }

    public static void requestTownList(Consumer<ListData<Town>> successObservable) {
        composeResult(getApiService().getTownList(), successObservable);
    }

    public static void requestExpressInfo(String orderNumber, Consumer<ListData<ExpressesInfo>> successObservable) {
        // This call sits among the region calls but takes an order number, and it delivers the
        // tracking entries as a ListData of ExpressesInfo.
        composeResult(getApiService().getExpressInfo(orderNumber), successObservable);
    }
    //endregion
}
