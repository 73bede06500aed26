/*
 * Click handler that plays sound 1 and shows the rule text resource in a message dialog, passing
 * null as the second argument.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class RankRuleClickListener implements View.OnClickListener {
    public final UnionMainPage owner;

    public RankRuleClickListener(UnionMainPage owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        DialogHelper.showMessageRes(R.string.nv01s662, null);
    }
}
