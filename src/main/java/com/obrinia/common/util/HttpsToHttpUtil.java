/*
 * Rewrites an https address to plain http; empty input or input with neither scheme yields an
 * empty string.
 */
package com.obrinia.common.util;

import android.text.TextUtils;

/**
 * 把地址由https转换为http
 */
public class HttpsToHttpUtil {

    public static String covert(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(url.contains(ConstantStringValue.HTTP)){
            return url;
        }
        if(!url.contains(ConstantStringValue.HTTPS)){
            return "";
        }

        return ConstantStringValue.HTTP + url.substring(ConstantIntValue.SIX + ConstantIntValue.TWO, url.length());
    }
}
