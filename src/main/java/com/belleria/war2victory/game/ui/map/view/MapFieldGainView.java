/*
 * Shows a stock track with item icons placed along it in proportion to each item's count against
 * maxStock, each with an arrow, a lock or available marker and a count label. setStock and setItem
 * supply the data. onMeasure derives item size, padding and slot width from one eighth of the
 * width, and onSizeChanged records viewWidth. updateLayout, run from invalidate and onSizeChanged,
 * recomputes the track, the fill and every GainItem's rects. Pressing or moving selects the icon
 * under the finger, and lifting opens a TreasureWindow for the selected one. Icons load
 * asynchronously and call invalidate when they arrive.
 */
package com.belleria.war2victory.game.ui.map.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.map.ProductionUnit;
import app.map.creep.TreasureWindow;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

public class MapFieldGainView extends View {
    public Bitmap contentBgBitmap;
    public Bitmap progressBgBitmap;
    public Bitmap progressBitmap;
    public Bitmap progressValueBitmap;
    public Bitmap arrowBitmap;
    public Bitmap lockBitmap;
    public Bitmap availableBitmap;

    public NinePatch contentBgPatch;
    public NinePatch progressBgPatch;
    public NinePatch progressPatch;

    public Rect contentBgRect;
    public Rect progressBgRect;
    public Rect progressFillRect;
    public Rect progressRect;

    /**
     * Track length in stock units, against which item counts and currentStock are scaled. It stays
     * 0 until setStock receives a positive value.
     */
    public int maxStock;
    public int currentStock;
    public boolean initialized = false;
    /**
     * Only ever set to true, by setStock with a positive current stock. It decides whether the
     * green fill is drawn.
     */
    public boolean hasStock = false;
    /**
     * viewWidth comes from onSizeChanged and sets the track's horizontal extent. width and height
     * come from onMeasure and size the content background and item slots.
     */
    public int viewWidth;
    public int width;
    public int height;

    public int arrowHeight;
    public int arrowWidth;
    public int progressBgHeight;
    public int progressHeight;
    public int progressWidth;
    public int lockHeight;

    public int textColor;
    public int lineHeight;
    public float textSize;
    public Paint textPaint;
    public ArrayList<GainItem> items;

    public int padding;
    public int itemSize;
    public int slotWidth;
    /**
     * -1 marks no touch in progress. Every touch event sets these, and ACTION_UP resets them.
     */
    public int touchX = -1;
    public int touchY = -1;
    /**
     * True from the first item hit until the finger lifts. While it is set, updateSelection never
     * picks a new item.
     */
    public boolean itemSelected = false;
    public BaseWindow parentWindow;

    public MapFieldGainView(Context context) {
        super(context);
        initResources();
    }

