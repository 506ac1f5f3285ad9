package cn.com.zenvifen.common.util;

import java.util.regex.Pattern;

/**
 * Validates a string with a full match of MOBILE; a null argument throws NullPointerException.
 */
public class PhoneTool {

    // 大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneLegal(String phone) {
        return MOBILE.matcher(phone).matches();
    }
}
