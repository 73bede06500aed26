/*
 * Sets a filtered query on the page's medal data and requests command 12012, with the page as
 * result listener. The query's final code is 40, which is the only difference from the officer
 * variant.
 */
package app.medal.manage;

import android.view.View;

import app.command.GameProtocolUtil;

//点击后发送操作命令，关闭弹窗并弹出loading
public class DismissLoadingClickListener implements View.OnClickListener {
    public final MedalPage owner;

    public DismissLoadingClickListener(MedalPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //发送操作命令
        owner.medalData.setFilteredQuery((byte) 1, owner.medalId, 1, "", -1, -1, (byte) 40);
        GameProtocolUtil.getInstance().sendRequest(owner, new int[]{12012});
        owner.sortPopup.dismiss();
        owner.activity.showLoading();
    }

}
