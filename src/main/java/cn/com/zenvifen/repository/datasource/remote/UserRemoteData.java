/*
 * Forwards each backend request to HttpClientHelper and returns the RxJava Observable from that
 * call without subscribing to it or changing it, so the caller decides when the request runs.
 * Every method builds its request against BuildConfig.SERVEL_URL, which a system property can
 * redirect. Only one instance is kept, but the authorization token is a static field that is
 * reloaded from UserLocalData on every getInstance call. A request therefore carries whatever
 * token was stored the last time getInstance ran. After login or logout, getInstance must be
 * called again before the next request for the new token to be sent.
 */
package cn.com.zenvifen.repository.datasource.remote;

import android.content.Context;

import cn.com.zenvifen.httpclient.network.HttpClientHelper;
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
import cn.com.zenvifen.repository.BuildConfig;
import cn.com.zenvifen.repository.datasource.local.UserLocalData;

import rx.Observable;

public class UserRemoteData {
    /**
     * Created by the first getInstance call and reused afterwards, so the context given then is
     * the one every later request uses.
     */
    private static UserRemoteData INSTANCE = null;
    /**
     * This field is static and is overwritten on each getInstance call, even when the instance
     * already exists. Every method except uploadToken sends this value.
     */
    private static String authorization;


    /**
     * Stored as given, unlike UserLocalData, which takes the application context. It is passed to
     * HttpClientHelper with every request except uploadToken.
     */
    private Context context;


    private UserRemoteData(Context context) {
        this.context = context;
    }

    public static UserRemoteData getInstance(Context context) {
        if (INSTANCE == null) {
            // The context is only used here on the first call; later calls still use their
            // argument to reach UserLocalData on the next line.
            INSTANCE = new UserRemoteData(context);
        }
        // This runs on every call, not only on creation. If a caller keeps an instance from before
        // login, it keeps sending the old token until someone calls getInstance again.
        authorization = UserLocalData.getInstance(context).getAuthorization();
        return INSTANCE;
    }

    public Observable<ChangePasswordResponse> changePassword(ChangePasswordRequest changePasswordRequest){
        // A client is requested from HttpClientHelper on every call, so each request uses the
        // current static token rather than one fixed when the instance was made.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).changePassword(changePasswordRequest);
    }

    /**
     * Sends a DeviceRequest but returns an SmsCodeResponse, the same response type as getSmsCode.
     */
    public Observable<SmsCodeResponse> binging(DeviceRequest deviceRequest){
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL, context, authorization).binging(deviceRequest);
    }

    public Observable<SmsCodeResponse> getSmsCode(GetSmsCodeRequest getSmsCodeRequest){
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL, context, authorization).getSmsCode(getSmsCodeRequest);
    }

    /**
     * Sends the currently stored token even though this call is the login itself. Nothing in this
     * class saves the token from the response; the caller has to store it through
     * UserLocalData.setAuthorization and then call getInstance again.
     */
    public Observable<LoginResponse> accountLogin(LoginRequest loginRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).accountLogin(loginRequest);
    }

    public Observable<HomeBannerResponse> getHomeBanner() {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).getHomeBanner();
    }

    public Observable<HomeDataResponse> getHomeData(HomeDataRequest homeDataRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).getHomeData(homeDataRequest);
    }

    public Observable<SpaceResponse> getSpace(SpaceRequest spaceRequest) {
        // Forwards to getSpaceList, so the method name differs from the name on the client.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).getSpaceList(spaceRequest);
    }

    public Observable<SpaceSecondResponse> getSpaceSecond(SpaceSecondRequest spaceSecondRequest) {
        // Forwards to getSpaceSecondList, following the same naming shift as getSpace.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).getSpaceSecondList(spaceSecondRequest);
    }

    public Observable<SearchHotResponse> searchHot() {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).searchHot();
    }

    public Observable<WishIndexResponse> wishIndexList(PageRequest pageRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).wishIndexList(pageRequest);
    }

    public Observable<GetStsTokenResponse> uploadToken() {
        // The only call that uses the one-argument getInstance, so neither the context nor the
        // stored token is passed for this request.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL).uploadToken();
    }

    public Observable<NormalResponse> addNewWishList(AddWishListRequest addWishListRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).addNewWishList(addWishListRequest);
    }

    public Observable<NormalResponse> deleteWishList(int wishListId) {
        // Takes only the wish list id; no request object is built.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).deleteWishList(wishListId);
    }

    public Observable<NormalResponse> modWishList(ModWishListRequest modWishListRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).modWishList(modWishListRequest);
    }

    public Observable<WishListDetailResponse> getWishListDetail(int wishListId) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).getWishListDetail(wishListId);
    }

    public Observable<WishHistoryResponse> wishHistory() {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).wishHistory();
    }

    public Observable<NormalResponse> addNewWishLabel(AddNewWishLabelRequest addNewWishLabelRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).addNewWishLabel(addNewWishLabelRequest);
    }

    public Observable<NormalResponse> modWishLabel(ModWishLabelRequest modWishLabelRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).modWishLabel(modWishLabelRequest);
    }

    public Observable<NormalResponse> deleteWishLabel(int wishListId,int labelId) {
        // Both ids are passed in the same order they are received, wish list id first and label id
        // second.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).deleteWishLabel(wishListId,labelId);
    }

    public Observable<HomeSearchResponse> homeSearch(HomeSearchRequest homeSearchRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).homeSearch(homeSearchRequest);
    }

    public Observable<LabelListResponse> getLabelList(LabelListRequest labelListRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).getLabelList(labelListRequest);
    }

    public Observable<NormalResponse> addWishProduct(WishForProductRequest wishForProductRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).addWishProduct(wishForProductRequest);
    }

    public Observable<NormalResponse> modProductAmount(ModProductAmountRequest modProductAmountRequest) {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).modProductAmount(modProductAmountRequest);
    }

    public Observable<NormalResponse> deleteProduct(int productId) {
        // Only the product id is sent; there is no wish list id, unlike deleteWishLabel.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).deleteProduct(productId);
    }

    public Observable<ThirdLoginResponse> getThirdLoginData(ThirdLoginRequest thirdLoginRequest) {
       // Returns the same ThirdLoginResponse type as bindThirdParty and takes the same request
       // type.
       return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).getThirdLoginData(thirdLoginRequest);
    }

    public Observable<UrlResponse> getThirdUrl() {
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).getThirdUrl();
    }

    public Observable<NormalResponse> loginBindAccount(LoginBindRequest loginBindRequest) {
        // Forwards to loginBindAccout, spelled as it is on the client.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).loginBindAccout(loginBindRequest);
    }

    public Observable<NormalResponse> percentBindAccount(ThridLoginBindRequest thridLoginBindRequest) {
        // Takes the same ThridLoginBindRequest as thirdLoginBind but calls a different client
        // method.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).percentBindAccount(thridLoginBindRequest);
    }

    public Observable<NormalResponse> thirdLoginBind(ThridLoginBindRequest thridLoginBindRequest) {
        // Same request type as percentBindAccount; the two methods differ only in which client
        // method they call.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).thirdLoginBind(thridLoginBindRequest);
    }

    public Observable<ThirdLoginResponse> bindThirdParty(ThirdLoginRequest thirdLoginRequest) {
        // Uses the same ThirdLoginRequest and ThirdLoginResponse types as getThirdLoginData but
        // calls the client's bindThirdParty, and it carries the stored token like the other calls.
        return HttpClientHelper.getInstance(BuildConfig.SERVEL_URL,context,authorization).bindThirdParty(thirdLoginRequest);
    }

}
