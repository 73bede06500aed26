/*
 * A screen that checks the user's bound mailbox before phone binding. onCreateView inflates the
 * layout and looks up the views, and onInitView then wires their listeners, so it needs those
 * fields set. Tapping the code button calls PassportFacade.fetchSecurityInfo. On success this
 * shows the shortened mailbox and starts a 60-second countdown on the button. Next sends the typed
 * code through PassportFacade.updatePassword, and on success opens BindPhoneViewController with
 * binding type 1 and the code in its bundle.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.passport.PassportFacade;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.account.coder.SecurityInfo;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.utils.StringUtils;
import com.baidu.platformsdk.utils.ToastUtil;

public class BindPhoneCheckMailViewController extends ViewController {

    private ImageView imgClose;
    private TextView txtDes;
    private LinearLayout linBindedMail;
    private TextView txtBindedMail;
    private TextView txtLoginMail;
    private Button btnGetVerifycode;
    private TextView txtSentTip;
    private EditText edtVerifycode;
    private ImageView imgVerifycodeDel;
    private Button btnNext;
    
    /**
     * The code typed by the user, captured when Next is tapped and passed on to the next
     * controller.
     */
    private String emailCode;
    /**
     * The mailbox from SecurityInfo; it stays null until a security-info call succeeds with data.
     */
    private String mailAddress;

    public BindPhoneCheckMailViewController(ViewControllerManager in_viewControllerManager) {
        super(in_viewControllerManager);
    }
    
    // shortens long mailbox names to their first 6 characters
    private String buildDisplayAddress(String address) {
        StringBuffer sb = new StringBuffer();
        
        // A null or empty address gives "". An address without exactly one split at "@", or with a
        // local part of 6 characters or fewer, is kept whole. A local part of 8 characters becomes
        // its first 6 followed by "...", "@" and the domain.
        if(!TextUtils.isEmpty(address)) {
            String[] arr = address.split("@", 2);
            if (arr == null || arr.length != 2 || arr[0].length() <= 6) {
                sb.append(address);
            }
            else {
                // Taking the first 6 characters of the whole address is the same as taking them
                // from the local part, because this branch needs a local part longer than 6.
                sb.append(address.subSequence(0, 6))
                    .append("...")
                    .append("@")
                    .append(arr[1]);
            }            
        }
        
        return sb.toString();
    }
    
    @Override
    protected View onCreateView(Activity activity) {
        // Views are found by resource name through ResourceHelper.
        View view = LayoutInflater.from(activity).inflate(
                ResourceHelper.getLayoutId(getContext(), "bdp_view_controller_account_bind_phone_check_mail"), null);
        
        imgClose = (ImageView) view.findViewById(ResourceHelper.getId(getContext(), "imgClose"));
        txtDes = (TextView) view.findViewById(ResourceHelper.getId(getContext(), "txtDes"));
        linBindedMail = (LinearLayout) view.findViewById(ResourceHelper.getId(getContext(), "linBindedMail"));
        txtBindedMail = (TextView) view.findViewById(ResourceHelper.getId(getContext(), "txtBindedMail"));
        txtLoginMail = (TextView) view.findViewById(ResourceHelper.getId(getContext(), "txtLoginMail"));
        btnGetVerifycode = (Button) view.findViewById(ResourceHelper.getId(getContext(), "btnGetVerifycode"));
        txtSentTip = (TextView) view.findViewById(ResourceHelper.getId(getContext(), "txtSentTip"));
        edtVerifycode = (EditText) view.findViewById(ResourceHelper.getId(getContext(), "edtVerifycode"));
        imgVerifycodeDel = (ImageView) view.findViewById(ResourceHelper.getId(getContext(), "imgVerifycodeDel"));
        btnNext = (Button) view.findViewById(ResourceHelper.getId(getContext(), "btnNext"));
        
        return view;
    }
    
    @Override
    protected void onInitView(Activity activity, View view) {
        
        imgClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finishActivityFromController();
            }
        });
        
        txtLoginMail.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Before a mailbox is known, or when StringUtils returns no URL for it, the link
                // falls back to a fixed home page.
                String url = StringUtils.getMailLoginUrl(mailAddress);
                if(TextUtils.isEmpty(url)) {
                    url = "http://www.baidu.com/";
                }

                WebActivity.show(getContext(), getContext().getString(ResourceHelper.getStringId(
                        getContext(), "bdp_account_bind_phone_check_mail_login")), url);
            }
        });
        
        btnGetVerifycode.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                doGetVerifycode();
            }
        });
        
        edtVerifycode.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has focus and is not empty; the focus
                // listener below applies the same rule.
                if(edtVerifycode.isFocused() && s.length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                }
                else {
                    imgVerifycodeDel.setVisibility(View.INVISIBLE);
                }
                
                checkInput();
            }
        });
        
        edtVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && edtVerifycode.getText().length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                }
                else {
                    imgVerifycodeDel.setVisibility(View.INVISIBLE);
                }
            }
        });
        
        imgVerifycodeDel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                edtVerifycode.setText("");
            }
        });
        
        btnNext.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                emailCode = edtVerifycode.getText().toString();
                if(TextUtils.isEmpty(emailCode)) {
                    ToastUtil.show(getContext(), ResourceHelper.getStringId(
                            getContext(), "bdp_error_empty_verifycode"));
                    edtVerifycode.requestFocus();
                }
                else {
                    // The loading dialog is shown only when updatePassword returns true, and
                    // handleVerifyEmailCallback hides it. A false return shows nothing and gives
                    // no message.
                    if(PassportFacade.updatePassword(getContext(), emailCode, new ResultCallback<Void>() {
                        
                        @Override
                        public void onCallback(int errCode, String errMsg, Void data) {
                            handleVerifyEmailCallback(errCode, errMsg);
                        }
                    })) {
                        loadStatusShow(ResourceHelper.getStringId(getContext(), "bdp_dialog_loading_verify"));
                    }
                }
            }
        });
        
        // Sets Next's enabled state for the field's current text before any typing happens.
        checkInput();
        
        super.onInitView(activity, view);
    }

    /**
     * On success the existing bundle is reused when there is one, so its extras reach
     * BindPhoneViewController along with binding type 1 and the code. On failure the server
     * message is shown and the screen stays.
     */
    private void handleVerifyEmailCallback(int errCode, String errMsg) {
        loadStatusHide();
        
        if(errCode == 0) {
            Bundle bundle = getBundle();
            if(bundle == null) {
                bundle = new Bundle();
            }            
            bundle.putInt("bundle_key_binding_type", 1);
            bundle.putString("bundle_key_email_code", emailCode);
            
            BindPhoneViewController bannewarViewController = new BindPhoneViewController(getViewControllerManager());
            showNextFromController(bannewarViewController, bundle);
        }
        else {
            ToastUtil.show(getContext(), errMsg);
        }
    }

    private void checkInput() {
        if(TextUtils.isEmpty(edtVerifycode.getText().toString())) {
            btnNext.setEnabled(false);
        }
        else {
            btnNext.setEnabled(true);
        }
    }

    private void doGetVerifycode() {
        // When fetchSecurityInfo returns true, the button is disabled and shows the "getting" text
        // until the callback arrives. Success starts the countdown, which re-enables the button
        // later, while failure restores it at once. A false return leaves the button alone and
        // shows the invalid-token message.
        if (PassportFacade.fetchSecurityInfo(getContext(), new ResultCallback<SecurityInfo>() {
            
            @Override
            public void onCallback(int errCode, String errMsg, SecurityInfo data) {
                if (errCode == 0) {
                    new ResetMailVerifyCodeGettingHandler(BindPhoneCheckMailViewController.this).start();
                    txtSentTip.setVisibility(View.VISIBLE);
                    
                    if(data != null) {
                        mailAddress = data.getInfo();
                        txtBindedMail.setText(buildDisplayAddress(mailAddress));
                        linBindedMail.setVisibility(View.VISIBLE);
                        txtDes.setVisibility(View.GONE);
                    }
                }
                else {
                    btnGetVerifycode.setEnabled(true);
                    btnGetVerifycode.setText(ResourceHelper.getStringId(
                            getContext(), "bdp_account_bind_phone_check_mail_verifycode_get"));
                    ToastUtil.show(getContext(),errMsg);
                }
            }
        })) {
            btnGetVerifycode.setEnabled(false);
            btnGetVerifycode.setText(ResourceHelper
                    .getStringId(getContext(), "bdp_account_bind_phone_check_mail_verifycode_getting"));
        }
        else {
            ToastUtil.show(getContext(), ResourceHelper.getStringId(
                    getContext(), "bdp_error_token_invalid"));
        }
    }
    
    /**
     * Countdown that drives the code button's label while a new code cannot yet be requested,
     * holding the controller it updates.
     */
    private static class ResetMailVerifyCodeGettingHandler extends
            CountdownHandler<BindPhoneCheckMailViewController> {

        public ResetMailVerifyCodeGettingHandler(BindPhoneCheckMailViewController parentVC) {
            super(parentVC);
        }

        @Override
        protected void onStart(BindPhoneCheckMailViewController parentVC) {
        }

        @Override
        protected void onProcess(BindPhoneCheckMailViewController parentVC,
                int successSecond) {
            // While successSecond is below 60 and the activity is not finishing, the label shows
            // the seconds left: at 15 it shows 45. At 60, or once the activity is finishing,
            // stop() is called instead.
            if (successSecond < 60 && !parentVC.getActivity().isFinishing()) {
                parentVC.btnGetVerifycode
                        .setText(parentVC
                                .getContext()
                                .getString(
                                        ResourceHelper
                                                .getStringId(parentVC.getContext(),
                                                        "bdp_account_bind_phone_check_mail_verifycode_reget"),
                                        (60 - successSecond)));
            } else {
                stop();
            }
        }

        @Override
        protected void onStop(BindPhoneCheckMailViewController parentVC) {
            // Puts back the "get code" label, re-enables the button and hides the sent tip, so the
            // user can ask for another code.
            parentVC.btnGetVerifycode.setText(ResourceHelper.getStringId(
                    parentVC.getContext(), "bdp_account_bind_phone_check_mail_verifycode_get"));
            parentVC.btnGetVerifycode.setEnabled(true);
            parentVC.txtSentTip.setVisibility(View.INVISIBLE);
        }
    }
}
