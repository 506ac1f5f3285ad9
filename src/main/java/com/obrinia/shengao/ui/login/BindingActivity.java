/*
 * Lets the user enter a phone number or email, request a verification code for it, and on success
 * opens VerificationActivity with the account and mode. Launch values arrive in a "bundle" extra,
 * which getValueFromActivity reads during initVariables. initView then binds the views, watches
 * the phone field and, through setViewClickFromFlutter, locks the screen to phone or email if the
 * bundle named one. That lock reads the stored bind values, so it only takes effect if
 * initVariables ran earlier. The boolean type then decides which field, code type and bundle keys
 * each later step uses. Code requests go through GetSmsCodePresenter, whose success arrives in
 * getSmsCode.
 */
package com.obrinia.shengao.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.PhoneTool;
import cn.com.zenvifen.generalui.activity.MutualBaseActivity;
import cn.com.zenvifen.httpclient.network.model.request.GetSmsCodeRequest;
import cn.com.zenvifen.repository.Injection;

import com.elvishew.xlog.XLog;
import com.youngfeng.snake.annotations.EnableDragToClose;
import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.MainActivity;
import com.obrinia.shengao.R;
import com.obrinia.shengao.ui.listener.GetSmsCodeListener;
import com.obrinia.shengao.ui.presenter.GetSmsCodePresenter;

