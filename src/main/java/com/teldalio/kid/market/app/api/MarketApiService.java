/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at runtime, and each method becomes one request whose verb, path and encoding
 * come from its annotations. Each call returns a Call whose body is converted into an ApiResult
 * wrapping the payload type named in the signature. Relative paths resolve against the base URL of
 * the Retrofit instance that creates the service, and paths starting with a slash resolve against
 * the host root. The interface holds no state; any ordering between requests is left to callers.
 */
package com.teldalio.kid.market.app.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.AddOrderModel;
import com.teldalio.kid.market.app.entity.AlipayListModel;
import com.teldalio.kid.market.app.entity.BalanceModel;
import com.teldalio.kid.market.app.entity.BillingPageModel;
import com.teldalio.kid.market.app.entity.BrandPageModel;
import com.teldalio.kid.market.app.entity.CartModel;
import com.teldalio.kid.market.app.entity.ChildrenBean;
import com.teldalio.kid.market.app.entity.CommissionRecordModel;
import com.teldalio.kid.market.app.entity.CommissionRecordPageModel;
import com.teldalio.kid.market.app.entity.DeliveryModel;
import com.teldalio.kid.market.app.entity.ExplosionListPageModel;
import com.teldalio.kid.market.app.entity.ExpressSearchModel;
import com.teldalio.kid.market.app.entity.FilterKeyModel;
import com.teldalio.kid.market.app.entity.FilterKeyValueModel;
import com.teldalio.kid.market.app.entity.GlobalVariableModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.GoodsPageModel;
import com.teldalio.kid.market.app.entity.HomeBannerModel;
import com.teldalio.kid.market.app.entity.HomeTabModel;
import com.teldalio.kid.market.app.entity.KDOrderModel;
import com.teldalio.kid.market.app.entity.KDOrderPageModel;
import com.teldalio.kid.market.app.entity.MarginListPageModel;
import com.teldalio.kid.market.app.entity.MatTagModel;
import com.teldalio.kid.market.app.entity.MaterialMallModel;
import com.teldalio.kid.market.app.entity.MessageModel;
import com.teldalio.kid.market.app.entity.MessagePageModel;
import com.teldalio.kid.market.app.entity.MyWalletPageModel;
import com.teldalio.kid.market.app.entity.OrderListPageModel;
import com.teldalio.kid.market.app.entity.OrderPageModel;
import com.teldalio.kid.market.app.entity.OrderRedSpotModel;
import com.teldalio.kid.market.app.entity.RankingListPageModel;
import com.teldalio.kid.market.app.entity.ReceiveAddressModel;
import com.teldalio.kid.market.app.entity.RecommendPicModel;
import com.teldalio.kid.market.app.entity.RecommendUsersModel;
import com.teldalio.kid.market.app.entity.ReleaseGoodsModel;
import com.teldalio.kid.market.app.entity.ReleaseGoodsPageModel;
import com.teldalio.kid.market.app.entity.ReturnRecordNewPageModel;
import com.teldalio.kid.market.app.entity.SampleListPageModel;
import com.teldalio.kid.market.app.entity.SplashModel;
import com.teldalio.kid.market.app.entity.StockPageModel;
import com.teldalio.kid.market.app.entity.TodayUCRModel;
import com.teldalio.kid.market.app.entity.UploadImageModel;
import com.teldalio.kid.market.app.entity.UserCustomerPageModel;
import com.teldalio.kid.market.app.entity.UserSalePageModel;
import com.teldalio.kid.market.app.entity.VersionModel;
import com.teldalio.kid.market.app.entity.WithdrawRecordsPageModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Every method returns a Call that sends nothing until execute() or enqueue() is called, and a
 * Call can run only once, so a retry needs clone(). Field and query parameters that are null are
 * left out of the request rather than sent empty. Primitive int, boolean and double-free int
 * parameters can never be null, so they are always sent. Several method names are overloaded, and
 * an overload may hit a different path, so check the annotation before reusing a name.
 */
public interface MarketApiService {


    /**
     * 登录
     *
     * @param phone
     * @param password
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<ApiResult<AccountModel>> login(
            @Field("phone") @NonNull String phone,
            @Field("password") @Nullable String password,
            @Field("clientid") @Nullable String clientId);

    /**
     * 首页
     *
     * @return
     */
    @POST("common/banner/list")
    Call<ApiResult<List<HomeBannerModel>>> getBannerList();

    /**
     * Sends a POST with no body parameters; the result is a list of ChildrenBean, unlike the
     * neighbouring mat type call which returns MaterialMallModel.
     */
    @POST("mat/mattype/recommend")
    Call<ApiResult<List<ChildrenBean>>> getRecommend();

