/*
 * Builds one shared Retrofit client over OkHttp and exposes each call of IMainRestService as an
 * RxJava Observable passed through MagicBoxObservableCallHelper.map. getInstance creates the
 * instance on first call with the given base URL; later calls return it and ignore any new URL.
 * The three-argument form also replaces the stored context and authorization. A network
 * interceptor reads the context's saved preferences to add language, token and app-version headers
 * to each request, and stores any token the server returns.
 */
package cn.com.zenvifen.httpclient.network;

import android.content.Context;
import android.text.TextUtils;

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
import cn.com.zenvifen.repository.BuildConfig;

import com.obrinia.common.util.AppUtil;
import com.obrinia.common.util.SpEditor;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

@SuppressWarnings({"unused", "WeakerAccess"})
public class HttpClientHelper {
    // Created by the first getInstance call and returned by every later one.
    private static HttpClientHelper httpClientHelper;
    // Read by the interceptor on each request for preferences and the app version; only the
    // three-argument getInstance sets it.
    private static Context mContext;
    // Overwritten with the saved preference value on each request and by the three-argument
    // getInstance.
    private static String mAuthorization;
    // Retrofit proxy that every public call method forwards to.
    private IMainRestService service;

    private HttpClientHelper(String baseUrl){

        // BODY level logs headers and full bodies of requests and responses, so only debug builds
        // log them: a release build logs nothing of passwords, codes or tokens.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        //拦截器 设置请求头
        Interceptor headerInterceptor = chain -> {
            // newBuilder copies the outgoing request, so headers are added to the copy and the
            // original stays as it was.
            Request.Builder builder = chain.request().newBuilder();
            // Sends only the language code of the default locale, such as "en" or "zh", without
            // the country.
            builder.addHeader("Accept-Language",Locale.getDefault().getLanguage());

            // The token is read from preferences when each request runs, so a token saved from one
            // response goes out with the next request.
            mAuthorization = SpEditor.getInstance(mContext).loadStringInfo("AUTHORIZATION");
            // The header is added only when a non-empty token is saved; with none, the request
            // goes out without usrtkn.
            if (!TextUtils.isEmpty(SpEditor.getInstance(mContext).loadStringInfo("AUTHORIZATION"))){
                String token = SpEditor.getInstance(mContext).loadStringInfo("AUTHORIZATION");
                builder.addHeader("usrtkn",token);
            }

            builder.addHeader("app_version", AppUtil.getVersionName(mContext));

            // As a network interceptor this runs for each network attempt, redirects included, so
            // headers are added and tokens saved on every hop.
            Response response = chain.proceed(builder.build());
            //保存服务端返回的新 token
            String auth = response.header("usrtkn");
            // A missing or empty header leaves the stored token unchanged; only a non-empty value
            // replaces it.
            if (!TextUtils.isEmpty(auth)){
                SpEditor.getInstance(mContext).saveStringInfo("AUTHORIZATION",auth);
            }
            return response;
        };



        // The header interceptor is on the network layer and the logger is an application
        // interceptor, so logs show requests before the usrtkn, language and version headers are
        // added. Write and read time out after 10 seconds; connect keeps OkHttp's default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(headerInterceptor)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor)
                .build();

        // Gson converts bodies both ways, and the RxJava adapter lets service methods return
        // Observable; a base URL with a path must end in '/' or Retrofit throws.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        service = retrofit.create(IMainRestService.class);

    }

    // Returns any existing instance and ignores baseUrl. Context and authorization are left as
    // they were, so if this runs first the interceptor has no context to read until the
    // three-argument form sets one.
    public static HttpClientHelper getInstance(String baseUrl){
         if (httpClientHelper != null) {
            return httpClientHelper;
        }

        httpClientHelper = new HttpClientHelper(baseUrl);
        return httpClientHelper;
    }

    // Replaces context and authorization on every call, whether or not an instance exists; baseUrl
    // only counts when the instance is first built.
    public static HttpClientHelper getInstance(String baseUrl, Context context, String authorization){
                if (httpClientHelper != null) {
            mContext = context;
            mAuthorization = authorization;
            return httpClientHelper;
        }

        // Building before mContext is set works because the interceptor reads mContext only when a
        // request runs, not at construction.
        httpClientHelper = new HttpClientHelper(baseUrl);
        mContext = context;
        mAuthorization = authorization;
        return httpClientHelper;
    }

    /**
     * 修改密码
     * @param body
     * @return
     */
    public Observable<ChangePasswordResponse> changePassword(ChangePasswordRequest body){
        // Each call wraps the Retrofit observable with a new helper; the request is sent only when
        // the returned Observable is subscribed.
        Observable<ChangePasswordResponse> observable = service.changePassword(body);
        return new MagicBoxObservableCallHelper<ChangePasswordResponse>().map(observable);
    }

