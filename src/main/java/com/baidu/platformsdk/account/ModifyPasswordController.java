/*
 * Drives a password-change screen: onCreateView inflates the layout and looks up its views,
 * onInitView wires their listeners, and onResume picks the new-password hint from a
 * ModifyPasswordUser passed in the bundle. Both text watchers call updateOkButtonState, so OK is
 * enabled only while both fields hold text. Pressing OK rejects identical old and new values, then
 * submits both through PassportFacade with a callback that lands in onModifyResult, which hides
 * the loading indicator shown on submit. A result code of 0 fills a bundle and shows
 * AccountSuccessTipController without stacking; any other code shows a toast with the returned
 * message.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.StringUtils;
import com.baidu.platformsdk.utils.ToastUtil;

/**
 * Screen for changing the account password. It keeps OK disabled until both fields hold text, and
 * on success it replaces itself with AccountSuccessTipController.
 */
public class ModifyPasswordController extends ViewController {

    /**
     * 关闭按钮
     */
    private ImageView closeImage;

    /**
     * 旧密码编辑框
     */
    private EditText oldPasswordInput;
    /**
     * Clear button for the old-password field, visible only while that field is focused and
     * non-empty.
     */
    private ImageView oldClearImage;

    /**
     * 新密码编辑框
     */
    private EditText newPasswordInput;
    /**
     * Clear button for the new-password field, kept visible under the same focus-and-text rule as
     * the old one.
     */
    private ImageView newClearImage;

    /**
     * 显示/隐藏密码按钮
     */
    private ImageView passwordToggleImage;

    /**
     * 确定按钮
     */
    private Button okButton;

    /**
     * 新密码是否可见
     */
    private boolean passwordVisible = true;

    public ModifyPasswordController(ViewControllerManager manager) {
        super(manager);
    }

    @Override
    public View onCreateView(Activity activity) {
        View root = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId(activity, "bdp_view_controller_account_modify_password"), null);
        // Views are found by resource name through ResourceHelper, so the layout must define every
        // id named here; a missing id yields null and the listener setup in onInitView would then
        // throw.
        closeImage = (ImageView) root.findViewById(ResourceHelper.getId(getContext(), "imgClose"));
        oldPasswordInput = (EditText) root.findViewById(ResourceHelper.getId(getContext(), "edtOldPwd"));
        oldClearImage = (ImageView) root.findViewById(ResourceHelper.getId(getContext(), "imgOldPwdDel"));
        newPasswordInput = (EditText) root.findViewById(ResourceHelper.getId(getContext(), "edtNewPwd"));
        newClearImage = (ImageView) root.findViewById(ResourceHelper.getId(getContext(), "imgNewPwdDel"));
        passwordToggleImage = (ImageView) root.findViewById(ResourceHelper.getId(getContext(), "imgPasswordShow"));
        okButton = (Button) root.findViewById(ResourceHelper.getId(getContext(), "btnOk"));

