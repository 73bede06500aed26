/*
 * Builds a scrolling feedback form window. The constructor gets the 9006 FeedbackData object, and
 * createScrollContent reads its notice and category labels, adds one radio row per label and fills
 * the time field with the server time. The send button in the bottom view is wired to
 * FeedbackSubmitListener, which reads the form through the static accessors and sends command 9007
 * with this dialog as listener, so onCmmandFinished gets the reply. RadioSelectListener writes
 * selectedIndex and keeps one radio checked. onHide drops focus and hides the keyboard.
 */
package app.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;
import java.util.List;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.system.FeedbackData;
import app.ui.util.UiHelper;
import app.game.ui.ServerTimeView;
import app.mainui.MainUi;
import app.share.coordinate.RadioListAdapter;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;

public class FeedbackDialog extends ScrollWindow implements CommandListener {
    /**
     * Index into types of the chosen category. It starts at 0, so the first label is sent if the
     * user never taps a row.
     */
    public int selectedIndex = 0;
    /**
     * Filled in createScrollContent before the rows are built; FeedbackRadioAdapter takes its row
     * count and labels from this array.
     */
    public String[] types;
    public TextView infoText;
    public EditText timeInput;
    public EditText firstNumberInput;
    public EditText secondNumberInput;
    public EditText contentInput;
    /**
     * Kept parallel to types: entry i is the radio button in row i, which RadioSelectListener
     * walks to uncheck the others.
     */
    public List<RadioButton> radioButtons;
    /**
     * Obtained once at construction; its notice, typeCount and types are read only when the scroll
     * content is built.
     */
    public final FeedbackData feedbackData;

    public FeedbackDialog(BaseWindow baseWindow) {
        super(GameActivity.GAME_ACT, baseWindow);
        setTitleResource(R.string.nv01s629);
        // The cast holds only if the protocol created for 9006 is a FeedbackData.
        this.feedbackData = (FeedbackData) GameProtocolUtil.getInstance().createProtocol(9006);
    }

    /**
     * These static accessors let the listener classes in this package read and write the dialog's
     * fields; each one only returns or assigns.
     */
    public static int getSelectedIndex(FeedbackDialog feedbackDialog) {
        return feedbackDialog.selectedIndex;
    }

    /**
     * Returns the index it just stored.
     */
    public static int setSelectedIndex(FeedbackDialog feedbackDialog, int index) {
        feedbackDialog.selectedIndex = index;
        return index;
    }

    public static EditText getTimeInput(FeedbackDialog feedbackDialog) {
        return feedbackDialog.timeInput;
    }

    public static EditText getFirstNumberInput(FeedbackDialog feedbackDialog) {
        return feedbackDialog.firstNumberInput;
    }

    public static EditText getSecondNumberInput(FeedbackDialog feedbackDialog) {
        return feedbackDialog.secondNumberInput;
    }

    public static EditText getContentInput(FeedbackDialog feedbackDialog) {
        return feedbackDialog.contentInput;
    }

    public static TextView getInfoText(FeedbackDialog feedbackDialog) {
        return feedbackDialog.infoText;
    }

    public static GameActivity getActivity(FeedbackDialog feedbackDialog) {
        return feedbackDialog.activity;
    }

    public static List getRadioButtons(FeedbackDialog feedbackDialog) {
        return feedbackDialog.radioButtons;
    }

    @Override
    public View createInnerView() {
        // Builds the bottom bar that holds the send button and binds the button to a
        // FeedbackSubmitListener for this dialog.
        ViewGroup viewGroup = (ViewGroup) View.inflate(this.activity, R.layout.feedback_dialog_bottom, null);
        ((Button) viewGroup.findViewById(R.id.feedback_dialog_bottom_send)).setOnClickListener(new FeedbackSubmitListener(this));
        return viewGroup;
    }

    @Override
    public void onClose() {
    }

