/*
 * Builds the city government window as a two-pane window. The left pane shows the city icon, name
 * and coordinates, with buttons to change the icon, rename and move the city. createContentView
 * looks up the population, morale, tax, stratagem and score widgets and attaches their listeners.
 * onShow and onRefresh then fill those widgets from CityStatus and ResourceProducer, so
 * createContentView must have run before them. Button listeners send requests through
 * GameProtocolUtil and open follow-up windows when the results arrive, and taxRate is shared state
 * that the tax listeners write and send.
 */
package app.norvodex.movecity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.buff.BuffDataList;
import app.command.city.CityInfo;
import app.command.city.CityStatus;
import app.command.player.PlayerData;
import app.command.military.StratagemItem;
import game.command.CityRepairCommand;
import game.state.CityState;
import app.march.MarchTimer;
import app.game.message.ResourceProducer;
import app.service.Refreshable;
import alert.AlertManager;
import app.city.form.PopulationRaisePage;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.NewTaxationSeekBar;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城池政务页面
 *
 */
public class CityGovernmentPanel extends TwoPaneWindow implements
		ImageLoader.ImageLoadListener, CommandListener, Refreshable {

	/**
	 * Content view returned by super.createContentView; every statistics widget below is looked up
	 * inside it.
	 */
	public View root;
	/**
	 * 城池图标View
	 */
	public ImageView cityIcon;
	/**
	 * 人口值控件
	 */
	public TextView populationText;
	/**
	 * 人口指示图标
	 */
	public ImageView populationFlag;
	
	public TextView idlePopulationText;
	public TextView moraleText;
	/**
	 * 民忠指示图标
	 */
	public ImageView moraleFlag;

	public TextView grievanceText;
	public TextView goldOutputText;
	public TextView taxText;
	public NewTaxationSeekBar taxBar;
	/**
	 * Rate shown on screen, 0..100. The seek bar and the input dialog write it, and BuildCommand
	 * sends it.
	 */
	public byte taxRate;
	public LinearLayout scoreRow;
	public ImageView scoreLine;
	public TextView scoreText;
	/**
	 * One label per stratagem row, in the same order as stratagemManager.getList(), so index i in
	 * both refers to the same item; stays null when there are no stratagems.
	 */
	public List<TextView> timeLabels;

	/**
	 * Created in createContentView; it supplies the stratagem rows, and this panel listens to it
	 * so that refresh() can update the remaining times.
	 */
	public MarchTimer stratagemManager;

	/**
	 * 城池政务页面控制类
	 */
	public final BaseWindow callback;

	/**
	 * The callback window is kept only to be handed to CityRenameDialog when the rename button is
	 * clicked.
	 */
	public CityGovernmentPanel(BaseWindow callback) {
		super(GameActivity.GAME_ACT, null);
		this.setTitleResource(R.string.S10087);
		this.callback = callback;
	}

	@Override
	public View createInnerView() {
		// No inner view is built; this window supplies its content through createContentView and
		// the left and right pane methods.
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

	/**
	 * Runs both steps on every show, so the statistics and icon always reflect the cached protocol
	 * data at that moment.
	 */
	@Override
	public void onShow() {
		
		// 刷新统计
		refreshStats();

		// 装载城池图标
		loadCityIcon();
	}
	
	@Override
    public void onRefresh() {
    	// A refresh repeats the whole onShow work: it re-reads the statistics and reloads the
    	// icon.
    	onShow();
    }

	@Override
	public View createLeftView() {
		// Searches the city list for the entry whose id equals AppConfig.cityId; if none matches,
		// the name and location keep their layout defaults. Coordinates are shown as "[x,y]", e.g.
		// x=12, y=34 gives "[12,34]".
		CityInfo c = (CityInfo) GameProtocolUtil.getInstance()
                .createProtocol(2001);
		View v = View.inflate(this.activity,
				R.layout.norvodex_cityinfo_left_layout, null);
		// Must be assigned before loadCityIcon, which displays into this field.
		cityIcon = (ImageView) v.findViewById(R.id.img_city_icon);

		// 装载城池图标
		loadCityIcon();

		// 设置城池图标按钮监听
		ImageView btn_motify = (ImageView) v
				.findViewById(R.id.btn_city_icon_motify);
		btn_motify.setOnClickListener(new IconChangeListener());

		TextView cityname = (TextView) v.findViewById(R.id.txt_cityname);
		TextView citylocation = (TextView) v.findViewById(R.id.txt_city_location);
		for (int i = 0; i < c.cityCount; i++) {
			if (AppConfig.cityId == c.cities.get(i).id) {
				cityname.setText(c.cities.get(i).name);
				citylocation.setText("[" + c.cities.get(i).x
						+ "," + c.cities.get(i).y + "]");
				break;
			}
		}

		// 编辑城池按钮监听
		ImageView btn_name_change = (ImageView) v
				.findViewById(R.id.btn_cityname_modify);
		btn_name_change.setOnClickListener(new RenameClickListener());

		// 迁城按钮监听
		ImageView btn_move_city = (ImageView) v.findViewById(R.id.btn_move_city);
		btn_move_city.setOnClickListener(new MoveCityClickListener());

		return v;
	}

	@Override
	public View createRightView() {
		View v = View.inflate(this.activity,
				R.layout.norvodex_cityinfo_right_layout, null);
		return v;
	}
	
	

	@Override
	public void imageLoaded(Bitmap bitmap, String imageId) {
	}

	/**
	 * 加载城池图标
	 */
	public final void loadCityIcon() {
		// Displays PlayerData.cityIconUrl into cityIcon through ImageLoader, in the cityicon
		// category.
		PlayerData data = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);
		ImageLoader.displayImage(data.cityIconUrl,
				ImageCategory.cityicon, cityIcon);
	}

	/**
	 * 刷新统计
	 */
	public final void refreshStats() {
		CityStatus cs = (CityStatus) GameProtocolUtil.getInstance()
                 .createProtocol(2027);
		String text;
		ResourceProducer producer = ResourceProducer.getInstance();
		// Value, limit and rate of producer resource 5 are each truncated to int before display.
		int population = (int) producer.getValue(5);
		int maxPopulation = (int) producer
				.getLimit(5);
		// For example 350 of 500 shows as "350/500".
		text = population + "/" + maxPopulation;
		populationText.setText(text);
		// A trend of 0 shows the down flag; any other value shows the up flag. The same rule
		// applies to moraleTrend.
		if (cs.populationTrend == 0) {
			populationFlag.setImageResource(R.drawable.flag_down);
		} else {
			populationFlag.setImageResource(R.drawable.flag_up);
		}
		int freeP = (int) producer.getRate(5);
		idlePopulationText.setText("" + freeP);
		// Zero or negative idle population is shown in red, and a positive count in green.
		if (freeP <= 0) {
			idlePopulationText.setTextColor(activity.getResources().getColor(
					R.color.red));
		} else {
			idlePopulationText.setTextColor(activity.getResources().getColor(
					R.color.green));
		}
		moraleText.setText("" + cs.morale);
		if (cs.moraleTrend == 0) {
			moraleFlag.setImageResource(R.drawable.flag_down);
		} else {
			moraleFlag.setImageResource(R.drawable.flag_up);
		}
		grievanceText.setText("" + cs.grievance);
		// Any positive grievance turns the text red; zero or less shows it in golden.
		if (cs.grievance > 0) {
			grievanceText.setTextColor(activity.getResources().getColor(
					R.color.red));
		} else {
			grievanceText.setTextColor(activity.getResources().getColor(
					R.color.golden));
		}
		// Gold output is population * taxRate / 100 with integer division before the string
		// concatenation, e.g. 350 * 20 / 100 = 70.
		text = String.format(
				activity.getString(R.string.S10132), population
						* cs.taxRate / 100 + "");
		goldOutputText.setText(text);
		taxText.setText(String.format(
				activity.getString(R.string.nv01s613), cs.taxRate));
		// The bar gets a range of 100 with grievance as its second argument, then the current
		// rate. taxRate is mirrored so that a touch that ends without moving the bar still sends
		// the current rate.
		taxBar.setRange(100, cs.grievance);
		taxBar.setValue(cs.taxRate);
		taxRate = (byte) cs.taxRate;

		CityInfo ci = (CityInfo) GameProtocolUtil.getInstance()
				.createProtocol(2001);
		// The score row is made visible only in scoreMode 1, which matches createContentView
		// looking up these widgets only in that mode; nothing here hides it again.
		if (ci.scoreMode == 1) {
			scoreRow.setVisibility(View.VISIBLE);
			scoreLine.setVisibility(View.VISIBLE);
			scoreText.setText(ci.getCity(AppConfig.cityId).score + "");
		}
	}

	/**
	 * Called through the MarchTimer listener registered in createContentView; rewrites each time
	 * label with its item's remaining time as formatted by UiHelper.formatHmsText.
	 */
	@Override
	public void refresh() {
		if (timeLabels != null && stratagemManager != null) {
			List<StratagemItem> list = stratagemManager.getList();
			for (int i = 0; i < timeLabels.size(); i++) {
				StratagemItem item = list.get(i);
				timeLabels.get(i).setText(
						UiHelper.formatHmsText(item.remaining));
			}
		}
	}
	
	
	
	/**
	 * Only command 8007, sent by the raise button, is handled here, and the loading indicator that
	 * button showed is hidden. A resultCode of 1 opens PopulationRaisePage, while any other code
	 * shows resultMessage as a toast. Other command ids are ignored.
	 */
	@Override
    public void onCmmandFinished(BaseCommand command){
        if(command.commandId == 8007){
        	GameActivity.GAME_ACT.hidenLoading();
            if(command.resultCode == 1){
                // 开启增加人口面板
            	PopulationRaisePage pop = new PopulationRaisePage(this.getTabHost());
            	GameActivity.GAME_ACT.mGameWindowManager.showWindow(pop);
            }else{
                 MainUi.getInstance().animToast.show(command.resultMessage);
            }
        }
    }
	
	/**
	 * 迁城按钮监听类
	 *
	 */
	class MoveCityClickListener implements View.OnClickListener {
		/**
		 * 所属城池政务页面
		 */
		final CityGovernmentPanel panel = CityGovernmentPanel.this;

		/**
		 * Plays the click sound and sends request 15013 with no loading indicator;
		 * MoveCityResultListener opens MoveCityTabs only when the result code is 1.
		 */
		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 1);
			GameProtocolUtil.getInstance().sendRequest(new MoveCityResultListener(this), new int[] {15013});
		}
	}
	
	/**
	 * 城池图标按钮监听
	 *
	 */
	class IconChangeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 1);
			// Packs count 1, the current city id in the timestamp field and the tab host as target
			// into a CityState, then executes CityRepairCommand with it.
			CityState state = new CityState();
			state.count = 1;
			state.timestamp = AppConfig.cityId;
			state.target = getTabHost();
			new CityRepairCommand(state).execute();
		}
	}
	
	/**
	 * 城池重命名按钮监听
	 *
	 */
	class RenameClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 1);
			// The rename dialog receives the callback window from the constructor, not this panel.
			CityRenameDialog dlg = new CityRenameDialog(callback);
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(dlg);
		}
	}

	/**
	 * 人口收集按钮监听
	 *
	 */
	class GatheringClickListener implements View.OnClickListener {
		/**
		 * 所属城池政务页面
		 */
		final CityGovernmentPanel panel = CityGovernmentPanel.this;

		/**
		 * Shows the loading indicator before sending request 2026; GatheringResultListener hides
		 * it and opens the charity page when that command finishes.
		 */
		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 0);
			GameActivity.GAME_ACT.showLoading();
			GameProtocolUtil.getInstance().sendRequest(
					new GatheringResultListener(this),
					new int[] { 2026 });
		}

	}

	/**
	 * 人口增长按钮监听
	 *
	 */
	class RaiseClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 0);
			GameActivity.GAME_ACT.showLoading();
			// Sets type 4 on the BuffDataList protocol object before sending 8007 and 2003
			// together; the result is handled by this panel's onCmmandFinished.
			BuffDataList bufflist = (BuffDataList) GameProtocolUtil.getInstance()
                    .createProtocol(8007);
			bufflist.setType(4);
			GameProtocolUtil.getInstance().sendRequest(
					CityGovernmentPanel.this,
					new int[] { 8007, 2003 });
		}
	}

	/**
	 * 安抚按钮监听
	 *
	 */
	class PlacateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 0);
			// Shows an AlmsdeedOption alert for the current city id.
			AlmsdeedOption almsdeedOption = new AlmsdeedOption(
					CityGovernmentPanel.this.activity, AppConfig.cityId);
			AlertManager.show(CityGovernmentPanel.this.activity,
					almsdeedOption);
		}
	}

	/**
	 * 施粥按钮监听
	 *
	 */
	class CharityClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			SoundPlayer.play((byte) 0);
			// Opens AlmsdeedDialog in this window's tab host through the window manager.
			AlmsdeedDialog dialog = new AlmsdeedDialog(getTabHost());
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(dialog);
		}
	}

	@Override
	public View createContentView() {
		// Every widget field used by refreshStats is assigned here, so this must run before
		// onShow.
		root = super.createContentView();
		
		// 添加人口统计
		populationText = (TextView) root.findViewById(R.id.txt_population);
		populationFlag = (ImageView) root.findViewById(R.id.population_flag);
		idlePopulationText = (TextView) root
				.findViewById(R.id.txt_idle_population);
		Button btnHelp = (Button) root.findViewById(R.id.btn_popular_help);
		btnHelp.setOnClickListener(new PopularHelpListener(this));
		Button btnRaise = (Button) root.findViewById(R.id.btn_popular_raise);
		btnRaise.setOnClickListener(new RaiseClickListener());
		Button btnGathering = (Button) root
				.findViewById(R.id.btn_popular_gathering);
		btnGathering.setOnClickListener(new GatheringClickListener());

		// 添加民忠统计
		Button btnRateHelp = (Button) root.findViewById(R.id.btn_ihelp_rate);
		btnRateHelp.setOnClickListener(new RateHelpListener(this));
		moraleText = (TextView) root.findViewById(R.id.txt_morale);
		moraleFlag = (ImageView) root.findViewById(R.id.morale_flag);
		grievanceText = (TextView) root.findViewById(R.id.txt_grievance);
		goldOutputText = (TextView) root.findViewById(R.id.txt_gold_output);
		taxText = (TextView) root.findViewById(R.id.cur_tax);
		taxBar = (NewTaxationSeekBar) root.findViewById(R.id.tax_bar);
		ImageButton btnInput = (ImageButton) root
				.findViewById(R.id.input_button_new);
		btnInput.setOnClickListener(new InputButtonListener(this));
		// Both the touch listener and the value listener work on taxRate. The value listener
		// updates the labels while the thumb is being dragged, and the touch listener sends the
		// final rate when the touch ends.
		taxBar.setOnTouchListener(new SeekBarTouchListener(this));
		taxBar.setTaxationSeekBarListener(new TaxationListener(this));

		// 安抚，施粥
		Button btnPlacate = (Button) root.findViewById(R.id.btn_placate);
		btnPlacate.setOnClickListener(new PlacateClickListener());
		Button btnCharity = (Button) root.findViewById(R.id.btn_charity);
		btnCharity.setOnClickListener(new CharityClickListener());

		// 添加谋略统计
		stratagemManager = new MarchTimer();
		if (stratagemManager.getCount() > 0) {
			timeLabels = new ArrayList<TextView>(stratagemManager.getCount());
			ViewGroup root2 = (ViewGroup) root
					.findViewById(R.id.stratagem_layout);
			root2.setVisibility(View.VISIBLE);
			List<StratagemItem> list = stratagemManager.getList();
			for (int i = 0; i < list.size(); i++) {
				StratagemItem item = list.get(i);
				View v = View.inflate(activity,
						R.layout.norvodex_stratagem_item_layout, null);
				ImageView icon = (ImageView) v.findViewById(R.id.img_item_icon);
				// Loads the icon from the cache or starts a load. When the result is null the
				// default image is shown, and the BitmapLoadCallback puts the real bitmap in place
				// once imageLoaded fires.
				Bitmap bmp = ImageLoader.loadBitmapWithCache(
						item.iconId, ImageCategory.stratagem,
						new BitmapLoadCallback(this, icon));// 装载图像
				if (bmp == null) {//用缺省图像
					bmp = ImageLoader.loadResourceBitmap(R.drawable.net_img_default);
				}
				icon.setImageBitmap(bmp);
				TextView name = (TextView) v.findViewById(R.id.txt_item_name);
				name.setText(item.name);
				TextView time = (TextView) v.findViewById(R.id.txt_item_time);
				time.setText(UiHelper.formatHmsText(item.remaining));
				// Labels are added in list order, which is what refresh() relies on to pair labels
				// with items.
				timeLabels.add(time);
				root2.addView(v);
			}
			stratagemManager.addListener(this);
		} else {
			stratagemManager.removeListener(this);
		}

		// 添加功勋显示
		CityInfo ci = (CityInfo) GameProtocolUtil.getInstance()
				.createProtocol(2001);
		// The score widgets stay null unless scoreMode is 1, and refreshStats touches them only
		// under the same condition.
		if (ci.scoreMode == 1) {
			scoreRow = (LinearLayout) root.findViewById(R.id.score_row);
			scoreLine = (ImageView) root.findViewById(R.id.score_line);
			scoreText = (TextView) root.findViewById(R.id.txt_score);
		}

		return root;
	}
}
