package app.battle.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;

import java.util.ArrayList;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.city.form.CityCardView;
import app.command.GameProtocolUtil;
import app.command.build.BuildListResult;
import app.ui.util.UiHelper;

/**
 * Class displays background data of the Map
 * Includes Image, cells, item date
 *
 */
public class MapBackground extends BaseMapView implements ViewMarker {

	/**
	 * The anchor is in unscaled map units and goes through scaleToUnits when drawn.
	 */
	public final int anchorX = 2687; //default sea of island anchorX
	public final int anchorY = 296; //default sea of island anchorY

	public Bitmap background; //background Bitmap
	public Bitmap seaBitmap; //sea of island Bitmap
	public Bitmap shipBitmap; //ship of island Bitmap
	public int seaOffsetX;
	public int shipOffsetX;
	public WaveAnimation animation; //sea of island and ship of island animation

	/**
	 * There are 35 unscaled cell positions; the index is the trailing number minus one. Index 34
	 * is placed by initTarget, not by prepareCells.
	 */
	public static ArrayList<Point> pointTable = new ArrayList<Point>();
	static {
		pointTable.add(new Point(394,  514));	// 1
		pointTable.add(new Point(913,  564));	// 2
		pointTable.add(new Point(1455, 512));	// 3
		pointTable.add(new Point(1988, 529));	// 4

		pointTable.add(new Point(337,  792));	// 5
		pointTable.add(new Point(681,  679));	// 6
		pointTable.add(new Point(1137, 679));	// 7
		pointTable.add(new Point(1731, 667));	// 8

		pointTable.add(new Point(913,  792));	// 9
		pointTable.add(new Point(1407, 829));	// 10
		pointTable.add(new Point(2027, 809));	// 11

		pointTable.add(new Point(1191, 941));	// 12
		pointTable.add(new Point(1692, 977));	// 13
		pointTable.add(new Point(1466, 1090));	// 14
		pointTable.add(new Point(2313, 977));	// 15
		pointTable.add(new Point(2007, 1135));	// 16
		pointTable.add(new Point(2599, 1131));	// 17

		pointTable.add(new Point(1771, 1250));	// 18
		pointTable.add(new Point(2302, 1284));	// 19
		pointTable.add(new Point(354,  1350));	// 20
		pointTable.add(new Point(1070, 1294));	// 21
		pointTable.add(new Point(654,  1501));	// 22

		pointTable.add(new Point(1043, 1608));	// 23
		pointTable.add(new Point(1299, 1410));	// 24
		pointTable.add(new Point(1527, 1530));	// 25
		pointTable.add(new Point(2069, 1410));	// 26
		pointTable.add(new Point(2514, 1393));	// 27

		pointTable.add(new Point(2284, 1515));	// 28

		pointTable.add(new Point(832,  1718));	// 29
		pointTable.add(new Point(1347, 1760));	// 30
		pointTable.add(new Point(622,  1826));	// 31

		pointTable.add(new Point(1130, 1876));	// 32
		pointTable.add(new Point(1568, 1876));	// 33
		pointTable.add(new Point(2105, 1815));	// 34

		pointTable.add(new Point(2539, 2027));	// 35
	}

	/**
	 * to get scale point for the cell
	 *
	 * @param index the order of cell
	 * @return Point the scale point of the cell
	 */
	public static Point getScaledPoint(int index) {
		Point pt = pointTable.get(index);
		Point scaled = new Point(UiHelper.scaleToUnits(pt.x), UiHelper
				.scaleToUnits(pt.y));
		return scaled;
	}

	/**
	 * ClassConstructor
	 */
	public MapBackground() {
		background = ImageLoader.loadAssetBitmap("m_bg",ImageCategory.building,".png");
		// The map size is taken from the background image, so it follows whatever asset is loaded.
		mapWidth = background.getWidth();
		mapHeight = background.getHeight();

		initLayout();
		initTarget();
	}

	/**
	 * recycle the bitmaps and stop the animations
	 */
	@Override
	public void release() {
		super.release();
		// The bitmaps are nulled so drawBackground reloads them lazily on the next draw.
		ready = false;
		UiHelper.recycleBitmap(background);
		UiHelper.recycleBitmap(seaBitmap);
		UiHelper.recycleBitmap(shipBitmap);
		background = null;
		seaBitmap = null;
		shipBitmap = null;
		stopAnimations();
		if (animation != null)
			animation.unloadFrames();
	}

