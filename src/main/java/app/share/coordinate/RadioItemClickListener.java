/*
 * Handles a click on one row's radio button in a RadioListAdapter: it plays a sound, records the
 * row as selected, tells the optional select listener and redraws the list.
 */
package app.share.coordinate;

import android.view.View;

import app.ui.util.SoundPlayer;

public class RadioItemClickListener implements View.OnClickListener {
   public final int position;
   public final RadioListAdapter adapter;

   public RadioItemClickListener(RadioListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      SoundPlayer.play((byte)0);
      // The index is stored before notifyDataSetChanged so that rebinding checks this row and
      // unchecks the rest.
      this.adapter.selectedIndex = this.position;
      // The listener may be null, in which case only the selection changes.
      if(RadioListAdapter.getSelectListener(this.adapter) != null) {
         RadioListAdapter.getSelectListener(this.adapter).onItemSelected(this.position);
      }

      this.adapter.notifyDataSetChanged();
   }
}
