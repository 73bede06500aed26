/*
 * Bridges the Android SeekBar callbacks of one GameSeekBar to that bar's scale listener: progress
 * changes are passed on shifted by the bar's offset, and releasing the thumb forwards
 * onTrackingStopped. While the thumb is dragged, the secondary progress follows it and is cleared
 * on release.
 */
package ui.widget.seekbar;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
{
    public final GameSeekBar seekBar;

    public SeekBarChangeListener(GameSeekBar seekBar)
    {
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // 在拖动移动时显示缓冲条(二级进度)
        seekBar.setSecondaryProgress(progress);

        // The parameter seekBar is the Android bar, while this.seekBar is the owning GameSeekBar
        // whose listener and offset are used; with offset 8 and raw progress 4 the listener
        // receives 12.
        if (GameSeekBar.getScaleListener(this.seekBar) != null)
        {
            GameSeekBar.getScaleListener(this.seekBar).onValueChanged(progress + GameSeekBar.getOffset(this.seekBar));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // 显示缓冲条，表明被拖动到的位置
        seekBar.setSecondaryProgress(seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // 放开之后后缓冲条消失
        seekBar.setSecondaryProgress(0);
        if (GameSeekBar.getScaleListener(this.seekBar) != null)
        {
            GameSeekBar.getScaleListener(this.seekBar).onTrackingStopped(seekBar);
        }
    }
}
