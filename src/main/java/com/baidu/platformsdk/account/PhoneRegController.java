/*
 * Drives a phone-number registration screen: onCreateView inflates a layout and binds the close,
 * phone, verify-code, get-code and register widgets into public fields, and onInitView then wires
 * text, focus and click listeners onto them, so onCreateView must run first. User actions go out
 * through the PhoneRegListener given to the constructor, and this controller sends no request
 * itself. The caller drives the get-code button's countdown through restartCountdown and
 * stopCountdown. While it runs, the nested PhoneRegCountdown rewrites that button's label and
 * enabled state. Register is enabled only while both text fields are non-empty.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.platformsdk.analytics.EventCodes;
import com.baidu.platformsdk.analytics.TagRecorder;
import com.baidu.platformsdk.account.util.CountdownHandler;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.resource.ResourceHelper;

public class PhoneRegController extends ViewController implements
        View.OnClickListener {

    /**
     * Callbacks fired from onClick; each receives the raw field text, with no trimming or format
     * check.
     */
    public interface PhoneRegListener {
        void onRequestVerifyCode(String phone);

        void onRegister(String phone, String verifycode);

        void onClose();
    }

    public EditText phoneEdit;

    public ImageView phoneClearButton;

    public EditText verifyCodeEdit;

    public ImageView verifyCodeClearButton;

    public Button getCodeButton;
    
    public Button regButton;

    public ImageView closeButton;

    /**
     * Controls the get-code button's label and enabled state while it runs; built in the
     * constructor with this controller as its owner.
     */
    public PhoneRegCountdown countdown;

    public PhoneRegListener actionListener;
    
    /**
     * Set in onCreateView; the phone text watcher passes it to the tag it records.
     */
    public Context hostContext;

    /**
     * Fails fast on a null listener, because onClick calls it with no null check.
     */
    public PhoneRegController(ViewControllerManager manager,
            PhoneRegListener actionListener) {
        super(manager);

        if (null == actionListener) {
            throw new IllegalArgumentException("actionListener can not be null");
        }

        this.actionListener = actionListener;
        this.countdown = new PhoneRegCountdown(this);
    }

    /**
     * Stops a running countdown before starting, so start is never called on one already running.
     */
    public void restartCountdown() {
        if (this.countdown.isRunning()) {
            this.countdown.stop();
        }
        this.countdown.start();
    }

    /**
     * Does nothing when the countdown is idle.
     */
    public void stopCountdown() {
        if (this.countdown.isRunning()) {
            this.countdown.stop();
        }
    }

    /**
     * Returns true for every back press, whatever the screen state.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Recomputes the register button's enabled state from both fields and is called from each text
     * watcher. Only emptiness counts, so a single space in each field is enough to enable it.
     */
    private void updateSubmitEnabled() {

        boolean phoneNumberFilled, verificationCodeFilled;

        String num = null, verifycode = null;

        num = this.phoneEdit.getEditableText().toString();

        verifycode = this.verifyCodeEdit.getEditableText().toString();

        if (TextUtils.isEmpty(num))
            phoneNumberFilled = false;
        else
            phoneNumberFilled = true;

        if (TextUtils.isEmpty(verifycode))
            verificationCodeFilled = false;
        else
            verificationCodeFilled = true;

        if (!phoneNumberFilled) {
            regButton.setEnabled(false);
        } else if (!verificationCodeFilled) {
            regButton.setEnabled(false);
        } else
            regButton.setEnabled(true);
    }

    /**
     * Records tag 59 on each inflation, then resolves the layout and view ids by name through
     * ResourceHelper. The layout is inflated without a parent.
     */
    @Override
    public View onCreateView(Activity activity) {
        TagRecorder.onTag(
                    activity,
                EventCodes.getTag(59));
        
        hostContext = activity;

        View view = LayoutInflater.from(activity).inflate(
                ResourceHelper.getLayoutId(activity,
                        "bdp_view_controller_account_phonereg"), null);

        closeButton = (ImageView) view.findViewById(ResourceHelper.getId(
                activity, "imgClose"));

        phoneEdit = (EditText) view.findViewById(ResourceHelper
                .getId(activity, "edtPhone"));

        phoneClearButton = (ImageView) view.findViewById(ResourceHelper
                .getId(activity, "imgPhoneDel"));

        verifyCodeEdit = (EditText) view
                .findViewById(ResourceHelper.getId(activity,
                            "edtVerifycode"));

        verifyCodeClearButton = (ImageView) view
                .findViewById(ResourceHelper.getId(activity,
                            "imgVerifycodeDel"));

        getCodeButton = (Button) view.findViewById(ResourceHelper.getId(activity,
                "btnGetVerifycode"));
        
        regButton = (Button) view.findViewById(ResourceHelper.getId(activity,
                "btnReg"));

        return view;
    }

    /**
     * Uses the fields set by onCreateView. Each clear icon follows one rule: it is shown only
     * while its field both has focus and holds text.
     */
    @Override
    public void onInitView(Activity activity, View view) {

        // phone edittext text and focus listeners
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the icon when the field is unfocused or empty, as after the clear button
                // empties it.
                if (phoneEdit.isFocused() && s.length() > 0) {
                    // The tag is recorded only when the icon goes from hidden to shown, not on
                    // every keystroke. Typing "a" then "b" records it once.
                    if (phoneClearButton.getVisibility() == View.INVISIBLE) {
                        TagRecorder.onTag(
                                PhoneRegController.this.hostContext,
                            EventCodes.getTag(77));
                    }
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.INVISIBLE);
                }
                // Runs on every change, including clears made from onClick, so the register button
                // always tracks the field.
                updateSubmitEnabled();
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focus change does not alter the text, so only the icon is updated here and the
                // register button is left alone.
                if (hasFocus && phoneEdit.getText().length() > 0) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // verifycode edittext text and focus listeners
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (verifyCodeEdit.isFocused() && s.length() > 0) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                } else {
                    // Uses GONE, unlike the phone icon's INVISIBLE, so this hidden icon gives up
                    // its layout space.
                    verifyCodeClearButton.setVisibility(View.GONE);
                }
                updateSubmitEnabled();
            }
        });

        verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && verifyCodeEdit.getText().length() > 0) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearButton.setVisibility(View.GONE);
                }
            }
        });


        // All five clickable views share onClick, which tells them apart by identity.
        phoneClearButton.setOnClickListener(this);
        verifyCodeClearButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        regButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

    /**
     * Static class that reaches the controller only through the owner passed to CountdownHandler,
     * casting it back in each callback.
     */
    private static class PhoneRegCountdown extends
            CountdownHandler {

        public PhoneRegCountdown(PhoneRegController owner) {
            super(owner);
        }

        @Override
        public void onStart(Object owner) {
            showCountingStart((PhoneRegController) owner);
        }

        @Override
        public void onProcess(Object owner, int arg) {
            onCountdownTick((PhoneRegController) owner, arg);
        }

        @Override
        public void onStop(Object owner) {
            showRetry((PhoneRegController) owner);
        }

        /**
         * Shows the full 60 in the label and disables the button, so no second request can be made
         * mid-countdown.
         */
        public void showCountingStart(PhoneRegController owner) {
            owner.getCodeButton.setText(owner.getContext().getString(
                    ResourceHelper.getStringId(owner.getContext(),
                            "bdp_account_phonereg_verifycode_getting"),
                    60));
            owner.getCodeButton.setEnabled(false);
        }

        /**
         * The label shows 60 minus count, so at count 15 it reads 45. Once count reaches 60, or
         * the activity is finishing, it calls stop() instead of touching the view.
         */
        public void onCountdownTick(PhoneRegController owner, final int count) {
            if (60 > count && !owner.getActivity().isFinishing()) {
                owner.getCodeButton.setText(owner.getContext().getString(
                        ResourceHelper.getStringId(owner.getContext(),
                                "bdp_account_phonereg_verifycode_getting"),
                        60 - count));
            } else {
                stop();
            }
        }

        /**
         * Passing a string resource id makes the label that resource's text; the button is then
         * re-enabled.
         */
        public void showRetry(PhoneRegController owner) {
            owner.getCodeButton.setText(ResourceHelper.getStringId(
                    owner.getContext(),
                    "bdp_account_phonereg_verifycode_reget"));
            owner.getCodeButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == this.phoneClearButton){
            // Clearing fires the phone watcher, which hides the icon and disables register.
            this.phoneEdit.setText("");
        }
        else if(v == this.verifyCodeClearButton){
            this.verifyCodeEdit.setText("");
        }
        else if(v == this.getCodeButton){
            TagRecorder.onTag(
                        getContext(),
                    EventCodes.getTag(60));
            
            // Sends the phone text as typed, even when empty. The button state is left to
            // restartCountdown.
            this.actionListener.onRequestVerifyCode(this.phoneEdit.getEditableText().toString());
        }
        else if(v == this.regButton){
            TagRecorder.onTag(
                        getContext(),
                    EventCodes.getTag(61));
            // Reads both fields at click time. Register can only be clicked while both are
            // non-empty, but the click handler does not check them again.
            this.actionListener.onRegister(this.phoneEdit.getEditableText().toString(), this.verifyCodeEdit.getEditableText().toString());
        }
        else if(v == this.closeButton){
            TagRecorder.onTag(
                        getContext(),
                    EventCodes.getTag(102));
            
            // Unlike the other actions, close is reported to the listener after tag 102 is
            // recorded, with no field values.
            this.actionListener.onClose();
        }
    }

}
