package app.medal.manage;

import android.view.View;

import app.command.GameProtocolUtil;

/**
 * 点击后发送操作命令，关闭弹窗并弹出loading
 */
public class DismissOfficerLoadingClickListener implements View.OnClickListener {
    public final MedalPage owner;

    public DismissOfficerLoadingClickListener(MedalPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //发送操作命令
        MedalPage.getMedalData(owner).send((byte) 1, MedalPage.getMedalId(owner), 1, (byte) 41);
        GameProtocolUtil.getInstance().sendRequest(owner, new int[]{12012});
        MedalPage.getSortPopup(owner).dismiss();
        MedalPage.getContextActivity(owner).showLoading();
    }
}
