/*
 * Shows a modal loading dialog with no title, built from its own layout that ResourceHelper looks
 * up by name, while reusing the same message TextView id as the other loading dialog. Each
 * constructor calls initView, and that must run before showMessage, because showMessage writes
 * into messageView and then shows the dialog.
 */
package com.bridetra.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.platformsdk.resource.ResourceHelper;

public class ShLoadingDialog extends Dialog {

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ALTERNATE = 1;
    public Context context;
    public TextView messageView;

    public ShLoadingDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    
    public ShLoadingDialog(Context context,int theme){
        super(context,theme);
        this.context=context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceHelper.getLayoutId(context, "dk_custom_progress_sh"), null);

        messageView = (TextView) view.findViewById(ResourceHelper.getId(context, "dk_tv_loading_msg"));
        // The no-title request must come before setContentView, because Android rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
         getWindow().setBackgroundDrawable(new ColorDrawable(0));
         
        getWindow().setGravity(Gravity.CENTER_VERTICAL); 

    }
    
    /*
     * 显示加载文字
     * @param msg 需要显示的文字
     */
    public void showMessage(String msg){
    	messageView.setText(msg);
    	show();
    }
    

	/**
	 * Delegates straight to Dialog, so key handling, including the back key, is unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
