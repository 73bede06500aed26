/*
 * Click listener bound to one badge position: it plays sound 0, then asks the adapter's fragment
 * to select this index, passing the adapter along.
 */
package app.union.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class IndexedClickListener implements View.OnClickListener {
	public final UnionBadgeFragment.BadgePagerAdapter owner;
	public final int index;

	public IndexedClickListener(UnionBadgeFragment.BadgePagerAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		SoundPlayer.play((byte) 0);
		this.owner.fragment.updateSelection(this.index, this.owner);
	}
}
