/*
 * Write-only body for a password change; callers set both passwords, and any unset field stays
 * null.
 */
package cn.com.zenvifen.httpclient.network.model;

/**
 * 修改密码
 */
public class ChangePasswordRequest {
    private String oldPassword;

    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
