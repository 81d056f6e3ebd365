package com.daltanix.club.net;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.net.interceptor.HeaderInterceptor;
import com.daltanix.club.util.LogUtils;
import com.daltanix.club.util.SharePreferencesUtil;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.apache.commons.lang3.StringUtils;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService. Each request is sent to the base URL its url_name header names
 * (account, miscellaneous) or else to the shopping base URL, read when the request is made: from
 * the saved host table (current_host in host_map) when one is saved, else from the release URLs.
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private ApiService apiService;

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public void init() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(toBaseUrl(chain.request())))
                .addInterceptor(new HeaderInterceptor())
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(Constant.RELEASE_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getApiService() {
        if (apiService == null) {
            init();
        }
        return apiService;
    }

    /**
     * Moves a request made against RELEASE_BASE_URL onto its real base; full @Url requests pass.
     */
    private static Request toBaseUrl(Request request) {
        HttpUrl placeholder = HttpUrl.get(Constant.RELEASE_BASE_URL);
        if (!request.url().host().equals(placeholder.host())) {
            return request;
        }
        String urlName = request.header(Constant.HEADER_URL_NAME);
        String base = urlName == null ? baseUrl(Constant.KEY_SHOPPING_BASE_URL, R.string.shopping_base_url)
                : baseUrl(Constant.KEY_ACCOUNT_BASE_URL, R.string.account_base_url);
        String relative = request.url().toString().substring(placeholder.toString().length());
        return request.newBuilder().url(base + relative).removeHeader(Constant.HEADER_URL_NAME).build();
    }

    private static String baseUrl(String key, int releaseUrlRes) {
        String currentHost = SharePreferencesUtil.getInstance().getString(Constant.KEY_CURRENT_HOST);
        if (StringUtils.isNotEmpty(currentHost)) {
            Map<String, Map<String, String>> hostMap =
                    (Map<String, Map<String, String>>) SharePreferencesUtil.getInstance().getObject(Constant.KEY_HOST_MAP);
            if (hostMap != null && hostMap.get(currentHost) != null) {
                return hostMap.get(currentHost).get(key);
            }
            LogUtils.e(Constant.LOG_TAG_GET_HOSTS_ERROR, currentHost);
        }
        return RedFishApplication.completeBaseUrl(releaseUrlRes);
    }
}