	/**
	 * to draw the background
	 *
	 * @param canvas canvas new background draw at
	 * @param x the left point of background
	 * @param y the top point of background
	 * @param paint new background's attribute
	 */
	@Override
	public void drawBackground(Canvas canvas, int x, int y, Paint paint) {
		if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27 || Build.VERSION.SDK_INT == 29) {
			x = y;
		}
		if (background == null) {
			background = ImageLoader.loadAssetBitmap("m_bg",ImageCategory.building,".png");
		}
		canvas.drawBitmap(background, x, y, paint);
		// The sea is drawn only for a current city of kind 1; the wave and ship are added only for
		// subKind 1.
		if (CityCardView.currentCity == null
				|| CityCardView.currentCity.kind != 1) {
			return;
		}
		if (seaBitmap == null) {
			seaBitmap = ImageLoader.loadBitmapPng("m_bg_sea",ImageCategory.building);
			// The sea is right-aligned: a 3000 px map with an 800 px sea image gives an offset of
			// 2200.
			seaOffsetX = mapWidth - seaBitmap.getWidth();
		}
		canvas.drawBitmap(seaBitmap, x + seaOffsetX, y, paint);
		if (CityCardView.currentCity.subKind == 1) {
			if (animation == null) {
				animation = new WaveAnimation();
			}
			// Centres the wave frame on the scaled anchor point.
			int curx = x + UiHelper.scaleToUnits(anchorX) - animation.getFrameWidth() / 2;
			int cury = y + UiHelper.scaleToUnits(anchorY) - animation.getFrameHeight() / 2;
			animation.draw(canvas, paint, curx, cury);
			if (shipBitmap == null) {
				shipBitmap = ImageLoader.loadBitmapPng("m_ship",ImageCategory.building);
				shipOffsetX = mapWidth - shipBitmap.getWidth();
			}
			canvas.drawBitmap(shipBitmap, x + shipOffsetX, y, paint);
		}
	}

	/**
	 * draw the map and the background cell
	 *
	 * @param canvas canvas the map draw at
	 * @param paint the map's attribute
	 */
	@Override
	public void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);
		// Cell 34 is drawn after all others, with the extra flag set, so it sits on top.
		Army ncc = cells[34];
		ncc.draw(canvas, paint, drawX, drawY, true);
	}

	/**
	 * mark ready, relink the cells and start the building animations
	 */
	@Override
	public void requestRedraw() {
		super.requestRedraw();
		ready = true;
		notifyBuildings();
		startAnimations();
	}

	/**
	 * stop the map and step the sea animation
	 */
	@Override
	public void onLeave() {
		super.onLeave();
		if (animation != null) {
			animation.nextFrame();
		}
	}

	/**
	 * type of this map view
	 */
	@Override
	public int getType() {
		return 0;
	}

	/**
	 * gain number of the cells
	 *
	 * @return number of the cells
	 */
	@Override
	public int getCellCount() {
		return 35;
	}

	/**
	 * set up the cell positions
	 *
	 */
	@Override
	public void prepareCells() {
		int[] ptx = new int[35];
		int[] pty = new int[35];

		// Only indices 0 to 33 come from pointTable here; slot 34 stays at 0,0, and initTarget
		// assigns cells[34] itself.
		for (int i = 0; i <= 33; ++i) {
			Point pt = getScaledPoint(i);
			ptx[i] = pt.x;
			pty[i] = pt.y;
		}

		initCells(35, ptx, pty, 0);
	}

	/**
	 * load the buildings and create the background cell
	 *
	 */
	public void initTarget() {
		BuildListResult data = (BuildListResult) GameProtocolUtil.getInstance()
				.createProtocol(17001);
		initBuildings(data.buildings);

		Point pt = getScaledPoint(34);

		Army air = new Army(this, pt.x, pt.y, 0);
		// Type 26 with target 34 marks the special cell, which links to itself like every cell in
		// notifyBuildings.
		air.task.type = 26;
		air.task.index = 34;

		cells[34] = air;
		cells[34].link(air);
	}

	/**
	 * activate all position listeners
	 */
	public void startAnimations() {
		for (int i = 0; i < overlays.size(); ++i) {
			PositionListener overlay = overlays.get(i);
			overlay.activate(0);
		}
	}

	/**
	 * deactivate all position listeners
	 */
	public void stopAnimations() {
		for (int i = 0; i < overlays.size(); ++i) {
			PositionListener overlay = overlays.get(i);
			overlay.deactivate(0);
		}
	}

	/**
	 * link every cell to itself
	 */
	public void notifyBuildings() {
		// Every slot in cells must be non-null here, or the loop throws a NullPointerException.
		for (Army ncc : cells) {
			ncc.link(ncc);
		}
	}
}