@EnableDragToClose()
public class BindingActivity extends MutualBaseActivity implements GetSmsCodeListener {

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.ll_phone)
    LinearLayout mPhoneLinear;
    @BindView(R.id.et_mobile)
    EditText mMobileEdit;
    @BindView(R.id.btn_commit)
    Button mCommit;
    @BindView(R.id.rb_email)
    RadioButton mEmail;
    @BindView(R.id.ll_email)
    LinearLayout mEmailLinear;
    @BindView(R.id.tv_jump)
    TextView mJumpHome;
    @BindView(R.id.rb_phone)
    RadioButton mPhone;
    @BindView(R.id.ed_email)
    EditText mEmailEdit;
    @BindView(R.id.iv_clean)
    ImageView mClean;

    @BindColor(R.color.white)
    int  white;
    @BindColor(R.color.base_hint)
    int  hint;

    /**
     * False means phone mode and true means email mode. It starts false, so commits use the phone
     * field until selectType or setViewClickFromFlutter changes it.
     */
    private boolean type;
    private String bindEmailFromFlutter;
    private String bindPhoneFromFlutter;
    /**
     * Starts empty. It becomes "0" only when a bundle is present without a loginType, and it is
     * forwarded unchanged to the verification screen.
     */
    private String thirdType="";
    private GetSmsCodePresenter getSmsCodePresenter;

    /**
     * Wraps the caller's bundle under the "bundle" key that getValueFromActivity reads back. That
     * bundle may hold BIND_EMAIL_FROM_FLUTTER, BIND_PHONE_FROM_FLUTTER and loginType.
     */
    public static void openActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BindingActivity.class);
        intent.putExtra("bundle",bundle);
        context.startActivity(intent);
    }



    @Override
    protected void initVariables() {
        super.initVariables();
        // Created here so the presenter exists before the commit button can reach it.
        getSmsCodePresenter = new GetSmsCodePresenter(this, Injection.provideUserRepository(this));
        getValueFromActivity();
    }

    private void getValueFromActivity() {
        Intent intent= getIntent();
        // A missing intent or bundle leaves both bind values null and thirdType empty. The screen
        // then stays in free-choice mode with the skip link shown.
        if (intent==null) {
            return;
        }
        Bundle bundle=intent.getBundleExtra("bundle");
        if (bundle==null) {
            return;

        }
        bindEmailFromFlutter=bundle.getString("BIND_EMAIL_FROM_FLUTTER");
        bindPhoneFromFlutter=bundle.getString("BIND_PHONE_FROM_FLUTTER");
        thirdType=bundle.getString("loginType","0");
        XLog.e("flutter传过来的值"+this.bindEmailFromFlutter+this.bindPhoneFromFlutter);
    }

    @OnClick({R.id.btn_commit, R.id.tv_jump, R.id.iv_back,R.id.rb_phone,R.id.rb_email,R.id.iv_clean})
    void onViewClicked(View view) {
        if (view.getId() == R.id.btn_commit) {
            GetSmsCodeRequest getSmsCodeRequest = new GetSmsCodeRequest();
            // Email mode sends the text without validation and uses code type 2. Phone mode first
            // checks legality and uses code type 1; on an illegal number it shows a prompt instead
            // of calling the presenter.
            if (type) {
                getSmsCodeRequest.setAccount(mEmailEdit.getText().toString());
                getSmsCodeRequest.setCodeType(2);
                getSmsCodePresenter.getSmsCode(getSmsCodeRequest);

            } else {
                if (PhoneTool.isPhoneLegal(mMobileEdit.getText().toString())) {
                    getSmsCodeRequest.setAccount(mMobileEdit.getText().toString());
                    getSmsCodeRequest.setCodeType(1);
                    getSmsCodePresenter.getSmsCode(getSmsCodeRequest);
                }else {
                    DtLog.showMessage(this,"请输入正确的手机号码");
                }
            }
        } else if (view.getId() == R.id.tv_jump) {
            // Starts the main screen without finishing this one, so pressing back there returns
            // here.
            startActivity(new Intent(this, MainActivity.class));
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }else if(view.getId() == R.id.iv_clean){
            // Clears only the current mode's field and disables commit. In phone mode the emptied
            // text also triggers the phone watcher, which hides the clear icon.
            if(type){
                mEmailEdit.setText("");
            }else {
                mMobileEdit.setText("");
            }
            mCommit.setEnabled(false);
        }else {
            // Only the two radio buttons reach this branch, since they are the remaining ids in
            // the OnClick list.
            selectType();
        }
    }

    /**
     * The checked button gets text size 26 and the other gets 18, and only the checked mode's
     * input row stays visible.
     */
    private void selectType(){
        if (mPhone.isChecked()) {
            mPhone.setTextSize(26);
            mEmail.setTextSize(18);
            type = false;
            mPhoneLinear.setVisibility(View.VISIBLE);
            mEmailLinear.setVisibility(View.GONE);

        }else if(mEmail.isChecked()){
            mPhone.setTextSize(18);
            mEmail.setTextSize(26);
            type = true;
            mPhoneLinear.setVisibility(View.GONE);
            mEmailLinear.setVisibility(View.VISIBLE);
            // Commit follows the email field, not what the phone field left.
            mCommit.setEnabled(mEmailEdit.length() > 0);
            mEmailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mCommit.setEnabled(true);
                    mCommit.setTextColor(white);
                } else {
                    mCommit.setEnabled(false);
                    mCommit.setTextColor(hint);
                }
            }
        });
        }

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_binding);
        ButterKnife.bind(this);


        // Caps phone input at 11 characters. Legality is checked only on commit, so a 10-digit
        // entry still enables the button and is then rejected by isPhoneLegal.
        mMobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        mMobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables commit with white text; emptying the field hides the
                // clear icon and restores the hint colour.
                if (s.length() > 0) {
                    mClean.setVisibility(View.VISIBLE);
                    mCommit.setEnabled(true);
                    mCommit.setTextColor(white);
                } else {
                    mClean.setVisibility(View.GONE);
                    mCommit.setEnabled(false);
                    mCommit.setTextColor(hint);
                }
            }
        });
        setViewClickFromFlutter();
    }

    /**
     * Runs the phone branch, then the email branch. If the bundle held both values, the email
     * branch runs last, so type ends true, email is checked and both radio buttons are disabled.
     */
    private void setViewClickFromFlutter(){
        if (!TextUtils.isEmpty(this.bindPhoneFromFlutter)){
            mPhone.setChecked(true);
            mEmail.setEnabled(false);
            mPhone.setTextSize(26);
            mEmail.setTextSize(18);
            // INVISIBLE removes the link to the main screen while keeping its space in the layout.
            mJumpHome.setVisibility(View.INVISIBLE);
            type = false;
            mPhoneLinear.setVisibility(View.VISIBLE);
            mEmailLinear.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.bindEmailFromFlutter)){
            mEmail.setChecked(true);
            mPhone.setEnabled(false);
            mPhone.setTextSize(18);
            mEmail.setTextSize(26);
            mJumpHome.setVisibility(View.INVISIBLE);
            type = true;
            mPhoneLinear.setVisibility(View.GONE);
            mEmailLinear.setVisibility(View.VISIBLE);
            mEmailEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        mCommit.setEnabled(true);
                        mCommit.setTextColor(white);
                    } else {
                        mCommit.setEnabled(false);
                        mCommit.setTextColor(hint);
                    }
                }
            });
        }
    }

    @Override
    public void getSmsCode(String responses) {
        Bundle bundle = new Bundle();
        if (type) {
            // Both modes put the account under the key "phone", and the type value "mEmail" or
            // "mPhone" tells the verification screen which kind it is.
            bundle.putString("type", "mEmail");
            bundle.putString("fromFlag", "bind");
            bundle.putString("phone", mEmailEdit.getText().toString());
            bundle.putString("loginType", thirdType);
            bundle.putString("BIND_EMAIL_FROM_FLUTTER", this.bindEmailFromFlutter);
            VerificationActivity.openActivity(this,bundle);
            // This screen closes only when it was launched with a bind value; otherwise it stays
            // on the back stack behind the verification screen.
            if(!TextUtils.isEmpty(this.bindEmailFromFlutter) || !TextUtils.isEmpty(this.bindPhoneFromFlutter)){
                finish();
            }
        } else {
            // The number is checked again against the field's current text, not the text sent with
            // the request. A failure here shows the prompt and opens nothing.
            if(PhoneTool.isPhoneLegal(mMobileEdit.getText().toString())){
                bundle.putString("type", "mPhone");
                bundle.putString("loginType", thirdType);
                bundle.putString("fromFlag", "bind");
                bundle.putString("phone", mMobileEdit.getText().toString());
                bundle.putString("BIND_PHONE_FROM_FLUTTER", this.bindPhoneFromFlutter);
                VerificationActivity.openActivity(this,bundle);
                if(!TextUtils.isEmpty(this.bindEmailFromFlutter) || !TextUtils.isEmpty(this.bindPhoneFromFlutter)){
                    finish();
                }
            }else {
                DtLog.showMessage(this,"请输入正确的手机号码");
            }
        }

    }

    @Override
    public void basicFailure(String msg) {
        DtLog.showMessageShort(this, msg);
    }
}