    /**
     * 绑定用户获取二维码信息
     * @param body
     * @return
     */
    public Observable<SmsCodeResponse> binging(DeviceRequest body){
        Observable<SmsCodeResponse> observable = service.binging(body);
        return new MagicBoxObservableCallHelper<SmsCodeResponse>().map(observable);
    }

    /**
     * 发送验证码
     * @return
     */
    public Observable<SmsCodeResponse> getSmsCode(GetSmsCodeRequest body){
        Observable<SmsCodeResponse> observable = service.getSmsCode(body);
        return new MagicBoxObservableCallHelper<SmsCodeResponse>().map(observable);
    }

    /**
     * 通过验证码登录
     * @return
     */
    public Observable<LoginResponse> accountLogin(LoginRequest body){
        Observable<LoginResponse> observable = service.accountLogin(body);
        return new MagicBoxObservableCallHelper<LoginResponse>().map(observable);
    }



    /*******************************许愿指模块***********************************/

    /**
     * 首页banner
     * @return
     */
    public Observable<HomeBannerResponse> getHomeBanner(){
        // Takes no arguments; the call still carries the headers the interceptor adds.
        Observable<HomeBannerResponse> observable = service.getHomeBanner();
        return new MagicBoxObservableCallHelper<HomeBannerResponse>().map(observable);
    }

    /**
     * 首页数据
     * @param body
     * @return
     */
    public Observable<HomeDataResponse> getHomeData(HomeDataRequest body){
        Observable<HomeDataResponse> observable = service.getHomeData(body);
        return new MagicBoxObservableCallHelper<HomeDataResponse>().map(observable);
    }

    /**
     * 空间主界面
     * @param body
     * @return
     */
    public Observable<SpaceResponse> getSpaceList(SpaceRequest body){
        Observable<SpaceResponse> observable = service.getSpaceList(body);
        return new MagicBoxObservableCallHelper<SpaceResponse>().map(observable);
    }

    /**
     * 空间二级界面
     * @param body
     * @return
     */
    public Observable<SpaceSecondResponse> getSpaceSecondList(SpaceSecondRequest body){
        Observable<SpaceSecondResponse> observable = service.getSpaceSecondList(body);
        return new MagicBoxObservableCallHelper<SpaceSecondResponse>().map(observable);
    }

    /**
     * 得到热搜
     * @return
     */
    public Observable<SearchHotResponse> searchHot(){
        // Takes no arguments; like every call here it passes through the helper's map.
        Observable<SearchHotResponse> observable = service.searchHot();
        return new MagicBoxObservableCallHelper<SearchHotResponse>().map(observable);
    }

    /**
     * Wish 界面
     * @param body
     * @return
     */
    public Observable<WishIndexResponse>wishIndexList(PageRequest body){
        Observable<WishIndexResponse> observable = service.wishIndexList(body);
        return new MagicBoxObservableCallHelper<WishIndexResponse>().map(observable);
    }

    /**
     * 上传图片STStoken
     * @return
     */
    public Observable<GetStsTokenResponse>uploadToken(){

        Observable<GetStsTokenResponse> observable = service.uploadToken();
        return new MagicBoxObservableCallHelper<GetStsTokenResponse>().map(observable);
    }

    /**
     * 新增wiish单
     * @return
     */
    public Observable<NormalResponse>addNewWishList(AddWishListRequest body){

        Observable<NormalResponse> observable = service.addNewWishList(body);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }

    /**
     * 删除wish单
     * @return
     */
    public Observable<NormalResponse>deleteWishList(int wishId){

        // The id goes to the service unchanged; no check is made on its value here.
        Observable<NormalResponse> observable = service.deleteWishList(wishId);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }

    /**
     * 修改wish单
     * @return
     */
    public Observable<NormalResponse>modWishList(ModWishListRequest body){

        Observable<NormalResponse> observable = service.modWishList(body);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }


    /**
     * 单个wish金列表
     * @return
     */
    public Observable<WishListDetailResponse>getWishListDetail(int wishId){

        Observable<WishListDetailResponse> observable = service.getWishListDetail(wishId);
        return new MagicBoxObservableCallHelper<WishListDetailResponse>().map(observable);
    }

    public Observable<WishHistoryResponse>wishHistory(){

        Observable<WishHistoryResponse> observable = service.wishHistory();
        return new MagicBoxObservableCallHelper<WishHistoryResponse>().map(observable);
    }

