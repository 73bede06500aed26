/*
 * Represents one building slot on a city scene and ties together its drawing, its tap menu and its
 * server requests. apply and updateFrom load the building into task. update then adds the slot to
 * the build queue and sets up progress and animation, and the draw methods read task and these
 * objects every frame. Menu actions send protocol requests with this object as the listener, and
 * onCmmandFinished handles every reply: it opens a dialog, shows a toast, or asks for 1005 and
 * 2026 to refresh the city. State codes used here: 0 idle, 1 building, 2 demolishing, 4 menu open.
 */
package app.battle.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belleria.war2victory.activity.GameActivity;

import app.building.panel.BuildQueueManager;
import app.building.panel.OpenBuildingTask;
import app.building.panel.OpenMayorTask;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.ArmyListRequest;
import app.command.build.BuildTask;
import app.command.build.BuildingAccelerateRequest;
import app.command.build.Protocol17004;
import app.command.union.CancelTechRequest;
import app.factory.view.TrainingQueueDialog;
import app.game.item.GiftOpenHandler;
import app.mainui.MainUi;
import app.menu.actions.tasks.ItemSyncTask;
import app.norvodex.movecity.StorehouseDialog;
import app.troop.task.TroopOpenTask;
import app.troop.task.TroopTrainTask;
import app.ui.util.UiHelper;
import ui.bourse.sell.request.SellRequestAction;

/**
 * One building slot of a city scene (the military base or the resource zone): the building that
 * stands in it (task), drawn at the slot's point of the map, with its construction animation, its
 * progress bar and its name and level. A tap opens its radial menu, whose actions enter the
 * building, open its level panels, speed it up or cancel the work under way.
 */
public class Army implements PositionListener, CommandListener {
    /**
     * The scene's map view, which supplies the view offset, the zoom centre and scale, the
     * overlays list and the redraw.
     */
    public final BaseMapView owner;
    /** The slot's point on the map, in map pixels. */
    public final int x;
    public final int y;
    /** The scene kind the slot belongs to: 0 the military base, 1 the resource zone. */
    public final int mode;
    /**
     * Starts as a fresh BuildTask rather than null, because draw, contains and getMenuId read its
     * fields directly.
     */
    public BuildTask task = new BuildTask();
    /**
     * Changed through setBuildingType, which also drops the cached image and animation that depend
     * on it.
     */
    public int buildingType;
    /** Which of the level panels (0 the building's, 1 its level-down and delete) opens next. */
    public int panelType;
    /** Set while a speed-up is being sent, until the building is reset. */
    public boolean busy;
    /** Whether the name and level are drawn. */
    public boolean visible = true;
    /** Whether the scene that owns the slot is the current one, so its animation runs. */
    public boolean active;
    /**
     * The cached icon: loaded lazily by getImage and cleared on a type change or by release.
     */
    public Bitmap image;
    /**
     * Built by update only when work is under way; release drops it, as it does progress.
     */
    public BuildingAnimation animation;
    public BuildingProgress progress;

