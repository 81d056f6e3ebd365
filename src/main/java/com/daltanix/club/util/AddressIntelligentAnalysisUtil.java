package com.daltanix.club.util;

import com.daltanix.club.Constant;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a pasted receiver text such as "张三 138 0013 8000 浙江省杭州市西湖区湖滨路1号" into its parts.
 * Only the parts found are put in the map.
 */
public class AddressIntelligentAnalysisUtil {
    private static final Pattern LABEL = Pattern.compile(
            "(收货人|收件人|联系人|姓名|联系电话|手机号码|手机号|手机|电话|所在地区|详细地址|收货地址|地址)\\s*[:：]?");
    /**
     * 11 digits starting with 1, optionally grouped 3-4-4 by spaces or dashes, optionally after +86.
     */
    private static final Pattern PHONE = Pattern.compile(
            "(?:\\+?86[\\s-]?)?(?<!\\d)(1\\d{2})[\\s-]?(\\d{4})[\\s-]?(\\d{4})(?!\\d)");
    private static final String PROVINCE = "(?:[\\u4e00-\\u9fa5]{2,3}省|[\\u4e00-\\u9fa5]{2,8}?自治区|北京市?|天津市?|上海市?|重庆市?)";
    private static final String CITY = "(?:[\\u4e00-\\u9fa5]{2,9}?(?:市|自治州|地区|盟))";
    private static final String COUNTY = "(?:[\\u4e00-\\u9fa5]{1,9}?(?:区|县|市|旗))";
    /**
     * Province, city and county as far as written, at the start of a part.
     */
    private static final Pattern REGION = Pattern.compile(
            "^(?:" + PROVINCE + CITY + "?" + COUNTY + "?|" + CITY + COUNTY + "?)");
    private static final Pattern SEPARATOR = Pattern.compile("[\\s,，;；、]+");
    private static final int MAX_NAME_LENGTH = 5;

    public static Map<String, String> discernAddressInfo(String text) {
        Map<String, String> result = new HashMap<>();
        if (text == null) {
            return result;
        }
        String rest = LABEL.matcher(text).replaceAll(" ");
        Matcher phone = PHONE.matcher(rest);
        if (phone.find()) {
            result.put(Constant.MAP_KEY_PHONE_NUMBER, phone.group(1) + phone.group(2) + phone.group(3));
            rest = rest.substring(0, phone.start()) + " " + rest.substring(phone.end());
        }

        String name = null;
        String region = null;
        StringBuilder detail = new StringBuilder();
        for (String part : SEPARATOR.split(rest.trim())) {
            Matcher matcher = REGION.matcher(part);
            if (region == null && matcher.find() && matcher.end() > 0) {
                region = matcher.group();
                detail.append(part.substring(matcher.end()));
            } else if (name == null && !part.isEmpty() && part.length() <= MAX_NAME_LENGTH && !part.matches(".*\\d.*")) {
                // The first short part without digits is the name; the other parts make the detail.
                name = part;
            } else {
                detail.append(part);
            }
        }

        if (name != null) {
            result.put(Constant.MAP_KEY_NAME, name);
        }
        if (region != null) {
            result.put(Constant.MAP_KEY_REGION_AREA, region);
        }
        if (detail.length() > 0) {
            result.put(Constant.MAP_KEY_DETAIL_ADDRESS, detail.toString());
        }
        return result;
    }
}
