/*
 * Dialog window that reads an x and y map coordinate and sends a use request for one item.
 * createContentView builds the two coordinate fields and the hint text. createInnerView builds the
 * bottom bar, whose use button passes control to UseCoordinateClickListener; that listener asks
 * for confirmation and then sends the command with this dialog as the reply listener.
 * onCmmandFinished handles the reply. On success it shows loading and, two seconds later through
 * the shared Handler, ShowFocusTileRunnable focuses the map and closes the window; on failure it
 * shows the server message.
 */
package ui.treasure;

import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.item.ItemData;
import app.command.item.UseCoordinateCommand;
import app.mainui.MainUi;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class AtomicBombUseDialog extends BaseWindow implements CommandListener {
    public TextView xEdit;
    public TextView yEdit;

    public Button recycleButton;
    public Button batchUseButton;
    public Button useButton;
    public ItemData item;
    /**
     * Copied from item.index at construction; this value, not the item id, is sent with the use
     * request.
     */
    public int index;
    /**
     * Created with the thread that builds the dialog and used only to delay the step after a
     * successful use.
     */
    public Handler handler = new Handler();

    public AtomicBombUseDialog(GameActivity activity, BaseWindow parent, ItemData item) {
        super(activity, parent);
        this.item = item;
        this.index = item.index;

        setTitle(item.title);
    }

    public TextView getXEdit() {
        return xEdit;
    }

    public TextView getYEdit() {
        return yEdit;
    }

    public GameActivity getActivity() {
        return activity;
    }

    public ItemData getItem() {
        return item;
    }

    public int getIndex() {
        return index;
    }

    public GameActivity getGameActivity() {
        return activity;
    }

    public GameActivity getSceneActivity() {
        return activity;
    }

    public WindowFrame getPresenter() {
        return frame;
    }

    @Override
    public View createInnerView() {
        // Reuses the generic item bottom bar and hides the recycle and batch-use buttons, so only
        // the use button stays visible.
        View bottomView = View.inflate(activity, R.layout.treasure_item_bottom, null);
        bottomView.setVisibility(View.VISIBLE);
        recycleButton = (Button)bottomView.findViewById(R.id.recycle_button);
        recycleButton.setVisibility(View.GONE);
        batchUseButton = (Button)bottomView.findViewById(R.id.batch_use_button);
        batchUseButton.setVisibility(View.GONE);

        useButton = (Button)bottomView.findViewById(R.id.use_button);
        // The listener keeps this dialog so it can read the coordinate fields when the button is
        // clicked.
        useButton.setOnClickListener(new UseCoordinateClickListener(this));

        return bottomView;
    }

    @Override
    public View createContentView() {
        View view = View.inflate(activity, R.layout.atomic_bomb_use_layout_content, null);
        xEdit = (TextView)view.findViewById(R.id.x_edit);
        yEdit = (TextView)view.findViewById(R.id.y_edit);
        // IME_ACTION_DONE makes the keyboard's action key a Done key on both fields.
        xEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        yEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        xEdit.clearFocus();
        yEdit.clearFocus();

        TextView unknowTextView = (TextView)view.findViewById(R.id.unknow_textview);
        unknowTextView.setText(item.hint);

        return view;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // A resultCode of 1 counts as success; any other code shows the server's resultMessage as
        // a toast.
        if (command.resultCode == 1) {
            activity.showLoading();
            final UseCoordinateCommand cmd = (UseCoordinateCommand)command;
            // When the current scene's type is 2, the menu view is re-entered before the delayed
            // map jump.
            if (activity.getCurrScene().getType() == 2) {
                activity.getSceneManager().getMenuView().onEnter();
            } 
            // After 2000 ms ShowFocusTileRunnable hides the loading shown above. The cast relies
            // on this dialog being passed as the listener only for the 8023 UseCoordinateCommand
            // request.
            handler.postDelayed(new ShowFocusTileRunnable(this, cmd), 2000L);
        } else {
            MainUi.getInstance().animToast.show(command.resultMessage);
        }
    }

}