    public Army(BaseMapView owner, int x, int y, int mode) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.mode = mode;
        // Registers the slot in owner.overlays at construction, so the view's overlays list must
        // already exist when a slot is made.
        link(this);
    }

    public BaseMapView getOwner() {
        return owner;
    }

    public int getBuildingType() {
        return buildingType;
    }

    /**
     * Clearing image makes getImage load the new type's icon, and clearing animation makes update
     * build a fresh one.
     */
    public void setBuildingType(int type) {
        this.buildingType = type;
        this.image = null;
        this.animation = null;
    }

    /** Takes the building that the 17001 or 17002 reply lists for this slot. */
    public void apply(BuildTask task) {
        // The task is replaced first, so that update then works from the new state and times.
        this.task = task;
        setBuildingType(task.type);
        update();
    }

    /** Puts the slot among the listeners its scene starts and stops; every slot is put there when made. */
    public void link(Army slot) {
        // The contains check keeps a slot from being listed twice if link is called again.
        if (!owner.overlays.contains(slot)) {
            owner.overlays.add(slot);
        }
    }

    @Override
    public void activate(int type) {
        // Every activate call sets active to whether the scene type matches, so switching to the
        // other scene turns it off; for example, mode 0 with activate(1) gives false.
        active = type == mode;
    }

    @Override
    public void deactivate(int type) {
        // Unlike activate, a deactivate for another scene leaves active untouched.
        if (type == mode) {
            active = false;
        }
    }

    /** Scene to screen: the map point moved by the view offset. */
    public int toScreenX(int viewX) {
        // For example, a map x of 300 with a view offset of -120 gives a screen x of 180.
        return x + viewX;
    }

    public int toScreenY(int viewY) {
        return y + viewY;
    }

    public final Bitmap getImage() {
        if (image == null) {
            // Loaded on first use and kept until the type changes or release runs.
            image = UiHelper.loadBuildingIcon(buildingType);
        }
        return image;
    }

    public int getWidth() {
        return getImage().getWidth();
    }

    public int getHeight() {
        return getImage().getHeight();
    }

    /** The building's left edge on the screen, after the scene's zoom about its centre. */
    public int getX() {
        int left = toScreenX(owner.getViewX()) - UiHelper.getIconOffsetX(buildingType);
        // The unzoomed left edge is scaled about the view's centre; for example, with centre 400,
        // left 500 and scale 0.5 the result is 400 + 100 * 0.5 = 450.
        return (int) (owner.getCenterX() + (left - owner.getCenterX()) * owner.getScale());
    }

    public int getY() {
        int top = toScreenY(owner.getViewY()) - UiHelper.getIconOffsetY(buildingType);
        // The same zoom about the centre, on the vertical axis.
        return (int) (owner.getCenterY() + (top - owner.getCenterY()) * owner.getScale());
    }

    public boolean contains(int screenX, int screenY) {
        // While its menu is open (state 4), the slot reports no hit at any point.
        if (task.state == 4) {
            return false;
        }
        // The icon's size is scaled by the same factor as its position, so the hit box matches the
        // zoomed drawing.
        int width = (int) (getWidth() * owner.getScale());
        int height = (int) (getHeight() * owner.getScale());
        return UiHelper.pointInRect(screenX, screenY, getX(), getY(), width, height);
    }

    /** The row of BuildingPopMenu.menuActions this building offers. */
    public int getMenuId() {
        // Work under way (state 1 or 2) gives row 4, checked before the level. An empty slot
        // (level below 1) gives row 3, a type-0 building row 1, and any other building row 0. For
        // example, a level-3 barracks in state 0 gives 0.
        if (task.state == 1 || task.state == 2) {
            return 4;
        }
        if (task.level < 1) {
            return 3;
        }
        return task.type == 0 ? 1 : 0;
    }

    /** A tap on the slot: it remembers its place and opens its menu. */
    public void setIndex(int index) {
        task.index = index;
        showMenu(getMenuId());
    }

    public void showMenu(int menuId) {
        owner.showPopup(this, menuId);
        // Only an idle building (state 0) is switched to 4; a building with work under way keeps
        // its state, so its progress bar and animation go on.
        if (task.state == 0) {
            // the name and level hide while the menu is open; BuildingPopMenu.close restores them
            task.state = 4;
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Enters the building: a barracks (7, 14, 25) shows its training queue once 3006 lists its
     * armies, the storehouse (12) its dialog once 2014 gives its shares, the academy (8) the tech
     * window, the market (11) its trade page (16001, 16006), the officer buildings (9, 10, 13) the
     * windows that the main screen's shortcuts open for them; any other building opens the level
     * panel of the given kind.
     */
    public void execute(int mode) {
        // For a barracks, the 3006 request object is given the building id before it is sent, and
        // the reply comes back to onCmmandFinished.
        if (task.type == 7 || task.type == 14 || task.type == 25) {
            GameActivity.GAME_ACT.showLoading();
            ((ArmyListRequest) GameProtocolUtil.getInstance().createProtocol(3006)).requestArmy(task.id);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{3006});
        } else if (task.type == 12) {
            GameActivity.GAME_ACT.showLoading();
            // 2014 is sent with no argument set here; its reply opens the storehouse dialog.
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{2014});
        } else if (task.type == 8) {
            // The tasks for types 8, 9, 10, 11 and 13 are not given this slot, so their replies
            // never reach onCmmandFinished.
            new GiftOpenHandler().execute();
        } else if (task.type == 11) {
            GameActivity.GAME_ACT.showLoading();
            new SellRequestAction().execute();
        } else if (task.type == 9) {
            new TroopOpenTask().execute();
        } else if (task.type == 10) {
            new TroopTrainTask(0).execute();
        } else if (task.type == 13) {
            new ItemSyncTask(0).execute();
        } else {
            // Any other type, including one not listed here, falls through to the level panel of
            // the kind the caller passes.
            doOperation(mode);
        }
    }

    /** 0 opens the building's level panel, 1 its level-down and delete panel (17007 first). */
    public void doOperation(int panelType) {
        // Stored before the task starts, so getPanelType already returns the new kind while it
        // runs.
        this.panelType = panelType;
        GameActivity.GAME_ACT.showLoading();
        new OpenMayorTask(task, this).execute();
    }

    public int getPanelType() {
        return panelType;
    }

    /** Takes the level, state and time that the 17007 reply gives for this building. */
    public void updateFrom(BuildingAccelerateRequest request) {
        // Only the level, state and remaining time change; totalTime and name stay as apply set
        // them, and update then brings the progress bar into line.
        task.level = request.level;
        task.state = request.status;
        task.remainingTime = request.remainTime;
        update();
    }

    /** The speed-up window of the work under way. */
    public void showDetail() {
        GameActivity.GAME_ACT.showLoading();
        new OpenBuildingTask(task, this).execute();
    }

    public void cancelBuild() {
        GameActivity.GAME_ACT.showLoading();
        ((CancelTechRequest) GameProtocolUtil.getInstance().createProtocol(5047)).setBuildingId(task.id);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5047});
    }

    public void demolish() {
        GameActivity.GAME_ACT.showLoading();
        ((Protocol17004) GameProtocolUtil.getInstance().createProtocol(17004)).setBuildId(task.id);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{17004});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 3006:
            case 2014:
                // Loading is hidden before the result is checked, so it closes on success and on
                // failure alike.
                GameActivity.GAME_ACT.hidenLoading();
                if (command.resultCode == 1) {
                    // The dialog is picked by command id: 2014 opens the storehouse, and 3006
                    // opens the training queue with this slot passed to it.
                    GameActivity.GAME_ACT.mGameWindowManager.showWindow(command.commandId == 2014
                            ? new StorehouseDialog() : new TrainingQueueDialog(null, this));
                } else {
                    MainUi.getInstance().animToast.show(command.resultMessage);
                }
                break;
            case 5047:
            case 17004:
                // On failure the loading screen hides at once; on success it stays up until the
                // 2026 reply reaches the case below.
                if (command.resultCode == 1) {
                    if (command.commandId == 5047) {
                        // the work is cancelled: the build queue lets the idle building go
                        setCompleted(true);
                    }
                    // the city's buildings and resources change: both are asked again
                    GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005, 2026});
                } else {
                    GameActivity.GAME_ACT.hidenLoading();
                    MainUi.getInstance().animToast.show(command.resultMessage);
                }
                break;
            case 2026:
                // 2026 ends the chain that a cancel or a demolish starts: the loading screen hides
                // and the scene refreshes all its views. The 1005 reply falls to default and is
                // ignored here.
                GameActivity.GAME_ACT.hidenLoading();
                GameActivity.GAME_ACT.getSceneManager().refreshViews();
                break;
            default:
                break;
        }
    }

    /** The work under way has ended: the building stands idle again. */
    public void setCompleted(boolean completed) {
        if (completed) {
            // Puts the task back to idle with no time left, so update then hides the bar; with
            // false, only update runs.
            task.state = 0;
            task.remainingTime = 0L;
        }
        update();
    }

    public void notifyChanged() {
        owner.requestRedraw();
    }

    /**
     * Matches the progress bar and the animation to the building's state; work under way joins the
     * build queue.
     */
    public void update() {
        if (task.state == 1 || task.state == 2) {
            // addArmy runs on every update call in states 1 and 2, not only the first time.
            BuildQueueManager.getInstance().addArmy(this);
            if (progress == null) {
                progress = new BuildingProgress();
            }
            // State 1 shows as Building and state 2 as Destroying, both with the task's remaining
            // and total time.
            progress.setState(task.state == 1 ? BuildingProgress.BuildingState.Building
                    : BuildingProgress.BuildingState.Destroying, task.remainingTime, task.totalTime, "");
            if (animation == null) {
                animation = new BuildingAnimation(this);
            }
        } else if (progress != null) {
            // Any other state hides an existing bar but keeps the object; the animation is kept
            // too, and drawOverlay skips it by state.
            progress.setState(BuildingProgress.BuildingState.Hide, 0L, 0L, "");
        }
    }

    public void reset() {
        // Clearing busy and running update again brings the bar back into line with the current
        // task.
        busy = false;
        update();
    }

    public void release() {
        // getImage reloads the icon on next use, and update rebuilds the progress and animation
        // only when work is under way.
        image = null;
        animation = null;
        progress = null;
    }

    /**
     * The building's image, where a building stands. Through the scene's buffer (cached) it is
     * drawn there once, and the frame pass leaves it out.
     */
    public void draw(Canvas canvas, Paint paint, int viewX, int viewY, boolean cached) {
        // Draws only a built slot (level 1 or more) and in exactly one pass: the buffer pass
        // (cached true), or the frame pass when the scene has no buffer. For example, with a
        // buffer and cached false, nothing is drawn.
        if (task.level < 1 || !(cached || owner.bufferCanvas == null)) {
            return;
        }
        // Positions with the viewX and viewY passed in, while the overlay and label methods use
        // owner.drawX and owner.drawY.
        canvas.drawBitmap(getImage(), toScreenX(viewX) - UiHelper.getIconOffsetX(buildingType),
                toScreenY(viewY) - UiHelper.getIconOffsetY(buildingType), paint);
    }

    /** The construction animation, while work is under way and the scene runs. */
    public void drawOverlay(Canvas canvas, Paint paint, int layer) {
        // All three must hold: the scene is current, an animation exists, and work is under way.
        // advance runs once for each drawn frame, before draw.
        if (active && animation != null && (task.state == 1 || task.state == 2)) {
            animation.advance();
            animation.draw(canvas, toScreenX(owner.drawX), toScreenY(owner.drawY));
        }
    }

    /** The name and level above the building. */
    public void drawInfo(Canvas canvas) {
        // An empty slot or a task with no name draws no label; for example, a name of Barracks at
        // level 5 draws "Barracks 5".
        if (!visible || task.level < 1 || task.name == null) {
            return;
        }
        canvas.drawText(task.name + " " + task.level, toScreenX(owner.drawX) - UiHelper.getTagOffsetX(buildingType),
                toScreenY(owner.drawY) - UiHelper.getTagOffsetY(buildingType), UiHelper.getWhiteTextPaint());
    }

    /** The progress bar of the work under way. */
    public void drawMarker(Canvas canvas, int viewX, int viewY) {
        // progress stays null until work first starts; after that, the bar draws whatever state
        // update last set, including Hide.
        if (progress != null) {
            progress.draw(canvas, toScreenX(viewX) - UiHelper.getBarOffsetX(buildingType),
                    toScreenY(viewY) - UiHelper.getBarOffsetY(buildingType));
        }
    }
}
