/*
 * Base activity that gives every page one shared loading dialog and keyboard hiding. Its hooks are
 * empty defaults, so a subclass overrides only the steps it needs.
 */
package cn.com.zenvifen.generalui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.zenvifen.generalui.ui.LoadingProgressDialog;

import com.obrinia.common.activity.BaseCompatActivity;

/**
 * 所有页面的基类：onCreate 依次执行 initVariables -> initView -> loadData（见 BaseCompatActivity），
 * 子类自己 setContentView、自己注册 EventBus。
 */
public abstract class MutualBaseActivity extends BaseCompatActivity {

    // 同一页面的多个请求共用一个加载框
    private LoadingProgressDialog loadingProgressDialog;

    @Override
    protected boolean onNavigation() {
        return true;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
    }

    public void showLoadingProgress() {
        // The dialog is created on the first show and reused after that, so repeated calls do not
        // stack a second dialog.
        if (loadingProgressDialog == null) {
            loadingProgressDialog = LoadingProgressDialog.show(this, true, null);
        } else if (!loadingProgressDialog.isShowing()) {
            loadingProgressDialog.show();
        }
    }

    public void hideLoadingProgress() {
        // Does nothing if the dialog was never created or is already hidden, so this can be called
        // at the end of every request.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }

    /**
     * 收起软键盘
     */
    protected void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window for the
        // keyboard to close.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
