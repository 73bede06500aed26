/*
 * Shows a dialog with up to three suggested usernames as buttons, plus a close icon, and passes
 * the user's choice to a listener. showSuggestions is the only place where the list and the
 * listener are set, and it sets both before calling show(). onInflateView shows and wires a button
 * only when the list has an entry for it, and onClick maps each button back to its index in the
 * list. Whatever happens, the dialog dismisses itself after any handled click.
 */
package com.baidu.platformsdk.account.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.utils.ScreenUtils;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.widget.BaseDialog;

import java.util.List;

public class SuggestionUsernameDialog  extends BaseDialog{
    
    private Button firstNameButton;
    private Button secondNameButton;
    private Button thirdNameButton;
    private ImageView closeImage;
    
    /**
     * onCancel fires only from the close icon. onSuggestionNameSelect receives the text of the
     * chosen entry.
     */
    public interface OnSuggestionNameSelectedListener {
        
        void onCancel(); 
        void onSuggestionNameSelect(String suggestionName);
    }
    
    private List<String> suggestions; 
    
    private OnSuggestionNameSelectedListener listener;
    
    public SuggestionUsernameDialog(Context context) {
        super(context);
    }
    
    public static void showSuggestions(Context context, List<String> names, OnSuggestionNameSelectedListener listener) {
        
        // With a null or empty list, no dialog is built and only a toast is shown, so the listener
        // is never called.
        if (names != null && names.size() > 0) {
            
            final SuggestionUsernameDialog dialog = new SuggestionUsernameDialog(context);
            
            dialog.setSuggestions(names);
            dialog.setOnSuggestionNameSelectedListener(listener);
            dialog.show();
            
        }else {
            // 没有建议名称，默认提示
            ToastUtil.show(context, ResourceHelper.getString(context, "bdp_account_register_name_exist_tip"));
        }

    }
    
    private void setSuggestions(List<String> suggestions) {
        this.suggestions = suggestions;
    }
    
    private void setOnSuggestionNameSelectedListener(OnSuggestionNameSelectedListener listener) {
        this.listener = listener;
    }
    

    @Override
    public void onClick(View v) {
        // With no listener, any click (button or close icon) just dismisses the dialog.
        if (listener == null) {
            dismiss();
        }else {
            
            // get(0), get(1) and get(2) can't go out of range, because a button gets this listener
            // only when the list holds that many entries.
            if (v == firstNameButton) {
                listener.onSuggestionNameSelect(suggestions.get(0));
                dismiss();
                
            }else if (v == secondNameButton) {
                listener.onSuggestionNameSelect(suggestions.get(1));
                dismiss();
            }else if (v == thirdNameButton) {
                listener.onSuggestionNameSelect(suggestions.get(2));
                dismiss();
            }else if (v == closeImage) {
                listener.onCancel();
                dismiss();
            }
            
        }
        
    }

    @Override
    protected View onInflateView(LayoutInflater inflater) {

        View view = inflater.inflate(
                ResourceHelper.getLayoutId(context,"bdp_dialog_suggestion_username"), 
                null);
        
        
        firstNameButton = (Button) view.findViewById(ResourceHelper.getId(context, "btnName1"));
        secondNameButton = (Button) view.findViewById(ResourceHelper.getId(context, "btnName2"));
        thirdNameButton = (Button) view.findViewById(ResourceHelper.getId(context, "btnName3"));
        closeImage = (ImageView) view.findViewById(ResourceHelper.getId(context, "imgClose"));
        
        // Buttons past the end of the list get no text and no listener, and keep whatever
        // visibility the layout gives them.
        if (suggestions != null && suggestions.size() > 0) {
            //有建议名称
            
            firstNameButton.setVisibility(View.VISIBLE);
            firstNameButton.setText(suggestions.get(0));
            firstNameButton.setOnClickListener(this);
            
            if (suggestions.size() > 1) {
                secondNameButton.setVisibility(View.VISIBLE);
                secondNameButton.setText(suggestions.get(1));
                secondNameButton.setOnClickListener(this);
            }
            
            if (suggestions.size() > 2) {
                thirdNameButton.setVisibility(View.VISIBLE);
                thirdNameButton.setText(suggestions.get(2));
                thirdNameButton.setOnClickListener(this);
            }
        }
        
        // The close icon is always wired, so the dialog can be closed even when no names are
        // shown.
        closeImage.setOnClickListener(this);
    
        return view;
    }
    
    @Override
    public void onScreenOrientationChanged() {
        // Orientation 1 uses the screen width and 0 uses the screen height; any other value leaves
        // the width at 0. For example, with a 1080 px screen and 10 dp equal to 30 px, the width
        // is 1080 - 60 = 1020.
        int orientation = ScreenUtils.getOrientation(context);
        
        int outerSpace = ScreenUtils.dpToPx(context, 10);
        
        int width = 0;
        if (orientation == 1) {
            width = ScreenUtils.getScreenWidth(context) - 2 * outerSpace;
        } else if (orientation == 0) {
            width = ScreenUtils.getScreenHeight(context) - 2 * outerSpace;
        }
        
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
