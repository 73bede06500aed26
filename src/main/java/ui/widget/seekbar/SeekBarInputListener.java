/*
 * Receives the text typed into the number dialog and applies it to the seek bar reached through
 * the click listener that opened the dialog.
 */
package ui.widget.seekbar;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class SeekBarInputListener implements GameActivity.ResultCallback
{
    public final SeekBarEditClickListener owner;

    public SeekBarInputListener(SeekBarEditClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(String text)
    {
        // 处理输入的自定义数值
        text = text.trim();
        try
        {
            // Text such as " 42 " becomes 42 after trimming; anything Integer.parseInt rejects,
            // such as letters or a value beyond int range, sets the bar to its maximum instead.
            int value = Integer.parseInt(text);
            owner.seekBar.setProgress(value);
        }
        catch (Exception e)
        {
            owner.seekBar.setProgress(GameSeekBar.getMaxValue(owner.seekBar));
        }
    }
}