    public MapFieldGainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public MapFieldGainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    /**
     * Under EXACTLY this returns the given size. Otherwise it stacks one text line, two arrow
     * heights, one item slot and the track height, capped by the hint under AT_MOST. For example,
     * lineHeight 30, arrowHeight 20, itemSize 90 and progressBgHeight 24 give 184.
     */
    public final int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int hint = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = hint;
        } else {
            // itemSize here is this pass's value, which onMeasure sets from the width before this
            // call.
            result = lineHeight + arrowHeight * 2 + itemSize + progressBgHeight;

            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, hint);
            }
        }

        return result;
    }

    /**
     * Runs once per instance because of the initialized flag, and every constructor calls it, so
     * measuring and drawing can rely on these fields. Resources are read through
     * GameActivity.GAME_ACT rather than the given context, so that static must be set before any
     * instance is built.
     */
    public final void initResources() {
        if (initialized) {
            return;
        }

        initialized = true;
        Resources res = GameActivity.GAME_ACT.getResources();
        textSize = res.getDimension(R.dimen.font_win_text_content_size);
        items = new ArrayList<GainItem>();
        textColor = res.getColor(R.color.green);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(textColor);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // One text line runs from the font's top to its descent, rounded up, plus 2 pixels of
        // spacing.
        lineHeight = (int)Math.ceil(fm.descent - fm.top) + 2;

        arrowBitmap = ImageLoader.loadResourceBitmap(R.drawable.top_arrow);
        arrowWidth = arrowBitmap.getWidth();
        arrowHeight = arrowBitmap.getHeight();

        lockBitmap = ImageLoader.loadResourceBitmap(R.drawable.field_item_lock);
        availableBitmap = ImageLoader.loadResourceBitmap(R.drawable.icon_available);
        lockHeight = lockBitmap.getHeight();

        progressBgBitmap = ImageLoader.loadResourceBitmap(R.drawable.field_progress_bg);
        progressBgHeight = progressBgBitmap.getHeight();
        progressBgPatch = new NinePatch(progressBgBitmap, progressBgBitmap.getNinePatchChunk(), null);
        progressBgRect = new Rect();

        progressBitmap = ImageLoader.loadResourceBitmap(R.drawable.field_progress_green);
        progressPatch = new NinePatch(progressBitmap, progressBitmap.getNinePatchChunk(), null);
        progressFillRect = new Rect();

        progressValueBitmap = ImageLoader.loadResourceBitmap(R.drawable.game_progress_value);
        progressWidth = progressValueBitmap.getWidth();
        // The marker height is triple the bitmap's height. updateRect uses it to centre each
        // marker vertically on the track, and progressRect, built from it, is the source rect when
        // the marker is drawn.
        progressHeight = progressValueBitmap.getHeight() * 3;

        progressRect = new Rect(0, 0, progressWidth, progressHeight);

        contentBgBitmap = ImageLoader.loadResourceBitmap(R.drawable.content_bg);
        contentBgPatch = new NinePatch(contentBgBitmap, contentBgBitmap.getNinePatchChunk(), null);
        contentBgRect = new Rect();
    }

    /**
     * A call with maxStock at or below zero changes nothing. currentStock is stored as given.
     * Layout is not refreshed here, so a caller must invalidate afterwards for the change to show.
     */
    public void setStock(int maxStock, int currentStock) {
        if(maxStock <= 0) {
            return;
        }

        this.maxStock = maxStock;
        this.currentStock = currentStock;

        if(currentStock > 0) {
            hasStock = true;
        }
    }

    public final int measureSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    /**
     * Walks items from last to first, so later items win the hit test where rects overlap. With no
     * selection, the first item hit is selected, and other items not under the touch are cleared.
     * Once a selection exists, items under the touch keep their state and all others are cleared.
     * Sliding off the selected icon therefore deselects it without selecting the new one.
     */
    public final void updateSelection() {
        GainItem item;

        for(int i = items.size() - 1; i >= 0; --i) {
            item = items.get(i);

            if (itemSelected) {
                if (item.containsPoint(touchX, touchY)) {
                    // an item is already selected; the one under the touch keeps its state
                    continue;
                }
            } else if (item.containsPoint(touchX, touchY)) {
                itemSelected = true;
                item.setSelected(true);
                continue;
            }

            item.setSelected(false);
        }
    }

    /**
     * The track spans padding to viewWidth - padding, just below the item row and one arrow
     * height. The fill's right edge scales currentStock against maxStock. For example, viewWidth
     * 800 and padding 100 give x1 700; maxStock 10 and currentStock 4 then give 600 / 10 * 4 + 100
     * = 340.
     */
    public final void updateLayout() {
        int x0 = padding;
        int y0 = itemSize + arrowHeight;
        int x1 = viewWidth - padding;
        int y1 = y0 + progressBgHeight;

        progressBgRect.set(x0, y0, x1, y1);
        // The content background starts itemSize / 3 from the top and uses the measured width and
        // height.
        contentBgRect.set(0, itemSize / 3, width, height);

        if (hasStock) {
            int right = (int)((double)(x1 - padding) / maxStock * currentStock + padding);
            progressFillRect.set(x0, y0, right, y1);
        } else {
            // With no stock the fill has zero width.
            progressFillRect.set(x0, y0, x0, y1);
        }

        // Item rects depend on the same sizes and maxStock, so they are recomputed on each layout
        // pass.
        for(int i = 0, size = items.size(); i < size; ++i) {
            items.get(i).updateRect();
        }
    }

    /**
     * return itemSize
     * @return itemSize
     */
    public int getItemSize() {
        return itemSize;
    }

    /**
     * return maxStock
     * @return maxStock
     */
    public int getMaxStock() {
        return maxStock;
    }

    /**
     * Recomputes layout before every redraw request. Touch handling, image loads and outside
     * callers therefore all refresh positions through this path.
     */
    @Override
    public void invalidate() {
        updateLayout();

        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Painted back to front: the content background, the track, the fill, then the items on
        // top.
        contentBgPatch.draw(canvas, contentBgRect);
        progressBgPatch.draw(canvas, progressBgRect);
        if (hasStock == true) {
            progressPatch.draw(canvas, progressFillRect);
        }

        for (int i = 0, size = items.size(); i < size; ++i) {
            items.get(i).draw(canvas);
        }
    }

    /**
     * Width is taken as given in every mode. One eighth of it becomes slot width, item size and
     * side padding (800 gives 100 for each). These must be set before measureHeight, which reads
     * itemSize.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = measureSize(widthMeasureSpec);
        slotWidth = width / 8;
        itemSize = slotWidth;
        padding = itemSize;
        height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // viewWidth is set only here, so until the first size change the track and item positions
        // are computed from a width of 0.
        viewWidth = w;
        updateLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = (int)event.getX();
        touchY = (int)event.getY();
        int action = event.getAction();

        switch(action) {
            case MotionEvent.ACTION_DOWN:
                updateSelection();
                break;
            case MotionEvent.ACTION_UP:
                // Only the selected item nearest the end of the list opens its detail window,
                // because the loop stops there.
                for(int i = items.size() - 1; i >= 0; --i) {
                    GainItem item = items.get(i);

                    if (item.isSelected()) {
                        item.setSelected(false);
                        item.showDetail();
                        break;
                    }
                }

                // Cleared so the next press starts a fresh selection.
                itemSelected = false;
                touchX = -1;
                touchY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                updateSelection();
                break;
        }

        invalidate();
        return true;
    }

    /**
     * Rebuilds the items from the production units in order. slot holds the previous unit's count:
     * each item is created with it, and then slot moves to this unit's count.
     */
    public void setItem(ArrayList<ProductionUnit> newItems) {
        items.clear();

        GainItem item;
        ProductionUnit newItem;
        int slot = 0;
        int newSize = newItems.size();

        for(int i = 0; i < newSize; ++i) {
            newItem = newItems.get(i);
            item = new GainItem(this, newItem.count, slot, newItem.imageId,
                    newItem.itemName, newItem.description, newItem.value,
                    newItem.special);

            // Trace for counts 5, 5: the first item gets slot 0 and slot becomes 5. The second
            // item starts with slot 5, then pairs with the first and takes its slot 0, so the two
            // end in states -1 and 1. A third count-5 item finds no unpaired partner and keeps
            // state 0.
            if (slot != newItem.count) {
                slot = newItem.count;
            }

            // items with the same count are shifted apart in opposite directions
            for(int j = i - 1; j >= 0; --j) {
                GainItem tmp = items.get(j);

                if (GainItem.getState(tmp) == 0 && tmp.count == item.count) {
                    item.slot = tmp.slot;
                    tmp.setState(-1);
                    item.setState(1);
                    break;
                }
            }

            // Rects computed in the constructor predate these state changes. The next invalidate
            // or size change recomputes them.
            items.add(item);
        }
    }

    public void setParentWindow(BaseWindow parent) {
        parentWindow = parent;
    }

    /**
     * One icon on the track, holding its production data, an asynchronously loaded image, the icon
     * rect destRect and the value-marker rect barRect. count places the marker on the track, slot
     * pulls the icon back from it, and state -1, 0 or 1 shifts the icon half a slot left, not at
     * all, or right.
     */
    class GainItem implements ImageLoader.ImageLoadListener {
        public int state = 0;
        public Rect srcRect;
        public Rect destRect;
        public Rect barRect;
        public Bitmap image;
        public Paint paint;
        public MapFieldGainView ownerView;
        public int count;
        public int slot;
        public int imageId;
        public String itemName;
        public String description;
        public int value;
        public boolean selected;
        public boolean special;

        /**
         * srcRect stays null until imageLoaded runs, and Canvas draws the whole bitmap when the
         * source rect is null. If the loader returns null here, draw skips the icon until the
         * callback supplies one.
         */
        public GainItem(MapFieldGainView ownerView, int count, int slot, int imageId,
                String itemName, String description, int value) {
            this.ownerView = ownerView;
            this.count = count;
            this.slot = slot;
            this.imageId = imageId;
            this.itemName = itemName;
            this.description = description;
            this.value = value;
            destRect = new Rect();
            barRect = new Rect();
            updateRect();

            image = ImageLoader.loadBitmapById(imageId, ImageCategory.cimelia, this);
        }

        public GainItem(MapFieldGainView ownerView, int count, int slot, int imageId,
                String itemName, String description, int value, boolean special) {
            this(ownerView, count, slot, imageId, itemName, description, value);
            this.special = special;
        }

        /**
         * Half a slot width, signed by state: with slotWidth 100, states -1, 0 and 1 give -50, 0
         * and 50. Any other state gives 0.
         */
        public final int computeOffset() {
            int offset = 0;

            switch(state) {
                case -1:
                    offset = -slotWidth;
                    break;
                case 1:
                    offset = slotWidth;
                    break;
            }

            return offset / 2;
        }

        public static int getState(GainItem item) {
            return item.state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void draw(Canvas canvas) {
            int itemSize = ownerView.getItemSize();

            if (image != null) {
                canvas.drawBitmap(image, srcRect, destRect, paint);
                if (special) {
                    canvas.drawBitmap(ImageLoader.loadResourceBitmap(R.drawable.special_item_bg), srcRect, destRect, paint);
                }

            }

            // The value marker is drawn only for counts below maxStock.
            if (count < maxStock) {
                canvas.drawBitmap(progressValueBitmap, progressRect, barRect, paint);
            }
            // Subtracting computeOffset cancels the icon's shift, so the arrow sits at the
            // unshifted icon centre even for paired items.
            canvas.drawBitmap(arrowBitmap, destRect.left + itemSize / 2 - arrowWidth / 2 - computeOffset(), destRect.bottom, paint);
            // Shows the lock while current stock is below this item's count, otherwise the
            // available icon. It is drawn near the icon's lower right corner.
            Bitmap bitmap = currentStock < count ? lockBitmap : availableBitmap;
            canvas.drawBitmap(bitmap, destRect.right - 50, destRect.bottom - 15 - lockHeight, paint);

            Paint paint = new Paint();
            int yellow = MapFieldGainView.this.getResources().getColor(R.color.window_content_system_yellow);
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.create("BOLD", Typeface.BOLD));
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(yellow);

            // The count label is centred on the marker's right edge, which is the item's point on
            // the track, and placed below the track.
            canvas.drawText(Integer.toString(count), barRect.right, destRect.bottom + progressBgHeight + lineHeight + progressBgHeight + 12, paint);
        }

        /**
         * Edges count as inside.
         */
        public boolean containsPoint(int x, int y) {
            if (x >= destRect.left && x <= destRect.right
                    && y >= destRect.top && y <= destRect.bottom) {
                return true;
            }

            return false;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * right starts as the track point for count: count / maxStock of the usable width plus the
         * left padding. For example, viewWidth 800, padding 100, maxStock 10 and count 4 give 600
         * * 0.4 + 100 = 340. The marker ends there and is centred vertically on the track.
         */
        public void updateRect() {
            int maxStock = ownerView.getMaxStock();
            int itemSize = ownerView.getItemSize();
            int fillWidth = MapFieldGainView.getViewWidth(MapFieldGainView.this) - padding * 2;

            int right = (int)((double)count / maxStock * fillWidth + padding);
            int y0 = MapFieldGainView.getItemSizeOf(MapFieldGainView.this) +
                    MapFieldGainView.getArrowHeight(MapFieldGainView.this) +
                    (MapFieldGainView.getProgressBgHeight(MapFieldGainView.this) - MapFieldGainView.getProgressHeight(MapFieldGainView.this)) / 2;
            int y1 = y0 + MapFieldGainView.getProgressHeight(MapFieldGainView.this);

            barRect.set(right - MapFieldGainView.getProgressWidth(MapFieldGainView.this), y0, right, y1);

            // Moves the icon centre back by half of (count - slot) on the same scale. With slot 0
            // this is 340 - 120 = 220, midway between the track start at 100 and the marker at
            // 340, before the state offset.
            right -= (int)((double)(count - slot) / 2 / maxStock * fillWidth);

            destRect.top = 0;
            destRect.bottom = destRect.top + MapFieldGainView.getItemSizeOf(MapFieldGainView.this);
            destRect.left = right - itemSize / 2 + computeOffset();
            destRect.right = right + itemSize / 2 + computeOffset();
        }

        /**
         * Passes the window set by setParentWindow as the parent, or null if none was set, and
         * shows it through the game's window manager.
         */
        public void showDetail() {
            TreasureWindow treasure = new TreasureWindow(MapFieldGainView.getParentWindow(MapFieldGainView.this), itemName, value, imageId, description);
            GameActivity.GAME_ACT.mGameWindowManager.showWindow(treasure);
        }

        /**
         * Loader callback. The source rect covers the whole loaded bitmap, and invalidate
         * recomputes the layout and redraws.
         */
        @Override
        public void imageLoaded(Bitmap bitmap, String path) {
            srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            image = bitmap;
            ownerView.invalidate();
        }
    }

    /**
     * Static read-only accessors for the view's fields. GainItem reads its layout sizes and parent
     * window through several of them.
     */
    public static BaseWindow getParentWindow(MapFieldGainView view) {
        return view.parentWindow;
    }

    public static Bitmap getValueBitmap(MapFieldGainView view) {
        return view.progressValueBitmap;
    }

    public static Rect getProgressRect(MapFieldGainView view) {
        return view.progressRect;
    }

    public static Bitmap getArrowBitmap(MapFieldGainView view) {
        return view.arrowBitmap;
    }

    public static int getArrowWidth(MapFieldGainView view) {
        return view.arrowWidth;
    }

    public static int getCurrentStock(MapFieldGainView view) {
        return view.currentStock;
    }

    public static Bitmap getLockBitmap(MapFieldGainView view) {
        return view.lockBitmap;
    }

    public static int getLockHeight(MapFieldGainView view) {
        return view.lockHeight;
    }

    public static Bitmap getAvailableBitmap(MapFieldGainView view) {
        return view.availableBitmap;
    }

    public static float getTextSize(MapFieldGainView view) {
        return view.textSize;
    }

    public static int getLineHeight(MapFieldGainView view) {
        return view.lineHeight;
    }

    public static int getViewWidth(MapFieldGainView view) {
        return view.viewWidth;
    }

    public static int getPadding(MapFieldGainView view) {
        return view.padding;
    }

    public static int getItemSizeOf(MapFieldGainView view) {
        return view.itemSize;
    }

    public static int getArrowHeight(MapFieldGainView view) {
        return view.arrowHeight;
    }

    public static int getProgressBgHeight(MapFieldGainView view) {
        return view.progressBgHeight;
    }

    public static int getProgressHeight(MapFieldGainView view) {
        return view.progressHeight;
    }

    public static int getProgressWidth(MapFieldGainView view) {
        return view.progressWidth;
    }

    public static int getSlotWidth(MapFieldGainView view) {
        return view.slotWidth;
    }
}
