package cn.com.zenvifen.common.model;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 请求失败：服务端返回的非 200 结果，或由网络、HTTP、解析错误转换而来
 */
public class MagicBoxResponseException extends RuntimeException {

    private MsgModel resultMessage;

    public MagicBoxResponseException(String code, MsgModel model) {
        super("code " + code + ": " + model.error);
        this.resultMessage = model;
    }

    public MsgModel getResultMessage() {
        return resultMessage;
    }

    /**
     * 转成带提示语的异常，不会返回 null
     */
    public static MagicBoxResponseException convertApiThrowable(Throwable e) {
        if (e instanceof MagicBoxResponseException) {
            MagicBoxResponseException exception = (MagicBoxResponseException) e;
            if (TextUtils.isEmpty(exception.resultMessage.prompt)) {
                exception.resultMessage.prompt = "请求失败，请稍后重试";
            }
            return exception;
        }
        String code = "-1";
        String prompt;
        if (e instanceof HttpException) {
            code = String.valueOf(((HttpException) e).code());
            prompt = "服务器繁忙（" + code + "），请稍后重试";
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            prompt = "数据解析错误";
        } else if (e instanceof SocketTimeoutException) {
            prompt = "网络连接超时，请稍后重试";
        } else if (e instanceof IOException) {
            prompt = "网络连接失败，请检查网络";
        } else {
            prompt = "未知错误";
        }
        MsgModel model = new MsgModel();
        model.error = String.valueOf(e);
        model.prompt = prompt;
        return new MagicBoxResponseException(code, model);
    }

    public static class MsgModel {
        public String error;
        public String prompt;
    }
}
