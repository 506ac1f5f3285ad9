/*
 * Base fragment for tabs. onCreateView runs the three template hooks and returns the view built by
 * initView. The class also adds a reused loading dialog and keyboard hiding. Because the hooks run
 * on every onCreateView, a recreated view runs initVariables and loadData again.
 */
package cn.com.zenvifen.generalui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.zenvifen.generalui.ui.LoadingProgressDialog;

/**
 * 各 Tab 页的基类：onCreateView 依次执行 initVariables -> initView -> loadData。
 */
public abstract class BaseFragment extends Fragment {

    // 同时发出的多个请求共用一个加载框
    private LoadingProgressDialog loadingProgressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initVariables runs first so that initView can read the fields it sets. loadData runs
        // last, after the views exist but before onCreateView returns them.
        initVariables();
        View view = initView(inflater, container, savedInstanceState);
        loadData();
        // Whatever initView returns becomes the fragment's view.
        return view;
    }

    /**
     * 初始化变量
     */
    protected abstract void initVariables();

    /**
     * 加载视图
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 切回该 Tab 时刷新
     */
    public abstract void refreshTabData();

    public void showLoadingProgress() {
        if (loadingProgressDialog == null) {
            // The dialog is built on the host activity present at the first show and keeps that
            // context when it is reused.
            loadingProgressDialog = LoadingProgressDialog.show(getActivity(), true, null);
        } else if (!loadingProgressDialog.isShowing()) {
            // Showing only when the dialog is not visible makes repeated calls from parallel
            // requests harmless.
            loadingProgressDialog.show();
        }
    }

    public void hideLoadingProgress() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }

    /**
     * 收起软键盘
     */
    protected void hideKeyboard(EditText editText) {
        // Gets the service through the field's own context, so the call does not depend on the
        // fragment's host.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
