/*
 * Click handler for the use button. It reads x and y from the dialog and shows a toast if either
 * is empty. Otherwise it parses both and asks for confirmation with a message that names them and
 * the item title, passing the parsed values to UseCoordinateConfirmListener.
 */
package ui.treasure;

import android.view.View;
import android.view.View.OnClickListener;

import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import com.belleria.war2victorylib.R;

public class UseCoordinateClickListener implements OnClickListener {
    public final AtomicBombUseDialog parent;

    public UseCoordinateClickListener(AtomicBombUseDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        String xStr = parent.getXEdit().getText().toString();
        String yStr = parent.getYEdit().getText().toString();
        // Only emptiness is checked here; the text gets no other check before it is parsed.
        if (xStr == null || xStr.length() <= 0 || yStr == null || yStr.length() <= 0) {
            MainUi.getInstance().animToast.show(R.string.nv01s671);
        } else {
            int x = UiHelper.parseLeadingZeroInt(xStr);
            int y = UiHelper.parseLeadingZeroInt(yStr);
            // The format receives x, then y, then the item title, in that order.
            String hintStr = String.format(parent.getActivity().getString(R.string.nv01s672),
                    x, y, parent.getItem().title);
            DialogHelper.showSimpleMessage(hintStr,
                    new UseCoordinateConfirmListener(this, x, y));
        }
    }
}
