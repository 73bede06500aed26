/*
 * Seek bar listener for the dismiss dialog. While the dialog has paybacks, each change clamps the
 * value to the dialog's max count, writes one refund per payback into the views named by
 * textViewIds, updates the count label and dismiss button, then stores the count back.
 */
package app.factory.view;

import android.widget.SeekBar;
import android.widget.TextView;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

/**
 * 遣散对话框滚动条事件
 */
public class SeekBarChangeListener implements GameSeekBar.SeekBarListener {
	public final ArmyDismissDialog owner;
	public final int[] textViewIds;

	public SeekBarChangeListener(final ArmyDismissDialog dialog, final int[] ids) {
		owner = dialog;
		textViewIds = ids;
	}

	@Override
	public void onValueChanged(long value) {
		if (ArmyDismissDialog.getPaybacks(owner) != null) {
			if (value >= ArmyDismissDialog.getMaxCount(owner)) {
				value = ArmyDismissDialog.getMaxCount(owner);
			}
			for (int i = 0; i < ArmyDismissDialog.getPaybacks(owner).length; i++) {
				((TextView) ArmyDismissDialog.getRightPanel(owner).findViewById(
						textViewIds[i])).setText(""
						+ (ArmyDismissDialog.getPaybacks(owner)[i] * value * 3 / 10));
				if (ArmyDismissDialog.getCountView(owner) != null) {
					ArmyDismissDialog.getCountView(owner).setText("x" + value);
				}
				if (value > 0) {
					ArmyDismissDialog.getDismissButton(owner).setEnabled(true);
				} else {
					ArmyDismissDialog.getDismissButton(owner).setEnabled(false);
				}
			}
			ArmyDismissDialog.setCount(owner, value);
		}
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
		
	}
}
