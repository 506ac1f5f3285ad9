/*
 * Callback for confirm taps in the submit-success and normal dialogs.
 */
package com.obrinia.shengao.dialog;

public interface IDialogSumbitListener {
    void onSubmitSuccess();
}
