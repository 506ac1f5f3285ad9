/*
 * Exposes user-facing operations, such as login and account binding, SMS codes, home and space
 * data, search, wish lists, wish labels and wish products, as RxJava Observables. Each public
 * method forwards its argument straight to the remote data source and returns that source's
 * Observable unchanged, so no request is transformed, cached or merged with local data here. A
 * single instance is created through getInstance, and both data sources must be supplied on that
 * first call.
 */
package cn.com.zenvifen.repository.repository;

import androidx.annotation.NonNull;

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
import cn.com.zenvifen.repository.datasource.local.UserLocalData;
import cn.com.zenvifen.repository.datasource.remote.UserRemoteData;

import rx.Observable;

public class UserRepository {
    /**
     * Shared instance, null until getInstance first runs. After that it is never reset, so the
     * sources given first stay in use for the life of the class.
     */
    private static UserRepository INSTANCE = null;
    private UserLocalData mUserLocalData;
    /**
     * Target of every forwarding method; set once in the constructor and never replaced.
     */
    private UserRemoteData mUserRemoteData;

    /**
     * Arguments are consulted only when no instance exists; on any later call they are ignored,
     * even if they differ from the ones first passed.
     */
    public static UserRepository getInstance(@NonNull UserLocalData localData, @NonNull UserRemoteData remoteData) {
        if (INSTANCE == null) {
            INSTANCE = new UserRepository(localData, remoteData);
        }
        return INSTANCE;
    }

    // Prevent direct instantiation.
    private UserRepository(@NonNull UserLocalData userLocalData, @NonNull UserRemoteData userRemoteData) {
        mUserLocalData = userLocalData;
        mUserRemoteData = userRemoteData;
    }

    /**
     * Like every method below, this does no work of its own: it returns the remote source's
     * Observable as is, so subscribing, threading and error handling are left to that source and
     * the caller.
     */
    public Observable<ChangePasswordResponse> changePassword(ChangePasswordRequest request) {
        return mUserRemoteData.changePassword(request);
    }

    public Observable<HomeBannerResponse> getHomeBanner() {
        return mUserRemoteData.getHomeBanner();
    }

    public Observable<HomeDataResponse> getHomeData(HomeDataRequest request) {
        return mUserRemoteData.getHomeData(request);
    }

    public Observable<SpaceResponse> getSpace(SpaceRequest request) {
        return mUserRemoteData.getSpace(request);
    }

    public Observable<SpaceSecondResponse> getSpaceSecond(SpaceSecondRequest request) {
        return mUserRemoteData.getSpaceSecond(request);
    }

    public Observable<SearchHotResponse> searchHot() {
        return mUserRemoteData.searchHot();
    }

    /**
     * Takes a DeviceRequest yet returns the same response type as getSmsCode, so callers read the
     * result through SmsCodeResponse.
     */
    public Observable<SmsCodeResponse> binging(DeviceRequest deviceRequest) {
        return mUserRemoteData.binging(deviceRequest);
    }

    public Observable<SmsCodeResponse> getSmsCode(GetSmsCodeRequest getSmsCodeRequest) {
        return mUserRemoteData.getSmsCode(getSmsCodeRequest);
    }

    public Observable<LoginResponse> accountLogin(LoginRequest loginRequest) {
        return mUserRemoteData.accountLogin(loginRequest);
    }

    /**
     * Paging parameters travel in the PageRequest; no page tracking is kept in this class.
     */
    public Observable<WishIndexResponse> wishIndexList(PageRequest pageRequest) {
        return mUserRemoteData.wishIndexList(pageRequest);
    }

    public Observable<NormalResponse> addNewWishList(AddWishListRequest request) {
        return mUserRemoteData.addNewWishList(request);
    }

    /**
     * The bare wish list id is passed through; unlike addNewWishList and modWishList, no request
     * object is built.
     */
    public Observable<NormalResponse> deleteWishList(int wishListId){
        return mUserRemoteData.deleteWishList(wishListId);
    }

    public Observable<NormalResponse> modWishList(ModWishListRequest modWishListRequest){
        return mUserRemoteData.modWishList(modWishListRequest);
    }

    /**
     * Same id-only form as deleteWishList, returning the detail model rather than a
     * NormalResponse.
     */
    public Observable<WishListDetailResponse> getWishListDetail(int wishListId){
        return mUserRemoteData.getWishListDetail(wishListId);
    }

    public Observable<WishHistoryResponse> wishHistory(){
        return mUserRemoteData.wishHistory();
    }

    public Observable<HomeSearchResponse> homeSearch(HomeSearchRequest homeSearchRequest){
        return mUserRemoteData.homeSearch(homeSearchRequest);
    }

    public Observable<NormalResponse> addNewWishLabel(AddNewWishLabelRequest addNewWishLabelRequest){
        return mUserRemoteData.addNewWishLabel(addNewWishLabelRequest);
    }

    public Observable<NormalResponse> modWishLabel(ModWishLabelRequest modWishLabelRequest){
        return mUserRemoteData.modWishLabel(modWishLabelRequest);
    }

    /**
     * Argument order is wish id first, label id second, matching the remote call. Swapping them
     * would target a different pair without any compile error, since both are int.
     */
    public Observable<NormalResponse> deleteWishLabel(int wishId, int labelId){
        return mUserRemoteData.deleteWishLabel(wishId, labelId);
    }

    public Observable<LabelListResponse> getLabelList(LabelListRequest request){
        return mUserRemoteData.getLabelList(request);
    }

    public Observable<NormalResponse> addWishProduct(WishForProductRequest request){
        return mUserRemoteData.addWishProduct(request);
    }

    public Observable<NormalResponse> modProductAmount(ModProductAmountRequest request){
        return mUserRemoteData.modProductAmount(request);
    }

    /**
     * Forwards only an int id, in contrast to addWishProduct and modProductAmount, which send
     * request objects.
     */
    public Observable<NormalResponse> deleteProduct(int id){
        return mUserRemoteData.deleteProduct(id);
    }

    /**
     * Shares ThirdLoginRequest and ThirdLoginResponse with bindThirdParty; the two differ only in
     * which remote method they reach.
     */
    public Observable<ThirdLoginResponse> getThirdLoginData(ThirdLoginRequest request){
        return mUserRemoteData.getThirdLoginData(request);
    }

    public Observable<GetStsTokenResponse> uploadToken(){
        return mUserRemoteData.uploadToken();
    }

    public Observable<NormalResponse> loginBindAccount(LoginBindRequest request){
        return mUserRemoteData.loginBindAccount(request);
    }

    /**
     * Takes the same ThridLoginBindRequest type as thridLoginBind, but is routed to
     * percentBindAccount on the remote source.
     */
    public Observable<NormalResponse> percentBindAccount(ThridLoginBindRequest request){
        return mUserRemoteData.percentBindAccount(request);
    }

    public Observable<UrlResponse> getThirdUrl(){
        return mUserRemoteData.getThirdUrl();
    }

    /**
     * The public name is spelled thridLoginBind while the remote method it calls is
     * thirdLoginBind; renaming either side must keep this mapping.
     */
    public Observable<NormalResponse> thridLoginBind(ThridLoginBindRequest request){
        return mUserRemoteData.thirdLoginBind(request);
    }

    /**
     * Counterpart of getThirdLoginData with the same request and response types, dispatched to
     * bindThirdParty remotely.
     */
    public Observable<ThirdLoginResponse> bindThirdParty(ThirdLoginRequest request){
        return mUserRemoteData.bindThirdParty(request);
    }

}
