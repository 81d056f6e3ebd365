/*
 * Fetches the latest config info and the latest app version, each through composeResult with the
 * default error handler and each delivered to its own consumer.
 */
package com.daltanix.club.net.controller;

import com.daltanix.club.model.LatestInfoDTO;
import com.daltanix.club.model.LatestVersionInfo;

import io.reactivex.functions.Consumer;

public class VersionInfoController extends BaseController {
    public static void requestLatestConfigInfo(Consumer<LatestInfoDTO> infoConsumer) {
        composeResult(getApiService().requestLatestConfigInfo(), infoConsumer);
    }

    public static void requestLatestVersion(Consumer<LatestVersionInfo> successObservable) {
        composeResult(getApiService().requestLatestVersionInfo(), successObservable);
    }
}
