/*
 * Declares the backend endpoints as one Retrofit interface, grouped into login and binding, home
 * page, wish lists with their labels and products, and showroom spaces and series. Each method
 * maps to one HTTP verb and a path relative to the base URL. A method takes either a request model
 * as @Body, converted by the Retrofit converter, or ints as @Path segments, and returns an rx
 * Observable of its reply model. Several paths serve more than one verb, so the annotation's verb,
 * not the path alone, picks the server action. MagicBoxObservableCallHelper.map can wrap these
 * Observables so that replies whose code is not "200" become errors.
 */
package cn.com.zenvifen.httpclient.network;

import cn.com.zenvifen.httpclient.network.model.ChangePasswordRequest;
import cn.com.zenvifen.httpclient.network.model.ChangePasswordResponse;
import cn.com.zenvifen.httpclient.network.model.HomeSearchResponse;
import cn.com.zenvifen.httpclient.network.model.LabelListResponse;
import cn.com.zenvifen.httpclient.network.model.SearchHotResponse;
import cn.com.zenvifen.httpclient.network.model.SpaceResponse;
import cn.com.zenvifen.httpclient.network.model.SpaceSecondResponse;
import cn.com.zenvifen.httpclient.network.model.UrlResponse;
import cn.com.zenvifen.httpclient.network.model.WishHistoryResponse;
import cn.com.zenvifen.httpclient.network.model.WishIndexResponse;
import cn.com.zenvifen.httpclient.network.model.request.AddNewWishLabelRequest;
import cn.com.zenvifen.httpclient.network.model.request.AddWishListRequest;
import cn.com.zenvifen.httpclient.network.model.request.DeviceRequest;
import cn.com.zenvifen.httpclient.network.model.request.GetSmsCodeRequest;
import cn.com.zenvifen.httpclient.network.model.request.HomeDataRequest;
import cn.com.zenvifen.httpclient.network.model.request.HomeSearchRequest;
import cn.com.zenvifen.httpclient.network.model.request.LabelListRequest;
import cn.com.zenvifen.httpclient.network.model.request.LoginBindRequest;
import cn.com.zenvifen.httpclient.network.model.request.LoginRequest;
import cn.com.zenvifen.httpclient.network.model.request.ModProductAmountRequest;
import cn.com.zenvifen.httpclient.network.model.request.ModWishLabelRequest;
import cn.com.zenvifen.httpclient.network.model.request.ModWishListRequest;
import cn.com.zenvifen.httpclient.network.model.request.PageRequest;
import cn.com.zenvifen.httpclient.network.model.request.SpaceRequest;
import cn.com.zenvifen.httpclient.network.model.request.SpaceSecondRequest;
import cn.com.zenvifen.httpclient.network.model.request.ThirdLoginRequest;
import cn.com.zenvifen.httpclient.network.model.request.ThridLoginBindRequest;
import cn.com.zenvifen.httpclient.network.model.request.WishForProductRequest;
import cn.com.zenvifen.httpclient.network.model.response.GetStsTokenResponse;
import cn.com.zenvifen.httpclient.network.model.response.HomeBannerResponse;
import cn.com.zenvifen.httpclient.network.model.response.HomeDataResponse;
import cn.com.zenvifen.httpclient.network.model.response.LoginResponse;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.httpclient.network.model.response.SmsCodeResponse;
import cn.com.zenvifen.httpclient.network.model.response.ThirdLoginResponse;
import cn.com.zenvifen.httpclient.network.model.response.WishListDetailResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface IMainRestService {

    // ======================= 登录注册模块 =======================//

    /**
     * 密码登录
     *
     * @param requestBody
     * @return
     */
    @POST("login/signin")
    Observable<LoginResponse> accountLogin(@Body LoginRequest requestBody);

    /**
     * A plain GET with no parameters, whose whole answer is the UrlResponse.
     */
    @GET("login/getThirdPartyUrls")
    Observable<UrlResponse> getThirdUrl();

    /**
     * Reuses ThirdLoginRequest, the same body as getThirdLoginData, but as a PUT under user/
     * rather than a POST under login/.
     */
    @PUT("user/bindThirdParty")
    Observable<ThirdLoginResponse> bindThirdParty(@Body ThirdLoginRequest requestBody);

    /**
     * Sends a DeviceRequest but is read back as SmsCodeResponse, the same reply type as
     * getSmsCode.
     */
    @POST("user/binging")
    Observable<SmsCodeResponse> binging(@Body DeviceRequest requestBody);

    /**
     * The leading slash makes Retrofit resolve this from the host root and drop any path the base
     * URL carries. For example, a base ending in /api/ still yields
     * /oauth-server/user/changePassword at that host.
     */
    @POST("/oauth-server/user/changePassword")
    Observable<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest requestBody);

    /**
     * 获取验证码
     *
     * @param requestBody
     * @return
     */
    @POST("login/code")
    Observable<SmsCodeResponse> getSmsCode(@Body GetSmsCodeRequest requestBody);

    /**
     * 第三方登录
     *
     * @param requestBody
     * @return
     */
    @POST("login/thirdPartyLogin")
    Observable<ThirdLoginResponse> getThirdLoginData(@Body ThirdLoginRequest requestBody);

    /**
     * 绑定手机号
     *
     * @param requestBody
     * @return
     */
    @PUT("login/bind")
    Observable<NormalResponse> loginBindAccount(@Body LoginBindRequest requestBody);

    /**
     * 第三方绑定
     *
     * @param requestBody
     * @return
     */
    @PUT("login/loginBind")
    Observable<NormalResponse> thirdLoginBind(@Body ThridLoginBindRequest requestBody);

    /**
     * 手动绑定
     *
     * @param requestBody
     * @return
     */
    @PUT("user/bind")
    Observable<NormalResponse> percentBindAccount(@Body ThridLoginBindRequest requestBody);


    // ======================= 首页模块 =======================//

    /**
     * 获取首页
     *
     * @param requestBody
     * @return
     */
    @POST("home/query")
    Observable<HomeDataResponse> getHomeData(@Body HomeDataRequest requestBody);


    /**
     * Banner data comes from its own GET, separate from getHomeData's POST body.
     */
    @GET("home/banner")
    Observable<HomeBannerResponse> getHomeBanner();

    /**
     * Shares home/hot with homeSearch; the GET returns SearchHotResponse, while the POST sends a
     * HomeSearchRequest body.
     */
    @GET("home/hot")
    Observable<SearchHotResponse> searchHot();


    @POST("home/hot")
    Observable<HomeSearchResponse> homeSearch(@Body HomeSearchRequest requestBody);
    // ======================= 愿望清单 =======================//

    /**
     * 愿望清单
     *
     * @return
     */
    @POST("wish/wishList")
    Observable<WishIndexResponse> wishIndexList(@Body PageRequest requestBody);


    /**
     * The reply's DataBean carries access key, secret, security token and Expiration strings for
     * uploads.
     */
    @GET("common/uploadToken")
    Observable<GetStsTokenResponse> uploadToken();

    @POST("wish/labelList")
    Observable<LabelListResponse> getLabelLit(@Body LabelListRequest requestBody);

    /**
     * Add and modify share wish/wishLabel: POST creates from AddNewWishLabelRequest, and PATCH
     * updates from ModWishLabelRequest.
     */
    @POST("wish/wishLabel")
    Observable<NormalResponse> addNewWishLabel(@Body AddNewWishLabelRequest requestBody);

    @PATCH("wish/wishLabel")
    Observable<NormalResponse> modWishLabel(@Body ModWishLabelRequest requestBody);

    @DELETE("wish/wishLabel/{wishId}/{id}")
    Observable<NormalResponse> deleteWishLabel(@Path("wishId") int wishId, @Path("id") int id);

    /**
     * Same pairing as the labels: POST on wish/wish creates, PATCH modifies, and DELETE appends
     * the list id, e.g. id 7 gives wish/wish/7.
     */
    @POST("wish/wish")
    Observable<NormalResponse> addNewWishList(@Body AddWishListRequest requestBody);

    @PATCH("wish/wish")
    Observable<NormalResponse> modWishList(@Body ModWishListRequest requestBody);

    @DELETE("wish/wish/{id}")
    Observable<NormalResponse> deleteWishList(@Path("id") int id);

    /**
     * The id here is a wish list id: the reply holds that list with its labels and products.
     */
    @GET("wishForProduct/{id}")
    Observable<WishListDetailResponse> getWishListDetail(@Path("id") int wishId);

    /**
     * This is the same path as getWishListDetail, but the id is one wish-for-product record's id.
     */
    @DELETE("wishForProduct/{id}")
    Observable<NormalResponse> deleteProduct(@Path("id") int wishForProductId);

    /**
     * With no id in the path, the record to change must be named inside the request body.
     */
    @PATCH("wishForProduct")
    Observable<NormalResponse> modProductAmount(@Body ModProductAmountRequest requestBody);

    @POST("wishForProduct")
    Observable<NormalResponse> addWishForProduct(@Body WishForProductRequest requestBody);

    // ======================= 展厅 =======================//
    /**
     * 获取展厅列表
     *
     * @param requestBody
     * @return
     */
    @POST("space/query")
    Observable<SpaceResponse> getSpaceList(@Body SpaceRequest requestBody);

    /**
     * Second showroom level: SpaceSecondRequest names the space, the parent series id and a
     * keyword.
     */
    @POST("series/querySeries")
    Observable<SpaceSecondResponse> getSpaceSecondList(@Body SpaceSecondRequest requestBody);


    // =======================愿望商品 =======================//
    @POST("single/queryRecord")
    Observable<WishHistoryResponse> wishHistory();
}
