/*
 * Front-end helpers shared by the UI. They cover prices for the current member's privilege type,
 * wrapping model lists in BO objects, and styling price text with colour, size, bold and
 * strikethrough spans. They also mask phone numbers, focus an input with the keyboard shown, open
 * the web view screen, test for CJK ideographs, and group cities and counties by their parent uid
 * before saving them through SharePreferencesUtil. The spannable helpers take the numeric price
 * from the same privilege lookup as getPriceStrByProfile, so the span ranges line up with the
 * string built there.
 */
package com.daltanix.club.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.common.collect.Lists;
import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.WebViewActivity;
import com.daltanix.club.bo.BaseBO;
import com.daltanix.club.model.City;
import com.daltanix.club.model.County;
import com.daltanix.club.model.Prices;
import com.daltanix.club.model.base.BaseModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 前端专有的工具方法
 */
public class BusinessUtil {

    public static final int COMMODITY_CARD_RED_COLOR_START_INDEX = 0;
    /**
     * Default highlight index used by the two-argument getPriceSpannable for the detail view.
     */
    public static final int COMMODITY_DETAIL_RED_COLOR_START_INDEX = 4;

    public static float getPriceByProfile(Prices price) {
        // Delegates to the pricing rule for the session's member privilege type, so the result
        // changes when the session's privilege changes.
        return SessionUtils.getMemberPrivilege().getByType().getPrice(price);
    }

    public static String getPriceStrByProfile(Prices prices) {
        return SessionUtils.getMemberPrivilege().getByType().getContainMarketPriceWithTitleStr(prices);
    }