    /**
     * 搜索首页
     * @param body
     * @return
     */
    public Observable<HomeSearchResponse>homeSearch(HomeSearchRequest body){

        Observable<HomeSearchResponse> observable = service.homeSearch(body);
        return new MagicBoxObservableCallHelper<HomeSearchResponse>().map(observable);
    }

    /**
     * 新增标签
     * @param body
     * @return
     */
    public Observable<NormalResponse>addNewWishLabel(AddNewWishLabelRequest body){

        Observable<NormalResponse> observable = service.addNewWishLabel(body);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }

    /**
     * 修改标签
     * @param body
     * @return
     */
    public Observable<NormalResponse>modWishLabel(ModWishLabelRequest body){

        Observable<NormalResponse> observable = service.modWishLabel(body);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }

    /**
     * 删除标签
     * @param wishId
     * @param labelId
     * @return
     */
    public Observable<NormalResponse>deleteWishLabel(int wishId,int labelId){

        // Argument order, wishId before labelId, matches the service method.
        Observable<NormalResponse> observable = service.deleteWishLabel(wishId,labelId);
        // The service result is wrapped the same way as every other call in this class.
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }

    /**
     * 标签管理
     * @param body
     * @return
     */
    public Observable<LabelListResponse>getLabelList(LabelListRequest body){

        // Forwards to the service method named getLabelLit, whose name differs from this one.
        Observable<LabelListResponse> observable = service.getLabelLit(body);
        return new MagicBoxObservableCallHelper<LabelListResponse>().map(observable);
    }

    /**
     * 添加产品
     * @param body
     * @return
     */
    public Observable<NormalResponse>addWishProduct(WishForProductRequest body){

        // Forwards to the service's addWishForProduct, whose name differs from this method's.
        Observable<NormalResponse> observable = service.addWishForProduct(body);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }

    /**
     * 修改产品
     * @param body
     * @return
     */
    public Observable<NormalResponse>modProductAmount(ModProductAmountRequest body){

        Observable<NormalResponse> observable = service.modProductAmount(body);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }

    /**
     * 删除产品
     * @param productId
     * @return
     */
    public Observable<NormalResponse>deleteProduct(int productId){

        // The id goes to the service unchanged, as in deleteWishList.
        Observable<NormalResponse> observable = service.deleteProduct(productId);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }
    /**
     * 第三方登录
     * @param body
     * @return
     */
    public Observable<ThirdLoginResponse>getThirdLoginData(ThirdLoginRequest body){

        Observable<ThirdLoginResponse> observable = service.getThirdLoginData(body);
        return new MagicBoxObservableCallHelper<ThirdLoginResponse>().map(observable);
    }

    /**
     * 第三方登录绑定手机号
     * @param body
     * @return
     */
    public Observable<NormalResponse>loginBindAccout(LoginBindRequest body){

        // Calls loginBindAccount on the service, while this public method is named
        // loginBindAccout.
        Observable<NormalResponse> observable = service.loginBindAccount(body);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }

    /**
     * 百分点账号绑定
     * @param body
     * @return
     */
    public Observable<NormalResponse>percentBindAccount(ThridLoginBindRequest body){

        // Takes the same ThridLoginBindRequest type as thirdLoginBind but calls a different
        // service method.
        Observable<NormalResponse> observable = service.percentBindAccount(body);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }



    /*****************************第三方接口*****************************************/

    /**
     * 获取各第三方url接口
     * @return
     */
    public Observable<UrlResponse> getThirdUrl(){
        Observable<UrlResponse> observable = service.getThirdUrl();
        return new MagicBoxObservableCallHelper<UrlResponse>().map(observable);
    }


    /**
     * 绑定第三方接口
     * @param thridLoginBindBody
     * @return
     */
    public Observable<NormalResponse> thirdLoginBind(ThridLoginBindRequest thridLoginBindBody){
        // Same request type as percentBindAccount, sent through the service's thirdLoginBind
        // instead.
        Observable<NormalResponse> observable = service.thirdLoginBind(thridLoginBindBody);
        return new MagicBoxObservableCallHelper<NormalResponse>().map(observable);
    }

    /**
     * 绑定第三方接口（返回第三方登录数据）
     * @param body
     * @return
     */
    public Observable<ThirdLoginResponse> bindThirdParty(ThirdLoginRequest body){
        // Takes the same request and response types as getThirdLoginData but calls the service's
        // bindThirdParty.
        Observable<ThirdLoginResponse> observable = service.bindThirdParty(body);
        return new MagicBoxObservableCallHelper<ThirdLoginResponse>().map(observable);
    }
}
