/*
 * Handles the reply to a random-name click: it hides the loading indicator first whatever the
 * result, then on result code 1 puts the received random name into the input, and on any other
 * code shows the reply's message as a toast.
 */
package app.norvodex.movecity;

import app.mainui.MainUi;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.city.RandomNameStatus;

/**
 * 随机到城市名字命令结果回调
 */
public class RandomNameResultCallback implements CommandListener {
    
    public final RandomNameClickListener source;
    
    public RandomNameResultCallback(RandomNameClickListener source) {
        this.source = source;
    }
    
    @Override
    public void onCmmandFinished(BaseCommand cmd) {
        CityRenameDialog.getActivity(source.dialog).hidenLoading();
        switch(cmd.resultCode) {
            case 1:
                RandomNameStatus cmd2 = (RandomNameStatus)cmd;
                CityRenameDialog.getNameInput(source.dialog).setText(cmd2.randomName);
                break;
            default:
                MainUi.getInstance().animToast.show(cmd.resultMessage);
                break;
        }
    }
    
}
