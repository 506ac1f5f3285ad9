/*
 * Hosts a caller-built dialog inside a DialogFragment. newInstance stores the dialog builder, the
 * cancel listener and the cancelable flag; onCreateDialog asks the builder for the Dialog;
 * onCancel forwards a user cancel to the listener. Both callbacks live only in plain fields, not
 * in fragment arguments.
 */
package com.obrinia.shengao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment whose dialog is built by an OnCallDialog; a cancel is reported to the cancel
 * listener.
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * Set only in newInstance, so the fragment must be created through it for these to be
     * non-null.
     */
    private OnCallDialog mOnCallDialog;
    private OnDialogCancelListener mCancelListener;

    public static CommonDialogFragment newInstance(OnCallDialog call, boolean cancelable, OnDialogCancelListener cancelListener) {
        CommonDialogFragment instance = new CommonDialogFragment();
        instance.setCancelable(cancelable);
        instance.mCancelListener = cancelListener;
        instance.mOnCallDialog = call;
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The hosting activity is the context the builder receives.
        return mOnCallDialog.getDialog(getActivity());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs when the dialog is cancelled, for example by the back key or, when cancelable, a
        // touch outside, but not on a dismiss from code; the listener must be non-null.
        mCancelListener.onCancel();
    }

    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }

    public interface OnDialogCancelListener {
        void onCancel();
    }
}
