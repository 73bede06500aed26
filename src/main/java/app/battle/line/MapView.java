/*
 * Draws and drives an isometric world map made of 214×108-pixel diamond tiles. The tiles come from
 * a terrain asset, and server-supplied cells (players, fields, creeps, strongholds, capitals) plus
 * animated march lines are drawn over them. Touches go to a gesture handler that calls back
 * onScroll, onTap and onViewChanged to pan, pick cells and zoom; draw() applies the zoom and
 * paints the visible diamond column run by column run. Visible regions wait in static queues until
 * requestRegionCells asks the server (command 15001) for cells not yet cached, and tick() caches
 * replies one batch at a time, pruning near 200 entries. The update() observer registered with
 * SecondClock subtracts 1000 ms from creep and stronghold timers, retires finished marches and,
 * every 30 counted updates, re-requests affected cells and march data (command 15015).
 */
package app.battle.line;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.activity.gesture.GestureHandler;
import app.activity.gesture.ScaleGestureDetector;
import app.asset.AssetReader;
import app.event.EventCodes;
import app.event.SecondClock;
import game.view.building.LegionBuildingRequest;
import game.client.app.battle.line.effect.ArmyLabel;
import game.client.app.battle.line.effect.BannerEffect;
import game.client.app.battle.line.effect.CreepMark;
import game.client.app.battle.line.effect.FireEffect;
import game.client.app.battle.line.effect.MapCreep;
import game.client.app.battle.line.effect.ShieldEffect;
import game.client.app.battle.line.effect.TileEffect;
import app.share.coordinate.ExpeditionInfoView;
import game.ui.field.command.MoveTileCommand;
import app.mainui.MainUi;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.TargetEntry;
import app.command.city.CityInfo;
import app.command.system.DefenseRatioConfig;
import app.command.map.CapitalCell;
import app.command.map.Cell;
import app.command.map.CellDataCommand;
import app.command.map.CellType;
import app.command.map.CreepCell;
import app.command.map.FieldCell;
import app.command.map.MapData;
import app.command.map.TileDetailCommand;
import app.command.map.PlayerCell;
import app.command.map.SpaceCell;
import app.command.map.StrongholdCell;
import app.command.map.TileCoordinate;
import app.command.map.UnitData;
import app.command.push.FireUpdate;
import app.command.push.FireUpdateCommand;
import app.command.push.MarchUpdate;
import app.command.push.MarchUpdateCommand;
import app.command.map.ArmyListData;
import app.command.map.Mark;
import app.ui.util.BitmapUtils;
import app.ui.util.ScreenMetrics;
import app.ui.util.SoundPlayer;
import engine.Scene;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class MapView implements Scene, CommandListener, Observer {

    /**
     * Fill colour painted over the whole canvas at the start of every frame, before any tile, so
     * gaps between diamonds show this colour.
     */
    public static final int backgroundColor = Color.rgb(151, 140, 56);
    public static final int legionLevelIcon = R.drawable.legion_level;
    /**
     * Vertical bob offsets for the selection marker: drawMarchAnimation uses one per frame and
     * wraps after the eighth, so the marker rises 8 px and sinks back.
     */
    public static final int[] animOffsets = {0, 2, 4, 6, 8, 6, 4, 2};
    /**
     * Static queues shared by all instances; release() does not clear them. pendingRegions holds
     * flat column/row lists from computeVisibleCells, and pendingCells holds batches of cells
     * cached one per tick.
     */
    public static final LinkedList<Vector<Integer>> pendingRegions = new LinkedList<>();
    public static final LinkedList<Cell[]> pendingCells = new LinkedList<>();
    /**
     * Static, so it outlives any one MapView; on each march refresh drawMarches passes every unit
     * to every registered view.
     */
    public static HashMap<Long, ExpeditionInfoView> expeditionViews = new HashMap<>();
    /**
     * Upper clamp for the zoom factor, applied both when a pinch is handled in onViewChanged and
     * when updateZoom reads the combined matrix.
     */
    public static float maxScale = 1.5F;

    /**
     * Selects where syncFromServer jumps: 26471 goes to the player's own city, and 30326, set by
     * setPendingCell, goes to pendingCellX/pendingCellY. onEnter syncs first and then restores
     * 26471, so a pending cell is honoured once.
     */
    public int pendingMode = 26471;
    public long frameStart;
    public long frameEnd;
    /**
     * Counter advanced once per update() call; reaching 30 triggers re-requests for finished
     * marches and a new march request. scheduleUpdate resets it to 0, and a march expiring sets it
     * to 25 so the refresh follows within a few updates.
     */
    public int updateTicks = 0;
    /**
     * Raised when a 15015 reply succeeds; the next drawMarches rebuilds activeMarches from MapData
     * and clears it. While raised, taps skip march hit tests and update() skips ticking march
     * arrow heads.
     */
    public boolean pendingViewRefresh = false;
    /**
     * Number of tile columns and rows worth walking for the current scale; recomputed in the
     * constructor, onEnter and updateZoom from the screen size in whole tiles plus a
     * scale-dependent margin.
     */
    public int visibleCols;
    public int visibleRows;
    /**
     * Screen offset that centres one tile on screen; set once by initLayout and used by
     * setPendingCellOffset as the base scroll.
     */
    public int centerX;
    public int centerY;
    /**
     * Cell under the view focus, always clamped inside the map by setSelectedCell; draw()
     * recomputes it every frame.
     */
    public int selectedCol;
    public int selectedRow;
    public int pendingCellX;
    public int pendingCellY;
    /**
     * Snapshot of focusX/focusY taken at draw time and in computeVisibleCells; world pixels minus
     * render plus scroll give screen pixels.
     */
    public int renderX;
    public int renderY;
    /**
     * Screen offset added to every tile; starts at centerX/centerY and setPendingCellOffset may
     * shift it one tile near map corners.
     */
    public int scrollX;
    public int scrollY;
    public Bitmap marchBitmap;
    /**
     * World pixel of the cell last picked by a tap or jump; drawMarchAnimation bobs the marker
     * bitmap there.
     */
    public int markerX;
    public int markerY;
    public int[] lastHoverCell = new int[2];
    /**
     * Cell of the player's city as given to setHoverCell, clamped into the map and reported
     * together with the selected cell to the position button.
     */
    public int hoverCol;
    public int hoverRow;
    /**
     * Map dimensions read as the first and second shorts of the terrain asset; every bounds check
     * and every cell key uses them.
     */
    public int mapRows;
    public int mapCols;
    /**
     * Set by initLayout once terrain is loaded; draw() paints only the background until it is
     * true, and reload clears it before loading again.
     */
    public boolean ready;
    /**
     * Cleared by release() and set by onEnter; draw() returns at once while false, without even
     * clearing the canvas.
     */
    public boolean active;
    public float minScale;
    public float scale = 1.0F;
    /**
     * ACTION_UP sets pendingTap and records releaseTime; tick() waits until more than 1000 ms have
     * passed since the release before queuing the visible region and scheduling a march request.
     */
    public boolean pendingTap;
    public long releaseTime;
    /**
     * Zoom pivot, the screen centre set by resetZoom; canvas.scale and the pinch post-scale both
     * use it.
     */
    public int pivotX;
    public int pivotY;
    /**
     * Shift that scaling about the pivot introduces, pivot × (1 − scale); with pivot 540 and scale
     * 1.5 it is −270. onTap subtracts it to undo the zoom before picking a cell.
     */
    public int zoomOffsetX;
    public int zoomOffsetY;
    /**
     * zoomMatrix holds the base scale and panMatrix accumulates pinch scaling; updateZoom
     * multiplies them into viewMatrix and reads the scale from it.
     */
    public Matrix zoomMatrix = new Matrix();
    public Matrix panMatrix = new Matrix();
    public final Matrix viewMatrix = new Matrix();
    /**
     * Terrain bitmaps cached by tile id; only ids 0–65 are stored, and getTileBitmap returns null
     * for higher ids.
     */
    public final Bitmap[] cellTiles;
    public final Bitmap[] statusIcons;
    public final Bitmap[] armyIcons;
    public byte[][] terrain;
    /**
     * Looked up first by loadCityIcon, which never inserts into it itself; accessCityIconCache
     * exposes the map to other classes.
     */
    public final HashMap<String, Bitmap> cityIconCache;
    /**
     * Keyed by cell index; update() stores 15001 when it re-requests a cell, and the 15001 reply
     * handler sets the entry to 0 once handled, leaving the key in place.
     */
    public final SparseIntArray pendingCellRequests;
    public final SparseArray<Bitmap> badgeCache;
    /**
     * Resource bitmaps by resource id; a failed load is stored as null, so the next lookup loads
     * it again.
     */
    public final SparseArray<Bitmap> levelIconCache;
    public final float[] viewValues = new float[9];
    public final float[] panValues = new float[9];
    public final Paint paint;
    /**
     * Labels and measured widths for the numbers 0–19, used to centre level numbers; a level of 20
     * or more is centred with the width of 19.
     */
    public final String[] numberLabels;
    public final int[] numberWidths;
    public final GestureHandler gestureDetector;
    public final Handler handler;
    /**
     * Cell objects keyed by a cell index; the capacity of 201 matches the 200-entry threshold at
     * which pruneCaches clears the map.
     */
    public final Hashtable<Integer, Cell> cellObjects;
    /**
     * Cells of the latest queued region that were already cached; pruneCaches copies them back
     * after clearing cellObjects so visible cells survive a prune.
     */
    public final Hashtable<Integer, Cell> backupCells;
    /**
     * Per-cell effect objects keyed by cell index, created lazily while drawing or on push
     * updates, and dropped by pruneCaches when off screen or by release().
     */
    public final SparseArray<MapCreep> creepBars;
    public final SparseArray<ArmyLabel> fieldLabels;
    public final SparseArray<ArmyLabel> strongholdLabels;
    public final SparseArray<CreepMark> creepMarks;
    public final SparseArray<FireEffect> fireEffects;
    public final SparseArray<ShieldEffect> shieldEffects;
    /**
     * Posted to handler by scheduleRedraw and scheduleUpdate respectively.
     */
    public final Runnable redrawTask = new RegionCellsRequestTask(this);
    public final Runnable tickTask = new MarchesRequestTask(this);
    /**
     * Scratch rectangle reused for every label; drawCapital sizes its badge from the height left
     * by the most recent drawLabel call.
     */
    public final Rect labelRect = new Rect();

    /**
     * One label shared by every army-staying cell, created with the coordinates of the first such
     * cell drawn; the ocean variant serves tile types 8 and 9.
     */
    public ArmyLabel armyStayLabel;
    public ArmyLabel oceanArmyStayLabel;
    public Bitmap atomicBitmap;
    /**
     * 0/1 display flags sent with every march request; showArmies also gates the march and fire
     * push handlers.
     */
    public byte showArmies;
    public byte showCities;
    public byte showFields;
    public byte showFlags;
    /**
     * World pixel position of the view focus, moved by onScroll, centerOn and jumpToCell.
     */
    public int focusX;
    public int focusY;
    /**
     * Computed once in the constructor as visibleRows − 3 and sent as a parameter of each march
     * request.
     */
    public int bottomMargin;
    public boolean dragging;

    public SharedPreferences prefs;

    /**
     * March lines currently drawn; rebuilt on a march refresh and shortened by update() as arrow
     * heads expire.
     */
    public ArrayList<SoldierLine> activeMarches;
    public TileEffect tileEffect;
    public BannerEffect bannerEffect;

    public Bitmap legionBitmap;

    /**
     * {x, y} targets of finished marches whose cells must be re-requested once no fire effect is
     * running there.
     */
    public Vector<Integer[]> pendingRemovals = new Vector<>();

    public int animFrame;

    public Bitmap tagTitleBgBitmap;
    public Bitmap tagLightBitmap;
    /**
     * Small mark icons keyed by mark id; only created when the configuration lists mark icons.
     */
    public HashMap<String, Bitmap> smallMarkCache;

    public MapView() {

        // Zoom is reset first so scale is 1 when the visible tile counts below are computed.
        resetZoom();
        // The screen size is divided by the tile size in integers before becoming a float: width
        // 1080 gives 5, so visibleCols = round(5 / 1 + 2.5) = 8; height 1920 gives 17 and
        // visibleRows = 20.
        float sx = (ScreenMetrics.width + ScreenMetrics.extraWidth) / 214;
        this.visibleCols = Math.round(sx / scale + scale * 2.5F);
        float sy = (ScreenMetrics.height + ScreenMetrics.extraHeight) / 108;
        this.visibleRows = Math.round(sy / scale + scale * 2.5F);
        // 66 slots match the id bound in getTileBitmap; slots fill lazily.
        this.cellTiles = new Bitmap[66];

        this.statusIcons = new Bitmap[MapResources.levelNames.length];
        for (int i = 0; i < MapResources.levelNames.length; i++) {
            this.statusIcons[i] = ImageLoader.loadBitmapPng(MapResources.levelNames[i], ImageCategory.map);
        }
        this.armyIcons = new Bitmap[MapResources.espionageIcons.length];
        for (int j = 0; j < MapResources.espionageIcons.length; j++) {
            this.armyIcons[j] = ImageLoader.loadResourceBitmap(MapResources.espionageIcons[j]);
        }

        this.cityIconCache = new HashMap<String, Bitmap>();
        this.pendingCellRequests = new SparseIntArray();
        this.badgeCache = new SparseArray<Bitmap>();
        this.levelIconCache = new SparseArray<Bitmap>();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // Bold 17 px anti-aliased text; drawing methods reset size and colour to these values
        // before level numbers because drawFieldLabel can change them.
        this.paint.setTypeface(Typeface.create("BOLD", 1));
        this.paint.setTextSize(17f);

        // Pre-measured 0–19 strings spare a measureText call per level number drawn.
        this.numberLabels = new String[20];
        for (int i = 0; i < 20; i++) {
            this.numberLabels[i] = Integer.toString(i);
        }
        this.numberWidths = new int[20];
        for (int i = 0; i < 20; i++) {
            this.numberWidths[i] = (int) this.paint.measureText(this.numberLabels[i]);
        }

        this.gestureDetector = new GestureHandler(this);
        this.handler = new Handler();
        this.cellObjects = new Hashtable<Integer, Cell>(201);
        this.backupCells = new Hashtable<Integer, Cell>();
        this.creepBars = new SparseArray<MapCreep>();
        this.fieldLabels = new SparseArray<ArmyLabel>();
        this.strongholdLabels = new SparseArray<ArmyLabel>();
        this.creepMarks = new SparseArray<CreepMark>();
        this.prefs = GameActivity.GAME_ACT.getSharedPreferences("setting", 0);
        this.activeMarches = new ArrayList<SoldierLine>();
        // Each display flag reads a stored boolean that defaults to true, stored as 1 or 0.
        this.showArmies = (byte) (this.prefs.getBoolean("16", true) ? 1 : 0);
        this.showCities = (byte) (this.prefs.getBoolean("17", true) ? 1 : 0);
        this.showFields = (byte) (this.prefs.getBoolean("18", true) ? 1 : 0);
        this.showFlags = (byte) (this.prefs.getBoolean("19", true) ? 1 : 0);
        bottomMargin = visibleRows - 3;
        tileEffect = new TileEffect();
        bannerEffect = new BannerEffect();

        // From here update() is called by the clock, even before onEnter sets active.
        SecondClock.getInstance().putObserver(EventCodes.WORLD_MAP, this);
        // Terrain must be loaded here because mapRows and mapCols are zero until it is; the march
        // (26007) and fire (26008) push commands then get this view as listener.
        initLayout();
        ((MarchUpdateCommand) GameProtocolUtil.getInstance().createProtocol(26007)).setListener(this);
        ((FireUpdateCommand) GameProtocolUtil.getInstance().createProtocol(26008)).setListener(this);

        fireEffects = new SparseArray<FireEffect>();
        shieldEffects = new SparseArray<ShieldEffect>();
        DefenseRatioConfig ci = (DefenseRatioConfig) GameProtocolUtil.getInstance().createProtocol(6);

        // Icons missing from the image cache are not stored now; the passed callback is handed the
        // mark id for a later load.
        if (ci.markIconCount > 0) {
            smallMarkCache = new HashMap<String, Bitmap>();
            for (int i = 0; i < ci.markIconCount; i++) {
                String ss = ci.markIcons.get(i);
                Bitmap marksbm = ImageLoader.loadBitmapWithCache(ss, ImageCategory.smallmark, new BannerLoadCallback(this, ss));
                if (marksbm != null)
                    smallMarkCache.put(ss, marksbm);
            }
        }
    }

    /**
     * Static bridge that lets another class call requestRegionCells.
     */
    public static void accessRequestRegionCells(MapView view) {
        view.requestRegionCells();
    }

    /**
     * Tells whether the point lies strictly inside the triangle given by the corner coordinates.
     */
    public static final boolean isInTriangle(int x, int y, int[] xs, int[] ys) {
        // Barycentric test: the point is written as s·v + t·u from the first corner. It is inside
        // only if s > 0, t > 0 and s + t < 1, so edge points are outside. For corners (0,0),
        // (107,0), (0,54) and point (10,10): s = 540/2916 ≈ 0.19, t = 1070/11449 ≈ 0.09, so
        // inside. A zero-area triangle makes inverse infinite, which yields NaN or infinities, so
        // the result is false.
        boolean inside = false;
        float px = x - xs[0];
        float py = y - ys[0];
        float ux = xs[1] - xs[0];
        float uy = ys[1] - ys[0];
        float vx = xs[2] - xs[0];
        float vy = ys[2] - ys[0];
        float vv = vx * vx + vy * vy;
        float vu = vx * ux + vy * uy;
        float vp = vx * px + vy * py;
        float uu = ux * ux + uy * uy;
        float up = ux * px + uy * py;
        float inverse = 1.0F / (vv * uu - vu * vu);
        float s = (uu * vp - vu * up) * inverse;
        float t = (vv * up - vu * vp) * inverse;
        return s > 0.0F && t > 0.0F && s + t < 1.0F ? true : inside;
    }

    public static void accessRequestMarches(MapView view) {
        view.requestMarches();
    }

    public static HashMap accessCityIconCache(MapView view) {
        return view.cityIconCache;
    }

    /**
     * Inverse of toScreenX/toScreenY for the second coordinate; both divisions are integer. For
     * (321, 378) with 214×108 tiles: (378/54 + 321/107) × 0.5 = (7 + 3) × 0.5 = 5.
     */
    public final int pixelToCol(int x, int y, int cw, int ch) {
        return (int) ((y / (ch >> 1) + x / (cw >> 1)) * 0.5F);
    }

    /**
     * Lazily loads and caches a terrain bitmap by id; a failed load is not cached and is retried
     * on the next call, and ids of 66 or more return null.
     */
    public Bitmap getTileBitmap(int id) {
        Bitmap localobject2;
        if (id < 66) {
            Bitmap cached = cellTiles[id];
            if (cached != null) {
                return cached;
            }
            localobject2 = ImageLoader.loadBitmapPng(Integer.toString(id), ImageCategory.map);
            if (localobject2 != null) {
                cellTiles[id] = localobject2;
            }
        } else {
            localobject2 = null;
        }
        return localobject2;
    }

    /**
     * Prefers cityIconCache, then the image cache with a callback for a later load, and falls back
     * to city icon "1" when both give nothing; the fallback is never cached here.
     */
    public Bitmap loadCityIcon(String name) {
        Bitmap bitmap = cityIconCache.get(name);

        if (bitmap == null) {
            bitmap = ImageLoader.loadBitmapWithCache(name, ImageCategory.cityicon, new MapImageCacheCallback(this, name));
            if (bitmap == null)
                bitmap = ImageLoader.loadBitmapPng("1", ImageCategory.cityicon);
        }
        return bitmap;
    }

    @Override
    public void release() {

        // Clears active first so draw() stops using caches that are emptied below.
        this.active = false;
        // Evicts only level images 1–3 and the flag icons from the loader; other loaded images
        // stay in the loader.
        ImageLoader.evictBitmap(MapResources.levelNames[1]);
        ImageLoader.evictBitmap(MapResources.levelNames[2]);
        ImageLoader.evictBitmap(MapResources.levelNames[3]);
        for (int i = 0; i < MapResources.flagIcons.length; i++) {
            ImageLoader.removeBitmapById(MapResources.flagIcons[i]);
        }

        this.cellObjects.clear();
        this.backupCells.clear();

        // Each effect object is released before its map is cleared.
        for (int i = 0; i < this.creepBars.size(); i++) {
            this.creepBars.valueAt(i).release();
        }
        this.creepBars.clear();

        for (int i = 0; i < this.fieldLabels.size(); i++) {
            this.fieldLabels.valueAt(i).release();
        }
        this.fieldLabels.clear();

        for (int i = 0; i < this.strongholdLabels.size(); i++) {
            this.strongholdLabels.valueAt(i).release();
        }

        this.strongholdLabels.clear();
        this.creepMarks.clear();

        if (null != this.armyStayLabel) {
            this.armyStayLabel.release();
            this.armyStayLabel = null;
        }

        if (null != this.oceanArmyStayLabel) {
            this.oceanArmyStayLabel.release();
            this.oceanArmyStayLabel = null;
        }

        if (shieldEffects != null && shieldEffects.size() > 0) {
            for (int i = 0; i < shieldEffects.size(); i++) {
                shieldEffects.valueAt(i).release();
            }
        }
        shieldEffects.clear();

        if (fireEffects != null && fireEffects.size() > 0) {
            for (int i = 0; i < fireEffects.size(); i++) {
                fireEffects.valueAt(i).release();
            }
        }
        fireEffects.clear();

        pendingTap = false;
        activeMarches.clear();

        pendingViewRefresh = false;
    }

    /**
     * Stores the new display flags and posts tickTask through scheduleUpdate, which also restarts
     * the update counter.
     */
    public void setSettings(byte showArmies, byte showCities, byte showFields, byte showFlg) {
        this.showArmies = showArmies;
        this.showCities = showCities;
        this.showFields = showFields;
        this.showFlags = showFlg;

        scheduleUpdate();
    }

    /**
     * Subtracts half a tile (107, 54) so the given world point becomes the tile's top-left focus,
     * then re-derives the corner scroll shift from the current selection.
     */
    public void centerOn(float x, float y) {
        this.focusX = Math.round(x) - 107;
        this.focusY = Math.round(y) - 54;
        setPendingCellOffset();
    }

    @Override
    public void onDrag(int width, int height) {
    }

    /**
     * Keys each cell by y × mapCols + x, so a later cell with the same coordinates replaces the
     * earlier one; size must not exceed datas.length.
     */
    public final void cacheCells(int size, Cell[] datas) {
        for (int i = 0; i < size; i++) {
            Cell data = datas[i];
            int key = data.y * this.mapCols + data.x;

            this.cellObjects.put(key, data);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {

        // Nothing is drawn, not even the background, while the scene is inactive.
        if (!this.active)
            return;
        frameStart = System.currentTimeMillis();
        // updateZoom runs before canvas.scale so this frame uses the clamped scale and the visible
        // counts that match it.
        updateZoom();
        canvas.scale(scale, scale, pivotX, pivotY);
        canvas.drawColor(backgroundColor);

        long tmp = System.currentTimeMillis();
        if (ready) {

            // Effects advance one step per frame, before any tile uses them.
            tileEffect.advance();
            bannerEffect.advance();
            renderX = focusX;
            renderY = focusY;
            // The selected cell follows the focus every frame; pixelToRow and pixelToCol invert
            // the toScreen mapping used by jumpToCell.
            int selectRow = pixelToRow(renderX, renderY, 214, 108);
            setSelectedCell(pixelToCol(renderX, renderY, 214, 108), selectRow);

            tmp = System.currentTimeMillis();
            // Tiles first, then the bobbing marker, then march lines, so marches appear above
            // everything else.
            drawTileRings(canvas, this.paint);
            tmp = System.currentTimeMillis();
            drawMarchAnimation(canvas, this.paint);
            tmp = System.currentTimeMillis();
            drawMarches(canvas, this.paint);
        }

        frameEnd = System.currentTimeMillis();

        System.out.println("");
    }

    /**
     * Draws a field overlay centred on destX and 25 px above destY. Types 0–5 are static, types
     * 6–11 also get the animated tile effect, and any other type draws nothing.
     */
    public final void drawTerrainTile(Canvas canvas, Paint paint, int destX, int destY, int t) {

        switch (t) {

            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                Bitmap bitm = ImageLoader.loadBitmapPng(MapResources.fieldNames[t], ImageCategory.map);

                canvas.drawBitmap(bitm, destX - (bitm.getWidth() / 2), destY - 25, paint);
                break;
            }
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11: {
                Bitmap bitm = ImageLoader.loadBitmapPng(MapResources.fieldNames[t], ImageCategory.map);

                canvas.drawBitmap(bitm, destX - (bitm.getWidth() / 2), destY - 25, paint);

                if (tileEffect != null)
                    tileEffect.draw(canvas, paint, destX, destY);

                break;
            }
            default:
                break;
        }
    }

    /**
     * Screen position is the tile's world position minus the (left, top) shift passed in by
     * drawTileRings. The icons are anchored at targetX, the tile's horizontal centre (left + 107),
     * and targetY, 27 px above its bottom edge.
     */
    public final void drawCell(Canvas canvas, Paint paint, int col, int row, int left, int top) {
        int cellLeft = toScreenX(col, row, 214, 108);
        int cellTop = toScreenY(col, row, 214, 108);

        left = cellLeft - left;
        top = cellTop - top;

        // The cell key used for lookups, marks and effects here is mapRows × col + row.
        int rowIndex = this.mapRows * col + row;
        Cell cell = this.cellObjects.get(rowIndex);

        int targetY = top + 108 - 27;
        int targetX = left + 107;

        ArmyListData listdata = (ArmyListData) GameProtocolUtil.getInstance().createProtocol(5062);
        // A cell with no cached object still shows terrain and any map mark, then returns without
        // drawing army icons.
        if (cell == null) {
            drawSpace(canvas, paint, (SpaceCell) cell, targetX, col, row, left, top);

            if (listdata.marks.containsKey(rowIndex)) {

                Mark data = listdata.marks.get(rowIndex);
                // Mark images load on first use and are kept for later frames.
                if (tagLightBitmap == null || tagTitleBgBitmap == null) {
                    tagLightBitmap = ImageLoader.loadBitmapPng("map_tag_light", ImageCategory.map);
                    tagTitleBgBitmap = ImageLoader.loadBitmapPng("map_tag_title_bg", ImageCategory.map);
                }
                // A mark is drawn only when its icon is in smallMarkCache: light and title
                // background stacked at one anchor, the mark icon at the background's left, and
                // the title 2 px after the icon.
                if (smallMarkCache.containsKey(data.markId)) {
                    canvas.drawBitmap(tagLightBitmap, targetX - (tagLightBitmap.getWidth() >> 1), targetY - (tagLightBitmap.getHeight()), paint);

                    canvas.drawBitmap(tagTitleBgBitmap, targetX - (tagTitleBgBitmap.getWidth() >> 1), targetY - (tagLightBitmap.getHeight()), paint);

                    canvas.drawBitmap(smallMarkCache.get(data.markId), targetX - (tagTitleBgBitmap.getWidth() >> 1), targetY - (tagLightBitmap.getHeight()), paint);

                    canvas.drawText(data.title, targetX - (tagTitleBgBitmap.getWidth() >> 1) + smallMarkCache.get(data.markId).getWidth() + 2, targetY - (tagLightBitmap.getHeight()) + tagTitleBgBitmap.getHeight() - 14, paint);
                }
            }

            return;
        }

        // Text size and colour are reset because drawFieldLabel may leave 21 px gold text on the
        // shared paint.
        paint.setTextSize(17f);

        Bitmap surface = null;

        paint.setColor(Color.WHITE);

        switch (cell.type) {

            case PLAYER: {
                drawPlayer(canvas, paint, left, top, (PlayerCell) cell, targetY, targetX);
                break;
            }

            case SPACE: {
                drawSpace(canvas, paint, (SpaceCell) cell, targetX, col, row, left, top);
                break;
            }

            case FIELDD: {

                // Field and creep cells draw their own terrain bitmap through their label or bar
                // objects, not through drawSpace's plain tile.
                surface = getTileBitmap(this.terrain[col][row]);

                FieldCell fieldCell = (FieldCell) cell;

                drawFieldCell(canvas, paint, surface, rowIndex, left, top, fieldCell, targetX, targetY);

                drawField(canvas, paint, fieldCell, targetX, targetY, top);
                break;
            }
            case CREEP:
            case SPCREEP:
            case TSPCREEP: {

                surface = getTileBitmap(this.terrain[col][row]);

                // Creep cells draw plain terrain first, then the creep, then mark, shield and fire
                // effects on top, in that order.
                drawSpace(canvas, paint, null, targetX, col, row, left, top);

                drawCreep(canvas, paint, surface, left, top, rowIndex, (CreepCell) cell, targetX, targetY);

                CreepMark cm = creepMarks.get(rowIndex);
                if (cm != null) {
                    cm.draw(canvas, paint, left, top);
                }
                ShieldEffect sh = shieldEffects.get(rowIndex);
                if (sh != null) {
                    sh.draw(canvas, paint, left, top);
                }
                FireEffect f = fireEffects.get(rowIndex);
                if (f != null) {
                    f.draw(canvas, paint, left, top);
                }
                break;
            }

            case STRONGHOLD: {

                surface = getTileBitmap(this.terrain[col][row]);

                drawStronghold(canvas, paint, surface, rowIndex, left, top, (StrongholdCell) cell, targetX, targetY);
                break;
            }

            case CAPITIAL: {
                drawCapital(canvas, paint, left, top, (CapitalCell) cell, targetX);
                break;
            }

            default:
                break;
        }

        // Marks on occupied cells use the same layout as on empty cells and are drawn after the
        // cell so they sit above it.
        if (listdata.marks.containsKey(rowIndex)) {

            Mark data = listdata.marks.get(rowIndex);
            if (tagLightBitmap == null || tagTitleBgBitmap == null) {
                tagLightBitmap = ImageLoader.loadBitmapPng("map_tag_light", ImageCategory.map);
                tagTitleBgBitmap = ImageLoader.loadBitmapPng("map_tag_title_bg", ImageCategory.map);
            }
            if (smallMarkCache.containsKey(data.markId)) {
                canvas.drawBitmap(tagLightBitmap, targetX - (tagLightBitmap.getWidth() >> 1), targetY - (tagLightBitmap.getHeight()), paint);

                canvas.drawBitmap(tagTitleBgBitmap, targetX - (tagTitleBgBitmap.getWidth() >> 1), targetY - (tagLightBitmap.getHeight()), paint);

                canvas.drawBitmap(smallMarkCache.get(data.markId), targetX - (tagTitleBgBitmap.getWidth() >> 1), targetY - (tagLightBitmap.getHeight()), paint);

                canvas.drawText(data.title, targetX - (tagTitleBgBitmap.getWidth() >> 1) + smallMarkCache.get(data.markId).getWidth() + 2, targetY - (tagLightBitmap.getHeight()) + tagTitleBgBitmap.getHeight() - 14, paint);
            }
        }
        // Army icons come last so they overlap the cell art and the mark.
        drawArmyIcons(canvas, paint, cell, left, targetX, targetY);
    }

    /**
     * Draws one column of the screen-space walk. min(size, cellCount) sets the length at twice
     * that plus 1 when odd or 2 when even, starting one row above ay. Example: size 11, cellCount
     * 4 → 4 → 10 cells. Cells outside the passed bounds are skipped.
     */
    public final void drawCellsInRing(Canvas canvas, Paint paint, int x0, int y0, int size, int ax, int ay, int cellCount, int cols, int rows) {

        if (cellCount <= size)
            size = cellCount;
        byte spacing = size % 2 == 0 ? (byte) 2 : (byte) 1;
        int totalSteps = (size << 1) + spacing;
        int startY = ay - 1;
        for (int i = 0; i < totalSteps; ++i) {
            if (ax >= 0 && ax < cols && startY + i >= 0 && startY + i < rows)
                this.drawCell(canvas, paint, ax, startY + i, x0, y0);
        }
    }

    /**
     * Centres the text on targetX with its baseline 6 px below y. The background is stretched from
     * 28 px left of the text to 8 px right, top at baseline − 19 and bottom at baseline + 6. The
     * rectangle stays in labelRect for the caller.
     */
    public final void drawLabel(Canvas canvas, Paint paint, int y, int targetX, Bitmap icon, String label) {

        int sw = (int) paint.measureText(label, 0, label.length());

        final int textX = targetX - (sw >> 1);
        final int textY = y + 8 - 2;

        labelRect.set(textX - 8 - 20, textY - 17 - 4 + 2, sw + textX + 8, textY + 8 - 2);
        BitmapUtils.drawStretched(canvas, icon, labelRect);

        paint.setColor(Color.WHITE);
        canvas.drawText(label, 0, label.length(), textX, textY, paint);
    }

    public final void drawCapital(Canvas canvas, Paint paint, int destX, int destY, CapitalCell cell, int targetX) {

        // The capital bitmap is bottom-aligned to the tile, so its extra height above 108 px
        // extends upward.
        Bitmap surface = getTileBitmap(cell.icon);

        canvas.drawBitmap(surface, destX, destY - (surface.getHeight() - 108), paint);

        int level = cell.level;

        // Level is clamped into the legion background table, so out-of-range levels reuse the
        // first or last image.
        if (level > MapResources.legionBackgrounds.length - 1) {
            level = MapResources.legionBackgrounds.length - 1;
        } else if (level < 0) {
            level = 0;
        }

        Bitmap icon = loadLevelIcon(MapResources.legionBackgrounds[level]);

        String name = cell.name;

        Bitmap iconBitmap = null;
        int pcapitalBadge = cell.badgeId;
        // A badge is scaled once per badge id to the height of the previous label, or 25 px if no
        // label has been drawn yet, and then reused from badgeCache.
        if (badgeCache.indexOfKey(pcapitalBadge) < 0) {

            Bitmap badge = ImageLoader.loadBitmapPng(Integer.toString(pcapitalBadge), ImageCategory.badget);
            if (labelRect.height() == 0)
                iconBitmap = BitmapUtils.scaleTo(badge, 25, 25);
            else
                iconBitmap = BitmapUtils.scaleTo(badge, labelRect.height(), labelRect.height());
            badgeCache.append(pcapitalBadge, iconBitmap);
        } else {
            iconBitmap = badgeCache.get(pcapitalBadge);
        }

        // A box twice the label height wide; drawLabel uses its width to offset the name, and the
        // box is replaced inside drawLabel.
        int tempX = targetX - labelRect.height();
        int tempY = labelRect.bottom + 8;
        int tempWidth = labelRect.height() * 2;
        int tempHeight = labelRect.height();
        labelRect.set(tempX, tempY, tempX + tempWidth, tempHeight + tempY);

        if (legionBitmap == null) {
            legionBitmap = loadLevelIcon(legionLevelIcon);
        }
        drawLabel(canvas, paint, destY - icon.getHeight(), destX + labelRect.width() + iconBitmap.getWidth() + (icon.getWidth() >> 1) + 2, icon, name);
        // After drawLabel, labelRect.left is the capital name's background, so the badge sits just
        // left of the name.
        canvas.drawBitmap(iconBitmap, labelRect.left - iconBitmap.getWidth(), destY - (icon.getHeight() >> 1) - icon.getHeight(), paint);

        // A level 0 capital uses the second status icon and any other level the first; the number
        // drawn is displayNumber, not level.
        drawLevelBadge(canvas, paint, cell, cell.level == 0 ? statusIcons[1] : statusIcons[0],
                targetX, destY + tempWidth + 17, cell.displayNumber);
    }

    /**
     * Draws the city bitmap, optional banner and protection overlay, then the name label and,
     * without an alias, the legion name in a frame just above it.
     */
    public final void drawPlayer(Canvas canvas, Paint paint, int destX, int destY, PlayerCell cell, int targetY, int targetX) {

        Bitmap surface = getTileBitmap(cell.icon);

        // Bottom alignment: a 160 px bitmap is drawn 52 px above the tile top.
        int imgHt = surface.getHeight() - 108;

        canvas.drawBitmap(surface, destX, destY - imgHt, paint);

        if (cell.flagType == 1) {
            // Banner flag value 40 or more uses the false variant and 1–39 the true variant; 0 or
            // less draws no banner.
            if (cell.flagValue >= 40) {
                bannerEffect.draw(canvas, paint, targetX, destY + 108, false);
            } else if (cell.flagValue >= 1) {
                bannerEffect.draw(canvas, paint, targetX, destY + 108, true);
            }
        }

        // Any one of the three protection states shows the same overlay.
        if (cell.shielded || cell.peaceProtected || cell.newbieProtected) {

            Bitmap img = loadCityIcon("protect");

            canvas.drawBitmap(img, destX, destY - (img.getHeight() - 108), paint);
        }

        if (!cell.hidden) {

            Bitmap icon = loadLevelIcon(MapResources.flagIcons[cell.flagColor]);
            String label = cell.name;

            drawLabel(canvas, paint, destY, targetX, icon, cell.useAlias ? cell.alias : label);

            if (!cell.useAlias && cell.legionName.length() > 0) {

                String labelString = cell.legionName;

                int sw = (int) paint.measureText(labelString, 0, labelString.length());

                final int textX = targetX - (sw >> 1) - 10;
                final int textY = destY + 8 - 2;

                Bitmap frame = loadLevelIcon(R.drawable.creep_mass);

                // Same top edge as drawLabel's background, so the legion frame sits directly on
                // the name label.
                int frameBottom = textY - 17 - 4 + 2;
                canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()),
                        new Rect(textX - 2, frameBottom - frame.getHeight(), sw + textX, frameBottom), paint);

                paint.setColor(Color.WHITE);
                String legionName = cell.legionName;
                canvas.drawText(legionName, 0, legionName.length(), textX, textY - frame.getHeight(), paint);
            }
        }
    }

    /**
     * Draws the stronghold through a label cached per cell, then redraws its owner info each
     * frame.
     */
    public final void drawStronghold(Canvas canvas, Paint paint, Bitmap surface, int positionIndex, int destX, int destY, StrongholdCell cell, int targetX, int targetY) {

        ArmyLabel data = strongholdLabels.get(positionIndex);
        if (data == null) {
            data = new ArmyLabel(cell.imageName, cell.x, cell.y);
            data.textPaint = new Paint();
            data.textPaint.setColor(0xFFD2FF01);
            data.textPaint.setFakeBoldText(true);
            data.textPaint.setAntiAlias(true);
            data.textPaint.setTextSize(20f);
            data.labelX = targetX - 36;
            data.labelY = destY + 5;
            // The countdown is taken from the cell only when the label is first made: status 0
            // uses captureTime, 2 uses occupyTime, and 1 and 3 start at zero. update() then counts
            // it down; statuses above 3 leave the status text unset.
            switch (cell.occupyStatus) {
                case 0: {
                    data.remainingTime = cell.captureTime;
                    data.statusTextId = R.string.nv01s800;
                    break;
                }
                case 1: {
                    data.remainingTime = 0L;
                    data.statusTextId = R.string.nv01s798;
                    break;
                }
                case 2: {
                    data.remainingTime = cell.occupyTime;
                    data.statusTextId = R.string.nv01s799;
                    break;
                }
                case 3: {
                    data.remainingTime = 0L;
                    data.statusTextId = R.string.nv01s810;
                    break;
                }
                default:
                    break;
            }
            strongholdLabels.put(positionIndex, data);
        }

        data.draw(canvas, paint, surface, destX, destY - (surface.getHeight() - 108), destX, destY);

        if (data != null) {

            data.labelX = targetX - 36;
            data.labelY = destY + 5;

            // Later frames refresh only position and status text, so a new time in the cell does
            // not restart the countdown already running.
            switch (cell.occupyStatus) {
                case 0:
                    data.statusTextId = R.string.nv01s800;
                    break;
                case 1:
                    data.statusTextId = R.string.nv01s798;
                    break;
                case 2:
                    data.statusTextId = R.string.nv01s799;
                    break;
                case 3:
                    data.statusTextId = R.string.nv01s810;
                    break;
                default:
                    break;
            }
            data.drawInfo(canvas, paint, cell.ownerName, cell.ownerLevel, cell.ownerFlag);
        }
    }

    /**
     * Draws a creep through a MapCreep bar cached per cell, then its level badge and health bar.
     */
    public final void drawCreep(Canvas canvas, Paint paint, Bitmap surface, int destX, int destY, int creepIndex, CreepCell cell, int targetX, int targetY) {

        MapCreep pc = creepBars.get(creepIndex);
        if (pc == null) {
            pc = new MapCreep(cell);
            pc.setName(cell.name);
            // Health is a whole percentage: 30 of 120 gives 25; a zero maximum gives 0 instead of
            // dividing by zero.
            pc.setProgress(cell.maxHealth == 0 ? 0 : cell.health * 100 / cell.maxHealth);
            pc.setPosition(targetX - 36, destY + 5);
            pc.start();

            creepBars.put(creepIndex, pc);
        }
        // a dead rare or weak creep whose timer ran out is not drawn at all
        if (cell.state == 1 && pc.remainingTime <= 0L) {
            if (cell.rank == 2 || cell.rank == 1) {
                return;
            }
        }
        // A bar in state 0 draws its idle image 24 px above the tile top; otherwise the bar draws
        // the terrain and creep.
        if (pc.state == 0)
            pc.drawIdle(canvas, paint, destX, destY - 24);
        else
            pc.draw(canvas, paint, surface, destX, destY, destX, destY);

        int level = cell.level;
        Bitmap baseIcon = null;
        if (level >= 0 && !pc.levelHidden) {
            // The clamp to 19 only selects the measured width; the number drawn is the real level.
            int levelIconIndex = level >= 20 ? 19 : level;

            int levelTextX = targetX - (numberWidths[levelIconIndex] >> 1) + 8;
            int levelTextY = targetY - 9;

            int typeOffset = 0;

            // Each rank picks its own icon and nudge; the vertical nudge is a third of the
            // horizontal one in integers (−18 → −6), and ranks outside 0–5 pick no icon.
            if (cell.rank == 0) {
                baseIcon = statusIcons[0];
                typeOffset = -3;
            } else if (cell.rank == 1) {
                baseIcon = statusIcons[5];
            } else if (cell.rank == 2) {
                baseIcon = statusIcons[6];
                typeOffset = -18;
            } else if (cell.rank == 3) {
                baseIcon = statusIcons[7];
                levelTextY = targetY - 7;
                typeOffset = -2;
            } else if (cell.rank == 4) {
                baseIcon = statusIcons[8];
                typeOffset = -4;
            } else if (cell.rank == 5) {
                baseIcon = statusIcons[9];
                levelTextY = targetY - 14;
                typeOffset = -15;
            }

            if (BitmapUtils.isValid(baseIcon))
                canvas.drawBitmap(baseIcon, targetX - 6 + typeOffset, targetY - 31 + typeOffset / 3, paint);

            canvas.drawText(Integer.toString(level), levelTextX, levelTextY, paint);
        }
        // With a zero maximum health no bar is drawn, which also avoids the division below.
        if (cell.maxHealth == 0) {
            return;
        }

        if (pc != null) {
            pc.setPosition(targetX - 36, destY + 5);
            pc.setProgress(cell.health * 100 / cell.maxHealth);
            pc.drawBar(canvas, paint);
        }
    }

    /**
     * Field cells draw their terrain through a label cached per cell, bottom-aligned like other
     * tall bitmaps.
     */
    public final void drawFieldCell(Canvas canvas, Paint paint, Bitmap surface, int positionIndex, int destX, int destY, FieldCell cell, int targetX, int targetY) {

        ArmyLabel data = fieldLabels.get(positionIndex);
        if (data == null) {
            data = new ArmyLabel(cell.imageName, cell.x, cell.y);
            fieldLabels.put(positionIndex, data);
        }

        data.draw(canvas, paint, surface, destX, destY - (surface.getHeight() - 108), destX, destY);
    }

    /**
     * Plain terrain is skipped when an army stays there, because the stay label is handed the same
     * bitmap and draws the tile itself.
     */
    public final void drawSpace(Canvas canvas, Paint paint, SpaceCell cell, int targetX, int col, int row, int left, int top) {
        Bitmap surface = getTileBitmap(this.terrain[col][row]);

        if (BitmapUtils.isValid(surface)) {
            int offsetDiff = surface.getHeight() - 108;

            if (cell == null || !cell.armyStaying)
                canvas.drawBitmap(surface, left, top - offsetDiff, paint);
        }

        if (cell != null) {
            if (cell.armyStaying) {

                int tileType = cell.tileType;
                // Tile types 8 and 9 use the ocean stay label and every other type the land one.
                if (tileType != 8 && tileType != 9) {

                    if (this.armyStayLabel == null) {
                        this.armyStayLabel = new ArmyLabel("map_armyStay", cell.x, cell.y);
                    }

                    if (this.armyStayLabel != null) {
                        int offsetDiff = surface.getHeight() - 108;
                        armyStayLabel.draw(canvas, paint, surface, left, top - offsetDiff, left, top);
                    }

                } else {

                    if (this.oceanArmyStayLabel == null) {
                        this.oceanArmyStayLabel = new ArmyLabel("map_oceanArmyStay", cell.x, cell.y);
                    }

                    if (this.oceanArmyStayLabel != null) {
                        int offsetDiff = surface.getHeight() - 108;
                        oceanArmyStayLabel.draw(canvas, paint, surface, left, top - offsetDiff, left, top);
                    }
                }
            } else if (cell.bombState == 1) {

                if (atomicBitmap == null)
                    atomicBitmap = ImageLoader.loadBitmapPng("atomic", ImageCategory.map);

                if (BitmapUtils.isValid(atomicBitmap)) {
                    int offsetDiff = atomicBitmap.getHeight() - 108;
                    canvas.drawBitmap(atomicBitmap, left, top - offsetDiff, paint);
                }
            }
        }

        // The overlay is drawn last, centred 6 px left of the tile centre.
        if (cell != null && cell.showOverlay)
            drawTerrainTile(canvas, paint, targetX - 6, top, cell.overlayType);
    }

    /**
     * Draws up to four army icons 62 px above targetY, indexed by the values in data.armies. One
     * to three are centred near targetX one icon width apart. Four run from the tile's left edge
     * at one to four icon widths, and counts above four draw nothing.
     */
    public void drawArmyIcons(Canvas canvas, Paint paint, Cell data, int destX, int targetX, int targetY) {
        int count = data.armyCount;
        if (count <= 0) {
            return;
        }

        ArrayList<Integer> armies = data.armies;

        if (count == 1) {
            canvas.drawBitmap(armyIcons[armies.get(0)], targetX - 6, targetY - 31 - 31, paint);
        } else if (count == 2) {
            canvas.drawBitmap(armyIcons[armies.get(0)], targetX - 6 - armyIcons[0].getWidth(), targetY - 31 - 31, paint);
            canvas.drawBitmap(armyIcons[armies.get(1)], targetX - 6 + armyIcons[0].getWidth(), targetY - 31 - 31, paint);
        } else if (count == 3) {
            canvas.drawBitmap(armyIcons[armies.get(0)], targetX - 6, targetY - 31 - 31, paint);
            canvas.drawBitmap(armyIcons[armies.get(1)], targetX - 6 - armyIcons[0].getWidth(), targetY - 31 - 31, paint);
            canvas.drawBitmap(armyIcons[armies.get(2)], targetX - 6 + armyIcons[0].getWidth(), targetY - 31 - 31, paint);
        } else if (count == 4) {
            canvas.drawBitmap(armyIcons[armies.get(0)], destX + armyIcons[0].getWidth(), targetY - 31 - 31, paint);
            canvas.drawBitmap(armyIcons[armies.get(1)], destX + armyIcons[0].getWidth() * 2, targetY - 31 - 31, paint);
            canvas.drawBitmap(armyIcons[armies.get(2)], destX + armyIcons[0].getWidth() * 3, targetY - 31 - 31, paint);
            canvas.drawBitmap(armyIcons[armies.get(3)], destX + armyIcons[0].getWidth() * 4, targetY - 31 - 31, paint);
        }
    }

    /**
     * Draws the icon 31 px above targetY and the number drawSize 9 px above it, centred by the
     * measured width; a negative number is not drawn.
     */
    public final void drawLevelBadge(Canvas canvas, Paint paint, CapitalCell cell, Bitmap surface, int targetX, int targetY, int drawSize) {
        if (BitmapUtils.isValid(surface)) {
            canvas.drawBitmap(surface, targetX - 6, -31 + targetY, paint);
        }
        if (drawSize >= 0) {
            int levelIconIndex = drawSize;
            if (levelIconIndex >= 20)
                levelIconIndex = 19;
            int levelTextX = targetX - (numberWidths[levelIconIndex] >> 1) + (int) (6f + 5f);
            int levelTextY = -9 + targetY;
            if (cell != null) {
                paint.setTextSize(17f);
                paint.setColor(Color.WHITE);
            }

            canvas.drawText(Integer.toString(drawSize), levelTextX, levelTextY, paint);
        }
    }

    /**
     * Picks the field's status icon and draws it with the level, then an overlay for bonus types
     * above 1.
     */
    public final void drawField(Canvas canvas, Paint paint, FieldCell cell, int deltaX, int deltaY, int baseY) {

        Bitmap targetType = null;

        int level = cell.level;

        // Later checks override earlier ones, so doubled beats occupied, which beats the defend
        // status.
        if (cell.defendStatus == 0) {
            targetType = this.statusIcons[1];
        } else {
            targetType = this.statusIcons[0];
        }

        if (cell.occupationStatus != 0) {
            level = cell.level;
            targetType = this.statusIcons[4];
        }

        int offsetX = 0;
        int offsetY = 0;

        if (cell.doubled == 1) {
            level = cell.level;
            targetType = this.statusIcons[7];
            offsetX = -1;
            offsetY = 2;
        }

        drawFieldLabel(canvas, paint, cell, targetType, deltaX, deltaY, level, offsetX, offsetY);

        // Bonus types 0 and 1 get no overlay; type 3 shifts the defend status into the animated
        // overlay range (status 2 → type 8).
        if (cell.bonusType <= 1) {
            return;
        }

        byte type = cell.bonusType;
        if (type == 3) {
            drawTerrainTile(canvas, paint, deltaX - 6, baseY, cell.defendStatus + 6);
        } else
            drawTerrainTile(canvas, paint, deltaX - 6, baseY, cell.defendStatus);
    }

    /**
     * Occupied fields draw their level in 21 px gold on the icon line instead of 9 px above it;
     * the paint keeps these settings for later calls.
     */
    public final void drawFieldLabel(Canvas canvas, Paint paint, FieldCell cell, Bitmap surface, int x, int y, int fieldLevel, int iconOffsetX, int iconOffsetY) {
        if (BitmapUtils.isValid(surface)) {
            canvas.drawBitmap(surface, x - 6, -31 + y, paint);
        }

        if (fieldLevel >= 0) {
            int levelIconIndex = fieldLevel;

            if (levelIconIndex >= 20)
                levelIconIndex = 19;

            int levelTextX = x - (numberWidths[levelIconIndex] >> 1) + (int) (6f + 5f) + iconOffsetX;
            int levelTextY = -9 + y;
            if (cell != null) {
                if (cell.occupationStatus != 0) {
                    paint.setTextSize(21f);
                    paint.setColor(Color.argb(255, 255, 213, 0));
                    levelTextY = y;
                } else {
                    paint.setTextSize(17f);
                    paint.setColor(Color.WHITE);
                }
            }
            canvas.drawText(Integer.toString(fieldLevel), levelTextX, levelTextY + iconOffsetY, paint);
        }
    }

    /**
     * Paints visible cells as column runs: the first loop walks columns from far to near with runs
     * growing to the full length, the second walks the other side with shrinking runs. Later runs
     * overdraw earlier ones, so this order decides which tall bitmaps appear in front. Bounds are
     * passed as mapRows for the column index and mapCols for the row index.
     */
    public final void drawTileRings(Canvas canvas, Paint paint) {
        int deltaX = this.renderX - this.scrollX;
        int deltaY = this.renderY - this.scrollY;

        int startY = this.pixelToRow(deltaX, deltaY, 214, 108) + 1;
        int startX = this.pixelToCol(deltaX, deltaY, 214, 108) - 1;

        int cols = this.mapRows;
        int rows = this.mapCols;

        int longestDiagonal = this.visibleRows + 2;
        int shortestDiagonal = this.visibleCols + 3;

        for (int i = shortestDiagonal; i >= 0; --i) {
            this.drawCellsInRing(canvas, paint, deltaX, deltaY, shortestDiagonal, startY - i, startX + i, shortestDiagonal - i, cols, rows);
        }
        for (int i = 1; i < longestDiagonal; ++i) {
            this.drawCellsInRing(canvas, paint, deltaX, deltaY, shortestDiagonal, startY + i, startX + i, longestDiagonal - i, cols, rows);
        }
    }

    @Override
    public void onViewChanged(ScaleGestureDetector detector) {

        // Clamps the requested scale into [minScale, maxScale]: scale 1.2 pinched by 1.5 asks 1.8
        // and becomes 1.5. The pan matrix is then post-scaled by 1.5 / 1.2 = 1.25 about the pivot.
        float requested = scale * detector.getScaleFactor();
        float zScale = minScale;
        if (!(requested < zScale)) {
            zScale = requested;
        }
        if (zScale > maxScale) {
            zScale = maxScale;
        }
        if (zScale != getCurrentScale()) {
            float factor = zScale / scale;
            panMatrix.postScale(factor, factor, pivotX, pivotY);
        }
    }

    /**
     * Companion of pixelToCol for the first coordinate: (378/54 − 321/107) × 0.5 = (7 − 3) × 0.5 =
     * 2, matching toScreen(2, 5).
     */
    public final int pixelToRow(int x, int y, int cw, int ch) {
        return (int) ((y / (ch >> 1) - x / (cw >> 1)) * 0.5F);
    }

    public Bitmap loadLevelIcon(int id) {
        Bitmap bitmap = this.levelIconCache.get(id);
        if (bitmap == null) {
            bitmap = ImageLoader.loadResourceBitmap(id);
            this.levelIconCache.put(id, bitmap);
        }
        return bitmap;
    }

    @Override
    public void onEnter() {
        // Sync runs before pendingMode is reset so a pending jump set earlier is honoured; zoom
        // resets afterwards and the visible counts are recomputed for scale 1.
        syncFromServer();
        this.pendingMode = 26471;
        this.active = true;
        resetZoom();
        float sx = (ScreenMetrics.width + ScreenMetrics.extraWidth) / 214;
        this.visibleCols = Math.round(sx / scale + scale * 2.5F);
        float sy = (ScreenMetrics.height + ScreenMetrics.extraHeight) / 108;
        this.visibleRows = Math.round(sy / scale + scale * 2.5F);
    }

    /**
     * The focus moves only if the new position still maps to a cell inside the map; otherwise the
     * whole drag step is dropped, so the view stops at the edge.
     */
    @Override
    public void onScroll(int dx, int dy) {
        int x = this.focusX - dx;
        int y = this.focusY - dy;

        int switchX = this.pixelToRow(x, y, 214, 108);
        int switchY = this.pixelToCol(x, y, 214, 108);

        if (switchX >= 0 && switchX < this.mapRows && switchY >= 0 && switchY < this.mapCols) {
            this.focusX -= dx;
            this.focusY -= dy;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onTap(int x, int y) {

        // Undoes the view shift and zoom to reach world pixels, then picks with the tile size
        // scaled by the zoom factor.
        int cx = Math.round((renderX - scrollX) * scale + x);
        int cy = Math.round((renderY - scrollY) * scale + y);

        int[] cell = this.screenToCell(cx - zoomOffsetX, cy - zoomOffsetY, Math.round(scale * 214.0F), Math.round(scale * 108.0F));

        // March lines are hit-tested first; the first unexpired hit shows its detail and consumes
        // the tap.
        if (!pendingViewRefresh)
            for (int m = 0; m < this.activeMarches.size(); ++m) {
                SoldierLine soldier = this.activeMarches.get(m);

                if (!soldier.arrowHead.isExpired() && soldier.renderer.hitTest(x - zoomOffsetX, y - zoomOffsetY, scrollX - renderX, scrollY - renderY, scale)) {
                    soldier.renderer.showDetail();
                    return;
                }
            }
        // Taps outside the map are ignored silently; the click sound plays only for in-map cells.
        if (cell[0] < 0 || cell[0] >= this.mapRows || cell[1] < 0 || cell[1] >= this.mapCols)
            return;

        SoundPlayer.play((byte) 0);

        // Taps only act on cells with a cached object; an empty cell just plays the sound.
        int rowIndex = cell[1] * this.mapRows + cell[0];

        Cell pointedCell = this.cellObjects.get(rowIndex);

        if (pointedCell != null) {
            CellType type = pointedCell.type;

            this.lastHoverCell[0] = cell[0];
            this.lastHoverCell[1] = cell[1];

            switch (type) {
                // A player cell passes its banner flag data to the move command; capitals open the
                // legion building request instead of a move.
                case PLAYER: {
                    setMarkerPosition(cell[1], cell[0]);

                    MoveTileCommand t = new MoveTileCommand(cell[0], cell[1]);

                    PlayerCell player = (PlayerCell) pointedCell;
                    t.setMove(player.flagType, player.flagValue);

                    t.execute();
                }
                break;
                case SPACE:
                case FIELDD:
                case CREEP:
                case SPCREEP:
                case TSPCREEP:
                case STRONGHOLD:
                    setMarkerPosition(cell[1], cell[0]);
                    new MoveTileCommand(cell[0], cell[1]).execute();
                    break;
                case CAPITIAL:
                    setMarkerPosition(cell[1], cell[0]);
                    new LegionBuildingRequest().requestFromEvent((CapitalCell) pointedCell);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On a pending refresh, rebuilds every march line from MapData before drawing.
     */
    public final void drawMarches(Canvas canvas, Paint paint) {
        boolean refresh = this.pendingViewRefresh;
        if (refresh) {
            MapData data = (MapData) GameProtocolUtil.getInstance().createProtocol(15015);
            if (data.units.size() >= 0) {
                activeMarches.clear();
                for (int i = 0; i < data.units.size(); i++) {
                    UnitData unit = data.units.get(i);
                    // Endpoints are taken at tile centres (+107, +54) and shifted into screen
                    // space with the current scroll and render offset, which the line also keeps.
                    int fromX = toScreenX(unit.startY, unit.startX, 214, 108);
                    int fromY = toScreenY(unit.startY, unit.startX, 214, 108);
                    int toX = toScreenX(unit.targetY, unit.targetX, 214, 108);
                    int toY = toScreenY(unit.targetY, unit.targetX, 214, 108);
                    int offsetX = scrollX - renderX;
                    int offsetY = scrollY - renderY;
                    activeMarches.add(new SoldierLine(unit, fromX + offsetX + 107, fromY + offsetY + 54, toX + offsetX + 107, toY + offsetY + 54,
                            offsetX, offsetY));
                    Iterator<Long> iterator = expeditionViews.keySet().iterator();
                    while (iterator.hasNext()) {
                        expeditionViews.get(iterator.next()).onExpeditionChanged(data.units.get(i));
                    }
                }
            }
            // The drag flag is cleared once fresh march data has been applied.
            dragging = false;
            this.pendingViewRefresh = false;
        }
        // Every line is drawn with the current offset, so lines follow panning between refreshes.
        for (int i = 0; i < activeMarches.size(); i++) {
            activeMarches.get(i).draw(canvas, paint, scrollX - renderX, scrollY - renderY);
        }
    }

    @Override
    public boolean onScaleEnd(ScaleGestureDetector detector) {
        return false;
    }

    /**
     * Finds the diamond-shaped map cell under a screen point; the four corner
     * triangles of each tile rectangle belong to the neighbouring cells.
     */
    public final int[] screenToCell(int x, int y, int cellWidth, int cellHeight) {
        int[] cell = {0, 0};
        // Integer division rounds toward zero, so negative coordinates are moved down one tile to
        // get a floor.
        int tileX = x / cellWidth;
        int tileY = y / cellHeight;
        if (x < 0) {
            tileX--;
        }
        if (y < 0) {
            tileY--;
        }
        // Turns the rectangle (tileX, tileY) into the diamond at its centre. x = 300, y = 200 with
        // 214×108 gives rectangle (1, 1), diamond (2, 0), and local point (86, 92), which is in no
        // corner triangle.
        cell[0] = tileY + tileX;
        cell[1] = tileY - tileX;
        // The float remainder keeps the sign of x, so negative values are wrapped into
        // 0..cellWidth.
        int localX = Math.round((float) x % cellWidth);
        if (localX < 0) {
            localX += cellWidth;
        }
        int localY = Math.round((float) y % cellHeight);
        if (localY < 0) {
            localY += cellHeight;
        }
        int halfWidth = cellWidth / 2;
        int halfHeight = cellHeight / 2;
        // A point in a corner triangle belongs to a neighbour: top-left lowers the first
        // coordinate, top-right the second, bottom-right raises the first, bottom-left the second.
        if (isInTriangle(localX, localY, new int[]{0, halfWidth, 0}, new int[]{0, 0, halfHeight})) {
            cell[0]--;
        } else if (isInTriangle(localX, localY, new int[]{halfWidth, cellWidth, cellWidth}, new int[]{0, 0, halfHeight})) {
            cell[1]--;
        } else if (isInTriangle(localX, localY, new int[]{cellWidth, cellWidth, halfWidth}, new int[]{halfHeight, cellHeight, cellHeight})) {
            cell[0]++;
        } else if (isInTriangle(localX, localY, new int[]{0, halfWidth, 0}, new int[]{halfHeight, cellHeight, cellHeight})) {
            cell[1]++;
        }
        return cell;
    }

    /**
     * World x of a cell's top-left corner: (5 − 2) × 214 / 2 = 321 for (2, 5); the arithmetic
     * shift floors negative products.
     */
    public final int toScreenX(int x, int y, int cw, int ch) {
        return (y - x) * cw >> 1;
    }

    @Override
    public void tick() {
        // Until a second has passed since release, each tick only refreshes the position button;
        // after that the visible region is queued once and a march request scheduled.
        if (pendingTap) {
            if (System.currentTimeMillis() - releaseTime > 1000L) {
                pendingRegions.add(computeVisibleCells());
                scheduleUpdate();
                pendingTap = false;
            }
            MainUi.getInstance().mapPositionButton.setPoint(hoverCol, hoverRow, selectedCol, selectedRow, mapRows, mapCols);
        }
        // The redraw task is posted on every tick while any region is queued.
        if (pendingRegions.size() > 0) {
            scheduleRedraw();
        }
        // At most one reply batch is cached per tick; if it would reach 200 entries, caches are
        // pruned first.
        if (pendingCells.size() > 0) {
            Cell[] cells = pendingCells.poll();
            if (cells != null) {
                int cellCount = cells.length;
                if (this.cellObjects.size() + cellCount >= 200) {
                    this.pruneCaches();
                }
                this.cacheCells(cellCount, cells);
            }
        }
        // A march is hidden while an active fire effect from the same unit sits on its target cell
        // and shown again otherwise; every line then advances with the current offset.
        for (int i = 0; i < activeMarches.size(); i++) {
            SoldierLine line = activeMarches.get(i);
            UnitData unit = line.unitData;
            FireEffect fire = fireEffects.get(unit.targetY * mapCols + unit.targetX);
            if (fire != null && line.unitId == fire.sourceId) {
                boolean firing = fire.active;
                if (firing) {
                    line.visible = false;
                } else if (!firing || line.unitData.arriveTime - line.arrowHead.getRemainingTime() > 5000L) {
                    line.visible = true;
                }
            }
            line.advance(scrollX - renderX, scrollY - renderY);
        }
    }

    @Override
    public void onPress(int x, int y) {
    }

    /**
     * Bobs the marker bitmap over the picked cell, 15 px left of the tile centre and 16 px above
     * its top, advancing one offset per frame.
     */
    public final void drawMarchAnimation(Canvas canvas, Paint paint) {
        if (marchBitmap == null) {
            marchBitmap = ImageLoader.loadBitmapPng("ani_mf", ImageCategory.map);
        }
        int offset = animOffsets[animFrame++];
        if (animFrame >= animOffsets.length) {
            animFrame = 0;
        }
        int x = markerX + scrollX + 107 - 15;
        int y = markerY + scrollY - 16 + offset;
        canvas.drawBitmap(marchBitmap, x - renderX, y - renderY, paint);
    }

    /**
     * World y of a cell's top-left corner: (5 + 2) × 108 / 2 = 378 for (2, 5).
     */
    public final int toScreenY(int x, int y, int w, int h) {
        return (y + x) * h >> 1;
    }

    /**
     * Restarts from the centred scroll and shifts one tile when the selection is within 6 cells of
     * two map edges. Low row and column shift up, both high shift down, low column with high row
     * shift left, and low row with high column shift right. Only the first matching case applies.
     */
    public final void setPendingCellOffset() {
        this.scrollX = this.centerX;
        this.scrollY = this.centerY;

        boolean nearTop = this.selectedRow < 6;
        boolean nearLeft = this.selectedCol < 6;
        boolean pushNorth = this.selectedRow + 6 > this.mapRows;
        boolean pushWest = this.selectedCol + 6 > this.mapCols;
        if (nearTop && nearLeft) {
            this.scrollY -= 108;
        } else if (pushNorth && pushWest) {
            this.scrollY += 108;
        } else if (nearLeft && pushNorth) {
            this.scrollX -= 214;
        } else if (nearTop && pushWest) {
            this.scrollX += 214;
        }
    }

    /**
     * Takes effect on the next syncFromServer, that is the next onEnter.
     */
    public void setPendingCell(int x, int y) {
        this.pendingMode = 30326;
        this.pendingCellX = x;
        this.pendingCellY = y;
    }

    /**
     * Empties cellObjects, keeps per-cell effects only for visible cells, drops all shield and
     * fire effects, then restores the cells saved in backupCells.
     */
    public final void pruneCaches() {
        this.cellObjects.clear();

        int j;
        for (j = 0; j < this.creepBars.size(); ++j) {
            MapCreep bar = this.creepBars.valueAt(j);
            if (!(this.isVisibleCell(bar.cellX, bar.cellY))) {
                // removeAt shifts the later entries down, so j is decremented to check the entry
                // that moved into slot j; each check recomputes the whole visible list.
                this.creepBars.removeAt(j--);
            }
        }

        ArmyLabel label;
        for (j = 0; j < this.fieldLabels.size(); ++j) {
            label = this.fieldLabels.valueAt(j);
            if (!(this.isVisibleCell(label.cellX, label.cellY))) {
                this.fieldLabels.removeAt(j--);
            }
        }

        for (j = 0; j < this.strongholdLabels.size(); ++j) {
            label = this.strongholdLabels.valueAt(j);
            if (!(this.isVisibleCell(label.cellX, label.cellY))) {
                this.strongholdLabels.removeAt(j--);
            }
        }

        this.shieldEffects.clear();
        this.fireEffects.clear();
        this.cellObjects.putAll(this.backupCells);
    }

    /**
     * Clamps the cell, puts the focus on its world pixel (toScreen takes row then col, the inverse
     * of draw's pixelToRow/pixelToCol), moves the marker and scroll shift, then queues the visible
     * region and schedules a march request.
     */
    public void jumpToCell(int col, int row) {
        setSelectedCell(col, row);
        int x = toScreenX(selectedRow, selectedCol, 214, 108);
        int y = toScreenY(selectedRow, selectedCol, 214, 108);
        this.focusX = x;
        this.focusY = y;

        setMarkerPosition(selectedRow, selectedCol);
        this.setPendingCellOffset();
        pendingRegions.add(computeVisibleCells());
        scheduleUpdate();
    }

    public long getFrameTime() {
        return frameEnd - frameStart;
    }

    /**
     * Returns the creep bar for a visible cell, looked up with key row × mapRows + col; off-screen
     * cells give null.
     */
    public MapCreep getArmyAt(int col, int row) {

        if (isVisibleCell(col, row)) {

            int offset = row * this.mapRows + col;
            MapCreep bar = this.creepBars.get(offset);
            if (bar != null)
                return bar;
        }

        return null;
    }

    @Override
    public int getType() {
        return 2;
    }

    public Bitmap getSelectedBitmap() {

        // The detail tile's y is used as column and x as row.
        TileCoordinate position = ((TileDetailCommand) GameProtocolUtil.getInstance().createProtocol(15002)).tile;

        return getCellBitmap(position.y, position.x);
    }

    public Bitmap getCellBitmap(int col, int row) {
        return getTileBitmap(this.terrain[col][row]);
    }

    /**
     * Returns a flat list x0, y0, x1, y1, ... of in-map cells and, as a side effect, snapshots the
     * focus into renderX/renderY. Each of visibleRows + 2 diagonals takes visibleCols + 3 steps
     * and adds the cell at each step and its right neighbour. With 20 rows and 8 columns that is
     * at most 22 × 11 × 2 = 484 cells.
     */
    public final Vector<Integer> computeVisibleCells() {
        this.renderX = this.focusX;
        this.renderY = this.focusY;
        int deltaX = this.renderX - this.scrollX;
        int deltaY = this.renderY - this.scrollY;
        int longestDiagonal = this.visibleRows + 2;
        int shortestDiagonal = this.visibleCols + 3;
        Vector<Integer> newCells = new Vector<>();
        int startY = this.pixelToRow(deltaX, deltaY, 214, 108) + 1;
        int startX = this.pixelToCol(deltaX, deltaY, 214, 108) - 1;
        for (int i = 0; i < longestDiagonal; ++i) {
            for (int j = 0; j < shortestDiagonal; ++j) {
                int ay = startY - j;
                int ax = startX + j;
                if (ay >= 0 && ay < this.mapRows && ax >= 0 && ax < this.mapCols) {
                    newCells.add(ax);
                    newCells.add(ay);
                }
                ++ax;
                if (ay >= 0 && ay < this.mapRows && ax >= 0 && ax < this.mapCols) {
                    newCells.add(ax);
                    newCells.add(ay);
                }
            }
            startY++;
            startX++;
        }
        return newCells;
    }

    /**
     * Linear search over the freshly computed visible list, so each call costs a full
     * recomputation.
     */
    public boolean isVisibleCell(int col, int row) {
        Vector<Integer> newCells = this.computeVisibleCells();
        int coordCount = newCells.size();
        for (int i = 0; i < coordCount; i += 2) {
            if (newCells.get(i) == col && newCells.get(i + 1) == row) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the pinch matrix's x scale, not the combined view matrix.
     */
    public final float getCurrentScale() {
        panMatrix.getValues(panValues);
        return panValues[Matrix.MSCALE_X];
    }

    public boolean isValidCell(int col, int row) {
        return (col >= 0 && col < mapCols) && (row >= 0 && row < mapRows);
    }

    /**
     * Looks up the player's city and, if it exists, makes it the hover cell. It then jumps to the
     * pending cell or the city according to pendingMode and refreshes that cell; with no city
     * nothing changes.
     */
    public final void syncFromServer() {
        TargetEntry info = ((CityInfo) GameProtocolUtil.getInstance().createProtocol(2001)).getCity(AppConfig.cityId);
        if (info != null) {
            setHoverCell(info.x, info.y);

            switch (pendingMode) {
                case 30326:
                    jumpToCell(pendingCellX, pendingCellY);
                    requestCellData(pendingCellX, pendingCellY);
                    break;
                case 26471:
                    jumpToCell(info.x, info.y);
                    requestCellData(info.x, info.y);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drops the cached cells at the new position and at the old hover cell so the next region
     * request fetches them again, then moves the city's coordinates; hoverCol/hoverRow are left
     * unchanged.
     */
    public void setHeroPosition(int col, int row) {

        if (row < 0 || row >= this.mapRows || col < 0 || col >= this.mapCols)
            return;
        int index = this.mapCols * row + col;
        if (this.cellObjects.containsKey(index))
            this.cellObjects.remove(index);
        index = this.hoverRow * this.mapCols + this.hoverCol;
        if (this.cellObjects.containsKey(index))
            this.cellObjects.remove(index);
        TargetEntry info = ((CityInfo) GameProtocolUtil.getInstance().createProtocol(2001)).getCity(AppConfig.cityId);
        info.x = col;
        info.y = row;
    }

    /**
     * Restores scale 1 about the screen centre and resets both matrices; the zoom offsets become
     * 0.
     */
    public final void resetZoom() {
        minScale = 1.0f;
        scale = minScale;
        pivotX = ScreenMetrics.width / 2;
        pivotY = ScreenMetrics.height / 2;
        this.zoomMatrix.setScale(scale, scale);
        panMatrix.setScale(1f, 1f);
        viewMatrix.set(zoomMatrix);
        this.updateZoomOffset();
    }

    public final void updateZoomOffset() {
        // Scaling by s about pivot p moves the origin by p × (1 − s): pivot 540 at scale 1.5 gives
        // −270.
        this.zoomOffsetX = Math.round(pivotX * (1f - scale));
        this.zoomOffsetY = Math.round(pivotY * (1f - scale));
    }

    /**
     * Clamps into the map and reports the new selection, together with the hover cell, to the
     * position button.
     */
    public final void setSelectedCell(int col, int row) {
        if (col < 0) {
            col = 0;
        }
        if (col >= this.mapCols) {
            col = this.mapCols - 1;
        }
        if (row < 0) {
            row = 0;
        }
        if (row >= this.mapRows) {
            row = this.mapRows - 1;
        }
        this.selectedCol = col;
        this.selectedRow = row;
        MainUi.getInstance().mapPositionButton.setPoint(hoverCol, hoverRow, selectedCol, selectedRow, mapRows, mapCols);
    }

    public final void setMarkerPosition(int col, int row) {
        this.markerX = toScreenX(col, row, 214, 108);
        this.markerY = toScreenY(col, row, 214, 108);
    }

    public boolean isDragging() {
        return this.dragging;
    }

    public final void initLayout() {
        this.loadTerrain();

        // Half the slack after one tile, with the shift applied after the subtraction: width 1080
        // gives (1080 − 214) / 2 = 433.
        this.centerX = ScreenMetrics.width + ScreenMetrics.extraWidth - 214 >> 1;
        this.centerY = ScreenMetrics.height + ScreenMetrics.extraHeight - 108 >> 1;
        this.scrollX = this.centerX;
        this.scrollY = this.centerY;
        this.ready = true;
    }

    public void setHoverCell(int col, int row) {
        if (col < 0) {
            col = 0;
        }
        if (col >= this.mapCols) {
            col = this.mapCols - 1;
        }
        if (row < 0) {
            row = 0;
        }
        if (row >= this.mapRows) {
            row = this.mapRows - 1;
        }
        this.hoverCol = col;
        this.hoverRow = row;

        MainUi.getInstance().mapPositionButton.setPoint(hoverCol, hoverRow, selectedCol, selectedRow, mapRows, mapCols);
    }

    /**
     * Reads the world or normal map asset by mapMode: two shorts for the dimensions, then one byte
     * per tile row by row. If reading fails after the header, the sizes stay and unread tiles stay
     * 0; if the header fails, both sizes are 0 and terrain is null.
     */
    public final void loadTerrain() {
        int mapRowCount = 0;
        int mapColCount = 0;
        byte[][] mapTiles = null;
        AssetReader reader = AssetReader.getInstance(GameActivity.GAME_ACT);
        DataInputStream in = reader.open(AppConfig.mapMode == 1 ? "map/world.bin" : "map/map.bin");

        try {
            mapRowCount = in.readShort();
            mapColCount = in.readShort();
            mapTiles = new byte[mapRowCount][mapColCount];

            for (int y = 0; y < mapRowCount; ++y) {
                for (int x = 0; x < mapColCount; ++x) {
                    mapTiles[y][x] = in.readByte();
                }
            }
        } catch (IOException ex) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
            if (reader != null) {
                reader.close();
            }
        }
        this.mapRows = mapRowCount;
        this.mapCols = mapColCount;
        this.terrain = mapTiles;
    }

    /**
     * Sends a 15001 refresh only for a cell that is already cached; uncached cells are left to
     * requestRegionCells.
     */
    public void requestCellData(int col, int row) {
        if (row < 0 || row >= this.mapRows || col < 0 || col >= this.mapCols) {
            return;
        }
        Vector<Integer> indexes = new Vector<Integer>();
        int index = row * this.mapCols + col;
        if (this.cellObjects.containsKey(index)) {
            indexes.add(index);
        }
        if (indexes.size() > 0) {
            ((CellDataCommand) GameProtocolUtil.getInstance().createProtocol(15001)).setCells(indexes);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{15001});
        }
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {

        // Each handled command is acted on only when its result code is 1.
        switch (command.commandId) {

            case 26007: {
                // Drains the march updates. Each one hides the lines of its unit and, on a visible
                // cell, triggers a CreepMark created on first use. With armies hidden the updates
                // stay queued in the command.
                if (this.showArmies != 0 && command.resultCode == 1) {
                    MarchUpdateCommand cmd = (MarchUpdateCommand) command;
                    while (cmd.updates.size() > 0) {
                        MarchUpdate mu = cmd.updates.remove(0);

                        long unitId = mu.unitId;

                        for (int z = 0; z < activeMarches.size(); z++) {
                            SoldierLine line = activeMarches.get(z);
                            if (line.unitId == unitId) {
                                line.visible = false;
                            }
                        }
                        if (this.isVisibleCell(mu.x, mu.y)) {
                            CreepMark cm = this.creepMarks.get(mu.cellIndex);
                            if (cm == null) {
                                cm = new CreepMark(unitId);
                                this.creepMarks.put(mu.cellIndex, cm);
                            }
                            cm.trigger();
                        }
                    }
                }
                break;
            }

            case 15015: {
                if (command.resultCode == 1) {
                    // Only raises the flag; the next draw rebuilds the march lines.
                    this.pendingViewRefresh = true;
                }
                break;
            }
            case 15001: {
                if (command.resultCode == 1) {

                    // Walks pending re-requests marked 15001. For each, one reply batch is cached
                    // as in tick(), then the cell's creep bar is updated if the cell is still a
                    // creep type, or reset otherwise. The entry is then marked 0.
                    for (int i = 0; i < this.pendingCellRequests.size(); ++i) {
                        Integer req = this.pendingCellRequests.valueAt(i);
                        if (req != null && req.intValue() == 15001) {

                            if (pendingCells.size() > 0) {
                                Cell[] cells = pendingCells.poll();

                                if (cells != null) {
                                    int cellCount = cells.length;
                                    if (this.cellObjects.size() + cellCount >= 200) {
                                        this.pruneCaches();
                                    }
                                    this.cacheCells(cellCount, cells);
                                }
                            }

                            int offset = this.pendingCellRequests.keyAt(i);
                            Cell c = this.cellObjects.get(offset);
                            MapCreep pc = this.creepBars.get(offset);
                            if (pc != null) {
                                if (c != null) {
                                    if (c.type == CellType.CREEP || c.type == CellType.SPCREEP || c.type == CellType.TSPCREEP) {
                                        pc.update((CreepCell) c);
                                    } else
                                        pc.reset();
                                } else
                                    pc.reset();
                            }
                            this.pendingCellRequests.put(offset, 0);
                        }
                    }
                }
                break;
            }

            case 26008: {

                // For each fire update on a visible cell the fire effect is created or updated.
                // Target type 1 also hides the cell's creep bar and creates or updates a shield
                // effect.
                if (showArmies != 0 && command.resultCode == 1) {
                    FireUpdateCommand cmd = (FireUpdateCommand) command;
                    while (cmd.updates.size() > 0) {
                        FireUpdate mu = cmd.updates.remove(0);

                        if (this.isVisibleCell(mu.x, mu.y)) {
                            FireEffect fe = fireEffects.get(mu.cellIndex);
                            if (fe == null) {
                                fe = new FireEffect(mu.targetType, mu.x, mu.y, mu.sourceId);
                                fireEffects.put(mu.cellIndex, fe);
                            }
                            fe.update(mu.targetType, mu.x, mu.y, mu.sourceId);

                            if (mu.targetType == 1) {
                                MapCreep pc = this.creepBars.get(mu.cellIndex);
                                if (pc != null) {
                                    pc.hide();
                                }

                                ShieldEffect sh = shieldEffects.get(mu.cellIndex);

                                if (sh == null) {
                                    sh = new ShieldEffect(mu.shieldType, mu.x, mu.y, mu.targetType);
                                    shieldEffects.put(mu.cellIndex, sh);
                                }
                                sh.update(mu.shieldType, mu.x, mu.y, mu.targetType);
                            }
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Any other action value sets neither flag. Every event is still passed to the gesture
        // detector.
        if (action == MotionEvent.ACTION_MOVE) {
            dragging = true;
        }
        if (action == MotionEvent.ACTION_UP) {
            pendingTap = true;
            releaseTime = System.currentTimeMillis();
        }
        return gestureDetector.dispatchTouch(event);
    }

    /**
     * Clears ready so draw() paints only the background until the terrain is loaded again and the
     * layout recomputed.
     */
    public void reload() {
        this.ready = false;
        initLayout();
    }

    /**
     * Refreshes the cached cells at the new position and at the current hover cell, then moves the
     * city and sets hover and selection. The old hover index is read before setHoverCell replaces
     * it.
     */
    public void selectCellAt(int col, int row) {

        if (row < 0 || row >= this.mapRows || col < 0 || col >= this.mapCols)
            return;
        Vector<Integer> vector = new Vector<Integer>();
        int ki = this.mapCols * row + col;
        if (this.cellObjects.containsKey(ki)) {
            vector.add(ki);
        }

        ki = hoverRow * this.mapCols + hoverCol;
        if (this.cellObjects.containsKey(ki)) {
            vector.add(ki);
        }

        if (vector.size() > 0) {
            CellDataCommand c = ((CellDataCommand) GameProtocolUtil.getInstance().createProtocol(15001));
            c.setCells(vector);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{15001});
        }
        TargetEntry info = ((CityInfo) GameProtocolUtil.getInstance().createProtocol(2001)).getCity(AppConfig.cityId);
        info.x = col;
        info.y = row;
        setHoverCell(col, row);
        setSelectedCell(col, row);
    }

    public final void requestRegionCells() {
        // One queued region per call, oldest first.
        Vector<Integer> region = pendingRegions.poll();
        if (region == null) {
            return;
        }
        // backupCells is rebuilt to hold exactly this region's cached cells, which pruneCaches
        // restores later.
        this.backupCells.clear();
        Vector<Integer> missing = new Vector<Integer>();
        // Pairs are read up to size − 2, so an empty region skips the loop and an odd trailing
        // value is ignored.
        int last = region.size() - 2;
        for (int i = 0; i <= last; i += 2) {
            int x = region.get(i);
            Integer key = region.get(i + 1) * this.mapCols + x;
            if (!this.cellObjects.containsKey(key)) {
                missing.add(key);
            } else {
                this.backupCells.put(key, this.cellObjects.get(key));
            }
        }
        if (missing.size() > 0) {
            ((CellDataCommand) GameProtocolUtil.getInstance().createProtocol(15001)).setCells(missing);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{15001});
        }
    }

    public void scheduleRedraw() {
        this.handler.post(redrawTask);
    }

    /**
     * Restarts the update counter so the next automatic march refresh is 30 updates away.
     */
    public void scheduleUpdate() {
        updateTicks = 0;
        this.handler.post(this.tickTask);
    }

    /**
     * Converts the screen centre to world pixels, takes the cell there (one column back), and
     * requests marches around it with the display flags.
     */
    public final void requestMarches() {
        int centerScreenX = (ScreenMetrics.width + ScreenMetrics.extraWidth) / 2 + renderX - scrollX;
        int centerScreenY = (ScreenMetrics.height + ScreenMetrics.extraHeight) / 2 + renderY - scrollY;
        int col = pixelToCol(centerScreenX, centerScreenY, 214, 108) - 1;
        int row = pixelToRow(centerScreenX, centerScreenY, 214, 108);
        ((MapData) GameProtocolUtil.getInstance().createProtocol(15015)).setRequest(col, row, bottomMargin, showArmies, showCities, showFields, showFlags);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{15015});
    }

    @Override
    public void update(Observable observable, Object data) {

        // Counts each creep bar down 1000 ms; a bar in state 0 that reaches zero switches to state
        // 1, is marked expired and gets onTimeout once.
        if (this.creepBars.size() > 0) {
            int size = this.creepBars.size();
            for (int i = 0; i < size; i++) {
                MapCreep br = this.creepBars.valueAt(i);
                if (br != null) {
                    br.remainingTime -= 1000L;

                    if (br.remainingTime <= 0L && br.state == 0) {
                        br.state = 1;
                        br.remainingTime = 0L;
                        br.expired = true;
                        br.onTimeout();
                    }
                }
            }
        }
        if (this.strongholdLabels.size() > 0) {
            int size = this.strongholdLabels.size();
            for (int i = 0; i < size; i++) {
                ArmyLabel br = this.strongholdLabels.valueAt(i);
                if (br != null) {
                    br.remainingTime -= 1000L;
                }
            }
        }

        // While a refresh is pending the old lines are not ticked. Expired lines are removed, with
        // i decremented to stay on the shifted entry. Units in states 0, 1 or 4 whose state is not
        // 3 queue their target for a re-request, and the counter jumps to 25.
        if (!pendingViewRefresh)
            for (int i = 0; i < this.activeMarches.size(); i++) {
                SoldierLine line = this.activeMarches.get(i);

                line.arrowHead.tick();
                if (line.arrowHead.isExpired()) {
                    int n = line.unitData.unitState;
                    if (n == 1 || n == 0 || n == 4) {
                        UnitData unit = line.unitData;
                        if (unit.state != 3) {
                            Integer[] target = {unit.targetX, line.unitData.targetY};
                            this.pendingRemovals.add(target);
                        }
                    }
                    this.activeMarches.remove(i--);
                    this.updateTicks = 25;
                }
            }

        // wait while a fire effect is still running on a cell a march has just reached
        boolean inhibit = false;
        // Every pending target's fire effect is stopped, but if any was still active this call
        // returns before counting.
        if (this.pendingRemovals != null && this.pendingRemovals.size() > 0) {
            for (int i = 0; i < this.pendingRemovals.size(); i++) {
                int col = this.pendingRemovals.get(i)[0];
                int index = this.pendingRemovals.get(i)[1] * this.mapRows + col;

                FireEffect fire = fireEffects.get(index);
                if (fire != null) {
                    if (fire.active) {
                        inhibit = true;
                    }
                    fire.stop();
                }
            }
        }

        if (inhibit)
            return;

        // After an expiry the counter reads 26 here, so four more calls reach 30.
        this.updateTicks += 1;

        if (this.updateTicks >= 30) {
            boolean resetUpdate = true;
            if (this.pendingRemovals.size() > 0) {
                // Each pending target is dequeued. It is re-requested and marked in
                // pendingCellRequests unless its fire is still active, in which case the march
                // request is skipped this round.
                while (this.pendingRemovals.size() > 0) {

                    int col = this.pendingRemovals.get(0)[0];
                    int row = this.pendingRemovals.get(0)[1];
                    int index = this.mapRows * row + col;

                    FireEffect fire = fireEffects.get(index);
                    if (fire != null && fire.active) {
                        resetUpdate = false;
                    } else {
                        this.pendingCellRequests.put(index, 15001);
                        this.requestCellData(col, row);
                    }
                    this.pendingRemovals.remove(0);
                }
            }
            this.updateTicks = 0;

            if (resetUpdate)
                this.scheduleUpdate();
        }
    }

    /**
     * Combines base and pinch matrices, and when the resulting scale differs clamps it into
     * [minScale, maxScale]. It then recomputes the visible counts and pivot offsets for that
     * scale.
     */
    public final void updateZoom() {
        viewMatrix.set(zoomMatrix);
        viewMatrix.postConcat(panMatrix);
        viewMatrix.getValues(viewValues);
        float current = viewValues[0];
        if (this.scale == current) {
            return;
        }
        float target = this.minScale;
        if (!(current < target)) {
            target = maxScale;
            if (!(current > target)) {
                target = current;
            }
        }
        this.scale = target;
        float sx = (ScreenMetrics.width + ScreenMetrics.extraWidth) / 214;
        this.visibleCols = Math.round(sx / scale + scale * 2.5F);
        float sy = (ScreenMetrics.height + ScreenMetrics.extraHeight) / 108;
        this.visibleRows = Math.round(sy / scale + scale * 2.5F);
        updateZoomOffset();
    }
}