    /**
     * Creates one BO per model through clazz's no-argument constructor and attaches the model,
     * keeping input order. An empty modelList returns an empty list, and clazz needs an accessible
     * no-argument constructor.
     */
    public static <T extends BaseBO, F extends BaseModel> List<T> getBOList(Class<T> clazz, List<F> modelList) {
        List<T> result = new ArrayList<>();
        T generateBO;
        for (F model : modelList) {
            generateBO = null;

            try {
                generateBO = clazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            generateBO.setModel(model);
            result.add(generateBO);
        }
        return result;
    }

    public static BigDecimal getDecimalPrice(float price) {
        // new BigDecimal(float) keeps the float's exact binary value, so rounding half-up applies
        // to that value. For example, 19.9f is really 19.899999…, which rounds up correctly at two
        // places. The length of this string sets the width of the price spans below.
        return new BigDecimal(price).setScale(Constant.NEW_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    public static SpannableString getPriceSpannable(Prices prices, int largeFontSize) {
        // Uses the detail-page highlight index and the member price string, with isBigGold false.
        return getPriceSpannable(prices, largeFontSize, COMMODITY_DETAIL_RED_COLOR_START_INDEX, getPriceStrByProfile(prices), false);
    }

    /***
     * 带删除线的价格
     * @param priceStr
     * @param largeFontSize
     * @param highlightFontIndex
     */
    public static SpannableString getPriceSpannable(Prices prices, int largeFontSize, int highlightFontIndex, String priceStr, boolean isBigGold) {
        Context context = RedFishApplication.getContext();

        SpannableString spannableString = new SpannableString(priceStr);
        // Bold covers the prefix before the highlight index, i.e. [0, highlightFontIndex).
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), COMMODITY_CARD_RED_COLOR_START_INDEX, highlightFontIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_red));
        ForegroundColorSpan softForegroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_light_gray));

        // The red range runs from highlightFontIndex through the digits plus one more character.
        // The large bold range starts one character later, so the character at highlightFontIndex
        // is red but normal size. For example, with index 4 and "19.90" (length 5), the end is 4 +
        // 2 + 5 = 11: red covers [4,11), large bold covers [5,11), and grey strikethrough covers
        // [11, length).
        int endRedForegroundIndex = highlightFontIndex + 2;
        if (isBigGold) {
            // The width is taken from the gold amount or the member price, and priceStr must
            // format that same value. Otherwise the spans misalign, and a too-short priceStr makes
            // setSpan throw IndexOutOfBoundsException.
            endRedForegroundIndex += String.valueOf(getDecimalPrice(prices.getGold())).length();
        } else {
            endRedForegroundIndex += String.valueOf(getDecimalPrice(getPriceByProfile(prices))).length();
        }
        spannableString.setSpan(redForegroundColorSpan, highlightFontIndex, endRedForegroundIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Everything after the red price is grey, and further down it is also struck through.
        spannableString.setSpan(softForegroundColorSpan, endRedForegroundIndex, priceStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        int startRedFontIndex = highlightFontIndex + 1;
        AbsoluteSizeSpan largeSizeSpan = new AbsoluteSizeSpan(largeFontSize);
        spannableString.setSpan(largeSizeSpan, startRedFontIndex, endRedForegroundIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, startRedFontIndex, endRedForegroundIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, endRedForegroundIndex, priceStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 大号字体
     *
     * @param priceStr
     * @param startIndex
     * @param endIndex
     * @param largeTextSize
     * @return
     */
    public static SpannableString getPriceSpannable(String priceStr, int startIndex, int endIndex, int largeTextSize) {
        SpannableString spannableString = new SpannableString(priceStr);
        AbsoluteSizeSpan largeSizeSpan = new AbsoluteSizeSpan(largeTextSize);
        spannableString.setSpan(largeSizeSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     *自定义颜色
     * @param priceStr
     * @param startIndex
     * @param endIndex
     * @param largeTextSize
     * @return
     */
    public static SpannableString getPriceSpannableWithColor(String priceStr, int startIndex, int endIndex, int largeTextSize) {
        // The colour starts at startIndex but the large size starts one character later, so the
        // first character is red at normal size.
        SpannableString spannableString = getPriceSpannable(priceStr, startIndex + 1, endIndex, largeTextSize);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(RedFishApplication.getContext(), R.color.theme_red));
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 隐藏手机号码
     *
     * @param mobilePhone
     * @return
     */
    public static String getHideNumber(String mobilePhone) {
        // Keeps the characters before FRONT_NUMBER_INDEX and from LAST_NUMBER_INDEX to the end,
        // replacing the middle with exactly four asterisks however many characters it had. A
        // string shorter than those indices throws StringIndexOutOfBoundsException.
        return mobilePhone.substring(0, Constant.FRONT_NUMBER_INDEX) + "****" + mobilePhone.substring(Constant.LAST_NUMBER_INDEX, mobilePhone.length());
    }

    public static void showSoftInputFromWindow(EditText editText, Activity activity) {
        // The view must be focusable, including in touch mode, before requestFocus, or
        // requestFocus returns false and the keyboard has no target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 跳转到webView
     *
     * @param context
     * @param fixUrl
     * @param title
     */
    public static void jumpToWebView(Context context, String fixUrl, String title) {
        // Passes the URL under "key_url" and the title under "title" to WebViewActivity.
        new ActivityJumper(context)
                .add("key_url", fixUrl)
                .add("title", title).to(WebViewActivity.class).jump();
    }

    /***
     * 判断输入的汉字
     *
     * @param c 被校验的字符
     * @return true代表中文字符
     */
    public static boolean isChinese(char c) {
        // Only these three blocks count. A char cannot hold ideographs from extension B onward,
        // since they need surrogate pairs, and full-width punctuation such as '，' returns false.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ) {
            return true;
        }
        return false;
    }

    public static void saveCities(List<City> list) {
        // Groups cities by province uid, keeping input order within each group. Cities whose uid
        // is null share one null-keyed group.
        Map<String, List<City>> cityMap = new HashMap<>();
        for (City city : list) {
            String keyUid = city.getProvinceUid();
            if (cityMap.containsKey(keyUid)) {
                cityMap.get(keyUid).add(city);
            } else {
                cityMap.put(keyUid, Lists.newArrayList(city));
            }
        }
        //保存城市
        SharePreferencesUtil.getInstance().saveParam("SP_KEY_CITY", cityMap);
    }

    public static void saveCounties(List<County> list) {
        // Groups counties by city uid in the same way as saveCities and saves the map under
        // "SP_KEY_COUNTY".
        Map<String, List<County>> countyParam = new HashMap<>();
        for (County county : list) {
            String keyUid = county.getCityUid();
            if (countyParam.containsKey(keyUid)) {
                countyParam.get(keyUid).add(county);
            } else {
                countyParam.put(keyUid, Lists.newArrayList(county));
            }
        }
        //保存县
        SharePreferencesUtil.getInstance().saveParam("SP_KEY_COUNTY", countyParam);
    }
}
