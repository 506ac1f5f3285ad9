/*
 * Stand-in for the Getui push SDK's GTCmdMessage (no registry serves the SDK): the result of an
 * SDK command. This stand-in runs no commands, so nothing creates one here.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
