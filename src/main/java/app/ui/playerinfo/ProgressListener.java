/*
 * Receives a text result and sets NoWarPage's seek bar from it. For example, " 35 " sets the bar
 * to 35, while text that is not an integer sets the bar to its maximum.
 */
package app.ui.playerinfo;

import com.belleria.war2victory.activity.GameActivity;

public class ProgressListener implements GameActivity.ResultCallback {
    public final OpenDialogListener host;

    public ProgressListener(OpenDialogListener host) {
        this.host = host;
    }

    @Override
    public void onResult(String resultString) {
        resultString = resultString.trim();
        try {
            int process = Integer.parseInt(resultString);
            NoWarPage.getSeekBar(host.page).setProgress(process);
        } catch (Exception e) {
            // 输入错误
            NoWarPage.getSeekBar(host.page).setProgress(
                    NoWarPage.getSeekBar(host.page).getMax());
        }
    }
}
