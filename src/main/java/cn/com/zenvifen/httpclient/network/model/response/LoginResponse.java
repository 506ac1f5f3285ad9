package cn.com.zenvifen.httpclient.network.model.response;

/**
 * 验证码登录结果，与第三方登录结果同形
 */
public class LoginResponse extends ThirdLoginResponse {
}
