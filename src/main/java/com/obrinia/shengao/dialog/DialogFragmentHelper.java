/*
 * Builds and shows the app's dialogs and bottom sheets, and reports what the user chose through
 * small listener interfaces. One variant wraps an AlertDialog in a CommonDialogFragment and keeps
 * that fragment in a static field so a no-argument call can dismiss it later. The other methods
 * create a plain Dialog, inflate a layout, size and place its window, show it, and then wire click
 * listeners. Input dialogs check their text fields and prompt through DtLog before calling back,
 * while selection sheets dismiss first and then report a fixed row index. The share sheet passes
 * the title, text and link to the QQ, Weibo or WeChat SDK for the tapped row, after checking that
 * the client is installed.
 */
package com.obrinia.shengao.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.zenvifen.httpclient.network.model.response.ShareChanels;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.obrinia.common.util.DtLog;
import com.obrinia.common.util.RescourceHelper;
import com.obrinia.shengao.R;
import com.obrinia.shengao.tool.AppTool;
import com.obrinia.shengao.tool.ToastTools;
import com.obrinia.shengao.wxapi.WxShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DialogFragmentHelper {
    private static final String TAG_HEAD = "DialogFragmentHelper";
    /**
     * Tag used both to show the fragment and to find it again in
     * dimissSubmitSuccessDialog(Fragment), so the two must stay equal.
     */
    private static final String SUBMIT_SUCCESS_DIALOG = TAG_HEAD + "SUBMIT_SUCCESS_DIALOG";
    private static final String ERROR_PASSWORD_DIALOG = TAG_HEAD + "ERROR_PASSWORD_DIALOG";
    /**
     * Holds the fragment from the most recent showSubmitSuccessDialog call, and each call
     * overwrites it. The no-argument dismiss can therefore reach only the latest instance.
     */
    private static CommonDialogFragment dialogFragment;

    public static  Dialog dialog;

    /**
     * 展示提交成功Dialog
     */
    public static void showSubmitSuccessDialog(FragmentManager fragmentManager, final boolean hasIcon, final int drawableId, final String title, final String content, final String submitStr, final IDialogSumbitListener sumbitListener, final IDialogCancelListener canceltListener, final boolean canCancel) {

       // The fragment gets a factory callback instead of a finished dialog, so buildDialog runs
       // only when CommonDialogFragment calls getDialog with a context. canCancel goes both to the
       // fragment and into buildDialog.
       dialogFragment = CommonDialogFragment.newInstance(new CommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                return buildDialog(context,hasIcon, drawableId, title,content,submitStr, sumbitListener,canceltListener,canCancel);
            }
        }, canCancel, new CommonDialogFragment.OnDialogCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        // Showing under SUBMIT_SUCCESS_DIALOG lets the Fragment-based dismiss locate this instance
        // through the fragment manager.
        dialogFragment.show(fragmentManager, SUBMIT_SUCCESS_DIALOG);

    }

    /**
     * Inflates dialog_common_one and fills in the title, content and button text. The close icon
     * is wired to the cancel listener and the button to the submit listener. Neither click
     * dismisses the dialog here, so closing it is left to the listeners or to one of the
     * dimissSubmitSuccessDialog methods.
     */
    private static Dialog buildDialog(Context context, boolean hasIcon, int drawableId, String title, String content, String submitStr, final IDialogSumbitListener mSumbitListener, final IDialogCancelListener mCanceltListener, boolean canCancel) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_one, null);

        ImageView icon = view.findViewById(R.id.iv__common_pic_dialog);
        ImageView close = view.findViewById(R.id.iv_common_close);

        TextView mTitle = view.findViewById(R.id.tv_common_title_dialog);
        TextView mContent = view.findViewById(R.id.tv_common_content_dialog);
        TextView mSubmit = view.findViewById(R.id.tv_common_submit_dialog);

        // When hasIcon is false, drawableId is never read and the image view keeps whatever the
        // layout defines.
        if(hasIcon) {
            icon.setImageDrawable(context.getResources().getDrawable(drawableId));
        }

        mTitle.setText(title);
        mContent.setText(content);
        mSubmit.setText(submitStr);
       // The custom view is attached with setView, so the style only themes the dialog window
       // around it.
       AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Base_AlertDialog);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the close icon does nothing at all, and the dialog stays
                // open.
                if (mCanceltListener != null) {
                    mCanceltListener.onDialogCancelSuccess();
                }
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the button tap is ignored and the dialog stays open.
                if (mSumbitListener != null) {
                    mSumbitListener.onSubmitSuccess();
                }

            }
        });

        builder.setView(view);
        return builder.create();
    }

    /**
     * Finds the dialog by tag through the given fragment's FragmentManager. requireNonNull throws
     * NullPointerException when getFragmentManager returns null, as it does for a detached
     * fragment. If no fragment carries the tag, nothing happens.
     */
    public static void dimissSubmitSuccessDialog(Fragment fragment) {
        DialogFragment dialogFragment = (DialogFragment) Objects.requireNonNull(fragment.getFragmentManager()).findFragmentByTag(SUBMIT_SUCCESS_DIALOG);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

    }
    /**
     * Dismisses the instance stored by showSubmitSuccessDialog. The field is not cleared
     * afterwards, so it keeps pointing at that instance.
     */
    public static void dimissSubmitSuccessDialog() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

    }







    /**
     * Two-field dialog for a new wish list. On confirm it passes a List of the trimmed name and
     * trimmed space label, in that order, to the listener.
     */
    public static void buildNewWishDialog(final Context context, final IDialogResultListener listener) {
        final Dialog alertDialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_build_new_wish, null);//填充布局
        alertDialog.setContentView(view);
        Window window = alertDialog.getWindow();
        // Showing the dialog and wiring every listener sit inside this check, so a null window
        // means nothing is shown.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.show();
            final EditText etWishName = view.findViewById(R.id.et_wish_name);
            EditText etSpaceLabel = view.findViewById(R.id.et_space_label);
            TextView confirm = view.findViewById(R.id.tv_confirm);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            final View lineWishName = view.findViewById(R.id.line_et_wish_name);
            final View lineSpaceLabel = view.findViewById(R.id.line_et_space_label);
            //焦点获取焦点
            etWishName.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    lineWishName.setBackgroundColor(RescourceHelper.getColorFromResource(context,R.color.base_green));
                } else {
                    lineWishName.setBackgroundColor(RescourceHelper.getColorFromResource(context,R.color.line_color));
                }
            });
            etSpaceLabel.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    lineSpaceLabel.setBackgroundColor(context.getResources().getColor(R.color.base_green));
                } else {
                    lineSpaceLabel.setBackgroundColor(context.getResources().getColor(R.color.line_color));
                }
            });

            // One list per dialog, cleared before it is refilled, so on each callback it holds
            // exactly two entries: index 0 is the name and index 1 is the label.
            List<String> mList = new ArrayList<>();
            confirm.setOnClickListener(v -> {
                // Emptiness is tested on the untrimmed text, so a name of "   " passes here and
                // reaches the listener as "" after the trim below.
                if (TextUtils.isEmpty(etWishName.getText().toString())) {
                    DtLog.showMessageShort(context, "请输入心愿单名称");
                } else if (TextUtils.isEmpty(etSpaceLabel.getText().toString())) {
                    DtLog.showMessageShort(context, "请输入空间标签");
                } else {
                    mList.clear();
                    mList.add(etWishName.getText().toString().trim());
                    mList.add(etSpaceLabel.getText().toString().trim());
                    // The dialog is dismissed only inside this branch, so with a null listener a
                    // valid confirm leaves it open.
                    if(listener!=null) {
                        listener.onDataResult(mList);
                        alertDialog.dismiss();
                    }

                }
            });
            cancel.setOnClickListener(v -> alertDialog.dismiss());
        }
    }

    /**
     * Single-field edit dialog. The caller supplies the title and hint text, and the listener
     * receives the field's text as a String.
     */
    public static  void editWishDialog(final Context context, String oldName, String title, String hint, final IDialogResultListener listener) {
        final Dialog alertDialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_edit_wish, null);//填充布局
        alertDialog.setContentView(view);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.show();
            final EditText etWishName = view.findViewById(R.id.et_wish_name);
            TextView confirm = view.findViewById(R.id.tv_confirm);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            final View lineWishName = view.findViewById(R.id.line_et_wish_name);

            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvHint = view.findViewById(R.id.tv_hint);

            tvTitle.setText(title);
            tvHint.setText(hint);
            // A non-empty oldName is prefilled for editing. Otherwise the hint is also used as the
            // field's placeholder, so it can appear twice.
            if (!TextUtils.isEmpty(oldName)) {
                etWishName.setText(oldName);
            } else {
                etWishName.setHint(hint);
            }

            //焦点获取焦点
            etWishName.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    lineWishName.setBackgroundColor(context.getResources().getColor(R.color.base_green));
                } else {
                    lineWishName.setBackgroundColor(context.getResources().getColor(R.color.line_color));
                }
            });


            confirm.setOnClickListener(v -> {
                // As in buildNewWishDialog, only the untrimmed text is checked for emptiness.
                if (TextUtils.isEmpty(etWishName.getText().toString())) {
                    DtLog.showMessageShort(context, "请输入心愿单名称");
                } else if (listener != null) {
                    // The text is passed untrimmed here. Example: " Den " is delivered as " Den ",
                    // while buildNewWishDialog would send "Den".
                    listener.onDataResult(etWishName.getText().toString());
                    alertDialog.dismiss();
                }
            });
            cancel.setOnClickListener(v -> alertDialog.dismiss());
        }
    }

    /**
     * Bottom sheet with three rows that report positions 0, 1 and 2. The cancel row closes the
     * sheet without any callback.
     */
    public static  void showSelectEditWishListDialog(final Context context, final IDialogSelectPositionListener listener) {
        final Dialog alertDialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_bottom_edit_wish_list, null);//填充布局
        alertDialog.setContentView(view);
        Window window = alertDialog.getWindow();
        if (window != null) {
            // Bottom gravity, full width and dialogAnimation make the dialog slide in as a sheet.
            // The two bottom-sheet methods and the share sheet repeat this setup.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnimation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.show();
            LinearLayout llOne = view.findViewById(R.id.ll_one);
            LinearLayout llTwo = view.findViewById(R.id.ll_two);
            LinearLayout llThree = view.findViewById(R.id.ll_three);
            LinearLayout llCancel = view.findViewById(R.id.ll_cancel);
            llOne.setOnClickListener(v -> {
                // The sheet is dismissed before the callback, so it closes even when the listener
                // is null.
                alertDialog.dismiss();
                if(listener!=null) {
                    listener.onSelectPosition(0);
                }
            });
            llTwo.setOnClickListener(v -> {
                alertDialog.dismiss();
                if(listener!=null) {
                    listener.onSelectPosition(1);
                }
            });
            llThree.setOnClickListener(v -> {
                alertDialog.dismiss();
                if(listener!=null) {
                    listener.onSelectPosition(2);
                }
            });

            llCancel.setOnClickListener(v -> alertDialog.dismiss());
        }
    }

    /**
     * Shows the tips text as the title. Confirm calls onSubmitSuccess and then closes, and cancel
     * closes without a callback.
     */
    public static void showNormalDialog(final Context context, String tips, final IDialogSumbitListener listener) {
        final Dialog alertDialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_normal, null);//填充布局
        alertDialog.setContentView(view);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.show();
            TextView confirm = view.findViewById(R.id.tv_confirm);
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(tips);
            confirm.setOnClickListener(v -> {
              if(listener!=null) {
                  listener.onSubmitSuccess();
                  // Dismiss sits inside the null check, so with no listener the confirm button
                  // leaves the dialog open.
                  alertDialog.dismiss();
              }
            });
            cancel.setOnClickListener(v -> alertDialog.dismiss());
        }
    }

    /**
     * Two-row version of showSelectEditWishListDialog, reporting positions 0 and 1. The cancel row
     * only dismisses the sheet.
     */
    public static void showEditWishLabelDialog(final Context context, final IDialogSelectPositionListener listener) {
        final Dialog alertDialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_bottom_edit_wish_label, null);//填充布局
        alertDialog.setContentView(view);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnimation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.show();
            LinearLayout llOne = view.findViewById(R.id.ll_one);
            LinearLayout llTwo = view.findViewById(R.id.ll_two);
            LinearLayout llCancel = view.findViewById(R.id.ll_cancel);
            llOne.setOnClickListener(v -> {
                alertDialog.dismiss();
                if(listener!=null) {
                    listener.onSelectPosition(0);
                }
            });
            llTwo.setOnClickListener(v -> {
                alertDialog.dismiss();
                if(listener!=null) {
                    listener.onSelectPosition(1);
                }
            });
            llCancel.setOnClickListener(v -> alertDialog.dismiss());
        }
    }




    /**
     * Share sheet for QQ, Weibo and WeChat. url is used as the link target on every channel. The QQ
     * and Weibo paths cast context to Activity, so a non-Activity context throws
     * ClassCastException on those taps.
     */
    public static  void showShareDialog(final Context context, final String url, final String share_title, final String share_content) {
        // Unlike the other builders, this one wires every listener first and applies the window
        // settings and show() at the end.
        final Dialog alertDialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_share, null);//填充布局
        alertDialog.setContentView(view);
        LinearLayout share_qq = view.findViewById(R.id.dialog_share_ll_copy_qq);
        LinearLayout share_wb = view.findViewById(R.id.dialog_share_ll_weibo);
        LinearLayout wechat = view.findViewById(R.id.dialog_share_ll_wechat);
        LinearLayout friend_cricle = view.findViewById(R.id.dialog_share_ll_friend_circle);

        ImageView close = view.findViewById(R.id.img_share_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        share_qq.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share row checks for its client app and shows a toast naming the missing
                // client when it is absent. Either way the sheet is dismissed after the tap.
                if (AppTool.isQQClientAvailable(context)) {
                    // A new Tencent instance is created on every tap, with the app id string
                    // passed in.
                    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

                    Bundle params = new Bundle();
                    ArrayList<ShareChanels> list = new ArrayList<>();
                    list.add(new ShareChanels("QQ好友",0));
                    // Default share type: title, summary, target link, thumbnail URL, and the
                    // package name as the app name. The result callbacks below are empty, so
                    // success, error and cancel produce no feedback.
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                            QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, share_title);
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, share_content);
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,url);
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1566378959355&di=6c1ffbceab63ddf3bacb8ca0a15ae4ec&imgtype=0&src=http%3A%2F%2Fpic.51yuansu.com%2Fpic3%2Fcover%2F00%2F69%2F37%2F58ab18e23aff3_610.jpg");
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getPackageName());

                    tencent.shareToQQ((android.app.Activity) context, params, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {

                        }

                        @Override
                        public void onError(UiError uiError) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });


                } else {
                    ToastTools.showToast("请安装QQ客户端");
                }
                alertDialog.dismiss();
            }
        });

        share_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppTool.isWeiboInstalled(context)) {
                    // Registers the app key, redirect URL and permission scope with the Weibo SDK
                    // on every tap, before the share handler is created.
                    WbSdk.install(context,new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", "email,direct_messages_read,direct_messages_write,"
                            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                            + "follow_app_official_microblog," + "invitation_write"));



                    WbShareHandler shareHandler = new WbShareHandler((android.app.Activity) context);
                    // registerApp is called on the new handler before shareMessage uses it.
                    shareHandler.registerApp();
                    WeiboMultiMessage message = new WeiboMultiMessage();
                    TextObject textObject = new TextObject();
                    // The body text is a fixed promotional line, not share_content. Only the title
                    // and actionUrl come from the parameters.
                    textObject.text = "世界500强用的办公家具-- Acme Office";
                    textObject.title = share_title;
                    textObject.actionUrl = url;

                    ImageObject imageObject = new ImageObject();
                    // The image is always decoded from the img_home_banner_ph drawable, whatever
                    // is being shared.
                    imageObject.setImageObject(BitmapFactory.decodeResource(context.getResources(), (R.drawable.img_home_banner_ph)));

                    message.textObject = textObject;
                    message.imageObject = imageObject;

                    shareHandler.shareMessage(message, true);
                } else {
                    ToastTools.showToast("请安装微博客户端");
                }
                alertDialog.dismiss();
            }
        });

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppTool.isWeixinAvilible(context)) {
                    // Sends the link, title, the fixed promotional text and an empty string. The
                    // chat row and the friend-circle row differ only in the last argument: 0 here
                    // and 1 below.
                    WxShareUtil.getInstance(context).shareUrlToWx(url,share_title,"世界500强用的办公家具-- Acme Office","",0);
                } else {
                    ToastTools.showToast("请安装微信客户端");
                }
                alertDialog.dismiss();
            }
        });


        friend_cricle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppTool.isWeixinAvilible(context)) {
                    // Same call as the WeChat row, except the last argument is 1.
                    WxShareUtil.getInstance(context).shareUrlToWx(url,share_title,"世界500强用的办公家具-- Acme Office","",1);
                } else {
                    ToastTools.showToast("请安装微信客户端");
                }
                alertDialog.dismiss();
            }
        });



        // A null window leaves the dialog built but never shown.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnimation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.show();
        }


    }


}