    /**
     * Same verb and empty request as the recommend call, but a different path and element type;
     * keep the two apart when parsing.
     */
    @POST("mat/mattype")
    Call<ApiResult<List<MaterialMallModel>>> getMatType();

    /**
     * Returns the whole tag list in one response, with no paging parameters.
     */
    @POST("mat/tags")
    Call<ApiResult<List<MatTagModel>>> getMatTags();

    /**
     * Empty POST; the list it returns is typed as HomeTabModel, so callers bind tabs from this
     * payload and not from the mat type list.
     */
    @POST("mat/home/mattype")
    Call<ApiResult<List<HomeTabModel>>> getHomeTabs();

    /**
     * Multipart request with a single part named file whose content type comes from the
     * RequestBody the caller builds. The same request shape is used by upload further down, but
     * that one posts to a user path.
     */
    @Multipart
    @POST("upload/picfile")
    Call<ApiResult<UploadImageModel>> picfile(
            @Part("file") @NonNull RequestBody file
    );

    /**
     * Empty POST whose result is the full cart as a list, without paging.
     */
    @POST("order/shoppingcart/list")
    Call<ApiResult<List<CartModel>>> getCartList();

    /**
     * GET, so the three values travel in the query string. A null fMatCode is dropped, so the
     * query becomes pageNumber=1&pageSize=20 when only paging is given. Paging values are strings
     * here, not ints as in most other list calls.
     */
    @GET("user/my/stock")
    Call<ApiResult<StockPageModel>> getStockList(@Query("fMatCode") String fMatCode, @Query("pageNumber") String pageNumber, @Query("pageSize") String pageSize);

    /**
     * The whole body is the caller's RequestBody, so its media type and content are set by the
     * caller, not by Retrofit.
     */
    @POST("order/shoppingcart/add")
    Call<ApiResult<String>> addCart(
            @Body RequestBody body
    );

    /**
     * The cart id is placed into the path and URL-encoded. An id "a b" becomes delete/a%20b, and a
     * null id makes Retrofit throw instead of building the request.
     */
    @DELETE("order/shoppingcart/delete/{fShoppingCartID}")
    Call<ApiResult<String>> delCart(
            @Path("fShoppingCartID") @NonNull String fShoppingCartID
    );

    /**
     * The Cache-Control header is attached to every request made by this method. Note the Java
     * parameter fShoppingCartID is sent under the form name fShoppingCartDetailID, and fNum is a
     * primitive so it is always present.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("order/shoppingcart/modify")
    Call<ApiResult<String>> shoppingcartModify(
            @Field("fShoppingCartDetailID") String fShoppingCartID,
            @Field("fNum") int fNum
    );

    /**
     * Empty POST; the referral code comes back as the String payload of ApiResult.
     */
    @POST("user/getReferralCode")
    Call<ApiResult<String>> getReferralCode(
    );

    /**
     * 短信验证
     *
     * @param phone
     * @param type
     */
    @FormUrlEncoded
    @POST("user/sendsms")
    Call<ApiResult<String>> sendAuthCode(@Field("phone") @NonNull String phone,
                                         @Field("type") @NonNull Integer type);

    /**
     * 是否授权
     *
     * @param openid
     */
    @FormUrlEncoded
    @POST("user/wx/getUserInfo")
    Call<ApiResult<AccountModel>> getWXUserInfo(@Field("openid") @NonNull String openid);

    /**
     * Four-field form post; any null among the four strings is omitted from the body rather than
     * sent empty.
     */
    @FormUrlEncoded
    @POST("user/wx/bind")
    Call<ApiResult<AccountModel>> registerBind(@Field("openid") String openid, @Field("phone") String phone, @Field("code") String code, @Field("referralCode") String referralCode);

    /**
     * Same path as the four-field overload, with extra type, password and isVip fields. Because
     * type is an int and isVip a boolean, both are always sent; isVip is rendered as true or
     * false.
     */
    @FormUrlEncoded
    @POST("user/wx/bind")
    Call<ApiResult<AccountModel>> registerBind(@Field("type") int type, @Field("openid") String openid, @Field("phone") String phone, @Field("code") String code, @Field("referralCode") String referralCode, @Field("password") String password,
                                               @Field("isVip") boolean isVip);

    /**
     * 注册
     *
     * @param phone
     * @param code
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<ApiResult<AccountModel>> register(@Field("phone") @NonNull String phone,
                                           @Field("code") @NonNull String code,
                                           @Field("referralCode") String referralCode,
                                           @Field("password") @NonNull String password,
                                           @Field("isVip") boolean isVip);

    /**
     * 验证验证码
     *
     * @param account
     * @param authCode
     */
    @FormUrlEncoded
    @POST("/login/findPwdSendAuthCode")
    Call<ApiResult<String>> findPwdSendAuthCode(@Field("account") @NonNull String account,
                                                @Field("authCode") @NonNull String authCode);

