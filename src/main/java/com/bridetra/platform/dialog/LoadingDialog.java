/*
 * Shows a modal loading dialog with no title, whose view is inflated from a layout that
 * ResourceHelper looks up by name. Both constructors call initView, which fills messageView.
 * showMessage then sets its text and shows the dialog, while display shows it with whatever text
 * it already has.
 */
package com.bridetra.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.platformsdk.resource.ResourceHelper;

public class LoadingDialog extends Dialog {

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_ALTERNATE = 1;
    public Context context;
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    
    public LoadingDialog(Context context,int theme){
        super(context,theme);
        this.context=context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceHelper.getLayoutId(context, "dk_custom_progress"), null);

        messageView = (TextView) view.findViewById(ResourceHelper.getId(context, "dk_tv_loading_msg"));
        // Android requires the no-title feature to be requested before setContentView, so this
        // order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
         // Color 0 is fully transparent, so only the inflated layout shows and not the default
         // window frame.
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
    
    
    public void display() {
    	show();
	}

}
