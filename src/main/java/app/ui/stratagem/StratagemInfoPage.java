/*
 * Read-only two-pane page describing one stratagem: its icon, name, the signal flares it needs and
 * a scrollable description. The panes come from two layouts, and createContentView fills them by
 * looking up ids in the tree the superclass returns.
 */
package app.ui.stratagem;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;

import com.belleria.framework.view.CallBackImageView;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.military.StratagemData;

public class StratagemInfoPage extends TwoPaneWindow {

	public final StratagemData stratagem;
	public StratagemInfoPage(BaseWindow basescene, StratagemData stratagem) {
		super(GameActivity.GAME_ACT,basescene);
		this.stratagem=stratagem;
		setTitleResource(R.string.S10611);
	}

	@Override
	public View createInnerView() {
		return null;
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

	}

	@Override
	public View createLeftView() {
		return View.inflate(activity, R.layout.stratagem_view_left_layout, null);
	}

	@Override
	public View createRightView() {
		return View.inflate(activity,R.layout.stratagem_view_layout_right, null);
	}
	
	@Override
	public View createContentView() {
		View rootView = super.createContentView();
		//初始化UI界面
	
		CallBackImageView icon = (CallBackImageView) rootView.findViewById(R.id.stratagem_image);
		// If no bitmap comes back for the stratagem id, the default network image resource is
		// loaded in its place.
		Bitmap bitmap = ImageLoader.loadBitmapById(stratagem.stratagemId, ImageCategory.stratagem, icon);
		if (bitmap == null) {
			bitmap = ImageLoader.loadResourceBitmap(R.drawable.net_img_default);
		}
		icon.setImageBitmap(bitmap);
		
		TextView stratagemName = (TextView) rootView.findViewById(R.id.stratagem_name);
		stratagemName.setText(stratagem.name);
		
		TextView singaflare=(TextView)rootView.findViewById(R.id.signal_flare_need);
		CharSequence test=activity.getText(R.string.need_signal_color);
		String format=String.format(test.toString(), stratagem.signalFlareNeed);
		// Color tags in the formatted text are converted, then the result is rendered through
		// Html.fromHtml.
		format=UiHelper.convertColorTags(format);
		singaflare.setText(Html.fromHtml(format));
		
		
		TextView description=(TextView)rootView.findViewById(R.id.stratagem_description);
		// Lets a long description scroll inside its TextView.
		description.setMovementMethod(ScrollingMovementMethod.getInstance());
		description.setText(stratagem.description);

		return rootView;
	}
	
}