    /**
     * 验证验证码
     *
     * @param account
     * @param authCode
     */
    @FormUrlEncoded
    @POST("/login/findPwdSaveAuthCode")
    Call<ApiResult<String>> findPwdSaveAuthCode(@Field("account") @NonNull String account,
                                                @Field("authCode") @NonNull String authCode);

    /**
     * 重置密码
     *
     * @param newPwd
     * @param phone
     * @param code
     */
    @FormUrlEncoded
    @POST("user/resetPwd")
    Call<ApiResult<AccountModel>> findPwdSave(@Field("newPwd") @NonNull String newPwd,
                                              @Field("phone") @NonNull String phone,
                                              @Field("code") @NonNull String code);

    /**
     * Posts to the host root because the path starts with a slash. Every map entry becomes a form
     * field. A null key or value in the map makes Retrofit throw when the request is built.
     */
    @FormUrlEncoded
    @POST("/")
    Call<ApiResult<String>> getList(@FieldMap Map<String, String> parameters);

    /**
     * Empty POST that returns the account as AccountModel, the same payload type as login.
     */
    @POST("user/getUserInfo")
    Call<ApiResult<AccountModel>> userIndex();

    /**
     * Same single part named file as picfile, sent to a different path.
     */
    @Multipart
    @POST("user/upload")
    Call<ApiResult<UploadImageModel>> upload(
            @Part("file") @NonNull RequestBody file
    );

    /**
     * Empty POST; only the String payload and the status in ApiResult come back.
     */
    @POST("user/logout")
    Call<ApiResult<String>> logout();

    /**
     * 修改昵称
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/updateNickName")
    Call<ApiResult<String>> editNick(@Field("nickname") @NonNull String nickname);

    /**
     * 实名认证
     *
     * @param userName
     * @param idNo
     * @return
     */
    @FormUrlEncoded
    @POST("user/realNameAuth")
    Call<ApiResult<String>> editUserName(@Field("username") @NonNull String userName,
                                         @Field("idno") @NonNull String idNo);

    /**
     * All five fields are marked nullable, and a null one is simply absent from the form body. So
     * a request with only shopname set carries just that one field.
     */
    @FormUrlEncoded
    @POST("user/audit")
    Call<ApiResult<String>> shopAudit(@Field("shopname") @Nullable String shopname,
                                      @Field("username") @Nullable String userName,
                                      @Field("idno") @Nullable String idno,
                                      @Field("idAUrl") @Nullable String idAUrl,
                                      @Field("idBUrl") @Nullable String idBUrl);

    /**
     * 查询绑定支付宝列表
     *
     * @return
     */
    @GET("user/card/list")
    Call<ApiResult<List<AlipayListModel>>> cardList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * 绑定支付宝
     *
     * @param username
     * @param alipay
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("user/bind/alipay")
    Call<ApiResult<String>> bindAlipay(@Field("username") @NonNull String username, @Field("alipay") @NonNull String alipay, @Field("code") @NonNull String code);

    /**
     * Shares its name with the billing saveOrUpdate below, but that overload posts form fields to
     * a different path. Passing a RequestBody picks this card path.
     */
    @POST("user/card/saveOrUpdate")
    Call<ApiResult<String>> saveOrUpdate(@Body RequestBody body);

    /**
     * The Java parameter is named fReceiveAddressID, yet it fills the fCardID path segment, so the
     * value must be a card id. A null value throws when the request is built.
     */
    @DELETE("user/card/delete/{fCardID}")
    Call<ApiResult<String>> cardDelete(@Path("fCardID") @NonNull String fReceiveAddressID);


    /**
     * Eleven form fields in one post. fReceiveAddressID is the only one not marked non-null, and
     * when it is null it is left out of the body.
     */
    @POST("address/saveOrUpdate")
    @FormUrlEncoded
    Call<ApiResult<ReceiveAddressModel>> addReceiveAddress(
            @Field("fReceiveAddressID") String fReceiveAddressID,
            @Field("fReceiverName") @NonNull String receiverName,
            @Field("fMobile") @NonNull String fMobile,
            @Field("fProviceName") @NonNull String fProviceName,
            @Field("fProviceCode") @NonNull String fProviceCode,
            @Field("fCityName") @NonNull String fCityName,
            @Field("fCityCode") @NonNull String fCityCode,
            @Field("fDistrictName") @NonNull String fDistrictName,
            @Field("fDistrictCode") @NonNull String fDistrictCode,
            @Field("fDetailsAddress") @NonNull String fDetailsAddress,
            @Field("fIsDefault") @NonNull String fIsDefault
    );


