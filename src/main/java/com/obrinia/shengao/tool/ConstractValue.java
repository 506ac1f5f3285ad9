/*
 * Two mutable static strings, null until set, shared across dialogs.
 */
package com.obrinia.shengao.tool;

/**
 * 添加心愿弹窗之间传递的当前心愿单。
 */
public class ConstractValue {
    public static String ADD_DIALOG_WISH_ID;
    public static String ADD_DIALOG_WISH_NAME;
}
