/*
 * Declares the app's HTTP endpoints as a Retrofit interface: Retrofit generates the
 * implementation, each method describes one request, and the reply is parsed into a
 * ServiceResponse wrapping the named model, delivered through an RxJava Observable that sends the
 * request when subscribed. Account, login, SMS and app-info calls use paths under v1/, and most of
 * them carry a url_name header (account or miscellaneous); the two verification-code calls and
 * every shopping/v1/ call send no such header. Relative paths resolve against the Retrofit base
 * URL, while the two @Url methods take a complete address. Arguments travel as path segments,
 * query parameters, form fields, a RedFishRequestBody converted by the configured converter, or
 * multipart parts.
 */
package com.daltanix.club.net;

import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.AlipayResponse;
import com.daltanix.club.model.Cart;
import com.daltanix.club.model.CategoriesWithTag;
import com.daltanix.club.model.Category;
import com.daltanix.club.model.City;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.County;
import com.daltanix.club.model.ExpressesInfo;
import com.daltanix.club.model.Faq;
import com.daltanix.club.model.InviteResult;
import com.daltanix.club.model.LatestInfoDTO;
import com.daltanix.club.model.LatestVersionInfo;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.MemberAddress;
import com.daltanix.club.model.MemberIntro;
import com.daltanix.club.model.MemberInvoice;
import com.daltanix.club.model.MyMessage;
import com.daltanix.club.model.Order;
import com.daltanix.club.model.Promotion;
import com.daltanix.club.model.Province;
import com.daltanix.club.model.QrCodeJson;
import com.daltanix.club.model.RefundData;
import com.daltanix.club.model.SavedResult;
import com.daltanix.club.model.Town;
import com.daltanix.club.model.UidsData;
import com.daltanix.club.model.requestbody.RedFishRequestBody;
import com.daltanix.club.model.requestbody.WeChatPayData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 网络接口服务
 */

public interface ApiService {

    /**
     * Fields in an interface are implicitly public static final, so this is a compile-time
     * constant that callers can read as ApiService.API_VERSION. The annotation paths in this
     * interface write their version segment as the literal text, either at the start or after
     * shopping/. Changing this value therefore changes no request path; every path string has to
     * be edited separately.
     */
    String API_VERSION = "v1";

    /**
     * 其他接口
     **/
    @GET("v1/miscellaneous/app-releases")
    @Headers("url_name:miscellaneous")
    Observable<ServiceResponse<LatestVersionInfo>> requestLatestVersionInfo();

    /**
     * Works like requestLatestVersionInfo: a parameterless GET with only the url_name header,
     * whose reply is parsed into a LatestInfoDTO inside ServiceResponse. Because there are no
     * arguments, every subscription sends an identical request, so retrying simply means
     * resubscribing to the returned Observable. Unlike the account calls, it declares no
     * Content-Type header.
     */
    @GET("v1/miscellaneous/app")
    @Headers("url_name:miscellaneous")
    Observable<ServiceResponse<LatestInfoDTO>> requestLatestConfigInfo();

    /**
     * 根据完整的url地址请求二维码数据
     *
     * @param url 请求url地址
     */
    @GET
    Observable<ServiceResponse<QrCodeJson>> requestQrcodeJson(@Url String url);

    @GET
    Observable<ServiceResponse<ListData<Commodity>>> requestHotCommodityList(@Url String url);

    /**
     * 获取登录用户的账户信息
     */
    @GET("v1/accounts/my-account")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<MemberProfileDTO>> requestAccountInfo();

    /**
     * 判断手机号是否已经注册了
     */
    @GET("v1/auth/accounts/{phoneNumber}")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<Object>> requestIsRegist(@Path("phoneNumber") String phoneNumber);

    /**
     * 退出登录
     */
    @DELETE("v1/auth/logout")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<Object>> logout();


    /**
     * 登录用户，然后返回用户数据
     */
    @FormUrlEncoded
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    @POST("v1/auth/enrollment")
    Observable<ServiceResponse<MemberProfileDTO>> login
            (@Field("phoneNumber") String phoneNumber, @Field("smsVerificationCode") String smsVerificationCode);

