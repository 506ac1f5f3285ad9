/*
 * Base for bottom sheets that are built from a subclass layout, open fully expanded and take nine
 * tenths of the screen height. onCreateDialog calls initVariables, inflates the layout and calls
 * initView only while rootView is null, calls resetView on every creation, then attaches rootView
 * and configures its BottomSheetBehavior. onStart then expands the sheet. rootView outlives each
 * dialog and is detached in onDestroy so a later dialog can take it over.
 */
package com.obrinia.shengao.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.tools.ScreenUtils;
import com.obrinia.shengao.R;

public abstract class BaseBottomSheetFragNotDragDialog extends BottomSheetDialogFragment {

    /**
     * Set in onAttach, which runs before onCreateDialog, and used there to inflate the layout.
     */
    protected Context mContext;
    protected View rootView;
    protected BottomSheetBehavior mBehavior;
    protected BottomSheetDialog dialog;


    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initVariables();

    public void resetView() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBehavior is already set here because onCreateDialog runs before onStart.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is kept for reuse, so it is removed from its old container; a view that still
        // has a parent cannot be made another dialog's content.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        initVariables();
        // rootView survives across dialogs of the same fragment instance, so initView runs only on
        // the first inflation while resetView runs every time.
        if (rootView == null) {
            rootView = View.inflate(mContext, getLayoutResId(), null);
            initView();
        }
        resetView();
        dialog.setContentView(rootView);
        mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        mBehavior.setSkipCollapsed(true);
        mBehavior.setHideable(true);
        mBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
        ((View) rootView.getParent()).setBackgroundColor(Color.TRANSPARENT);
        if (dialog != null) {
            FrameLayout bottomSheet =  dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // For example, a 2000 px screen gives a 1800 px sheet; multiplying before dividing
            // avoids losing precision in integer math.
            layoutParams.height = ScreenUtils.getScreenHeight(mContext)*9/10;

        }
        // Posted because rootView's height is 0 until it has been laid out; after layout the peek
        // height equals the measured content height.
        rootView.post(() -> mBehavior.setPeekHeight(rootView.getHeight()));
        return dialog;

    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Dragging is not allowed: snap the sheet back as soon as a drag starts
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    /**
     * Returns false before onCreateDialog has run, since dialog is still null then.
     */
    public boolean isShowing(){
        if (dialog != null && dialog.isShowing()){
            return true;
        } else {
            return false;
        }
    }

    public void doDismiss(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
    /**
     * true slides the sheet away by setting STATE_HIDDEN, which the sheet allows because it is
     * hideable, and does nothing if the behavior is not set yet; false dismisses at once.
     */
    public void close(boolean withAmin) {
        if (withAmin) {
            if(mBehavior!=null){
                mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }else {
            dismiss();
        }
    }
}
