/*
 * Builds the screen where a guest account is upgraded by entering an existing account name and
 * password, and reports the outcome to the LoginCallback given by the caller. The constructor
 * inflates the layout and wires the listeners straight away, so every view field is set before a
 * listener can fire. Text and focus listeners keep the clear icons, underline colours and history
 * dropdown in step with the inputs. The login button reads both fields into loginWithAccount,
 * which checks them locally, shows a loading state and calls
 * PassportFacade.verifyUsernamePassword. The forgot-password link asks PassportFacade for an
 * address and opens it in WebActivity.
 */
package com.baidu.platformsdk.account;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.WebActivity;
import com.baidu.platformsdk.account.util.AccountDialogUtil;
import com.baidu.platformsdk.account.util.DialogCallback;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.utils.ActionLogger;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.utils.UrlUtil;

public class VisitorBindAccountView implements View.OnClickListener, View.OnTouchListener {
	private Context context;
	private View rootView;
	
	private EditText accountInput;
	private ImageView accountDeleteIcon;
	private ImageView arrowIcon;
	private EditText passInput;
	private ImageView passDeleteIcon;
	private TextView findPassLink;
	private Button loginButton;
	private ImageView logoImage;
	/**
	 * Gets focus when the history dropdown opens; losing that focus is what collapses the dropdown
	 * again.
	 */
	private EditText focusInput;
	private LinearLayout historyLayout;
	private View accountLine;
	private View passLine;

	/**
	 * May be null; in that case loginWithAccount drops every result except the one that shows a
	 * dialog.
	 */
	private LoginCallback callback;
	private boolean hasCloseButton;
	private ViewController viewController;

	/**
	 * initView runs here, so rootView is already inflated when getView is first called.
	 */
	public VisitorBindAccountView(ViewController viewController, boolean hasCloseButton, LoginCallback callback) {
		this.viewController = viewController;
		this.hasCloseButton = hasCloseButton;
		this.callback = callback;
		initView();
	}

