/*
 * Handles the feedback send button. It reads the selected category, the two optional numbers, the
 * content and the time from the dialog, and stops with a toast if the content is blank. Otherwise
 * it fills a 9007 FeedbackRequest with the form plus device details and sends it with the dialog
 * as listener. The loading indicator shown here is hidden in the dialog's onCmmandFinished.
 */
package app.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.system.FeedbackRequest;
import app.ui.util.SoundPlayer;
import app.mainui.MainUi;

public class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackDialog dialog;

    public FeedbackSubmitListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        FeedbackDialog dialog = this.dialog;
        String[] types = dialog.types;
        // An empty category list gives an empty string; otherwise selectedIndex picks the label.
        String category = types.length == 0 ? "" : types[FeedbackDialog.getSelectedIndex(dialog)];
        boolean firstEmpty = "".equals(FeedbackDialog.getFirstNumberInput(this.dialog).getText().toString());
        int firstNumber = -1;
        int secondNumber;
        // The numbers are parsed only when both fields are non-empty; otherwise both are sent as
        // -1. For example, "12" and "" give -1 and -1. Non-numeric text or a value past the int
        // range makes parseInt throw.
        if (!firstEmpty && !"".equals(FeedbackDialog.getSecondNumberInput(this.dialog).getText().toString())) {
            firstNumber = Integer.parseInt(FeedbackDialog.getFirstNumberInput(this.dialog).getText().toString());
            secondNumber = Integer.parseInt(FeedbackDialog.getSecondNumberInput(this.dialog).getText().toString());
        } else {
            secondNumber = -1;
        }
        // Whitespace-only content counts as empty. The content itself is sent untrimmed.
        if ("".equals(FeedbackDialog.getContentInput(this.dialog).getText().toString().trim())) {
            MainUi.getInstance().animToast.show(R.string.feesback_content_empty);
            return;
        }
        // Loading is shown only after validation passes, so an empty-content rejection leaves no
        // indicator to hide.
        GameActivity.GAME_ACT.showLoading();
        FeedbackRequest feedbackRequest = (FeedbackRequest) GameProtocolUtil.getInstance().createProtocol(9007);
        feedbackRequest.notice = FeedbackDialog.getInfoText(this.dialog).getText().toString();
        feedbackRequest.category = category;
        feedbackRequest.content = FeedbackDialog.getContentInput(this.dialog).getText().toString();
        feedbackRequest.time = FeedbackDialog.getTimeInput(this.dialog).getText().toString();
        feedbackRequest.firstNumber = firstNumber;
        feedbackRequest.secondNumber = secondNumber;
        feedbackRequest.language = AppConfig.accountId;
        feedbackRequest.deviceModel = "";
        feedbackRequest.sdkVersion = "" + Build.VERSION.SDK_INT;
        feedbackRequest.extraInfo = "";
        DisplayMetrics displayMetrics = GameActivity.GAME_ACT.getResources().getDisplayMetrics();
        // Sent as width*height in pixels, e.g. "1080*1920".
        feedbackRequest.resolution = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
        NetworkInfo networkInfo = ((ConnectivityManager) GameActivity.GAME_ACT.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null here
        feedbackRequest.networkInfo = networkInfo == null ? "" : networkInfo.toString();
        GameProtocolUtil.getInstance().sendRequest(this.dialog, new int[] {9007});
    }
}
