/*
 * Shows the city map: a background image, up to 39 building cells at fixed slot positions and an
 * extra menu building at the last slot. maxBuildings holds the cell count. It is set from city
 * info in initMenu, from player data in requestRedraw, and from finished commands that arrive
 * after registerListener. The menu building is drawn over the base map and is checked on every
 * tap. release frees the background and stops the overlays, and drawBackground and requestRedraw
 * bring them back.
 */
package app.battle.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.PlayerData;
import app.command.city.CityInfoCommand;
import app.ui.util.UiHelper;

import java.util.ArrayList;

public class CityView extends BaseMapView implements ViewMarker, CommandListener {
    /**
     * Static, so every CityView shares it. It is capped at 39 when a finished command sets it.
     */
    public static int maxBuildings = 0;
    /**
     * Forty raw positions: indexes 0 to 38 for building cells and 39 for the menu building.
     * getSlotPosition scales them.
     */
    public static ArrayList<Point> slotPositions = new ArrayList<Point>();

    static {
        slotPositions.add(new Point(1800, 350));
        slotPositions.add(new Point(428, 577));
        slotPositions.add(new Point(928, 577));
        slotPositions.add(new Point(1550, 500));
        slotPositions.add(new Point(2050, 500));
        slotPositions.add(new Point(678, 726));
        slotPositions.add(new Point(1178, 726));
        slotPositions.add(new Point(1800, 649));
        slotPositions.add(new Point(2301, 649));
        slotPositions.add(new Point(928, 876));
        slotPositions.add(new Point(1428, 876));
        slotPositions.add(new Point(2050, 799));
        slotPositions.add(new Point(1178, 1026));
        slotPositions.add(new Point(1678, 1026));
        slotPositions.add(new Point(1428, 1176));
        slotPositions.add(new Point(2550, 949));
        slotPositions.add(new Point(2301, 1099));
        slotPositions.add(new Point(2550, 1249));
        slotPositions.add(new Point(1800, 1399));
        slotPositions.add(new Point(1550, 1549));
        slotPositions.add(new Point(2050, 1549));
        slotPositions.add(new Point(1300, 1699));
        slotPositions.add(new Point(1800, 1699));
        slotPositions.add(new Point(2301, 1699));
        slotPositions.add(new Point(1050, 1849));
        slotPositions.add(new Point(1550, 1849));
        slotPositions.add(new Point(2050, 1849));
        slotPositions.add(new Point(2550, 1849));
        slotPositions.add(new Point(800, 2009));
        slotPositions.add(new Point(1300, 2009));
        slotPositions.add(new Point(1800, 2009));
        slotPositions.add(new Point(2301, 2009));
        slotPositions.add(new Point(550, 1099));
        slotPositions.add(new Point(800, 1249));
        slotPositions.add(new Point(550, 1399));
        slotPositions.add(new Point(1050, 1399));
        slotPositions.add(new Point(800, 1549));
        slotPositions.add(new Point(550, 1699));
        slotPositions.add(new Point(2550, 500));
        slotPositions.add(new Point(1202, 333));
    }

    public Bitmap background = ImageLoader.loadAssetBitmap("res_bg",
            ImageCategory.building, ".png");
    public Army buildingMenu;
    /** The scene's opacity; entering the resource zone sets it to full. */
    public float alpha = 1.0F;

    /**
     * The map size comes from the background before the layout and the menu are set up.
     */
    public CityView() {
        this.mapWidth = this.background.getWidth();
        this.mapHeight = this.background.getHeight();
        this.initLayout();
        this.initMenu();
    }

    /**
     * Returns a new scaled Point and leaves the table unchanged. Ids outside 0 to 39 make
     * ArrayList.get throw.
     */
    public static Point getSlotPosition(int id) {
        Point slot = slotPositions.get(id);
        return new Point(UiHelper.scaleToUnits(slot.x),
                UiHelper.scaleToUnits(slot.y));
    }

