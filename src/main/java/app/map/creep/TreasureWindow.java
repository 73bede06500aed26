/*
 * Shows one treasure item in a two-pane window: name, count, icon and introduction text. The
 * bottom row's recycle, batch-use and use buttons are hidden, and the recycle price row is
 * removed. The constructor only stores the values; createContentView looks up the views and fills
 * them, loading the icon by id through ImageLoader with a TreasureImageCallback.
 */
package app.map.creep;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class TreasureWindow extends TwoPaneWindow {
	
	/**
	 * Assigned in createContentView before the image load starts, because TreasureImageCallback
	 * writes the loaded bitmap to it.
	 */
	public ImageView treasureIcon;
	public Bitmap bitmap;
	public TextView nameText;
	public TextView countText;
	public LinearLayout recyclePriceLayout;
	public TextView introText;
	
	public String treasureName;
	public int treasureCount;
	public int treasureId;
	public String introduction;
	
	public TreasureWindow(BaseWindow parent, String name, int count, int id, String introduction)
	{
		super(GameActivity.GAME_ACT, parent);
		
		this.setTitleResource(R.string.nv01s140);
		
		this.treasureName = name;
		this.treasureCount = count;
		this.treasureId = id;
		this.introduction = introduction;
	}
	
	@Override
	public View createLeftView()
	{
		View view = View.inflate(activity, R.layout.stockpile_use_left_layout, null);
		return view;
	}
	
	@Override
	public View createRightView() {
		View view = View.inflate(activity, R.layout.stockpile_use_right_layout, null);
		return view;
	}
	
	public ImageView getTreasureIcon() {
		return treasureIcon;
	}
	
	public final void updateIntroduction()
	{
		// Turns each two-character backslash-n sequence into a real newline; introduction must not
		// be null.
		String parsedText = introduction.replace("\\n", "\n");
		introText.setText(parsedText);
	}
	
	@Override
	public View createInnerView() {
		
		View bottomView = View.inflate(activity, R.layout.treasure_item_bottom, null);
		Button button1 = (Button) bottomView.findViewById(R.id.recycle_button);
		Button button2 = (Button) bottomView.findViewById(R.id.batch_use_button);
		Button button3 = (Button) bottomView.findViewById(R.id.use_button);
		// INVISIBLE keeps the buttons' space in the bottom layout while offering no actions.
		button1.setVisibility(View.INVISIBLE);
		button2.setVisibility(View.INVISIBLE);
		button3.setVisibility(View.INVISIBLE);
		return bottomView;
	}
	
	@Override
	public View createContentView()
	{
		View view = super.createContentView();
		
		this.treasureIcon = (ImageView) view.findViewById(R.id.treasure_icon);
		// A non-null result is shown at once. On null, the default image is shown and
		// TreasureImageCallback replaces it if the loader later reports a bitmap.
		this.bitmap = ImageLoader.loadBitmapById(this.treasureId, ImageCategory.cimelia, new TreasureImageCallback(this));
		if (this.bitmap != null)
		{
			this.treasureIcon.setImageBitmap(this.bitmap);
		}
		else 
		{
			this.treasureIcon.setImageBitmap(ImageLoader.loadResourceBitmap(R.drawable.net_img_default));
		}
		this.nameText = (TextView) view.findViewById(R.id.treasure_name);
		this.nameText.setText(this.treasureName);
		this.countText = (TextView) view.findViewById(R.id.treasure_count);
		// A count of 3 shows "x3".
		this.countText.setText("x" + this.treasureCount);
		
		this.recyclePriceLayout = (LinearLayout) view.findViewById(R.id.treasure_recycle_price_layout);
		this.recyclePriceLayout.setVisibility(View.GONE);
		
		this.introText = (TextView) view.findViewById(R.id.panel_introduction_text);
		this.updateIntroduction();
		
		return view;
	}

	
	@Override
	public void onRefresh() {
		
	}
	
	@Override
	public void onHide()
	{
		// Nothing to do
	}

	@Override
	public void onClose() {

	}

	@Override
	public void onSwitchOut()
	{
		//Nothing to do
	}

	@Override
	public void onShow() {
	
	}
}