        return root;
    }

    @Override
    public void onInitView(Activity activity, View contentView) {
        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivityFromController();
            }
        });

        oldPasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility needs focus as well as text, so a text change in an unfocused field
                // keeps its icon hidden; the focus listener below handles focus moving in or out.
                oldClearImage.setVisibility(oldPasswordInput.isFocused() && s.length() > 0 ? View.VISIBLE : View.GONE);
                updateOkButtonState();
            }
        });
        oldPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Typing is not the only trigger: focusing a field that already holds text must
                // show its icon, and leaving it must hide it.
                oldClearImage.setVisibility(hasFocus && oldPasswordInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        oldClearImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon and disables OK
                // in one step.
                oldPasswordInput.setText("");
            }
        });

        newPasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the old-password watcher, and it also refreshes the OK button
                // state.
                newClearImage.setVisibility(newPasswordInput.isFocused() && s.length() > 0 ? View.VISIBLE : View.GONE);
                updateOkButtonState();
            }
        });
        newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                newClearImage.setVisibility(hasFocus && newPasswordInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        newClearImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // As with the old field, clearing fires the watcher, which hides the icon and
                // disables OK.
                newPasswordInput.setText("");
            }
        });

        passwordToggleImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the new-password field is toggled. Example: with passwordVisible starting
                // true, the first tap sets the masked password type, flips the flag to false and
                // shows the unshow icon; the next tap restores the visible-password variation and
                // the show icon.
                if (passwordVisible) {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                    passwordToggleImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_password_unshow"));
                } else {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                    passwordToggleImage.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_password_show"));
                }

                // Changing the input type to a password variation can switch the field's typeface,
                // so sans-serif is applied again after every toggle to keep one font in both
                // states.
                newPasswordInput.setTypeface(Typeface.SANS_SERIF); // 使用默认字体展示密码
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String oldPassword = oldPasswordInput.getEditableText().toString();
                String newPassword = newPasswordInput.getEditableText().toString();

                // 不能和旧密码相同
                if (oldPassword.equals(newPassword)) {
                    // The comparison is exact, so values that differ only in case or surrounding
                    // spaces pass this check and are sent.
                    ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(), "bdp_error_same_password"));
                    return;
                }

                // A true return means the request was started, so the loading indicator is shown
                // until onModifyResult hides it; a false return only shows the token-invalid toast
                // and leaves no loading state.
                if (PassportFacade.updateEmail(getContext(), oldPassword, newPassword, new ResultCallback<Void>() {

                    @Override
                    public void onCallback(int resultCode, String resultMessage, Void resultData) {
                        onModifyResult(resultCode, resultMessage);
                    }

                })) {
                    loadStatusShow(ResourceHelper.getStringId(getContext(), "bdp_dialog_loading_pwd_modify"));
                } else {
                    ToastUtil.show(getContext(), ResourceHelper.getStringId(getContext(), "bdp_error_token_invalid"));
                }
            }
        });

        // Run once at setup so OK starts disabled for empty fields, because the watchers fire only
        // on later edits.
        updateOkButtonState();
    }

    /**
     * 更新确定按钮状态
     */
    private void updateOkButtonState() {
        // OK is enabled when each field holds at least one character; no length or content rule is
        // checked here, and the same-password check waits for the click.
        String oldPassword = oldPasswordInput.getEditableText().toString();
        String newPassword = newPasswordInput.getEditableText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            okButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            okButton.setEnabled(false);
            return;
        }
        okButton.setEnabled(true);
    }

    /**
     * 修改密码回调
     */
    private void onModifyResult(int resultCode, String resultMessage) {
        // Hidden first on both branches so the indicator never outlasts the request.
        loadStatusHide();
        if (resultCode == 0) { // 修改成功
            Bundle bundle = new Bundle();

            bundle.putString("bundle_key_title", getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_account_pwd_modify_success_title")));
            // The account name comes from PassportFacade, not from the bundle read in onResume;
            // when it returns null an empty string is stored.
            ModifyPasswordUser user = PassportFacade.getModifyPasswordUser();
            bundle.putString("bundle_key_account", user != null ? user.getLocalAccountName() : "");
            bundle.putString("bundle_key_tip", getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_account_pwd_modify_success_tip")));
            bundle.putString("bundle_key_remark", getContext().getString(ResourceHelper.getStringId(getContext(), "bdp_account_pwd_modify_success_remark")));

            // The success screen reads the title, account, tip and remark from these bundle keys.
            showNextWithoutStackFromController(new AccountSuccessTipController(getViewControllerManager()), bundle);
        } else { // 修改失败
            // Failures show the callback's message as is, and the fields keep their text for
            // another try.
            ToastUtil.show(getContext(), resultMessage);
        }
    }

    @Override
    public void onResume(boolean isFirst, Bundle param) {
        // Only the first resume with a bundle sets the hint; later resumes keep it unchanged.
        if (isFirst && param != null) {
            ModifyPasswordUser user = param.getParcelable("bundle_key_user");
            if (null != user) {
                newPasswordInput.setHintTextColor(ResourceHelper.getColor(getContext(), "bdp_color_text_hint"));
                // A passport account takes precedence over an SMS account; when neither holds, the
                // layout's hint stays, though the hint color above is still applied.
                if (user.isPassportAccount()) {
                    newPasswordInput.setHint(ResourceHelper.getStringId(getContext(), "bdp_account_pwd_modify_hint_new_pwd_91"));
                } else if (user.isSmsAccount()) {
                    newPasswordInput.setHint(ResourceHelper.getStringId(getContext(), "bdp_account_pwd_modify_hint_new_pwd_dk"));
                }
            }
        }

        super.onResume(isFirst, param);
    }
}