    /**
     * Returns every address as a list, with no paging.
     */
    @POST("address/findAllAddress")
    Call<ApiResult<List<ReceiveAddressModel>>> getReceiveAdrList();

    /**
     * Returns a single ReceiveAddressModel rather than a list.
     */
    @POST("address/findDefaultAddress")
    Call<ApiResult<ReceiveAddressModel>> findDefaultAddress();

    /**
     * Form post with one field. The id is sent in the body, whereas delAddress sends the same kind
     * of id in the path.
     */
    @FormUrlEncoded
    @POST("address/enableDefault")
    Call<ApiResult<String>> updateDefaultAddress(
            @Field("fReceiveAddressID") @NonNull String fReceiveAddressID
    );

    /**
     * The id is encoded into the path. Retrofit rejects a null id before anything is sent.
     */
    @DELETE("address/delete/{fReceiveAddressID}")
    Call<ApiResult<String>> delAddress(
            @Path("fReceiveAddressID") @NonNull String fReceiveAddressID
    );

    /**
     * 秒赚列表
     *
     * @param lowPrice
     * @param highPrice
     * @param pageNumber
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("mat/getMatList")
    Call<ApiResult<GoodsPageModel>> searchList(
            @Field("fMatName") @NonNull String mName,
            @Field("pageNumber") @NonNull String pageNumber,
            @Field("pageSize") @NonNull String pageSize,
            @Field("lowPrice") @Nullable String lowPrice,
            @Field("highPrice") @Nullable String highPrice,
            @Field("sex") @Nullable String sex,
            @Field("lowMeasure") @Nullable String lowMeasure,
            @Field("hightMeasure") @Nullable String hightMeasure,
            @Field("publishTime") @Nullable String publishTime
    );

    /**
     * Same path as the nine-argument overload, with four more fields. fMatTypeCode carries no
     * nullability annotation, but a null is still omitted like the others. With only name and
     * paging set, the body is fMatName=x&pageNumber=1&pageSize=20.
     */
    @FormUrlEncoded
    @POST("mat/getMatList")
    Call<ApiResult<GoodsPageModel>> searchList(
            @Field("fMatName") @NonNull String mName,
            @Field("pageNumber") @NonNull String pageNumber,
            @Field("pageSize") @NonNull String pageSize,
            @Field("lowPrice") @Nullable String lowPrice,
            @Field("highPrice") @Nullable String highPrice,
            @Field("sex") @Nullable String sex,
            @Field("lowMeasure") @Nullable String lowMeasure,
            @Field("hightMeasure") @Nullable String hightMeasure,
            @Field("publishTime") @Nullable String publishTime,
            @Field("fMatTag") @Nullable String fMatTag,
            @Field("fMatTypeID") @Nullable String fMatTypeID,
            @Field("fMatBrandID") @Nullable String fMatBrandID,
            @Field("fMatTypeCode") String fMatTypeCode
    );

    /**
     * Paged collection list; page values are strings sent as form fields, not query parameters.
     */
    @FormUrlEncoded
    @POST("mat/collect/list")
    Call<ApiResult<GoodsPageModel>> getListByPage(
            @Field("pageNumber") @NonNull String pageNumber,
            @Field("pageSize") @NonNull String pageSize
    );

    /**
     * Adds by material id in the form body, while removal below uses a collect id in the path. The
     * two ids are different keys.
     */
    @FormUrlEncoded
    @POST("mat/collect/addMatCollect")
    Call<ApiResult<String>> addMatCollect(@Field("fMatID") @NonNull String fMatID);

    /**
     * The collect id goes into the path, so the caller needs the id returned for the collection
     * entry, not the material id.
     */
    @DELETE("mat/collect/delete/{fMatCollectID}")
    Call<ApiResult<String>> removeMatCollect(@Path("fMatCollectID") @NonNull String fMatCollectID);

    /**
     * The leading slash makes this resolve against the host root, skipping any path segment in the
     * base URL.
     */
    @POST("/after/globalVariable/variable")
    Call<ApiResult<GlobalVariableModel>> getGlobalVariable();


    /**
     * Empty POST returning a BalanceModel; getAwardAmount further down returns the same model type
     * from a different path.
     */
    @POST("user/commission/balance")
    Call<ApiResult<BalanceModel>> balance();

    /**
     * start and end are passed through as strings in whatever format the caller builds, and a null
     * bound is omitted from the form.
     */
    @FormUrlEncoded
    @POST("user/commission/records")
    Call<ApiResult<List<CommissionRecordModel>>> commissionRecords(
            @Field("start") String start,
            @Field("end") String end);


    /**
     * The request body is supplied whole by the caller, and the reply is parsed as KDOrderModel.
     */
    @POST("kd/order/add")
    Call<ApiResult<KDOrderModel>> kdOrderAdd(
            @Body RequestBody body);

