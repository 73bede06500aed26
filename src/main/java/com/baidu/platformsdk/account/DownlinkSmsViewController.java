/*
 * Drives a phone registration screen: the user enters a number, requests an SMS code, types it and
 * registers. onCreateView binds the widgets and stores the activity as mContext, and onInitView
 * must follow it to attach text watchers, focus listeners and click handling. The get-code,
 * register and close clicks record an analytics tag and then call the required ActionListener. The
 * implementer of that listener controls the get-code button's lock-out through startCountdown and
 * stopCountdown. A CountdownHandler subclass disables that button and counts its label down from
 * 60, and the register button is enabled only while both fields hold text.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;

/**
 * 手机注册界面
 */
public class DownlinkSmsViewController extends ViewController implements OnClickListener {

    /**
     * Set once in the constructor and never null afterwards; it receives the register,
     * code-request and close actions.
     */
    private ActionListener             actionListener;

    private Button                     btnGetVerifycode;
    private EditText                   edtPhone;
    private ImageView                  imgPhoneDel;

    private EditText                   edtVerifycode;
    private ImageView                  imgClose;
    private ImageView                  imgVerifycodeDel;

    private Button                     btnReg;
    
    /**
     * Set in onCreateView; the phone watcher uses it for its analytics tag, so it is null until
     * the view is created.
     */
    private Context mContext;

    /**
     * Single countdown for this controller; it owns the get-code button's label and enabled state
     * while running.
     */
    private ResetVerifyCodeGettingHandler handler;

    /**
     * A null listener throws IllegalArgumentException; the widget fields stay null until
     * onCreateView runs.
     */
    public DownlinkSmsViewController(ViewControllerManager viewControllerManager,
            ActionListener listener) {
        super(viewControllerManager);
        if (listener == null) {
            throw new IllegalArgumentException("actionListener can not be null");
        }
        this.actionListener = listener;
        this.handler = new ResetVerifyCodeGettingHandler(this);
    }

    /**
     * 手机号和验证码都不为空时，才允许完成注册
     */
    private void checkInput() {
        // Any non-zero-length text counts, so a phone of " " with a code of "1" enables
        // registration.
        final String phone = edtPhone.getEditableText().toString();
        final String verifyCode = edtVerifycode.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            btnReg.setEnabled(false);
        } else if (TextUtils.isEmpty(verifyCode)) {
            btnReg.setEnabled(false);
        } else {
            btnReg.setEnabled(true);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true unconditionally; closing goes through imgClose.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The delete icons only clear their field, while the other three branches tag an analytics
        // event before calling the listener.
        if (v == imgPhoneDel) {
            edtPhone.setText("");
        } else if (v == imgVerifycodeDel) {
            edtVerifycode.setText("");
        } else if (v == btnGetVerifycode) {
        	TagRecorder.onTag(getContext(), EventCodes.getTag(60));
            // The phone text is passed on as typed, even when empty, because the get-code button
            // does not depend on checkInput.
            actionListener.actionVerifycode(edtPhone.getEditableText().toString());
        } else if (v == btnReg) {
        	TagRecorder.onTag(getContext(), EventCodes.getTag(61));
            actionListener.actionReg(edtPhone.getEditableText().toString(), edtVerifycode.getEditableText().toString());
        } else if (v == imgClose) {
            TagRecorder.onTag(getContext(), EventCodes.getTag(102));
            actionListener.actionClose();
        }
    }

    @Override
    protected View onCreateView(Activity activity) {
        // The page-view tag fires each time the view is created.
        TagRecorder.onTag(activity, EventCodes.getTag(59));
        mContext = activity;
        View view = LayoutInflater.from(activity).inflate(
            ResourceHelper.getLayoutId(activity, "bdp_view_controller_account_phonereg"), null);
        imgClose = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgClose"));
        edtPhone = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtPhone"));
        imgPhoneDel = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgPhoneDel"));
        edtVerifycode = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtVerifycode"));
        imgVerifycodeDel = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgVerifycodeDel"));
        btnGetVerifycode = (Button) view.findViewById(ResourceHelper.getId(activity, "btnGetVerifycode"));
        btnReg = (Button) view.findViewById(ResourceHelper.getId(activity, "btnReg"));
        return view;
    }

