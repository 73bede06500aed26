/*
 * Click handler for a ReturnRewardPage's invite-code button. When the page's code field is empty,
 * it shows loading and sends a 22026 request with the page as listener. Otherwise it copies the
 * field's text to the system clipboard under the label "invite code" and shows a toast.
 */
package app.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.mainui.MainUi;

public class CopyInviteCodeListener implements View.OnClickListener {

    public final ReturnRewardPage owner;

    public CopyInviteCodeListener(ReturnRewardPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and zero-length text as empty, so either one starts
        // the request path.
        if(TextUtils.isEmpty(ReturnRewardPage.getCodeEdit(this.owner).getText())) {
            ReturnRewardPage.getActivity(this.owner).showLoading();
            GameProtocolUtil.getInstance().sendRequest(this.owner, new int[]{22026});
        } else {
            ClipboardManager cmb = (ClipboardManager) ReturnRewardPage.getActivity(this.owner).getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("invite code", ReturnRewardPage.getCodeEdit(this.owner).getText()));
            MainUi.getInstance().animToast.show(R.string.nv01s755);
        }
    }
}
