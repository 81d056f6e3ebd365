/*
 * Holds the app-wide constants that screens and helpers share: server base URLs and host
 * preference keys, Bundle, map and SharedPreferences keys, log tags, request and status codes,
 * status strings, and numeric limits, delays and sizes. Every member is public static final, so
 * callers read the values directly and the class holds no mutable state. Several keys have the
 * same string value as others, so the comments below note where two names address the same entry.
 */
package com.daltanix.club;

public class Constant {

    public static final int PAGE_SIZE = 20;
    /**
     * FRONT_NUMBER_INDEX (3) and LAST_NUMBER_INDEX (7) bound a four-character span, the same
     * length as NUMBER_MASK. In a value of PHONE_NUMBER_LENGTH (11) characters, that leaves
     * characters 0–2 before the span and 7–10 after it.
     */
    public static final int LAST_NUMBER_INDEX = 7;
    public static final int FRONT_NUMBER_INDEX = 3;
    public static final double FREE_DELIVERY = 0; //满减金额-满包邮的金额
    public static final String REALM_CLUB = "CLUB";
    /**
     * HTTP_SCHEME matches the scheme of DEV_BASE_URL only; RELEASE_BASE_URL and DOWNLOAD_URL use
     * https.
     */
    public static final String HTTP_SCHEME = "http";
    /**
     * Both base URLs end in '/', which Retrofit requires of a base URL; relative paths appended to
     * them should not begin with another slash.
     */
    public static final String DEV_BASE_URL = "http://192.168.3.185:8082/";
    public static final String RELEASE_BASE_URL = "https://shopping.shop-host.example/";
    /**
     * The four host keys have distinct values, so entries saved under them never overwrite one
     * another.
     */
    public static final String KEY_DEV_HOST = "dev_host";
    public static final String KEY_RELEASE_HOST = "release_host";
    public static final String KEY_CURRENT_HOST = "current_host";
    public static final String KEY_HOST_MAP = "host_map";
    //图片，视频资源下载路径
    public static final String DOWNLOAD_URL = "https://www.shop-host.example/download/club/";
    public static final String CHANNEL_ALIPAY = "ali_pay";
    public static final String CHANNEL_WECHAT = "wechat";
    public static final int HOME_PAGE_TOP_ID = 0;
    public static final int CATEGORY_TOP_ID = 1;//分类页面一级分类默认ID
    public static final String BUNDLE_KEY_CAN_NOT_BIND = "can_not_bind";
    public static final String BUNDLE_KEY_UPGRADE_CARD_TYPE =
            "BUNDLE_KEY_UPGRADE_CARD_TYPE";
    public static final String SP_KEY_UPGRADE_CARD_TYPE = "SP_KEY_UPGRADE_CARD_TYPE";
    /**
     * DEFAULT and UNDEFAULT below hold the same "Y" and "N" values, so a flag written with one
     * pair compares equal when read with the other.
     */
    public static final String YES = "Y";
    public static final String NO = "N";
    public static final String PROMOTION_TYPE_DISCOVERY = "DISCOVERY";//发现
    public static final String BUNDLE_KEY_CURRENT_POSITION = "current_position";
    public static final String KEY_FILE = "file";
    public static final String SUFFIX_JPG = ".jpg";
    public static final String PAYMENT_CHANNEL_WECHAT = "WECHAT";
    public static final String PROMOTION_TYPE_HOME_PAGE = "HOME_PAGE";
    public static final String PROMOTION_TYPE_HOT_COMMODITY = "HOT_COMMODITY";
    /**
     * The value already carries the tel: scheme, so it can be parsed as a dial URI without adding
     * a prefix.
     */
    public static final String SERVICE_NUMBER = "tel:021-55501234";
    public static final String QR_CODE_IMAGE_NAME = "redfish_invite_qrcode";
    /**
     * The card IDs are strings, not numbers, so they must be compared with equals rather than ==.
     */
    public static final String GOLD_CARD_ID = "10010001";
    public static final String SILVER_CARD_ID = "10010002";
    public static final String MESSAGE_KEY_AMOUNT = "totalAmount";
    public static final String MESSAGE_KEY_RESULT = "result";
    public static final int LATEST_TRACKING_ITEM_POSITION = 1;
    /**
     * The two path names begin with '/', and BASE_FILE_PATH_NAME ends with one. For example,
     * BASE_FILE_PATH_NAME + APPLICATION_ID + DATABASE_PATH_NAME gives
     * "/data/data/com.daltanix.club/databases".
     */
    public static final String DATABASE_PATH_NAME = "/databases";
    public static final String SHARE_PREFERENCE_PATH_NAME = "/shared_prefs";