    @Override
    public View createScrollContent() {
        ViewGroup viewGroup = (ViewGroup) View.inflate(this.activity, R.layout.feedback_dialog, null);
        this.infoText = (TextView) viewGroup.findViewById(R.id.feedback_dialog_textview3);
        this.timeInput = (EditText) viewGroup.findViewById(R.id.feedback_dialog_edittext1);
        this.firstNumberInput = (EditText) viewGroup.findViewById(R.id.feedback_dialog_edittext2);
        this.secondNumberInput = (EditText) viewGroup.findViewById(R.id.feedback_dialog_edittext3);
        this.contentInput = (EditText) viewGroup.findViewById(R.id.feedback_dialog_edittext4);
        // The keyboard offers a done action on these three fields.
        this.timeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.firstNumberInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.secondNumberInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // All four fields drop focus, so none starts out focused when the form appears.
        this.timeInput.clearFocus();
        this.firstNumberInput.clearFocus();
        this.secondNumberInput.clearFocus();
        this.contentInput.clearFocus();
        this.infoText.setText(this.feedbackData.notice);
        // The array is sized by typeCount and filled from the first typeCount list entries; a list
        // shorter than typeCount throws here.
        this.types = new String[this.feedbackData.typeCount];
        for (int i = 0; i < this.feedbackData.typeCount; i++) {
            this.types[i] = this.feedbackData.types.get(i);
        }
        // The adapter serves only as a row factory. Each row comes from getView(i, null, null) and
        // goes straight into radioLayout, so row i always matches types[i] and
        // radioButtons.get(i).
        this.radioButtons = new ArrayList<>(this.types.length);
        ViewGroup radioLayout = (ViewGroup) viewGroup.findViewById(R.id.feedback_radio_layout);
        RadioListAdapter radioListAdapter = new FeedbackRadioAdapter(this.activity, new RadioSelectListener(this));
        for (int i = 0; i < radioListAdapter.getCount(); i++) {
            View view = radioListAdapter.getView(i, null, null);
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_btn);
            this.radioButtons.add(radioButton);
            radioLayout.addView(view);
        }
        // Prefills the current server time, formatted by UiHelper. The user can edit it, and the
        // text is sent exactly as it stands.
        this.timeInput.setText(UiHelper.formatDateTimeSpaced(ServerTimeView.getServerTime()));
        // Each number field gets its own key listener, built around this dialog.
        this.firstNumberInput.setKeyListener(new FirstNumberKeyListener(this));
        this.secondNumberInput.setKeyListener(new SecondNumberKeyListener(this));
        return viewGroup;
    }

    @Override
    public void onCmmandFinished(BaseCommand baseCommand) {
        // Only 9007 is handled. Result code 1 closes the dialog and shows S09700; any other code
        // shows resultMessage. Loading is hidden in both cases.
        if (baseCommand.commandId == 9007) {
            if (baseCommand.resultCode == 1) {
                this.frame.closeCurrentWindow();
                GameActivity.GAME_ACT.hidenLoading();
                MainUi.getInstance().animToast.show(R.string.S09700);
                return;
            }
            GameActivity.GAME_ACT.hidenLoading();
            MainUi.getInstance().animToast.show(baseCommand.resultMessage);
        }
    }

    @Override
    public void onHide() {
        this.timeInput.clearFocus();
        this.firstNumberInput.clearFocus();
        this.secondNumberInput.clearFocus();
        this.contentInput.clearFocus();
        // getSystemService can return null, hence the check. The keyboard is hidden through the
        // window token of each of the four fields.
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.contentInput.getApplicationWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(this.secondNumberInput.getApplicationWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(this.firstNumberInput.getApplicationWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(this.timeInput.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSwitchOut() {
    }

    /**
     * Supplies one plain TextView per category label. Rows are addressed only by position, so
     * getItem returns null and getItemId returns 0.
     */
    private class FeedbackRadioAdapter extends RadioListAdapter {
        public FeedbackRadioAdapter(Context context, RadioListAdapter.OnSelectListener onSelectListener) {
            super(context, onSelectListener);
        }

        @Override
        public View createSubView(int i, View view, ViewGroup viewGroup) {
            TextView textView = new TextView(FeedbackDialog.getActivity(FeedbackDialog.this));
            textView.setTextColor(FeedbackDialog.getActivity(FeedbackDialog.this).getResources().getColor(R.color.text_content));
            textView.setText(FeedbackDialog.this.types[i]);
            return textView;
        }

        @Override
        public int getCount() {
            return FeedbackDialog.this.types.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0L;
        }
    }
}
