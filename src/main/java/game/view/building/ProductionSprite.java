/*
 * Represents one building slot on the legion map and turns a tap into a detail, overview or
 * production request. Position and image come from LegionSlotLayout by building type, while the
 * unlocked flag is fixed at construction from the building data list (14009). update dispatches on
 * slot: slots 0 and 2 ask for details, every other slot asks for production, and onCmmandFinished
 * turns the replies into windows. Drawing paints the image only while highlighted.
 */
package game.view.building;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.legion.BuildingActionResponse;
import app.command.legion.BuildingDataResponse;
import app.command.legion.ProduceResponse;
import d.g.c.e.j.s.fortress.FortressInfoWindow;
import app.mainui.MainUi;
import app.union.ui.AllianceDefencePage;
import app.ui.util.ScreenMetrics;
import app.ui.util.UiHelper;

public class ProductionSprite extends Sprite implements LegionSlotLayout.Callback, CommandListener{

	public Bitmap bitmap;
	public String imagePath = "";
	public final int buildingType;
	public final int slot;
	public final int ownerId;
	public BuildingDataResponse data;
	/**
	 * Computed once in the constructor, so a building unlocked later keeps showing the locked
	 * message until the sprite is rebuilt.
	 */
	public final boolean unlocked;

	public ProductionSprite(int ownerId, int slot, int buildingType) {
		super();
		// Must be assigned before isUnlocked runs at the end of the constructor, because that
		// check reads its items.
		data = (BuildingDataResponse)GameProtocolUtil.getInstance().createProtocol(14009);
		
		this.ownerId = ownerId;
		this.slot = slot;
		this.buildingType = buildingType;

		Point point = LegionSlotLayout.getPosition(buildingType);


		this.setOffset(point.x, point.y);
		
		this.setImagePath(LegionSlotLayout.getName(buildingType));
		
		unlocked = isUnlocked();
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int originX, int originY) {
		super.draw(canvas, paint, originX, originY);
		
		if (this.state == RELEASED) {
			return;
		}

		if (this.bitmap == null) {
			return;
		}
		
		// 检查是否在屏幕内，要不在的话就不进行绘制
		if (!UiHelper.overlapsRectF(x, y, width, height, 0, 0, ScreenMetrics.extraWidth + ScreenMetrics.width, ScreenMetrics.extraHeight + ScreenMetrics.height)) {
			return;
		}
		
		if (this.state == PRESSED){
			canvas.drawBitmap(bitmap, x, y, paint);
		}
		
	}
	
	@Override
	public void update() {
		super.update();
		if (!unlocked) {
			showLockedMessage();
			return;
		}

		switch (this.slot) {
		case 0:
		case 2:
			this.requestDetail();
			break;
		
		default:
			this.requestProduce();
			break;
		}
	}

	public void requestProduce() {
		GameActivity.GAME_ACT.showLoading();
		ProduceResponse request = (ProduceResponse) GameProtocolUtil
				.getInstance().createProtocol(14030);

		// The request carries the owner id and building type; the slot is used only later, when
		// the reply opens the fortress window.
		request.setRequest(ownerId, buildingType);

		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 14030 });
	}
	
	public void requestDetail() {
		// Types 0, 1, 3 and 4 ask for the building action detail; type 2 hands off to the capital
		// overview chain in BuildingOverview, which receives its own replies; any other type does
		// nothing and shows no loading indicator.
		switch (this.buildingType) {
		case 0:
		case 1:
		case 3:
		case 4:
			BuildingActionResponse r2 = (BuildingActionResponse) GameProtocolUtil
					.getInstance().createProtocol(14034);
			r2.setRequest(ownerId, buildingType);
			
			GameActivity.GAME_ACT.showLoading();
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 14034 });
			break;
		
		case 2:
			BuildingOverview bo = new BuildingOverview();
			bo.requestOverview();
			break;
		}
	}
	
	/**
	 * 加载图片，并以图片尺寸作为宽高
	 */
	public void setImagePath(String path) {
		if (this.imagePath == path) {
			return;
		}

		this.imagePath = path;

		this.bitmap = ImageLoader.loadBitmapPng(this.imagePath,
				ImageCategory.legionbuilding);

		width = this.bitmap.getWidth();
		height = this.bitmap.getHeight();
	}
	
	/**
	 * 该建筑是否已开放
	 */
	public boolean isUnlocked() {
		for (int i = 0; i < data.items.size(); i++) {
			if (buildingType == data.items.get(i).type) {
				return true;
			}
		}
		return false;
	}

	public void recycle() {
		UiHelper.recycleBitmap(bitmap);
		bitmap = null;
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {

		case 14030:
			GameActivity.GAME_ACT.hidenLoading();
			ProduceResponse response = (ProduceResponse) command;
			
			int count = response.count;
			
			// A zero count shows only a toast; any other count opens the fortress window for this
			// type and slot.
			if (count == 0) {
				MainUi.getInstance().animToast.show(R.string.V24S09867);
			} else {
				FortressInfoWindow window = new FortressInfoWindow(
						GameActivity.GAME_ACT, buildingType, slot);
				GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
			}
			break;
		
		case 14034:
			onDetailResult(command);
			break;
		}
	}
	
	public void onDetailResult(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();
		BuildingActionResponse action = (BuildingActionResponse) command;

		AllianceDefencePage panel = new AllianceDefencePage(action.legionId);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
		
	}

	/**
	 * Uses BuildingTable's names indexed by this sprite's building type, so the type must also be
	 * a valid index there.
	 */
	public void showLockedMessage() {
		MainUi.getInstance().animToast
				.show(BuildingTable.getName(buildingType)
						+ GameActivity.GAME_ACT.getString(R.string.S11084));
	}
	
}