    /**
     * 邀请码校验
     * 查询人员是否在人员表里面
     */
    @GET("v1/membership/{phoneNumber}")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<InviteResult>> inviteByPhoneNumber(@Path("phoneNumber") String phoneNumber);

    /**
     * 请求发送验证码
     */
    @FormUrlEncoded
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    @POST("v1/notifications/member-sms")
    Observable<ServiceResponse<Object>> sendSms(@Field("phoneNumber") String phoneNumber, @Field("target") String target
            , @Field("keyContent") String content);

    /**
     * 请求开通了付费申请的用户成为会员
     */
    @FormUrlEncoded
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    @PUT("v1/membership/cards")
    Observable<ServiceResponse<MemberProfileDTO>> updateMembershipCardAccount(@Field("target") String target, @Field("orderNumber") String orderNumber);

    /**
     * 前端修改个人信息 如 姓名
     */
    @FormUrlEncoded
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    @PATCH("v1/accounts/my-profile")
    Observable<ServiceResponse<Object>> modifyProfileInfo(@Field("uid") String uid, @Field("name") String name);

    /**
     * 会员卡续期
     */
    @FormUrlEncoded
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    @PATCH("v1/membership/cards")
    Observable<ServiceResponse<MemberProfileDTO>> prolongMembershipCard(@Field("orderNumber") String orderNumber);

    /**
     * 请求会员介绍信息
     */
    @GET("v1/auth/member-intro")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<MemberIntro>> getMemberIntroByToken();

    /**
     * 业务相关的接口
     **/
    @GET("shopping/v1/expresses")
    Observable<ServiceResponse<ListData<ExpressesInfo>>> getExpressInfo(@Query("orderNumber") String orderNo);


    /**
     * MARK: 获取省列表
     **/
    @GET("shopping/v1/regions/provinces")
    Observable<ServiceResponse<ListData<Province>>> getProvinceList();

    /**
     * MARK: 获取市列表
     **/
    @GET("shopping/v1/regions/cities")
    Observable<ServiceResponse<ListData<City>>> getCityList();

    /**
     * MARK: 获取区县列表
     **/
    @GET("shopping/v1/regions/counties")
    Observable<ServiceResponse<ListData<County>>> getCountyList();

    /**
     * MARK: 获取乡镇列表
     **/
    @GET("shopping/v1/regions/towns")
    Observable<ServiceResponse<ListData<Town>>> getTownList();

    /**
     * MARK: 获取指定的一级类目列表
     **/
    @GET("shopping/v1/categories/top")
    Observable<ServiceResponse<ListData<Category>>> getTopCategoryList(@Query("parentCategoryId") int parentCategoryId);

    /**
     * MARK: 根据类目获取出售商品数据
     **/

