/*
 * Shows one training item on the capital map with a countdown widget and lets a tap collect or
 * inspect it. Position and image come from LegionCapitalLayout by the item's type index, and the
 * widget starts from the item's remaining time and state. A tap in timer state 2 sends the
 * training result request (14012), whose reply shows a message, resets the timer and refreshes the
 * list (2026, 14011). The 14011 reply replaces this item's data and restarts the timer, while
 * timer state 1 opens the energy window instead.
 */
package game.view.building;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.legion.TrainingListResponse;
import app.command.legion.TrainingListResponse.TrainingItem;
import app.command.legion.TrainingResultResponse;
import d.g.c.e.j.s.energy.LegionEnergyWindow;
import app.ui.util.UiHelper;
import app.ui.util.DialogHelper;

public class TrainingSprite extends Sprite implements CommandListener {

	public Bitmap bitmap;
	public String imagePath = "";
	public TrainingItem data;
	public int typeIndex;
	public LegionTimerWidget progress;

	public TrainingSprite(TrainingItem data) {
		super();
		this.data = data;
		
		Point point = LegionCapitalLayout.getPosition(data.typeIndex);
		
		this.setOffset(point.x, point.y);
		
		this.typeIndex = data.typeIndex;
		this.setImagePath(LegionCapitalLayout.getPrefix(this.typeIndex));

		progress = new LegionTimerWidget();
		progress.setRemainingTime(data.remainingTime);
		// Only an initial position; draw moves the widget to the sprite's screen position every
		// frame.
		progress.setPosition(point.x, point.y);
		
		progress.setState(data.state);
	}

	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 14012:
			onTrainingResult(command);
			break;
		case 14011:
			onInfoUpdated(command);
			break;
		}

	}

	@Override
	public void draw(Canvas canvas, Paint paint, int originX, int originY) {
		super.draw(canvas, paint, originX, originY);

		if (this.bitmap == null) {
			return;
		}
		
		// Always draws the image, using a dimmed paint while highlighted.
		if (super.state == RELEASED) {
			canvas.drawBitmap(bitmap, x, y, paint);
		} else {
			canvas.drawBitmap(bitmap, x, y, UiHelper.getDimPaint());
		}
		
		this.progress.setPosition(x, y);
		this.progress.draw(canvas, paint);
		
	}

	@Override
	public void update() {
		super.update();
		
		// Only timer states 2 and 1 react to a tap; any other state leaves it as a plain press.
		if (progress.getState() == 2) {
			requestTraining();
		}
		
		if (progress.getState() == 1) {
			LegionEnergyWindow window = new LegionEnergyWindow(data, progress.getRemainingTime());
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(window);
		}
	}

	public final void requestTraining() {
		GameActivity.GAME_ACT.showLoading();
		TrainingResultResponse request = (TrainingResultResponse) GameProtocolUtil
				.getInstance().createProtocol(14012);

		request.setItemId(data.id);

		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 14012 });
	}

	public void requestInfo() {
		// Shows no loading indicator of its own, yet onInfoUpdated hides it, closing the one shown
		// by requestTraining.
		GameProtocolUtil.getInstance().sendRequest(this, new int[] { 2026, 14011 });
	}

	public final void onTrainingResult(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();

		TrainingResultResponse response = (TrainingResultResponse) GameProtocolUtil
				.getInstance().createProtocol(14012);

		DialogHelper.showSimpleMessage(response.resultMessage, null);

		// Setting state 0 before the refreshed list arrives means a second tap in the meantime
		// matches neither branch in update and does not resend 14012.
		progress.setState(0);
		
		requestInfo();
	}

	public void onInfoUpdated(BaseCommand command) {
		GameActivity.GAME_ACT.hidenLoading();
		TrainingListResponse mr = (TrainingListResponse) GameProtocolUtil
				.getInstance().createProtocol(14011);

		// Looks up the refreshed entry by the same item id, so the sprite keeps tracking one item
		// across list updates.
		data = mr.getItem(data.id);

		progress.setRemainingTime(data.remainingTime);
		progress.setState(data.state);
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

	public void recycle() {
		UiHelper.recycleBitmap(bitmap);
		bitmap = null;
	}

	public void resetProgress() {
		progress.update();
	}
}
