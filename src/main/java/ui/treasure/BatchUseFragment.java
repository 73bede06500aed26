/*
 * Window for using several copies of one item at once. createContentView shows the icon, a
 * coloured name, the stock count and a seek bar limited to 1 through min(count, 50). The seek bar
 * listener keeps useCount and the apply button in step with the slider. The apply button opens a
 * confirmation, and its confirm button calls doUse. doUse either opens a reward dialog or runs a
 * GearActionTask with the chosen count.
 */
package ui.treasure;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.army.data.OpenRequest;
import app.command.item.ItemData;
import app.game.message.UnitRecord;
import app.gear.action.GearActionTask;
import app.gear.util.GearUtil;
import app.medal.manage.TextUtil;
import app.ui.anim.RewardDialog;
import app.ui.util.DialogHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

public class BatchUseFragment extends TwoPaneWindow {
   /**
    * Number of copies to use. It starts at 1 and is overwritten by BatchUseSeekListener on every
    * slider change.
    */
   public int useCount;
   /**
    * Replaced in refreshView by the entry GearUtil currently holds for the same category and id.
    * It becomes null if that lookup finds nothing.
    */
   public ItemData treasure;
   public TextView countView;
   public TextView useCountView;
   public GameSeekBar seekBar;
   public Button applyButton;

   public BatchUseFragment(BaseWindow tabHost, ItemData item) {
      super(GameActivity.GAME_ACT, tabHost);
      this.useCount = 1;
      this.treasure = item;
      this.setTitleResource(R.string.batch_use);
   }

   @Override
   public View createInnerView() {
      // The apply button is wired here. The seek bar and the text views are only found later in
      // createContentView.
      View innerView = View.inflate(this.activity, R.layout.stock_batch_use_bottom, null);
      this.applyButton = (Button)innerView.findViewById(R.id.stock_batch_use_apply);
      this.applyButton.setOnClickListener(new BatchUseClickListener(this));
      return innerView;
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
      this.refreshView();
   }

   @Override
   public View createLeftView() {
      View leftView = View.inflate(this.activity, R.layout.stockpile_use_left_layout, null);
      return leftView;
   }

   @Override
   public View createRightView() {
      View rightView = View.inflate(this.activity, R.layout.stockpile_batch_use_right_layout, null);
      return rightView;
   }

   /**
    * Use type 5 shows a reward dialog carrying the required item, this item's id and useCount. Any
    * other type sends an OpenRequest for useCount copies through GearActionTask, and then moves
    * the slider back to 0.
    */
   public void doUse() {
      RewardDialog dialog;
      if (this.treasure.useType == 5) {
         dialog = new RewardDialog(this.activity, this.treasure.rewards, (byte)3);
         dialog.setRequirement(this.treasure.requiredItemId, this.treasure.id, this.useCount);
         dialog.showDialog();
      } else {
         OpenRequest request = new OpenRequest();
         request.record = new UnitRecord(this.treasure, this.useCount);
         request.window = this;
         (new GearActionTask(request)).execute();
         this.seekBar.setProgress(0);
      }

   }

   /**
    * Adds a confirmation step. The dialog's button reaches doUse through UseClickListener.
    */
   public void confirmUse() {
      DialogHelper.showSimpleMessageRes(R.string.confirm_use, new UseClickListener(this));
   }

   /**
    * Reloads the item from GearUtil so the count reflects the latest stock, then rebuilds the
    * slider range. For example, a count of 73 gives a range of 1 to 50 and a count of 12 gives 1
    * to 12. The slider is set to 1, while the label shows useCount as currently stored.
    */
   public final void refreshView() {
      if (this.treasure != null) {
         // If the item can no longer be found, the field becomes null and the views stay
         // unchanged.
         this.treasure = GearUtil.findGearById(this.treasure.category, this.treasure.id);
         if (this.treasure != null) {
            if (this.countView != null) {
               // countView is null-checked here, but seekBar and useCountView are not.
               this.countView.setText("x" + this.treasure.count);
            }

            int max = this.treasure.count;
            if (max >= 50) {
               max = 50;
            }

            this.seekBar.setMinMax(1, max);
            this.seekBar.setProgress(1);
            this.useCountView.setText(Integer.toString(this.useCount));
         }
      }
   }

   /**
    * The button is enabled only for a positive progress, so a progress of 0 (as set after a use)
    * disables it.
    */
   public final void setApplyEnabled(long progress) {
      if (this.applyButton != null) {
         this.applyButton.setEnabled(progress > 0L);
      }

   }

   @Override
   public View createContentView() {
      View contentView = super.createContentView();
      ImageView treasureImage = (ImageView)contentView.findViewById(R.id.treasure_icon);
      // The callback sets the bitmap once the loader delivers it. If the call returns null, the
      // default image below is shown until then.
      Bitmap bitmap = ImageLoader.loadBitmapWithCache(this.treasure.iconPath, ImageCategory.cimelia, new ImageLoadCallback(this, treasureImage));
      if (bitmap == null) {
         treasureImage.setImageResource(R.drawable.net_img_default);
      } else {
         treasureImage.setImageBitmap(bitmap);
      }

      TextView treasureName = (TextView)contentView.findViewById(R.id.treasure_name);
      treasureName.setText(this.treasure.name);
      // Kind 6 colours the name by quality through GearUtil, kind 9 by grade through TextUtil, and
      // every other kind is plain white.
      if (this.treasure.kind == 6) {
         GearUtil.setQualityColor((byte) this.treasure.quality, treasureName);
      } else if (this.treasure.kind == 9) {
         TextUtil.applyQualityColor(treasureName, (byte) this.treasure.grade);
      } else {
         treasureName.setTextColor(this.activity.getResources().getColor(R.color.white));
      }

      this.countView = (TextView)contentView.findViewById(R.id.treasure_count);
      this.useCountView = (TextView)contentView.findViewById(R.id.use_count);
      // Applies the same 50-copy cap as refreshView, so the slider range matches before and after
      // a refresh.
      int max = this.treasure.count;
      if (max >= 50) {
         max = 50;
      }

      this.seekBar = (GameSeekBar)contentView.findViewById(R.id.seekbar_bar);
      this.seekBar.setMinMax(1, max);
      this.seekBar.setSeekBarChangeListener(new BatchUseSeekListener(this));
      // Runs last, once seekBar, countView and useCountView are all assigned.
      this.refreshView();
      return contentView;
   }
}