    @Override
    public void release() {
        super.release();
        ready = false;
        UiHelper.recycleBitmap(background);
        background = null;
        // After release, drawBackground reloads the image if the view is drawn again, and
        // requestRedraw restarts the overlays.
        stopAll();
    }

    @Override
    public void drawBackground(Canvas canvas, int left, int top, Paint paint) {
        // Null after release, so the image is loaded again on demand.
        if (background == null) {
            background = ImageLoader.loadAssetBitmap("res_bg",
                    ImageCategory.building, ".png");
        }
        canvas.drawBitmap(background, left, top, paint);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas, paint);
        // Drawn after the base map so the menu building sits on top, using the same drawX and
        // drawY.
        buildingMenu.draw(canvas, paint, drawX, drawY, true);
    }

    @Override
    public void requestRedraw() {
        super.requestRedraw();
        ready = true;
        // Reads the count from the player-data protocol object before the overlays restart.
        maxBuildings = ((PlayerData) (GameProtocolUtil.getInstance()
                .createProtocol(1005))).buildingCount;
        startAll();
    }

    @Override
    public void onTap(int screenX, int screenY) {
        super.onTap(screenX, screenY);
        // showMenu(0) runs after the base map has handled the tap, whenever the point falls on the
        // menu building.
        if (this.buildingMenu.contains(screenX, screenY)) {
            this.buildingMenu.showMenu(0);
        }

    }

    @Override
    public Army findCell(int screenX, int screenY) {
        // A first argument of 27, the value initMenu gives the menu building's task type and
        // building type, returns the menu building instead of doing a cell lookup.
        if (screenX == 27) {
            return this.buildingMenu;
        }
        return super.findCell(screenX, screenY);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCellCount() {
        return maxBuildings;
    }

    /**
     * Handles the reply to the 17002 request sent by registerListener, as well as 1005 player
     * data. Other ids leave the count unchanged but still pass through the 39 cap.
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        int id = command.commandId;
        switch (id) {
        case 17002:
            maxBuildings = ((CityInfoCommand) command).buildingCount;
            break;
        case 1005:
            maxBuildings = ((PlayerData) command).buildingCount;
            break;
        }
        // 39 matches the number of cells that prepareCells builds.
        if (maxBuildings > 39) {
            maxBuildings = 39;
        }
    }

    @Override
    public void prepareCells() {
        // Always builds all 39 cells from slots 0 to 38. getCellCount reports maxBuildings
        // separately.
        int[] x = new int[39];
        int[] y = new int[39];
        for (int i = 0; i < x.length; i++) {
            Point p = getSlotPosition(i);
            x[i] = p.x;
            y[i] = p.y;
        }
        this.initCells(x.length, x, y, 1);
    }

    public void initMenu() {
        PlayerData player = (PlayerData) GameProtocolUtil.getInstance()
                .createProtocol(1005);
        CityInfoCommand cityInfo = (CityInfoCommand) GameProtocolUtil
                .getInstance().createProtocol(17002);
        // The count from city info is copied into the player data so that both objects agree.
        maxBuildings = cityInfo.buildingCount;
        player.buildingCount = maxBuildings;
        initBuildings(cityInfo.buildings);

        // Slots 0-38 hold buildings; slot 39 holds the menu building
        Point menuSlot = getSlotPosition(39);
        this.buildingMenu = new Army(this, menuSlot.x, menuSlot.y, 1);
        // Type 27 is the value findCell checks for.
        this.buildingMenu.task.type = 27;
        this.buildingMenu.setBuildingType(27);
        this.buildingMenu.link(this.buildingMenu);
    }

    /**
     * startAll and stopAll both pass 1 to every overlay. requestRedraw starts them and release
     * stops them.
     */
    public void startAll() {
        for (int i = 0; i < overlays.size(); i++) {
            overlays.get(i).activate(1);
        }
    }

    public void stopAll() {
        for (int i = 0; i < overlays.size(); i++) {
            overlays.get(i).deactivate(1);
        }
    }

    public void registerListener() {
        GameProtocolUtil.getInstance().sendRequest(this,
                new int[] { 17002 });
    }

}
