/*
 * Represents every failed request as one unchecked exception that carries a MsgModel.
 * convertApiThrowable maps any Throwable onto this type, so callers handle a single exception
 * kind.
 */
package cn.com.zenvifen.common.model;

/**
 * 请求失败：服务端返回的非 200 结果，或由网络、HTTP、解析错误转换而来
 */
public class MagicBoxResponseException extends RuntimeException {

    private MsgModel resultMessage;

    public MagicBoxResponseException(String code, MsgModel model) {
        // The message reads like "code -1: <error>". model must not be null, or this dereference
        // throws.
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
        // Errors that were already converted pass through unchanged and keep their own code and
        // prompt.
        if (e instanceof MagicBoxResponseException) {
            return (MagicBoxResponseException) e;
        }
        MsgModel model = new MsgModel();
        // error keeps the Throwable's toString text, and prompt gives a fixed user-facing message
        // under code "-1".
        model.error = String.valueOf(e);
        model.prompt = "请求失败，请稍后重试";
        return new MagicBoxResponseException("-1", model);
    }

    public static class MsgModel {
        public String error;
        public String prompt;
    }
}