    @GET("shopping/v1/selling-commodities")
    Observable<ServiceResponse<ListData<Commodity>>> getCommodityList
    (@Query("currency") String currency, @Query("title") String title, @Query("secondCategoryUid") String secondCategoryUid,
     @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Filters gifts by top category, title and second category, but takes no page number or page
     * size, so this call cannot ask for a particular page. Retrofit omits a query parameter whose
     * value is null and URL-encodes the rest. For example, getGiftList("12", null, null) requests
     * shopping/v1/selling-gifts?topCategoryUid=12. getCommodityList differs by filtering on
     * currency instead of top category.
     */
    @GET("shopping/v1/selling-gifts")
    Observable<ServiceResponse<ListData<Commodity>>> getGiftList
            (@Query("topCategoryUid") String topCategoryUid, @Query("title") String title, @Query("secondCategoryUid") String secondCategoryUid);

    /**
     * tagName is a String and may be left out by passing null, but pageNumber and pageSize are
     * primitive ints, so they are always sent, even when they are 0. For example, ("new", 1, 20)
     * produces shopping/v1/tagged-selling-commodities?tagName=new&pageNumber=1&pageSize=20. The
     * results come back in the same ListData of Commodity shape as getCommodityList.
     */
    @GET("shopping/v1/tagged-selling-commodities")
    Observable<ServiceResponse<ListData<Commodity>>> getCommodityListByTag(@Query("tagName") String tagName,
                                                                           @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * MARK: 获取购物车列表
     **/
    @GET("shopping/v1/carts/")
    Observable<ServiceResponse<ListData<Cart>>> getShoppingCarts();

    /**
     * MARK: 提交礼品订单
     **/
    @POST("shopping/v1/gift-orders")
    Observable<ServiceResponse<UidsData>> commitGiftOrder(@Body RedFishRequestBody body);


    /**
     * MARK: 用来升级会员卡的订单
     **/
    @POST("shopping/v1/membership-card-orders")
    Observable<ServiceResponse<UidsData>> upgradeMembershipCard(@Body RedFishRequestBody body);


    /**
     * MARK: 提交订单
     **/
    @POST("shopping/v1/orders")
    Observable<ServiceResponse<UidsData>> commitOrder(@Body RedFishRequestBody body);

    /**
     * MARK: 关闭订单
     **/
    @PATCH("shopping/v1/orders/{uid}")
    Observable<ServiceResponse<Object>> closeOrder(@Path("uid") String uid);

    /**
     * MARK: 推送
     **/
    @POST("shopping/v1/messages")
    Observable<ServiceResponse<Object>> push(@Body RedFishRequestBody body);

    /**
     * MARK: 更新订单
     **/
    @PATCH("shopping/v1/orders")
    Observable<ServiceResponse<Object>> modifyOrder(@Body RedFishRequestBody body);

    /**
     * MARK: 删除订单
     **/
    @DELETE("shopping/v1/orders/{uid}")
    Observable<ServiceResponse<Object>> deleteOrder(@Path("uid") String uid);


    /**
     * MARK: 支付宝创建订单
     **/
    @POST("shopping/v1/payments/orders/alipay")
    Observable<ServiceResponse<AlipayResponse>> postAliPayOrder(@Body RedFishRequestBody body);

    /**
     * MARK: 微信创建订单
     **/
    @POST("shopping/v1/payments/orders/wechat")
    Observable<ServiceResponse<WeChatPayData>> postWeChatOrder(@Body RedFishRequestBody body);

    /**
     * MARK: 添加至购物车
     **/
    @POST("shopping/v1/carts")
    Observable<ServiceResponse<Object>> addShoppingCart(@Body RedFishRequestBody body);

    /**
     * MARK: 修改购物车的商品的数量
     **/
    @PATCH("shopping/v1/carts/commodity-quantities")
    Observable<ServiceResponse<Object>> modifyShoppingCartQuantity(@Body RedFishRequestBody body);

    /**
     * MARK: 修改购物车的商品的规格
     **/
    @PATCH("shopping/v1/carts/commodity-specs")
    Observable<ServiceResponse<Object>> modifyShoppingCartSpecs(@Body RedFishRequestBody body);

    /**
     * MARK: 从购物车中删除商品
     **/
    @DELETE("shopping/v1/carts/{uid}")
    Observable<ServiceResponse<Object>> deleteShoppingCartCommodity(@Path("uid") String uid);

    /**
     * MARK: 获取指定的二级类目列表
     **/
    @GET("shopping/v1/categories/{topCategoryUid}/second")
    Observable<ServiceResponse<ListData<Category>>> getSecondCategories(@Path(value = "topCategoryUid") String uid);

    /**
     * MARK: 获取指定一级类目下带标签的二级类目列表
     **/
    @GET("shopping/v1/categories/{topCategoryUid}/tagged-second")
    Observable<ServiceResponse<ListData<CategoriesWithTag>>> getCategoriesWithTagList(@Path(value = "topCategoryUid") String uid);

    /**
     * MARK: 获取地址列表
     **/
    @GET("shopping/v1/member-addresses")
    Observable<ServiceResponse<ListData<MemberAddress>>> getAddressList();


    /**
     * MARK: 根据id获取地址信息
     **/
    @GET("shopping/v1/member-addresses/{uid}")
    Observable<ServiceResponse<MemberAddress>> getAddressById(@Path("uid") String uid);

    /**
     * MARK: 获取默认地址
     **/
    @GET("shopping/v1/member-addresses/default")
    Observable<ServiceResponse<MemberAddress>> getDefaultAddress();


    /**
     * MARK: 添加地址信息
     **/
    @POST("shopping/v1/member-addresses")
    Observable<ServiceResponse<Object>> createAddress(@Body RedFishRequestBody body);

    /**
     * MARK: 添加发票信息
     **/
    @POST("shopping/v1/member-invoices")
    Observable<ServiceResponse<Object>> createInvoice(@Body RedFishRequestBody body);


    /**
     * MARK: 编辑地址信息
     **/
    @PATCH("shopping/v1/member-addresses")
    Observable<ServiceResponse<Object>> updateAddress(@Body RedFishRequestBody body);

    /**
     * MARK: 编辑发票信息
     **/
    @PATCH("shopping/v1/member-invoices")
    Observable<ServiceResponse<Object>> updateInvoice(@Body RedFishRequestBody body);

    /**
     * MARK: 根据地址id删除地址
     **/
    @DELETE("shopping/v1/member-addresses/{uid}")
    Observable<ServiceResponse<Object>> deleteAddressById(@Path(value = "uid") String uid);

    /**
     * MARK: 获取单个订单
     **/
    @GET("shopping/v1/orders/{uid}")
    Observable<ServiceResponse<Order>> getOrderById(@Path(value = "uid") String uid);

    /**
     * MARK: 获取订单列表
     **/
    @GET("shopping/v1/my-orders")
    Observable<ServiceResponse<ListData<Order>>> getOrderList(@Query("commodityTitle") String commodityTitle,
                                                              @Query("orderStatus") String orderStatus,
                                                              @Query("pageNumber") int pageNumber,
                                                              @Query("pageSize") int pageSize);

    /**
     * MARK: 获取默认发票
     **/
    @GET("shopping/v1/member-invoices/default")
    Observable<ServiceResponse<MemberInvoice>> getDefaultInvoice();

    /**
     * MARK: 获取发票列表
     **/
    @GET("shopping/v1/member-invoices")
    Observable<ServiceResponse<ListData<MemberInvoice>>> getInvoiceList();

    /**
     * MARK: 根据发票id删除发票
     **/
    @DELETE("shopping/v1/member-invoices/{uid}")
    Observable<ServiceResponse<Object>> deleteInvoiceById(@Path(value = "uid") String uid);

    /**
     * MARK: 获取发票信息
     **/
    @GET("shopping/v1/member-invoices/{uid}")
    Observable<ServiceResponse<MemberInvoice>> getInvoiceById(@Path(value = "uid") String uid);

    /**
     * MARK: 获取商品信息
     **/
    @GET("shopping/v1/commodities/{uid}")
    Observable<ServiceResponse<Commodity>> getCommodityById(@Path(value = "uid") String uid);

    /**
     * MARK: 获取消息列表
     **/
    @GET("shopping/v1/my-messages")
    Observable<ServiceResponse<ListData<MyMessage>>> getMessageList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * MARK: 获得退换货订单数据接口
     **/
    @GET("shopping/v1/refunds/{uid}")
    Observable<ServiceResponse<RefundData>> getRefundOrderData(@Path("uid") String uid);

    /**
     * MARK: 保存退换货信息接口
     **/
    @Multipart
    @POST("shopping/v1/refunds")
    Observable<ServiceResponse<SavedResult>> refund(@PartMap Map<String, RequestBody> params);

    /**
     * MARK: 根据类型获取推广数据列表
     **/
    @GET("shopping/v1/typed-ads")
    Observable<ServiceResponse<ListData<Promotion>>> getPromotions(@Query("type") List<String> type);

    /**
     * MARK: 获取常见问题问题列表
     **/
    @GET("shopping/v1/faqs")
    Observable<ServiceResponse<ListData<Faq>>> getFaqList(@Query("question") String question,
                                                          @Query("pageNumber") int pageNumber,
                                                          @Query("pageSize") int pageSize);

    /**
     * MARK: 校验验证码的正确性
     **/
    @GET("v1/auth/kaptcha-verification-code")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ServiceResponse<Object>> verifyKaptchaVerificationCode(@Query("kaptchaVerificationCode") String kaptchaVerificationCode);

    /**
     * MARK: 根据手机号获取登录验证码
     **/
    @FormUrlEncoded
    @POST("v1/auth/kaptcha-verification-code")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ServiceResponse<Object>> getKaptchaVerificationCode(@Field("phoneNumber") String phoneNumber);
}
