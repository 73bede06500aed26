/*
 * Click handler for a GameSeekBar's edit control: it plays a sound and opens a NumberInputDialog
 * whose result goes to a SeekBarInputListener holding this listener, and through it the bar.
 */
package ui.widget.seekbar;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import alert.AlertManager;
import dialog.confirm.NumberInputDialog;
import app.ui.util.SoundPlayer;

public class SeekBarEditClickListener implements View.OnClickListener
{
    public final GameSeekBar seekBar;

    public SeekBarEditClickListener(GameSeekBar seekBar)
    {
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View view)
    {
        SoundPlayer.play((byte) 0);

        // 弹出数值输入对话框
        AlertManager.show(GameActivity.GAME_ACT,
                new NumberInputDialog(new SeekBarInputListener(this)));
    }

}
