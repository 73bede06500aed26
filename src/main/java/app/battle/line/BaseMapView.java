/*
 * Keeps a pannable, pinch-zoomable map of building cells and draws it each frame. Pinch gestures
 * post-scale a matrix in onViewChanged. draw then reads that matrix in updateScale, clamps the
 * zoom, and recomputes the pivot offsets, the pan bounds and the clamped view position. It then
 * copies viewX/viewY into drawX/drawY and paints the layers. Scrolling, centring and resets all go
 * through clamp, so the view stays inside minX..maxX and minY..maxY. The cells array comes from
 * initCells, and most methods index it without a null check; subclasses supply the background, the
 * cell preparation and the cell count.
 */
package app.battle.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.view.MotionEvent;

import com.belleria.war2victorylib.R;

import app.activity.gesture.GestureHandler;
import app.activity.gesture.ScaleGestureDetector;
import game.guide.GuideRunner;
import app.command.build.BuildTask;
import app.ui.util.Logger;
import app.ui.util.ScreenMetrics;
import app.ui.util.SoundManager;
import engine.Scene;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapView implements Scene, Overlay, SceneMarker, MapMarker {
    /**
     * Pivot used by canvas.scale in draw and by updateOffsets; it starts at the screen centre and
     * moves to the last pinch focus point.
     */
    public int centerX;
    public int centerY;
    public int mapWidth;
    public int mapHeight;
    public BuildingPopMenu actionMenu;
    /**
     * Pan limits for viewX (minX..maxX) and viewY (minY..maxY), rebuilt by updateBounds after each
     * zoom change; updateBounds keeps each min no greater than its max, which clamp relies on.
     */
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    /**
     * Screen-pixel shift of the origin caused by scaling around (centerX, centerY); see
     * updateOffsets.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Zoom applied when drawing; minScale is the fit-to-screen ratio, and while minScale is at
     * most 1.5 the applied zoom stays between minScale and 1.5.
     */
    public float scale;
    public float minScale;
    public Army[] cells;
    /**
     * Live pan position changed by scrolling and centring; drawX/drawY are the per-frame copy made
     * by snapshotPosition, so every layer of one frame uses the same offset.
     */
    public int viewX;
    public int viewY;
    public int drawX;
    public int drawY;
    /**
     * Offscreen map image, used only on the buffered API levels; bufferDirty makes drawCells
     * repaint it before the next blit.
     */
    public Canvas bufferCanvas;
    public Bitmap bufferBitmap;
    public boolean bufferDirty;
    public Army selectedCell;
    /**
     * baseMatrix holds the fitted scale and matrix collects pinch scaling on top of it;
     * combinedMatrix and the two value arrays are reused scratch space for reading the scale
     * without allocating.
     */
    public Matrix baseMatrix;
    public Matrix matrix;
    public final Matrix combinedMatrix;
    public final float[] combinedValues;
    public final float[] matrixValues;
    /**
     * drawCells paints nothing until this is true.
     */
    public boolean ready;
    public List<PositionListener> overlays;
    public int extraX;
    public int extraY;
    public final GestureHandler gestureHandler;

    public BaseMapView() {
        this.scale = 1.0F;
        this.baseMatrix = new Matrix();
        this.matrix = new Matrix();
        this.combinedMatrix = new Matrix();
        this.combinedValues = new float[9];
        this.matrixValues = new float[9];
        this.ready = false;
        this.overlays = new ArrayList();
        this.extraX = 0;
        this.extraY = 0;
        this.gestureHandler = new GestureHandler(this);
        int sdk = Build.VERSION.SDK_INT;
        // On these API levels the map is drawn through an offscreen buffer
        if(sdk == 26 || sdk == 27 || sdk == 29) {
            // A null buffer with the dirty flag set makes the first buffered draw allocate and
            // paint the image.
            this.bufferCanvas = null;
            this.bufferBitmap = null;
            this.bufferDirty = true;
        }

    }

    /**
     * min is checked before max, so the result lies inside the range only when min <= max; e.g.
     * clamp(5, 0, 3) gives 3 and clamp(-2, 0, 3) gives 0.
     */
    public static final int clamp(int value, int min, int max) {
        return value < min?min:(value > max?max:value);
    }

    /**
     * Counts cells whose task has the given type and a level of at least 1, so level-0 entries of
     * that type are left out; every cell and its task must be non-null.
     */
    public int countCells(int type) {
        int count = 0;
        Army[] cellArray = this.cells;
        int length = cellArray.length;

        for(int i = 0; i < length; ++i) {
            Army cell = cellArray[i];
            BuildTask task = cell.task;
            if(task.type == type && task.level >= 1) {
                count = count + 1;
            }
        }

        return count;
    }

    @Override
    public void release() {
        if(this.actionMenu != null) {
            this.actionMenu.resetState();
        }

        if(this.cells != null && this.cells.length > 0) {
            for(int i = 0; i < this.cells.length; ++i) {
                if(this.cells[i] != null) {
                    this.cells[i].release();
                }
            }

        }
    }

    @Override
    public void onDrag(int width, int height) {
    }

    /**
     * Replaces the cell array with count new cells placed at xs[i], ys[i]; both arrays need at
     * least count entries, and the cells already there are not released.
     */
    public final void initCells(int count, int[] xs, int[] ys, int mode) {
        this.cells = new Army[count];

        for(int i = 0; i < count; ++i) {
            this.cells[i] = new Army(this, xs[i], ys[i], mode);
        }

    }

    public abstract void drawBackground(Canvas canvas, int x, int y, Paint paint);

    @Override
    public void draw(Canvas canvas, Paint paint) {
        System.currentTimeMillis();
        // Zoom is settled first, so offsets, bounds and the clamped view are current before
        // anything is painted; the canvas is then scaled about the pivot.
        this.updateScale();
        canvas.scale(this.scale, this.scale, (float)this.centerX, (float)this.centerY);
        System.currentTimeMillis();
        // The view is copied once here, so every layer drawn below uses one position even if
        // viewX/viewY change afterwards.
        this.snapshotPosition();
        this.drawCells(canvas, paint);
        System.currentTimeMillis();
    }

    /**
     * Converts the cell to screen coordinates with the last drawn offset (drawX, drawY) and
     * centres the view on it; a null cell does nothing.
     */
    public void focusCell(Army cell) {
        if(cell != null) {
            this.centerOn(cell.toScreenX(this.drawX), cell.toScreenY(this.drawY));
        }

    }

    /**
     * Each call builds a fresh menu and stores it in actionMenu, so taps and drawing go to the
     * newest menu.
     */
    public void showPopup(Army cell, int mode) {
        this.actionMenu = new BuildingPopMenu(this, cell, mode);
        this.actionMenu.show();
    }

    /**
     * Applies each task to the cell at task.index, so initCells must already have built the array
     * and every index must be in range; a null list does nothing.
     */
    public final void initBuildings(ArrayList<BuildTask> tasks) {
        if(tasks != null) {
            int size = tasks.size();

            for(int i = 0; i < size; ++i) {
                Logger.log("Building", "--------------init--------------- ");
                BuildTask task = tasks.get(i);
                this.cells[task.index].apply(task);
            }

        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onViewChanged(ScaleGestureDetector detector) {
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        float requested = this.scale * detector.getScaleFactor();
        float newScale = this.minScale;
        if(newScale <= 1.5F) {
            if(!(requested < newScale)) {
                newScale = requested;
            }

            if(newScale > 1.5F) {
                newScale = 1.5F;
            }
        }

        if(newScale != this.getMatrixScale()) {
            this.centerX = (int)focusX;
            this.centerY = (int)focusY;
            newScale /= this.getScale();
            this.matrix.postScale(newScale, newScale, focusX, focusY);
        }
    }

    @Override
    public boolean onScaleEnd(ScaleGestureDetector detector) {
        return false;
    }

    public void requestRedraw() {
        this.invalidateBuffer();
    }

    /**
     * Calls update on the first getCellCount() cells, so that count must not exceed the array
     * length.
     */
    public void layoutCells() {
        int count = this.getCellCount();

        for(int i = 0; i < count; ++i) {
            this.cells[i].update();
        }

    }

    @Override
    public void onTap(int x, int y) {
        if(this.actionMenu != null) {
            if(this.actionMenu.onClick(x, y)) {
                SoundManager.getInstance().playSound(R.raw.button_sound_circle);
                this.actionMenu.close();
                return;
            }

            this.actionMenu.close();
        }

        int count = this.getCellCount();

        for(int i = 0; i < count; ++i) {
            if(this.cells[i].contains(x, y)) {
                this.selectedCell = this.cells[i];
                this.selectedCell.setIndex(i);
                return;
            }
        }

    }

    @Override
    public void onPress(int x, int y) {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onScroll(int dx, int dy) {
        if(!GuideRunner.isGuiding()) {
            this.setViewPosition(this.viewX + dx, this.viewY + dy);
        }

    }

    /**
     * Looks for a cell of the given type whose task state and level suit the mode. Type 0 matches
     * only state 0 with mode 0. Modes 1–4 return the first match: 1 needs state 0 and level ≤ 1, 2
     * needs state 1 and level ≤ 2, 3 takes state 0 or 1, and 4 needs state 0. For any other type,
     * mode 0 or a mode above 6 returns null. The chosen cell's task.index is set to its array
     * position.
     */
    public Army findCell(int type, int mode) {
        Army found = null;
        int length = this.cells.length;

        for(int i = 0; i < length; ++i) {
            boolean matches = false;
            if(this.cells[i].task.type == type) {
                if(type == 0) {
                    matches = this.cells[i].task.state == 0 && mode == 0;
                } else if(mode == 1) {
                    matches = this.cells[i].task.state == 0 && this.cells[i].task.level <= 1;
                } else if(mode == 2) {
                    matches = this.cells[i].task.state == 1 && this.cells[i].task.level <= 2;
                } else if(mode == 3) {
                    matches = this.cells[i].task.state == 0 || this.cells[i].task.state == 1;
                } else if(mode == 4) {
                    matches = this.cells[i].task.state == 0;
                } else {
                    // Modes 5 and 6 pick the highest-level candidate instead of the first one
                    if(mode == 5) {
                        // The strict comparison keeps the earliest cell among equal levels; e.g.
                        // qualifying levels 2, 3, 3 at positions 0–2 select position 1.
                        if(this.cells[i].task.state == 0 || this.cells[i].task.state == 1) {
                            if(found == null || found.task.level < this.cells[i].task.level) {
                                found = this.cells[i];
                                found.task.index = i;
                            }
                        }
                    } else if(mode == 6 && (this.cells[i].task.state == 0 || this.cells[i].task.state == 1 && this.cells[i].task.level >= 1) && (found == null || found.task.level < this.cells[i].task.level)) {
                        found = this.cells[i];
                        found.task.index = i;
                    }

                    matches = false;
                }
            } else {
                matches = false;
            }

            if(matches) {
                found = this.cells[i];
                found.task.index = i;
                break;
            }
        }

        return found;
    }

    public abstract int getCellCount();

    /**
     * Only marks the offscreen buffer dirty; on other API levels it does nothing, because the
     * background is drawn every frame.
     */
    public void invalidateBuffer() {
        int sdk = Build.VERSION.SDK_INT;
        if(sdk == 26 || sdk == 27 || sdk == 29) {
            this.bufferDirty = true;
        }

    }

    public BuildingPopMenu getActionMenu() {
        return this.actionMenu;
    }

    /**
     * Moves the view by the distance from the point to the screen centre, then clamps it; e.g. on
     * an 800-pixel-wide screen (centre 400), x = 500 moves viewX by -100.
     */
    public void centerOn(int x, int y) {
        x = (ScreenMetrics.width + ScreenMetrics.extraWidth) / 2 - x;
        y = (ScreenMetrics.height + ScreenMetrics.extraHeight) / 2 - y;
        this.viewX = clamp(this.viewX + x, this.minX, this.maxX);
        this.viewY = clamp(this.viewY + y, this.minY, this.maxY);
    }

    public float getScale() {
        return this.scale;
    }

    /**
     * Clamps both coordinates to the current bounds, so updateBounds must already have run for the
     * present scale.
     */
    public final void setViewPosition(int x, int y) {
        this.viewX = clamp(x, this.minX, this.maxX);
        this.viewY = clamp(y, this.minY, this.maxY);
    }

    public int getCenterX() {
        return this.centerX;
    }

    public int getCenterY() {
        return this.centerY;
    }

    public int getViewX() {
        return this.viewX;
    }

    public int getViewY() {
        return this.viewY;
    }

    /**
     * Index 0 of the matrix values is the x scale; the shared array avoids an allocation on each
     * call.
     */
    public final float getMatrixScale() {
        this.matrix.getValues(this.matrixValues);
        return this.matrixValues[0];
    }

    public void hidePopup() {
        if(this.actionMenu != null) {
            this.actionMenu.close();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureHandler.dispatchTouch(event);
    }

    /**
     * Order matters: fitToScreen divides by mapWidth and mapHeight and sets the scale and offsets,
     * updateBounds reads those values, and setViewPosition clamps against the resulting bounds.
     */
    public void initLayout() {
        this.prepareCells();
        this.fitToScreen();
        this.updateBounds();
        this.setViewPosition(0, 0);
    }

    public abstract void prepareCells();

    /**
     * Takes the larger of the width and height ratios so the map covers the screen in both
     * directions. For example, an 800×480 screen and a 1600×800 map give ratios 0.5 and 0.6, so
     * minScale is 0.6 and scale is raised to 1.0. The matrices restart at that scale, which also
     * drops any pinch zoom.
     */
    public final void fitToScreen() {
        float scaleX = (float)(ScreenMetrics.width + ScreenMetrics.extraWidth) / (float)this.mapWidth;
        float scaleY = (float)(ScreenMetrics.height + ScreenMetrics.extraHeight) / (float)this.mapHeight;
        float fitScale;
        if(scaleX > scaleY) {
            fitScale = scaleX;
        } else {
            fitScale = scaleY;
        }

        this.minScale = fitScale;
        this.scale = this.minScale < 1.0F?1.0F:this.minScale;
        this.centerX = (ScreenMetrics.width + ScreenMetrics.extraWidth) / 2;
        this.centerY = (ScreenMetrics.height + ScreenMetrics.extraHeight) / 2;
        this.baseMatrix.setScale(this.scale, this.scale);
        this.matrix.set(this.baseMatrix);
        this.combinedMatrix.set(this.baseMatrix);
        this.updateOffsets();
    }

    /**
     * Zeroes the live and drawn positions, refits the map, rebuilds the bounds and resets every
     * cell.
     */
    public void reset() {
        this.drawY = -(this.drawX = this.viewX = this.viewY = 0);
        this.fitToScreen();
        this.updateBounds();
        this.setViewPosition(0, 0);

        for(int i = 0; i < this.cells.length; ++i) {
            this.cells[i].reset();
        }

    }

    /**
     * maxX undoes the pivot offset, and minX also subtracts the part of the map that is wider than
     * the scaled screen. For example, screen 800, map 1600, scale 1.5 and offsetX -200 give maxX
     * 133 and minX -932. When the map is narrower than the screen, minX would exceed maxX, so it
     * is lowered to maxX.
     */
    public void updateBounds() {
        this.minX = (int)((float)(int)((float)(ScreenMetrics.width + ScreenMetrics.extraWidth) / this.scale - (float)this.mapWidth) - (float)this.offsetX / this.scale);
        this.minY = (int)((float)(int)((float)(ScreenMetrics.height + ScreenMetrics.extraHeight) / this.scale - (float)this.mapHeight) - (float)this.offsetY / this.scale);
        this.maxX = (int)(-((float)this.offsetX) / this.scale);
        this.maxY = (int)(-((float)this.offsetY) / this.scale);
        this.minX = this.minX > this.maxX?this.maxX:this.minX;
        this.minY = this.minY > this.maxY?this.maxY:this.minY;
    }

    /**
     * Scaling about (centerX, centerY) moves the origin by center × (1 − scale); e.g. centerX 400
     * at scale 1.5 gives offsetX -200.
     */
    public final void updateOffsets() {
        this.offsetX = (int)((float)this.centerX * (1.0F - this.scale));
        this.offsetY = (int)((float)this.centerY * (1.0F - this.scale));
    }

    /**
     * Reads the x scale of the pinch matrix. Only if it differs from scale is it clamped to
     * minScale..1.5, or left at minScale when that is above 1.5. Offsets, bounds and the view
     * position are then refreshed, so the current pan stays within bounds at the new zoom.
     */
    public final void updateScale() {
        this.combinedMatrix.reset();
        // The pinch matrix already starts from the fitted base scale.
        this.combinedMatrix.postConcat(this.matrix);
        this.combinedMatrix.getValues(this.combinedValues);
        float current = this.combinedValues[0];
        if(this.scale != current) {
            float newScale = this.minScale;
            if(newScale <= 1.5F) {
                if(current < newScale) {
                    current = newScale;
                }

                if(current > 1.5F) {
                    newScale = 1.5F;
                } else {
                    newScale = current;
                }
            }

            this.scale = newScale;
            this.updateOffsets();
            this.updateBounds();
            this.setViewPosition(this.viewX, this.viewY);
        }

    }

    public final void snapshotPosition() {
        this.drawX = this.viewX;
        this.drawY = this.viewY;
    }

    /**
     * Layers are painted back to front: background, cells, cell overlays, cell info, markers, and
     * then the action menu on top.
     */
    public final void drawCells(Canvas canvas, Paint paint) {
        if(this.ready) {
            int sdk = Build.VERSION.SDK_INT;
            int count;
            if(sdk != 26 && sdk != 27 && sdk != 29) {
                this.drawBackground(canvas, this.drawX, this.drawY, paint);
            } else {
                // The buffer is rebuilt when it is absent or its size no longer matches the map;
                // the old bitmap is recycled first to free its pixels.
                if(this.bufferCanvas == null || this.bufferCanvas.getWidth() != this.mapWidth || this.bufferCanvas.getHeight() != this.mapHeight) {
                    if(this.bufferBitmap != null) {
                        this.bufferBitmap.recycle();
                        this.bufferBitmap = null;
                    }

                    this.bufferBitmap = Bitmap.createBitmap(this.mapWidth, this.mapHeight, Bitmap.Config.ARGB_8888);
                    this.bufferBitmap.eraseColor(Color.TRANSPARENT);
                    this.bufferCanvas = new Canvas(this.bufferBitmap);
                    this.bufferDirty = true;
                }

                // The background and the buffered part of every cell are painted at the buffer's
                // origin, and the whole image is then blitted at the view offset.
                if(this.bufferDirty) {
                    this.drawBackground(this.bufferCanvas, 0, 0, paint);
                    count = this.getCellCount();

                    for(int i = 0; i < count; ++i) {
                        this.cells[i].draw(this.bufferCanvas, paint, 0, 0, true);
                    }

                    this.bufferDirty = false;
                }

                canvas.drawBitmap(this.bufferBitmap, (float)this.drawX, (float)this.drawY, paint);
            }

            count = this.getCellCount();

            int i;
            for(i = 0; i < count; ++i) {
                this.cells[i].draw(canvas, paint, this.drawX, this.drawY, false);
            }

            for(i = 0; i < count; ++i) {
                this.cells[i].drawOverlay(canvas, paint, 0);
            }

            for(i = 0; i < count; ++i) {
                // Info is hidden for tasks in state 4 and whenever zoom is below 1.0.
                this.cells[i].setVisible(this.cells[i].task.state != 4 && this.scale >= 1.0F);
                this.cells[i].drawInfo(canvas);
            }

            for(i = 0; i < count; ++i) {
                this.cells[i].drawMarker(canvas, this.drawX, this.drawY);
            }

            if(this.actionMenu != null) {
                this.actionMenu.draw(canvas, this.drawX, this.drawY);
            }
        }

    }
}