    @Override
    protected void onInitView(Activity activity, View view) {
        // No code request goes out during init here; the first one needs a get-code click.
        edtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edtPhone.isFocused() && s.length() > 0) {
                	 // The tag fires only when the icon goes from INVISIBLE to VISIBLE, so once
                	 // per appearance rather than per keystroke; this relies on the else branch
                	 // and the focus listener hiding it with INVISIBLE.
                	 if (imgPhoneDel.getVisibility() == View.INVISIBLE) {
                		 TagRecorder.onTag(mContext, EventCodes.getTag(77));
                     }
                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }
                checkInput();
            }
        });
        edtPhone.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Re-applies the focused-and-non-empty rule on focus changes, without firing the
                // tag.
                if (hasFocus && edtPhone.getText().length() > 0) {
                    imgPhoneDel.setVisibility(View.VISIBLE);
                } else {
                    imgPhoneDel.setVisibility(View.INVISIBLE);
                }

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
                // This clear icon uses GONE, so it releases its layout space when hidden.
                if (edtVerifycode.isFocused() && s.length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
                checkInput();
            }
        });
        edtVerifycode.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && edtVerifycode.getText().length() > 0) {
                    imgVerifycodeDel.setVisibility(View.VISIBLE);
                } else {
                    imgVerifycodeDel.setVisibility(View.GONE);
                }
            }
        });

        // All clickable widgets route to this class's onClick.
        imgPhoneDel.setOnClickListener(DownlinkSmsViewController.this);
        imgVerifycodeDel.setOnClickListener(DownlinkSmsViewController.this);
        btnGetVerifycode.setOnClickListener(DownlinkSmsViewController.this);
        btnReg.setOnClickListener(DownlinkSmsViewController.this);
        imgClose.setOnClickListener(DownlinkSmsViewController.this);
    }

    /**
     * 开始重置倒计时
     */
    public void startCountdown() {
        // Stops a running countdown first, so every call starts the label again from 60.
        if (handler.isRunning()) {
            handler.stop();
        }
        handler.start();
    }

    /**
     * 停止重置倒计时
     */
    public void stopCountdown() {
        // Does nothing when no countdown is running.
        if (handler.isRunning()) {
            handler.stop();
        }
    }

    /**
     * Static nested class that gets the controller as a callback argument and updates its private
     * btnGetVerifycode directly.
     */
    private static class ResetVerifyCodeGettingHandler extends
            CountdownHandler<DownlinkSmsViewController> {

        public ResetVerifyCodeGettingHandler(DownlinkSmsViewController viewController) {
            super(viewController);
        }

        @Override
        protected void onStart(DownlinkSmsViewController viewController) {
            viewController.btnGetVerifycode.setText(viewController.getContext().getString(ResourceHelper.getStringId(
                    viewController.getContext(), "bdp_account_phonereg_verifycode_getting"), 60));
            // The button stays disabled from this point until onStop.
            viewController.btnGetVerifycode.setEnabled(false);
        }

        @Override
        protected void onProcess(DownlinkSmsViewController viewController, int counter) {
            // Ends the countdown at counter 60 or later, or early when the activity is finishing.
            if (counter >= 60 || viewController.getActivity().isFinishing()) {
                stop();
                return;
            }

            // The label shows 60 - counter; for example, counter 59 formats 1.
            viewController.btnGetVerifycode.setText(viewController.getContext().getString(ResourceHelper.getStringId(
                    viewController.getContext(), "bdp_account_phonereg_verifycode_getting"), 60 - counter));
        }

        @Override
        protected void onStop(DownlinkSmsViewController viewController) {
            viewController.btnGetVerifycode.setText(ResourceHelper.getStringId(viewController.getContext(),
                    "bdp_account_phonereg_verifycode_reget"));
            // Re-enables the button so another code can be requested.
            viewController.btnGetVerifycode.setEnabled(true);
        }

    }

    /**
     * Implemented by the caller; actionVerifycode takes only the number, since this screen has no
     * captcha step.
     */
    public interface ActionListener {

        /**
         * 手机注册
         * 
         * @param phoneNumber
         * @param verifyCode
         */
        public void actionReg(String phoneNumber, String verifyCode);

        /**
         * 请求验证码
         * 
         * @param phoneNumber
         */
        public void actionVerifycode(String phoneNumber);

        /**
         * 关闭界面
         */
        public void actionClose();
    }

}
