/*
 * Screen for entering a phone number and a password, with clear buttons, a show/hide toggle, a
 * skip link and an OK button. It reports only submit and close to its listener and passes neither
 * field's text along. onCreateView inflates the layout and looks up each view by resource name.
 * onInitView then attaches text watchers, focus listeners and click handlers to those views, so it
 * depends on onCreateView having run first. The OK button stays enabled only while both fields
 * hold text.
 */
package com.baidu.platformsdk.account;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.controller.ViewController;
import com.baidu.platformsdk.controller.ViewControllerManager;

public class DownlinkSmsSetPassViewController extends ViewController implements View.OnClickListener{
	
	/**
	 * Both the close image and the skip text call actionClose, so the listener cannot tell them
	 * apart.
	 */
	public interface ActionListener{
		public void actionSubmit();
		public void actionClose();
	}
	private ActionListener actionListener;
	
	private ImageView imgClose;
	private EditText edtPhone;
	private ImageView imgPhoneDel;
	private EditText edtPassword;
	private ImageView imgPasswordDel;
	private Button btnOk;
	private ImageView imgPasswordShow;
	
	private boolean isPasswordShow = true;
	private TextView txtSkip;
	
	/**
	 * The listener is stored before the null check, but the constructor throws on null, so no
	 * instance with a null listener is returned.
	 */
	public DownlinkSmsSetPassViewController(ViewControllerManager manager,ActionListener actionListener){
		super(manager);
		this.actionListener = actionListener;
		if(actionListener == null){
			throw new IllegalArgumentException("actionListener can not be null");
		}
	}
	
	/**
	 * Phone is checked before password. TextUtils.isEmpty tests only length, so a field holding
	 * only spaces still counts as filled and can enable OK.
	 */
	private void checkInput(){
		String phone = edtPhone.getEditableText().toString();
		String password = edtPassword.getEditableText().toString();
		if(TextUtils.isEmpty(phone)){
			btnOk.setEnabled(false);
			return;
		}
		if(TextUtils.isEmpty(password)){
			btnOk.setEnabled(false);
			return;
		}
		btnOk.setEnabled(true);
	}
	
	/**
	 * The flag is true while the text is visible. A call with it true switches to a masked
	 * password type and the unshow icon; the next call switches back to a visible password type.
	 * The typeface is reset after each switch because changing a password input type can change
	 * the field's font.
	 */
	private void switchPasswordShowType(){
		if(isPasswordShow){
			edtPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			isPasswordShow = false;
			imgPasswordShow.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_password_unshow"));
		}else{
			edtPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			isPasswordShow = true;
			imgPasswordShow.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_password_show"));
		}
		edtPassword.setTypeface(Typeface.SANS_SERIF);
	}
	
	@Override
	public void onClick(View view) {
		// Views are matched by identity; a click from any other view does nothing.
		if(view == imgClose){
			actionListener.actionClose();
		}else if(view == imgPhoneDel){
			// Setting empty text fires afterTextChanged, which hides this clear icon and disables
			// OK through checkInput.
			edtPhone.setText("");
		}else if(view == imgPasswordDel){
			edtPassword.setText("");
		}else if(view == imgPasswordShow){
			switchPasswordShowType();
		}else if(view == btnOk){
			actionListener.actionSubmit();
		}else if(view == txtSkip){
			actionListener.actionClose();
		}
	}
	
	@Override
	protected View onCreateView(Activity activity) {
		View view = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId(activity, "bdp_view_controller_account_phonereg_set_pass"), null);
		imgClose = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgClose"));
		
		edtPhone = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtPhone"));
		imgPhoneDel = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgPhoneDel"));
		edtPassword = (EditText) view.findViewById(ResourceHelper.getId(activity, "edtPassword"));
		imgPasswordDel = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgPasswordDel"));
		
		imgPasswordShow = (ImageView) view.findViewById(ResourceHelper.getId(activity, "imgPasswordShow"));
		
		btnOk = (Button) view.findViewById(ResourceHelper.getId(activity, "btnOk"));
		txtSkip = (TextView) view.findViewById(ResourceHelper.getId(activity, "txtSkip"));
		
		return view;
	}
	
	@Override
	protected void onInitView(Activity activity, View view) {
		// The text watcher covers typing and the focus listener covers focus moves. Together they
		// keep each clear icon visible only while its field is focused and non-empty, for example
		// hidden after focus moves to the other field even if text remains.
		edtPhone.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			public void afterTextChanged(Editable s) {
				if(edtPhone.isFocused()==true && s.length()>0){
					imgPhoneDel.setVisibility(View.VISIBLE);
				}else{
					imgPhoneDel.setVisibility(View.INVISIBLE);
				}
				checkInput();
			}
		});
		edtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus==true && edtPhone.getText().length()>0){
					imgPhoneDel.setVisibility(View.VISIBLE);
				}else{
					imgPhoneDel.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		edtPassword.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			public void afterTextChanged(Editable s) {
				if(edtPassword.isFocused()==true && s.length()>0){
					imgPasswordDel.setVisibility(View.VISIBLE);
				}else{
					imgPasswordDel.setVisibility(View.INVISIBLE);
				}
				checkInput();
			}
		});
		edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus==true && edtPassword.getText().length()>0){
					imgPasswordDel.setVisibility(View.VISIBLE);
				}else{
					imgPasswordDel.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		// All six clickable views share this controller's onClick, which dispatches by view
		// identity.
		imgClose.setOnClickListener(this);
		imgPhoneDel.setOnClickListener(this);
		imgPasswordDel.setOnClickListener(this);
		imgPasswordShow.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		txtSkip.setOnClickListener(this);
	}
}