    public static final String ACCOUNT_URL_NAME = "account";
    public static final String MISCELLANEOUS_URL_NAME = "miscellaneous";
    //文件类型
    public static final String SUFFIX_MP4 = ".mp4";
    public static final String REQUEST_LOG_TAG = "REQUEST";
    public static final String RESPONSE_LOG_TAG = "RESPONSE";
    /**
     * The tag ends in "==", so response JSON can be concatenated straight after it in a log line.
     */
    public static final String RESPONSE_JSON = "RESPONSE_JSON==";
    public static final String EXCEPTION_LOG_TAG = "Exception";
    public static final String LOG_TAG_GET_HOSTS_ERROR = "GET_HOSTS_ERROR";
    public static final String URL_LOG_TAG = "Url";
    public static final String HEADER_URL_NAME = "url_name";
    //缓存数据sharepreference keyword
    public static final String SHARE_PREFERENCE_KEY_COMMODITY_HISTORY = "history_commodity";
    public static final String SHARE_PREFERENCE_KEY_ORDER_HISTORY = "history_order";
    public static final String SP_KEY_RECEIVED_GIFT = "received_gift";
    public static final String SP_KEY_LAST_PHONE_NUMBER = "last_phone_number";
    public static final String SP_KEY_COUNTY = "SP_KEY_COUNTY";
    public static final String SP_KEY_TOWN = "SP_KEY_TOWN";
    public static final String SP_KEY_CITY = "SP_KEY_CITY";
    public static final String SP_KEY_PROVINCE = "SP_KEY_PROVINCE";
    public static final String SP_PICTURE_TIME = "PICTURE_TIME";
    /**
     * This key has the same value as MAP_KEY_PHONE_NUMBER, so both names address one entry when
     * they are used in the same Bundle or map.
     */
    public static final String BUNDLE_KEY_PHONE_NUMBER = "phone_number";
    public static final String BUNDLE_KEY_OPTION_TYPE = "BUNDLE_KEY_OPTION_TYPE";
    public static final String BUNDLE_KEY_SPEC_NAME_LIST = "spec_name_list";
    public static final String BUNDLE_KEY_TOTAL_AMOUNT = "total_amount";
    public static final String BUNDLE_KEY_ORDER_NUMBERS = "order_numbers";
    public static final String BUNDLE_KEY_IMAGE_LIST = "image_list";
    public static final String BUNDLE_KEY_ORDER = "BUNDLE_KEY_ORDER";
    public static final String BUNDLE_KEY_ORDER_REQUEST_BODY_LIST = "order_request_body_list";
    public static final String BUNDLE_KEY_ORDER_NUMBER = "order_number";
    public static final String BUNDLE_KEY_ORDER_ID = "order_id";
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_PRICE = "price_str";
    public static final String BUNDLE_KEY_FROM_PAY_SUCCESS = "from_pay_success";
    public static final String BUNDLE_KEY_IS_GIFT_COMMODITY = "is_gift";
    public static final String BUNDLE_KEY_LOAD_TYPE = "load_type";
    public static final String BUNDLE_KEY_LOAD_VALUE = "load_value";
    /**
     * This key has the same value as TYPE_SECOND_CATEGORY_ID ("second_category_id"), so the two
     * names are interchangeable as keys.
     */
    public static final String BUNDLE_KEY_SECOND_CATEGORY_ID = "second_category_id";
    public static final String BUNDLE_KEY_SECOND_CATEGORY_NAME = "second_category_name";
    public static final String BUNDLE_KEY_INVITATION_CODE = "INVITATION_CODE";
    public static final String BUNDLE_KEY_CARD_ORDER_NUMBER = "CARD_ORDER_UID";
    public static final String BUNDLE_KEY_INVOICE = "key_invoice";
    /**
     * "KEY_ADDRESS" here and KEY_ADDRESS's "key_address" differ only in case; string keys are
     * case-sensitive, so they are separate entries.
     */
    public static final String BUNDLE_KEY_ADDRESS = "KEY_ADDRESS";
    public static final String BUNDLE_KEY_PROFILE_UID = "profile_uid";
    public static final String BUNDLE_KEY_NICK_NAME = "nick_name";
    public static final String BUNDLE_CHECKABLE = "checkable";
    public static final String KEY_LOG = "key=";
    /**
     * KEY_LOG_GET and KEY_LOG_SAVE are built from KEY_LOG when the class initialises, giving "get
     * key=" and "save key=" as log prefixes.
     */
    public static final String KEY_LOG_GET = "get " + KEY_LOG;
    public static final String KEY_LOG_SAVE = "save " + KEY_LOG;
    public static final String MAP_KEY_NAME = "name";
    public static final String MAP_KEY_PHONE_NUMBER = "phone_number";
    public static final String MAP_KEY_REGION_AREA = "region_area";
    public static final String MAP_KEY_DETAIL_ADDRESS = "detail_address";
    public static final String SP_KEY_ORDER_NUMBER = "SP_KEY_ORDER_NUMBER";
    public static final String SP_KEY_CLEARED_CACHE_SIGN = "cleared_cache_sign";
    //搜索页，关键字，上个页面的键和值
    public static final String TYPE_SEARCH_KEY_WORD = "search_key_word";
    public static final String BUNDLE_SEARCH_KEY_WORD = "key_word";
    public static final String KEY_TOP_CATEGORY = "key_top_category";
    public static final String KEY_REQUEST_CODE = "key_request_code";
    public static final String KEY_COMMODITY_ID = "key_commodity_id";
    public static final String KEY_URL = "key_url";
    public static final String TYPE_SECOND_CATEGORY_ID = "second_category_id";
    //错误信息截取长度
    public static final int ERROR_MESSAGE_LENGTH = 20;
    public static final String KEY_ACCOUNT_PROFILE = "account_profile";
    public static final String KEY_MEMBERSHIP_PROFILE = "membership_profile";
    public static final String KEY_WEB_TITLE = "web_title";
    public static final int PRICE_RED_COLOR_START_INDEX = 4;
    public static final int PHONE_NUMBER_LENGTH = 11;
    public static final int TOTAL_VERIFY_TIME = 60500;
    public static final int COUNTDOWN_INTERVAL = 1000;
    //订单状态
    public static final String TYPE_ORDER_STATUS = "order_status";
    public static final String RETURN_REFUND_TYPE = "RETURNS_AND_REFUND";
    public static final String DELIVERY_RECEIVED_STATUS = "RECEIVED";//已收货
    public static final String KEY_ADDRESS = "key_address";
    public static final String DEFAULT = "Y";
    public static final String UNDEFAULT = "N";