    /**
     * Integer rather than int, so passing null drops that paging field from the form entirely.
     */
    @FormUrlEncoded
    @POST("mat/getMainMatList")
    Call<ApiResult<GoodsPageModel>> getMainMatList(
            @Field("pageNumber") @Nullable Integer pageNumber,
            @Field("pageSize") @Nullable Integer pageSize
    );

    /**
     * One nullable form field. A null code sends an empty form body, because Retrofit drops null
     * fields.
     */
    @FormUrlEncoded
    @POST("mat/getByfMatCode")
    Call<ApiResult<GoodsModel>> getByfMatCode(
            @Field("fMatCode") @Nullable String fMatCode
    );

    /**
     * Same shape as getByfMatCode, but keyed by fSerialCode on a different path.
     */
    @FormUrlEncoded
    @POST("mat/getMatByCode")
    Call<ApiResult<GoodsModel>> getMatByCode(
            @Field("fSerialCode") @Nullable String fSerialCode
    );

    /**
     * The Java parameter fPassword is sent under the form name cardpwd.
     */
    @FormUrlEncoded
    @POST("user/bindcardpwd")
    Call<ApiResult<String>> bindcardpwd(
            @Field("cardpwd") String fPassword
    );


    /**
     * All three values are strings in the form body; the reply payload is a String.
     */
    @FormUrlEncoded
    @POST("order/payment/alipay")
    Call<ApiResult<String>> submitPayAli(
            @Field("fOrderID") @NonNull String fOrderID,
            @Field("fOrderCode") @NonNull String fOrderCode,
            @Field("fAmount") @NonNull String fAmount
    );

    /**
     * One nullable form field; a null phone yields a form post with no fields.
     */
    @FormUrlEncoded
    @POST("user/is/register")
    Call<ApiResult<String>> isRegister(
            @Field("phone") @Nullable String phone
    );

    /**
     * Three string fields; cardpwd travels in the form body next to the amount and card id.
     */
    @FormUrlEncoded
    @POST("user/balance/withdrew")
    Call<ApiResult<String>> balanceWithdrew(
            @Field("amount") String amount,
            @Field("fCardID") String fCardID,
            @Field("cardpwd") String cardpwd
    );

    /**
     * Empty POST returning OrderRedSpotModel.
     */
    @POST("order/redSpot")
    Call<ApiResult<OrderRedSpotModel>> orderRedSpot(
    );

    /**
     * orderStatus is a string and the paging values are nullable Integers. Any null among them is
     * omitted, so passing all nulls posts an empty form.
     */
    @FormUrlEncoded
    @POST("order/list")
    Call<ApiResult<OrderListPageModel>> getOrderList(
            @Field("orderStatus") @Nullable String orderStatus,
            @Field("pageNumber") @Nullable Integer pageNumber,
            @Field("pageSize") @Nullable Integer pageSize
    );

    /**
     * Sends the order id as a form field; a null id is dropped from the body.
     */
    @FormUrlEncoded
    @POST("order/confirm")
    Call<ApiResult<String>> confirmOrder(
            @Field("fOrderID") @Nullable String fOrderID
    );

    /**
     * Same single-field form as confirmOrder, but the reply is parsed as AddOrderModel.
     */
    @FormUrlEncoded
    @POST("order/detail")
    Call<ApiResult<AddOrderModel>> detailOrder(
            @Field("fOrderID") @Nullable String fOrderID
    );

    /**
     * Although the id is marked nullable, it fills a path segment, and a null path value makes
     * Retrofit throw before sending.
     */
    @DELETE("order/delete/{fOrderID}")
    Call<ApiResult<String>> deleteOrder(
            @Path("fOrderID") @Nullable String fOrderID
    );

    /**
     * The caller's RequestBody is posted as is, and the reply is an AddOrderModel, the same type
     * detailOrder returns.
     */
    @POST("order/2/add")
    Call<ApiResult<AddOrderModel>> orderAdd(
            @Body RequestBody body);

    /**
     * Caller-built body; only a String payload comes back.
     */
    @POST("order/return/add")
    Call<ApiResult<String>> addReturn(
            @Body RequestBody body);

    /**
     * GET with paging in the query string, both as strings, e.g.
     * message/list?pageNumber=1&pageSize=20.
     */
    @GET("message/list")
    Call<ApiResult<MessagePageModel>> getMessageList(
            @Query("pageNumber") @NonNull String pageNumber,
            @Query("pageSize") @NonNull String pageSize
    );

    /**
     * Fetches one message by id sent in the form body.
     */
    @FormUrlEncoded
    @POST("message/get")
    Call<ApiResult<MessageModel>> getMessageGet(
            @Field("fMsgID") @NonNull String fMsgID
    );

