/*
 * Stand-in for the Getui push SDK's GTTransmitMessage (no registry serves the SDK): a transparent
 * message as GTIntentService hands it to onReceiveMessageData.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final String pkgName;
    private final String taskId;
    private final String messageId;
    private final byte[] payload;
    private final String clientId;

    public GTTransmitMessage(String pkgName, String taskId, String messageId, byte[] payload, String clientId) {
        this.pkgName = pkgName;
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
        this.clientId = clientId;
    }

    /**
     * 替身没有单独的 Getui 应用 id，用包名
     */
    public String getAppid() {
        return pkgName;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
