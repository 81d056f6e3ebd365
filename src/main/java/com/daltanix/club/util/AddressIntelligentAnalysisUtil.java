package com.daltanix.club.util;

import java.util.HashMap;
import java.util.Map;

public class AddressIntelligentAnalysisUtil {
    public static Map<String, String> discernAddressInfo(String text) {
        return new HashMap<>();
    }
}