    /**
     * Empty POST returning a list of FilterKeyValueModel.
     */
    @POST("hotwords/list")
    Call<ApiResult<List<FilterKeyValueModel>>> hotWordsList(
    );


    /**
     * Empty POST returning one FilterKeyModel rather than a list.
     */
    @POST("mat/morefilter")
    Call<ApiResult<FilterKeyModel>> getFilterKeyList(
    );

    /**
     * Host-root path because of the leading slash. It uses pages and currPage as field names
     * instead of the pageNumber and pageSize used elsewhere.
     */
    @FormUrlEncoded
    @POST("/after/sys/order/result")
    Call<ApiResult<OrderPageModel>> getOrderData(
            @Field("pages") @Nullable Integer pages,
            @Field("currPage") @Nullable Integer currPage
    );

    /**
     * Three unannotated strings; any that is null is left out of the form.
     */
    @FormUrlEncoded
    @POST("mat/getShowcaseMatList")
    Call<ApiResult<GoodsPageModel>> getShowcaseMatList(
            @Field("pageNumber") String pageNumber,
            @Field("pageSize") String pageSize,
            @Field("fMatTypeCode") String fMatTypeCode
    );


    /**
     * Empty POST returning the full list, without paging.
     */
    @POST("mat/delivery")
    Call<ApiResult<List<DeliveryModel>>> getDeliveryList(
    );

    /**
     * The name goes into the path and is URL-encoded. A name with a space, such as "red coat",
     * becomes search/red%20coat. A null name throws.
     */
    @GET("mat/search/{fMatName}")
    Call<ApiResult<List<GoodsModel>>> search(
            @Path("fMatName") String fMatName
    );

    /**
     * Looks up by material id in the form body; compare getByfMatCode and getMatByCode, which key
     * by other codes.
     */
    @FormUrlEncoded
    @POST("mat/getMatByID")
    Call<ApiResult<GoodsModel>> getMatByID(
            @Field("fMatID") String fMatID
    );


    /**
     * Empty POST returning a list of SplashModel.
     */
    @POST("splash/list")
    Call<ApiResult<List<SplashModel>>> getSplashList(
    );

    /**
     * The body is posted exactly as the caller built it.
     */
    @POST("mat/customized/add")
    Call<ApiResult<String>> customizedAdd(
            @Body RequestBody body);

    /**
     * GET with nullable Integer paging; a null value is omitted from the query string.
     */
    @GET("mat/customized/list")
    Call<ApiResult<ExplosionListPageModel>> customizedList(
            @Query("pageNumber") @Nullable Integer pageNumber,
            @Query("pageSize") @Nullable Integer pageSize
    );


    /**
     * The caller's body decides what is saved; the reply carries only a String.
     */
    @POST("user/mat/saveOrUpdate")
    Call<ApiResult<String>> matSaveOrUpdate(
            @Body RequestBody body);


    /**
     * fIsCheck is an Integer, so null leaves it out of the query while the page values are still
     * sent.
     */
    @GET("user/mat/list")
    Call<ApiResult<ReleaseGoodsPageModel>> getMatlList(
            @Query("pageNumber") String pageNumber,
            @Query("pageSize") String pageSize,
            @Query("fIsCheck") Integer fIsCheck
    );

    /**
     * The user material id is path-encoded; null throws at request build time.
     */
    @GET("user/mat/get/{fUserMatID}")
    Call<ApiResult<ReleaseGoodsModel>> getMatGet(
            @Path("fUserMatID") String fUserMatID
    );

    /**
     * Uses GET with the id in the path; the reply carries only a String payload.
     */
    @GET("user/mat/delByfID/{fUserMatID}")
    Call<ApiResult<String>> delByfID(
            @Path("fUserMatID") String fUserMatID
    );

    /**
     * Caller-built body posted whole to the order modify path.
     */
    @POST("order/modify")
    Call<ApiResult<String>> orderModify(
            @Body RequestBody body);

    /**
     * Four plain strings in the form body; any null is dropped, so a call with only paging set
     * sends just those two.
     */
    @FormUrlEncoded
    @POST("mat/kd/getMatList")
    Call<ApiResult<GoodsPageModel>> getKDMatList(@Field("fMatName") String fMatName,
                                                 @Field("pageNumber") String pageNumber,
                                                 @Field("pageSize") String pageSize,
                                                 @Field("fMatTag") String fMatTag);

    /**
     * Four query parameters, each omitted when null. A call with only paging set becomes
     * kd/order/list?pageNumber=1&pageSize=20.
     */
    @GET("kd/order/list")
    Call<ApiResult<KDOrderPageModel>> getKDOrderList(
            @Query("fUserBillingID") String fUserBillingID,
            @Query("pageNumber") String pageNumber,
            @Query("pageSize") String pageSize,
            @Query("fMatCode") String fMatCode);