	private void setupListeners() {
		accountInput.addTextChangedListener(new TextWatcher() {
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			
			// The clear icon shows only while the field is focused and non-empty, so clearing by
			// setText("") hides it again on the same pass.
			public void afterTextChanged(Editable s) {
				if (accountInput.isFocused() && s.length() > 0) {
					accountDeleteIcon.setVisibility(View.VISIBLE);
				} else {
					accountDeleteIcon.setVisibility(View.INVISIBLE);
				}

				refreshLoginButton();
			}
		});

		// Repeats the text watcher's rule on focus changes, so the icon also updates when focus
		// moves without typing; the underline switches between the two colour resources.
		accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				accountLine.setBackgroundResource(ResourceHelper.getColorId(context, hasFocus ? "bdp_color_296cfe" : "bdp_color_dfdfdf"));
				if (hasFocus && accountInput.getText().length() > 0) {
					accountDeleteIcon.setVisibility(View.VISIBLE);
				} else {
					accountDeleteIcon.setVisibility(View.INVISIBLE);
				}

			}
		});

		accountDeleteIcon.setOnClickListener(new View.OnClickListener() {
			
			// Clears the password along with the account name, so no password is left paired with
			// a different name.
			public void onClick(View v) {
				accountInput.setText("");
				passInput.setText("");
			}
		});

		focusInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					arrowIcon.setImageResource(ResourceHelper.getDrawableId(context, "bdp_account_icon_unfold_selector"));
					historyLayout.setVisibility(View.GONE);
				}
			}
		});

		arrowIcon.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Opening requests focus on focusInput, so a later move of focus elsewhere
				// collapses the list through the listener above.
				if (historyLayout.getVisibility() == View.VISIBLE) {
					arrowIcon.setImageResource(ResourceHelper.getDrawableId(context, "bdp_account_icon_unfold_selector"));
					historyLayout.setVisibility(View.GONE);
				} else {
					arrowIcon.setImageResource(ResourceHelper.getDrawableId(context, "bdp_account_icon_fold_selector"));
					historyLayout.setVisibility(View.VISIBLE);
					focusInput.requestFocus();
				}
			}
		});

		passInput.addTextChangedListener(new TextWatcher() {
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			
			public void afterTextChanged(Editable s) {
				if (passInput.isFocused() && s.length() > 0) {
					passDeleteIcon.setVisibility(View.VISIBLE);
				} else {
					passDeleteIcon.setVisibility(View.INVISIBLE);
				}

				refreshLoginButton();
				
				// Each edit of the password drops any tag stored on the field, so an earlier tag
				// does not outlive a change by the user.
				passInput.setTag(null);
			}
		});

		passInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				passLine.setBackgroundResource(ResourceHelper.getColorId(context, hasFocus ? "bdp_color_296cfe" : "bdp_color_dfdfdf"));

				if (hasFocus && passInput.getText().length() > 0) {
					passDeleteIcon.setVisibility(View.VISIBLE);
				} else {
					passDeleteIcon.setVisibility(View.INVISIBLE);
				}
			}
		});

		passDeleteIcon.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				passInput.setText("");
			}
		});

		findPassLink.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The loading state shown here is hidden first in handleResult, whatever the
				// result.
				viewController.loadStatusShow(null);
				PassportFacade.queryAccountInfo(context, 1, new ResultCallback() {

					
					public void onCallback(int resultCode, String resultDesc, Object data) {
						// The cast expects data to be a String or null.
						handleResult(resultCode, resultDesc, (String) data);
					}

					public void handleResult(int resultCode, String resultDesc,
							String url) {
						viewController.loadStatusHide();
						// A non-empty address wins over any message; with no address, resultDesc
						// is toasted, or the fixed failure string if resultDesc is empty.
						if (!TextUtils.isEmpty(url)) {
							String title = viewController
									.getActivity()
									.getString(ResourceHelper.getStringId(context,
													"bdp_account_login_find_pass"));
							WebActivity.show(viewController.getActivity(), title,
									UrlUtil.buildUrl(context, url));
						} else if (TextUtils.isEmpty(resultDesc)) {
							ToastUtil
									.show(context,
											ResourceHelper.getStringId(context,
															"bdp_error_fail_get_address"));
						} else {
							ToastUtil.show(context, resultDesc);
						}
					}
				});
			}
		});

		loginButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String accountName = accountInput.getEditableText().toString();
				String password = passInput.getEditableText().toString();
				loginWithAccount(accountName, password);
			}
		});

		logoImage.setVisibility(View.GONE);

		// The initial call enables the button before any text is typed.
		refreshLoginButton();
	}

	/**
	 * Delegates to enableLoginButton, which enables the button unconditionally; empty fields are
	 * rejected later, in loginWithAccount.
	 */
	private void refreshLoginButton() {
		enableLoginButton();
	}

	private void enableLoginButton() {
		loginButton.setEnabled(true);
	}

	/**
	 * Sets result code 0 and the localized bdp_passport_login text as the finish-activity callback
	 * result on the controller's manager.
	 */
	private void finishWithLoginResult() {
		Context currentActivity = viewController.getViewControllerManager().getActivity();
		viewController
				.getViewControllerManager()
				.setFinishActivityCallbackResult(
						0,
						currentActivity.getString(ResourceHelper.getStringId(currentActivity, "bdp_passport_login")),
						null);
	}

	/**
	 * Sets context first because every lookup and listener below uses it; the views must be found
	 * before setupListeners, which dereferences each of them.
	 */
	public void initView() {
		context = viewController.getContext();
		rootView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "bdp_view_controller_account_visitor_bind_dk_account"), null);
		
		focusInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtFocus"));
		accountInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtAccount"));
		accountDeleteIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgAccountDel"));
		arrowIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgArrow"));
		passInput = (EditText) rootView.findViewById(ResourceHelper.getId(context, "edtPass"));
		passDeleteIcon = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgPassDel"));
		findPassLink = (TextView) rootView.findViewById(ResourceHelper.getId(context, "txtFindPass"));
		loginButton = (Button) rootView.findViewById(ResourceHelper.getId(context, "btnLogin"));
		logoImage = (ImageView) rootView.findViewById(ResourceHelper.getId(context, "imgLogo"));
		historyLayout = (LinearLayout) rootView.findViewById(ResourceHelper.getId(context, "linHistory"));
		accountLine = rootView.findViewById(ResourceHelper.getId(context, "line_account"));
		passLine = rootView.findViewById(ResourceHelper.getId(context, "line_pass"));
		
		setupListeners();
	}

	/**
	 * Re-inflates only if rootView is null; otherwise returns the view built in the constructor.
	 */
	public View getView() {
		if (rootView == null) {
			initView();
		}
		return rootView;
	}
	
	public void onClick(View v) {
		
	}
	
	/**
	 * Returning false leaves the touch unconsumed, so normal view handling continues.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	public void loginWithAccount(String accountName, String password) {
		// The click is logged before validation, so attempts with empty fields are logged too.
		ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_up_bridetra_click");
		// The account name is checked first: with both fields empty, only the empty-username toast
		// appears.
		if (TextUtils.isEmpty(accountName)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_username"));
			return;
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.show(context, ResourceHelper.getStringId(context, "bdp_error_empty_password"));
			return;
		}
		viewController.loadStatusShow(ResourceHelper.getStringId(viewController.getContext(), "bdp_dialog_loading_login"));
		PassportFacade.verifyUsernamePassword(viewController.getContext(), accountName, password,
				new ResultCallback<Object>() {
					@Override
					public void onCallback(int resultCode, String resultDesc, Object data) {
						// Loading is hidden before branching, so no path leaves it showing.
						viewController.loadStatusHide();
						// Code 0 logs success and falls through to the callback; code 95 shows
						// resultDesc in a dialog and returns without notifying the callback; any
						// other code goes to the callback, and a null callback ends each path
						// silently.
						if (resultCode == 0) {
							ActionLogger.getInstance((Context) viewController.getActivity()).log("guest_up_bridetra_success");
							if (callback == null) {
								return;
							}
						} else if (resultCode == 95) {
							AccountDialogUtil.showMessageDialog(
											viewController.getActivity(), resultDesc,
											new DialogCallback() {
												@Override
												public void onDialogClosed() {
												}
											});
							return;
						} else {
							if (callback == null) {
								return;
							}
						}
						callback.onLoginResult(resultCode, resultDesc, data);
					}
				});
	}

	public interface LoginListener {
		void onReset();

		void onLogin(String accountName, String password);

		void onSubmit(String accountName, String password);
	}

}
