/*
 * Callback fired by the close icon of the submit-success dialog.
 */
package com.obrinia.shengao.dialog;

public interface IDialogCancelListener {
    void onDialogCancelSuccess();
}
