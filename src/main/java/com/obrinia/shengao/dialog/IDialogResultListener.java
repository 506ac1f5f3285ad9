/*
 * Generic result callback, receiving a List or a String from the wish dialogs.
 */
package com.obrinia.shengao.dialog;

public interface IDialogResultListener<T>  {
    void onDataResult(T t);
}
