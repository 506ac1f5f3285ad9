/*
 * Holds only constants, grouped into nested static classes, and has no methods, so nothing here
 * runs beyond static initialisation. Most values are final string keys or int codes that other
 * code compares or looks up by value, so changing a value, not a field name, is what changes
 * behaviour. The two top-level fields ID and PREVIOUSSERIESID are the exception: they are
 * non-final statics that start at "-1", so they act as process-wide mutable state that any caller
 * can read or overwrite.
 */
package cn.com.zenvifen.common.util;

public class CommonConstant {

    /**
     * Not final, like PREVIOUSSERIESID below: it starts at "-1" and keeps whatever value was last
     * assigned for as long as the class is loaded. It is a separate field from Args.ID, which is
     * just the key string "id".
     */
    public static String ID = "-1";
    public static String PREVIOUSSERIESID = "-1";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static class RoleType {
        public static final String SELF = "SELF";
    }

    public static class EventFlag {
        /**
         * Codes here run from 10001 to 10004 and do not overlap the 1001–1003 codes in
         * FlutterMessageFlag or the 102–106 request codes, so an int value alone tells these
         * groups apart.
         */
        public static final int WEI_XIN_CODE_FROM_FLUTTER = 10001;
        public static final int WEI_XIN_CODE_FROM_LOGIN = 10002;
        public static final int BIND_EMAIL_SUCCESS = 10003;
        public static final int BIND_PHONE_SUCCESS = 10004;
    }

    public static class Args {
        /**
         * The key that is passed or stored is the string value, not the field name. Args.ID is
         * "id" and Args.PREVIOUSSERIESID is "previousSeriesId", distinct from the mutable outer
         * fields of the same names.
         */
        public static final String MESSAGE_EVENT = "MESSAGE_EVENT";
        public static final String TOKEN = "token";
        public static final String SERIESID = "seriesId";
        public static final String PREVIOUSSERIESID = "previousSeriesId";
        public static final String USER_ID = "user_id";
        public static final String FROM_FLAG = "fromFlag";
        public static final String PHONE = "phone";
        public static final String KEYWORDS = "keyWords";
        public static final String ID = "id";
        public static final String FLAG = "flag";
        public static final String TYPE = "type";
        public static final String INTENT_BUNDLE = "bundle";
        public static final String LINK_URL = "LINK_URL";
        public static final String NAME = "NAME";
        public static final String TITLE = "title";
        public static final String LOGINTYPE = "loginType";
        public static final String VALUE = "value";
        public static final String WIFI_SSID = "wifiSsid";
        /**
         * Holds the same string as FlutterMethod.CALL_PHONE, so a comparison against either
         * constant matches the other.
         */
        public static final String CALL_PHONE = "CALL_PHONE";
        public static final String OPEN_NUM = "open_num";
        public static final String BIND_PHONE_FROM_FLUTTER = "BIND_PHONE_FROM_FLUTTER";
        public static final String BIND_EMAIL_FROM_FLUTTER = "BIND_EMAIL_FROM_FLUTTER";
    }

    public static class RequestCode {
        /**
         * Values are consecutive from 102 to 106. Each must stay distinct from the others for a
         * returned code alone to identify one case.
         */
        public static final int LOGIN = 102;
        public static final int JUMP_TO_SPACE = 103;
        public static final int JUMP_TO_DESIGN = 104;
        public static final int JUMP_TO_WEB = 105;
        public static final int CLOSE_PAGE = 106;
    }

    public static class ImageExtension {
        public static final String JPG = ".jpg";
    }

    public static class Oss {
        /**
         * There are two parallel sets of settings: the unsuffixed fields and the _RELEASE fields.
         * ENDPOINT_RELEASE and APP_PIC_HEAD_URL_RELEASE hold the same string, while the unsuffixed
         * endpoint and head URL differ from each other.
         */
        public static final String STS_SERVER = "http://203.0.113.10:9999/app/my/uploadToken";
        public static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
        public static final String BUCKET = "demo-test";
        public static final String APP_PIC_HEAD_URL = "http://oss-test.example";
        public static final String ENDPOINT_RELEASE = "http://img.example";
        public static final String BUCKET_RELEASE = "demo-bucket-001";
        public static final String APP_PIC_HEAD_URL_RELEASE = "http://img.example";
    }

    public static class SpKey {
        public static final String AUTHORIZATION = "AUTHORIZATION";
        public static final String CELLULAR = "CELLULAR";
        /**
         * As in the other groups, the key is the value, so IS_NEED_PASSCODE looks up
         * "IS_NEED_PASS_CODE". Renaming the field is harmless, but editing the string changes
         * which entry is read.
         */
        public static final String IS_NEED_PASSCODE = "IS_NEED_PASS_CODE";
        public static final String IS_NEED_FINGER = "IS_NEED_FINGER";
        public static final String TIME_MILLS = "TIME_MILLS";
        public static final String ICON = "ICON";
        public static final String PASS_CODE = "PASS_CODE";
        public static final String IS_FORGOT_PWD_FROM_PIN_OR_FINGER = "IS_FORGOT_PWD_FROM_PIN_OR_FINGER";
        public static final String LOCK_TYPE = "LOCK_TYPE";
        public static final String TIME_MINUTES = "TIME_MINUTES";
        public static final String USER_LOGIN_ID = "USER_LOGIN_ID";
        public static final String PASS_WORD = "PASS_WORD";
        public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    }

    /****************************   提供给flutter         ***************************/

    public static class FlutterMethod {
        /**
         * The value is "TEST" and does not match the field name. Code that matches on
         * INVOKE_FLUTTER_METHOD is therefore comparing against that string.
         */
        public static final String INVOKE_FLUTTER_METHOD = "TEST";
        public static final String JUMP_TO_NATIVE = "JUMP_TO_NATIVE";
        public static final String JUMP_TO_NATIVE_TYPE = "JUMP_TO_NATIVE_TYPE";
        public static final String OPEN_GALLERY = "OPEN_GALLERY";
        public static final String TAKE_PHOTO = "TAKE_PHOTO";
        public static final String CALL_PHONE = "CALL_PHONE";
        public static final String TAKE_WEI_BO = "TAKE_WEI_BO";
        public static final String TAKE_QQ = "TAKE_QQ";
        public static final String TAKE_WEI_CHAT = "TAKE_WEI_CHAT";
        public static final String JUMP_TO_LOGIN_ACTIVITY = "JUMP_TO_LOGIN_ACTIVITY";
        public static final String BIND_PHONE = "BIND_PHONE";
        public static final String BIND_EMAIL = "BIND_EMAIL";

    }

    public static class FlutterMessageFlag {

        public static final int SEND_URL = 1001;
        public static final int AUTHTOKEN_DATA = 1002;
        public static final int BIND_SUCCESS = 1003;
    }
}
