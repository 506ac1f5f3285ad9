/*
 * Stand-in for the Weibo SDK 4.x's WbConnectErrorMessage (no registry serves the SDK): why a Weibo
 * sign-in failed.
 */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {

    public final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