    //u,控费列表

    @GET("mat/sample/list")
    Call<ApiResult<SampleListPageModel>> sampleList(@Query("pageNumber") @Nullable Integer pageNumber, @Query("pageSize") @Nullable Integer pageSize);

    /**
     * Same paging shape as sampleList, but the reply is parsed as MarginListPageModel.
     */
    @GET("mat/sample/log/list")
    Call<ApiResult<MarginListPageModel>> sampleLogList(@Query("pageNumber") @Nullable Integer pageNumber, @Query("pageSize") @Nullable Integer pageSize);

    /**
     * The reply type is OrderListPageModel, the same page type getOrderList returns.
     */
    @GET("mat/sample/unpay/list")
    Call<ApiResult<OrderListPageModel>> sampleUnpayList(@Query("pageNumber") @Nullable Integer pageNumber, @Query("pageSize") @Nullable Integer pageSize);

    /**
     * Posts the caller's body whole.
     */
    @POST("mat/sample/add")
    Call<ApiResult<String>> sampleAdd(@Body RequestBody body);

    //获取库存物料品牌列表
    @FormUrlEncoded
    @POST("mat/brand/list")
    Call<ApiResult<BrandPageModel>> getBrandList(@Field("pageNumber") String pageNumber,
                                                 @Field("pageSize") String pageSize,
                                                 @Field("fBrandName") String fBrandName);

    /**
     * Shares the getBrandList name with the form-posting overload above but is a GET on a
     * different path. Its int paging values are always sent, for example
     * mat/brandlist?pageNumber=1&pageSize=20.
     */
    @GET("mat/brandlist")
    Call<ApiResult<BrandPageModel>> getBrandList(@Query("pageNumber") @NonNull int pageNumber,
                                                 @Query("pageSize") @NonNull int pageSize);

    //添加物料品牌
    @FormUrlEncoded
    @POST("mat/brand/add")
    Call<ApiResult<String>> getBrandAdd(@Field("fUrl") String fUrl, @Field("fBrandName") String fBrandName);

    //获取材质列表
    @GET("mat/material/list")
    Call<ApiResult<BrandPageModel>> getMaterialList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    //添加材质
    @FormUrlEncoded
    @POST("mat/material/saveOrUpdate")
    Call<ApiResult<String>> getMaterialAdd(@Field("fName") String fName);

    //获取物料颗色列表
    @GET("mat/color/list")
    Call<ApiResult<BrandPageModel>> getColorList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    //添加物料颗色列表
    @FormUrlEncoded
    @POST("mat/color/saveOrUpdate")
    Call<ApiResult<String>> getColorAdd(@Field("fID") String fID, @Field("fUrl") String fUrl, @Field("fName") String fName);

