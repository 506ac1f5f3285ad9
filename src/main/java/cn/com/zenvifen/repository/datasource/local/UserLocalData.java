/*
 * Stores the current user's login values in the key-value store that SpEditor provides, behind a
 * single instance that is created lazily. getInstance builds it once from the application context,
 * and later calls ignore their argument. clearUserInfo ends a session by overwriting each session
 * key with an empty string, false or 0 rather than deleting it.
 */
package cn.com.zenvifen.repository.datasource.local;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obrinia.common.util.SpEditor;

public class UserLocalData {

    private static UserLocalData INSTANCE = null;

    private SpEditor spEditor;

    private Context mContext;


    private UserLocalData(@NonNull Context context) {
        spEditor = SpEditor.getInstance(context);
        mContext = context;
    }

    public static UserLocalData getInstance(Context context) {
        if (INSTANCE == null) {
            // The application context is stored so that this long-lived instance does not hold on
            // to an Activity.
            INSTANCE = new UserLocalData(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public String getUserLoginId() {
        // Written by setUserLoginId and blanked by clearUserInfo.
        return spEditor.loadStringInfo("USER_LOGIN_ID");
    }

    public void setUserLoginId(String userId) {
        spEditor.saveStringInfo("USER_LOGIN_ID", userId);
    }

    /**
     * 清除登录数据
     */
    public void clearUserInfo() {
        spEditor.saveStringInfo("CELLULAR", "");
        // This is the same key that getAuthorization reads, so UserRemoteData picks up the blanked
        // token on its next getInstance call.
        spEditor.saveStringInfo("AUTHORIZATION", "");
        spEditor.saveStringInfo("token", "");
        spEditor.saveStringInfo("USER_LOGIN_ID", "");
        spEditor.saveStringInfo("ICON", "");
        spEditor.saveStringInfo("TIME_MILLS", "");
        spEditor.saveStringInfo("TIME_MINUTES", "");
        spEditor.saveStringInfo("DEVICE_TOKEN", "");
        spEditor.saveStringInfo("PASS_WORD", "");
        spEditor.saveStringInfo("PASS_CODE", "");
        spEditor.saveBooleanInfo("IS_NEED_FINGER", false);
        spEditor.saveBooleanInfo("IS_NEED_PASS_CODE", false);
        spEditor.saveBooleanInfo("IS_FORGOT_PWD_FROM_PIN_OR_FINGER", false);
        spEditor.saveIntInfo("LOCK_TYPE", 0);
    }

    public String getAuthorization() {
        // UserRemoteData.getInstance reads this value on every call.
        return spEditor.loadStringInfo("AUTHORIZATION");
    }

    public void setAuthorization(String authorization) {
        spEditor.saveStringInfo("AUTHORIZATION", authorization);
    }

}