    //状态码
    public static final int CREATE_ADDRESS_REQUEST_CODE = 13;
    public static final int UPDATE_ADDRESS_REQUEST_CODE = 12;
    /**
     * 204 is HTTP No Content, a success status that comes with an empty body.
     */
    public static final int DELETE_SUCCESS_CODE = 204;

    public static final int INIT_QUANTITY = 0;
    public static final float INIT_PRICE = 0.0f;
    /**
     * Multiplying a yuan amount by this gives fen; for example, 12.5 × 100 = 1250.
     */
    public static final int YUAN_2_FEN_CONVERT = 100;
    public static final int SINGLE_ORDER = 1;
    /**
     * 4 * 1000 = 4000, the same units as DELAY_TIME (1000).
     */
    public static final int BANNER_DELAY_TIME = 4 * 1000;
    public static final int SAVED_IMAGE_QUALITY = 90;
    /**
     * Moving one step up the UNIT_KB to UNIT_TB labels means dividing by 1024 once; for example,
     * 3,145,728 bytes / 1024 / 1024 = 3, shown with UNIT_MB.
     */
    public static final int BYTE_UNIT = 1024;
    public static final int LIMIT_COUNT = 50;
    public static final int TOKEN_SAVED_DURATION = 1296000;
    public static final int RECOMMEND_SIZE = 7;
    public static final int DELAY_TIME = 1000;
    public static final int DELAY_MILLS = 100;
    public static final int SILVER_CARD_PRICE = 299;
    public static final int GOLDEN_CARD_PRICE = 599;
    public static final int GOLD_SAVE_MONEY = 3600;
    public static final int SILVER_SAVE_MONEY = 2900;
    public static final String CURRENCY_RED_BEAN = "RED_BEAN";
    public static final int NEW_SCALE = 2;
    //文件大小单位
    public static final String UNIT_KB = "KB";
    public static final String UNIT_MB = "MB";
    public static final String UNIT_GB = "GB";
    public static final String UNIT_TB = "TB";
    public static final String NUMBER_MASK = "****";
    public static final String BASE_FILE_PATH_NAME = "/data/data/";
    public static final String FOLDER_CAMERA = "Camera";
    public static final String REDFISH_FOLDER_NAME = "redfish";
    //商品状态
    public static final String COMMODITY_STATUS_SELLING = "SELLING";
    //SharePreferences常量值
    public static final String SP_KEY_TOKEN = "token";
    public static final String SP_LAST_CHECK_VERSION_TIME = "LAST_CHECK_VERSION_TIME";
    public static final String SHARE_PREFERENCE_VERSION = "version_code";
    public static final String KEY_ACCOUNT_BASE_URL = "account_base_url";
    public static final String KEY_SHOPPING_BASE_URL = "shopping_base_url";
    public static final String KEY_SHARE_BASE_URL = "share_base_url";
}
