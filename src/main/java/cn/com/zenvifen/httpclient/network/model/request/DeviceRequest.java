/*
 * Write-only body that reports the device for push delivery: OS version, device name, push client
 * id and push platform. All fields are Strings, and any field left unset stays null.
 */
package cn.com.zenvifen.httpclient.network.model.request;

/**
 * 上报推送ID
 */
public class DeviceRequest {
    private String osVersion;

    private String deviceName;

    private String pushCid;

    private String pushPlatform;

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPushCid(String pushCid) {
        this.pushCid = pushCid;
    }

    public void setPushPlatform(String pushPlatform) {
        this.pushPlatform = pushPlatform;
    }
}