    //获取尺码列表
    @GET("mat/measure/list")
    Call<ApiResult<BrandPageModel>> getMeasureList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("fMeasureName") String fMeasureName);

    //添加尺码
    @FormUrlEncoded
    @POST("mat/measure/add")
    Call<ApiResult<String>> getMeasureAdd(@Field("low") String low, @Field("high") String high);


    /**
     * Empty POST returning TodayUCRModel.
     */
    @POST("user/commission/getTodayUCR")
    Call<ApiResult<TodayUCRModel>> getTodayUCR();

    /**
     * Primitive int paging, so both query values are always present.
     */
    @GET("user/commission/getUCRankRecords")
    Call<ApiResult<RankingListPageModel>> getUCRankRecords(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    //客户列表
    @GET("user/commission/getUserCustomerList")
    Call<ApiResult<UserCustomerPageModel>> getUserCustomerList(@Query("fUserName") String fUserName, @Query("fIsOrder") int fIsOrder, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    //直接绑定客户
    @POST("user/commission/bind")
    Call<ApiResult<String>> commissionBind(@Body RequestBody body);

    /**
     * Three string fields posted as a form; the reply is a list of ExpressSearchModel.
     */
    @POST("order/express/search")
    @FormUrlEncoded
    Call<ApiResult<List<ExpressSearchModel>>> expressSearch(
            @Field("com") String com,
            @Field("num") String num,
            @Field("phone") String phone
    );

    //获取用户余额，待发放佣金，已发放佣金
    @POST("user/commission/getAwardAmount")
    Call<ApiResult<BalanceModel>> getAwardAmount();

    /**
     * The payload is a boxed Double, so callers unboxing it should allow for it being null.
     */
    @POST("user/commission/getOrderAmount")
    Call<ApiResult<Double>> getOrderAmount();

    //佣金明细
    @GET("user/commission/getOrderRecords")
    Call<ApiResult<CommissionRecordPageModel>> getOrderRecords(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

//    u,卖出件数

    @GET("user/commission/getUserSaleList")
    Call<ApiResult<UserSalePageModel>> getUserSaleList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    // u,提现记录

    @FormUrlEncoded
    @POST("user/commission/getWithdrawAmount")
    Call<ApiResult<Double>> getWithdrawAmount(@Field("start") String start, @Field("end") String end);

    /**
     * start and end are dropped from the query when null, while the int paging values are always
     * sent.
     */
    @GET("user/commission/getWithdrawRecords")
    Call<ApiResult<WithdrawRecordsPageModel>> getWithdrawRecords(@Query("start") String start, @Query("end") String end, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

//    u,商品货款记录

    @GET("user/commission/getUserReserveList")
    Call<ApiResult<MyWalletPageModel>> getUserReserveList(@Query("pageNumber") String pageNumber, @Query("pageSize") String pageSize);

    //    退货记录
    @FormUrlEncoded
    @POST("order/return/list")
    Call<ApiResult<ReturnRecordNewPageModel>> getReturnList(@Field("fMatCode") String fMatCode, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    //    控费和零钱提现
    @GET("user/reserve/list")
    Call<ApiResult<MyWalletPageModel>> getReserveList(@Query("pageNumber") String pageNumber, @Query("pageSize") String pageSize);


    //控费转零钱
    @FormUrlEncoded
    @POST("user/reserve/extract")
    Call<ApiResult<String>> getReserveExtact(@Field("fReserveID") String fReserveID);


//    开单字段维护

    @GET("user/billing/list")
    Call<ApiResult<BillingPageModel>> billingList(@Query("pageNumber") @NonNull int pageNumber, @Query("pageSize") @NonNull int pageSize, @Query("fUserName") String fUserName);


    /**
     * Overloads the card saveOrUpdate name but posts form fields to the billing path.
     * fUserBillingID is the only field not marked non-null, and a null one is omitted from the
     * body.
     */
    @FormUrlEncoded
    @POST("user/billing/saveOrUpdate")
    Call<ApiResult<String>> saveOrUpdate(@Field("fUserBillingID") String fUserBillingID, @Field("fCustomerName") @NonNull String fCustomerName, @Field("fMobile") @NonNull String fMobile, @Field("fRegionName") @NonNull String fRegionName, @Field("fDetailAddr") @NonNull String fDetailAddr,
                                         @Field("fUrl") @NonNull String fUrl);


    /**
     * int paging always sent; the reply reuses MyWalletPageModel, as several other wallet lists
     * do.
     */
    @GET("user/balance/getAllBalance")
    Call<ApiResult<MyWalletPageModel>> getAllBalance(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);


    /**
     * Same paging shape and reply type as getAllBalance, but a different path.
     */
    @GET("user/balance/getAllWithDrewList")
    Call<ApiResult<MyWalletPageModel>> getAllWithDrewList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Empty POST whose payload is a boxed Double, which may be null when unboxed.
     */
    @POST("user/balance/getBalanceAmount")
    Call<ApiResult<Double>> getBalanceAmount();

    //修改手机号
    @FormUrlEncoded
    @POST("user/changePhone")
    Call<ApiResult<String>> changePhone(@Field("phone") @NonNull String phone,@Field("code") @NonNull String code
    );

    //修改密码
    @FormUrlEncoded
    @POST("user/changePwd")
    Call<ApiResult<AccountModel>> updatePwd(@Field("phone") @NonNull String phone,@Field("oldPwd") @NonNull String oldPwd,@Field("newPwd") @NonNull String newPwd
    );

    //解绑微信号
    @POST("user/wx/unbind")
    Call<ApiResult<String>> unbind(
    );

    /**
     * Empty POST with no parameters; only the String payload and status come back.
     */
    @POST("user/reserve/withdraw")
    Call<ApiResult<String>> withdraw(
    );

    /**
     * Posts the caller's RequestBody unchanged.
     */
    @POST("user/advisory/saveOrUpdate")
    Call<ApiResult<String>> advisorySaveOrUpdate(@Body RequestBody body);

    /**
     * Empty POST returning a list of RecommendUsersModel.
     */
    @POST("user/getRecommendUsers")
    Call<ApiResult<List<RecommendUsersModel>>> getRecommendUsers(
    );


    /**
     * Empty POST returning a list of RecommendPicModel.
     */
    @POST("user/getRecommendPics")
    Call<ApiResult<List<RecommendPicModel>>> getRecommendPics(
    );

    /**
     * The leading slash sends this to the host root. versionCode is an int, so it is always sent,
     * e.g. versionCode=12.
     */
    @FormUrlEncoded
    @POST("/view/app/versionupdate")
    Call<ApiResult<VersionModel>> versionUpdate(
            @Field("versionCode") @NonNull int versionCode
    );
}
