/*
 * Represents one tappable legion building on the capital map and turns a tap into the window or
 * server request for its type. Position and image come from BuildingTable by type, and draw paints
 * the image only while the sprite is highlighted, so it acts as a press overlay. update checks the
 * type against the building list held for 14010, then dispatches by type. Request methods show the
 * loading indicator and send a command with this sprite as listener, and onCmmandFinished hides it
 * and opens the matching window.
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
import app.command.legion.BuildingListResponse;
import app.command.legion.LegionData;
import app.command.legion.ResearchResponse;
import app.command.tech.TechInfo;
import app.command.army.AlertQuery;
import app.city.rule.task.ShowMapTask;
import app.game.ui.WindowFactory;
import d.g.c.e.j.s.army.ArmyCommandHandler;
import app.legion.capital.LogisticsCenterWindow;
import ui.alliancetech.TechListPage;
import app.mainui.MainUi;
import app.union.ui.AllianceDefencePage;
import app.union.ui.AllianceIntelligencePage;
import app.union.ui.AllianceMenuPage;
import app.union.ui.MessageBoardTab;
import app.ui.util.ScreenMetrics;
import app.ui.util.UiHelper;

public class BuildingSprite extends Sprite implements BuildingTable.Categorized, CommandListener{
	public Bitmap bitmap;
	public String imagePath = "";
	/**
	 * Index into BuildingTable's parallel arrays, so it must lie in 0 to 9 or the constructor
	 * throws.
	 */
	public final int buildingType;

	public BuildingSprite(int buildingType) {
		super();
		this.buildingType = buildingType;
		
		Point point = BuildingTable.getPosition(buildingType);
		
		this.setOffset(point.x, point.y);
		
		this.setImagePath(BuildingTable.getSpriteKey(buildingType));
	}
	
	@Override
	public void update() {
		super.update();
		
		// super.update has already reset the state to RELEASED, so the highlight clears even when
		// the building is locked.
		if (!isUnlocked()) {
			showLockedMessage();
			return;
		}
		
		// Types 0 to 8 each have an action; type 9 and any other value fall through with no
		// effect.
		switch (this.buildingType) {
		case 2:
			openPanel();
			break;
			
		case 3:
			
			requestBuildingInfo();
			break;
			
		case 5:
			openBuildingList();
			break;
			
		case 8:
			requestUpgrade();
			break;

		case 7:
			requestResearch();
			break;
			
		case 6:
			requestStart();
			break;
		case 4:
			startBatchTask();
			break;
		case 0:
			new ShowMapTask().execute();
			break;
		case 1:
			new ArmyCommandHandler().requestData();
			break;
		}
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
		
		// Only the PRESSED state paints the bitmap, so an untouched building shows nothing from
		// this sprite, though x and y were still refreshed by super.draw for hit testing.
		if (this.state == PRESSED){
			canvas.drawBitmap(bitmap, x, y, paint);
		}

	}
	
	/**
	 * 加载图片，并以图片尺寸作为宽高
	 */
	public void setImagePath(String path) {
		// Compares references, not contents; the initial empty string lets the first call with a
		// table key load the image, and the loaded size becomes the hit box.
		if (this.imagePath == path) {
			return;
		}

		this.imagePath = path;

		this.bitmap = ImageLoader.loadBitmapPng(this.imagePath,
				ImageCategory.legionbuilding);

		width = this.bitmap.getWidth();
		height = this.bitmap.getHeight();
	}
	
	public void openPanel() {
		GameActivity.GAME_ACT.hidenLoading();

		MessageBoardTab panel = new MessageBoardTab(null);

		GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
	}
	
	public final void openInfoWindow() {
		GameActivity.GAME_ACT.hidenLoading();
		
		WindowFactory wf = new WindowFactory();
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(wf.createPanel(GameActivity.GAME_ACT, null));
	}
	
	public void requestBuildingInfo() {
		GameActivity.GAME_ACT.showLoading();
		
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 5014 });
	}
	
	public void openRewardWindow() {
		GameActivity.GAME_ACT.hidenLoading();

		AllianceIntelligencePage panel = new AllianceIntelligencePage();

		GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
	}
	
	public void openBuildingList() {
		AllianceMenuPage panel = new AllianceMenuPage();
		
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
	}
	
	public void requestStart() {
		
		GameActivity.GAME_ACT.showLoading();
		
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 14014 });
	}
	
	public void openUpgradeWindow(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();
		
		TechInfo ti = (TechInfo)command;
		
		TechListPage tl = new TechListPage(GameActivity.GAME_ACT, ti);
		
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(tl);
	}
	
	/**
	 * Reads the legion id from the object createProtocol returns for 14008, fills the 14034
	 * request with that id and action 2, and sends it by id; the reply opens the defence page
	 * through openDetailDialog.
	 */
	public void requestUpgrade() {
		LegionData ld = (LegionData)GameProtocolUtil.getInstance().
				createProtocol(14008);
		
		BuildingActionResponse request2 = (BuildingActionResponse)(GameProtocolUtil.getInstance()
				.createProtocol(14034));
		request2.setRequest(ld.getLegionId(), 2);
		GameActivity.GAME_ACT.showLoading();
		
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 14034 });
	}
	
	public final void startBatchTask() {
		GameActivity.GAME_ACT.showLoading();
		// Each call builds a fresh BatchTask with count 0, so an earlier failed chain does not
		// carry over into the next one.
		new BatchTask().start();
	}
	
	// 依次发送三次请求，全部成功后打开详情窗口
	private class BatchTask implements CommandListener {

		public final GameProtocolUtil manager = GameProtocolUtil
				.getInstance();
		public AlertQuery request;
		public byte count = 0;
		
		@Override
		public void onCmmandFinished(BaseCommand command) {
			if (command.commandId != 20008)
				return;
			
			count++;
			
			if (command.resultCode == 1) {
				// Trace: start sends (0,10,0); the first success sets count to 1 and sends
				// (1,0,0); the second sets count to 2 and sends (2,10,1); the third reaches 3,
				// resets the counter and opens the info window.
				if (count < 3) {
					if (count == 2)
						request.setParams((byte)2, (byte)10, 1);
					else
						request.setParams((byte)1, (byte)0, 0);
					manager.sendRequest(this, new int[]{request.commandId});
				} else {
					count = 0;
					openInfoWindow();
				}
			} else {
				// Any result other than 1 stops the chain, hides the loading indicator and shows
				// the server's message as a toast.
				GameActivity.GAME_ACT.hidenLoading();
				MainUi.getInstance().animToast.show(command.resultMessage);
			}
		}
		
		public void start() {
			request = (AlertQuery)manager.createProtocol(20008);
			request.setParams((byte)0, (byte)10, 0);
			manager.sendRequest(this, new int[]{request.commandId});
		}
		
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		// Each reply id matches one request method above; ids not listed are ignored.
		switch (command.commandId) {
		case 5014:
			openRewardWindow();
			break;
		case 14014:
			openUpgradeWindow(command);
			break;
		case 14021:
			openTrainWindow(command);
			break;
		case 14034:
			openDetailDialog(command);
			break;
		}
		
	}
	
	public void openDetailDialog(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();
		BuildingActionResponse action = (BuildingActionResponse) command;
		
		AllianceDefencePage panel = new AllianceDefencePage(action.legionId);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(panel);
		
	}
	
	/**
	 * Sends 14021 for the current legion; the reply opens the logistics window through
	 * openTrainWindow, which does not read the reply.
	 */
	public void requestResearch() {
		LegionData ld = (LegionData)GameProtocolUtil.getInstance()
				.createProtocol(14008);
		
		ResearchResponse actionRs = (ResearchResponse)GameProtocolUtil.getInstance()
				.createProtocol(14021);
		
		actionRs.setLegionId(ld.getLegionId());
		
		GameActivity.GAME_ACT.showLoading();
		
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 14021 });
	}
	
	public void openTrainWindow(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();
		
		LogisticsCenterWindow lcw = new LogisticsCenterWindow(GameActivity.GAME_ACT);
		GameActivity.GAME_ACT.mGameWindowManager.showWindow(lcw);
	}

	public void showLockedMessage() {
		// The message is the building's localized name followed by a fixed string resource.
		MainUi.getInstance().animToast
				.show(BuildingTable.getName(buildingType)
						+ GameActivity.GAME_ACT.getString(R.string.S11084));
	}
	
	public boolean isUnlocked() {
		// A building counts as unlocked when its type appears in the building list held for 14010,
		// so an empty list locks every building.
		BuildingListResponse data = (BuildingListResponse)GameProtocolUtil.getInstance().createProtocol(14010);
		for (int i = 0; i < data.buildings.size(); i++) {
			if (this.buildingType == data.buildings.get(i).type) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean containsPoint(int x, int y) {
		
		// Type 1 uses a hit box shifted 30 pixels down from the drawn position, so a tap on the
		// image's top edge misses it.
		if (buildingType == 1) {
			if (UiHelper.pointInRect(x, y, this.x, this.y + 30, width, height)) {
				return true;
			}
		} else {
			if (UiHelper.pointInRect(x, y, this.x, this.y, width, height)) {
				return true;
			}
		}
		
		return false;
	}
	
	public void recycle() {
		UiHelper.recycleBitmap(bitmap);
		bitmap = null;
	}
}
