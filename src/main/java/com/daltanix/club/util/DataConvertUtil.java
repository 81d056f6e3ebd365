package com.daltanix.club.util;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DataConvertUtil {
    /**
     * Makes each value a text part of a multipart form, under the same name.
     */
    public static Map<String, RequestBody> generateRequestBody(Map<String, String> requestDataMap) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (Map.Entry<String, String> entry : requestDataMap.entrySet()) {
            requestBodyMap.put(entry.getKey(), RequestBody.create(MediaType.parse("multipart/form-data"),
                    entry.getValue() == null ? "" : entry.getValue()));
        }
        return requestBodyMap;
    }
}
