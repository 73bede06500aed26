/*
 * Keeps a countdown label for a marching unit and decides where on screen to draw it. The
 * constructor narrows the on-screen bounds when the menu view's minimum zoom is above 1. It then
 * calls setup, which loads the label bitmaps, picks a text colour and sets the remaining time one
 * second above the unit's remaining seconds. layout puts the label on the sprite while the sprite
 * is inside the bounds. Otherwise it uses computeAnchor to find where the line from the battle's
 * start to its end meets the nearest edge. tick counts the time down and can switch the sprite
 * into attacking near the end.
 */
package app.battle.line;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.map.UnitData;
import app.ui.util.ScreenMetrics;
import app.ui.util.UiHelper;

public class UnitLabel {
    public UnitData unit;
    public float labelX, labelY;
    public Bitmap subIcon;
    public Paint subPaint;
    public Bitmap background;
    public Paint textPaint;
    public long remainingTime;
    public SoldierLine battle;
    public MarchingUnit sprite;
    public AssetManager assets;
    /**
     * Negative when zoomed (minScale above 1) and zero otherwise; they pull the min and max bounds
     * inward.
     */
    public int zoomOffsetX = 0;
    public int zoomOffsetY = 0;
    public int minY = 0;
    public int minX = 0;
    /**
     * Bounds in screen pixels that the sprite position plus offset is tested against; the bottom
     * bound stops at 90% of the total screen height.
     */
    public int maxY = (int) ((ScreenMetrics.height + ScreenMetrics.extraHeight) * 0.9F);
    public int maxX = (ScreenMetrics.width + ScreenMetrics.extraWidth);
    public int color;
    public boolean scaled;
    /**
     * 1 without zoom and 0 when zoomed, so terms multiplied by scale in layout only shift the
     * label at normal zoom.
     */
    public int scale;

    public UnitLabel(UnitData unit, SoldierLine activity, MarchingUnit unitSprite) {
        this.unit = unit;
        this.battle = activity;
        this.sprite = unitSprite;
        assets = GameActivity.GAME_ACT.getAssets();
        scaled = false;
        scale = 1;
        // The sr divisor is 2 by default, 1.5 at minScale 1.25 and 2.25 at 1.75, and it sets how
        // far the bounds move in.
        if (GameActivity.GAME_ACT.getSceneManager().getMenuView().minScale > 1) {
            float sr = 2;
            if (GameActivity.GAME_ACT.getSceneManager().getMenuView().minScale == 1.25f) {
                sr = 1.5f;
            } else if (GameActivity.GAME_ACT.getSceneManager().getMenuView().minScale == 1.75f) {
                sr = 2.25f;
            }
            // With minScale 1.25, sr 1.5 and a total width of 800, zoomOffsetX = round(−0.25 × 400
            // / 1.5) = −67, so minX becomes 67 and maxX becomes 733.
            zoomOffsetX = Math
                    .round((1 - GameActivity.GAME_ACT.getSceneManager().getMenuView().minScale)
                            * ((ScreenMetrics.width + ScreenMetrics.extraWidth) / 2) / sr);
            zoomOffsetY = Math.round((1 - GameActivity.GAME_ACT.getSceneManager().getMenuView().minScale)
                    * ((ScreenMetrics.height + ScreenMetrics.extraHeight) / 2) / sr);
            minY = 0 - zoomOffsetY;
            minX = 0 - zoomOffsetX;
            maxY = (int) ((ScreenMetrics.height + ScreenMetrics.extraHeight) * 0.9F + zoomOffsetY);
            maxX = (ScreenMetrics.width + ScreenMetrics.extraWidth) + zoomOffsetX;
            scaled = true;
            scale = 0;
        }
        // setup must run here because drawLabel and layout read the background and the paints it
        // creates.
        setup();
    }

    public long getRemainingTime() {
        return this.remainingTime;
    }

    /**
     * The background is centred on labelX with its top 96 px above labelY, and the time text is
     * centred horizontally on it.
     */
    public void drawLabel(Canvas canvas, int offsetX, int offsetY) {
        canvas.drawBitmap(
                background,
                labelX + offsetX - (background.getWidth() >> 1),
                labelY + offsetY - 96.0F,
                null);
        canvas.drawText(
                UiHelper.formatHmsText(remainingTime),
                labelX + offsetX
                        - ((int) (textPaint.measureText(UiHelper.formatHmsText(remainingTime))) >> 1),
                labelY
                        + offsetY
                        - 76.0F
                        + (((background.getHeight() - 24) >> 1)),
                textPaint);
        // The title and its icon are drawn only for a non-empty title, the same condition under
        // which setup loads subIcon, and they sit stacked 2 px above the background.
        if (unit.title.length() > 0) {
            canvas.drawBitmap(subIcon,
                    labelX + offsetX - (background.getWidth() >> 1), labelY
                            + offsetY - 96.0F
                            - 2.0F - subIcon.getHeight(), null);
            canvas.drawText(unit.title, labelX + offsetX
                    - ((int) (subPaint.measureText(unit.title)) >> 1),
                    labelY
                            + offsetY
                            - 76.0F
                            + (((background.getHeight() - 28) >> 1))
                            - subIcon.getHeight(), subPaint);
        }
    }

    /**
     * Returns map coordinates (offsets subtracted) of a point on the line y = divK × x + divB
     * through the battle's start and end, clipped to one edge: 0 left, 1 top, 2 right, 3 bottom;
     * any other type gives (0, 0).
     */
    public float[] computeAnchor(int offsetX, int offsetY, int locationType) {
        float[] location = new float[2];
        float divK = ((battle.getEndY() - battle.getStartY()) / (battle.getEndX() - battle
                .getStartX()));
        float divB = (battle.getStartY() - divK * battle.getStartX());

        switch (locationType) {
            case 0:// left edge
                location[0] = minX - offsetX - (zoomOffsetX / 2);
                location[1] = divK * location[0] + divB;
                break;
            case 1:// top edge
                location[1] = minY - offsetY - zoomOffsetY;
                location[0] = (location[1] - divB) / divK;
                break;
            case 2:// right edge
                location[0] = maxX - offsetX;
                location[1] = divK * location[0] + divB;
                // y is taken at the right edge first, then x moves in by the background width so
                // the label fits inside.
                location[0] = maxX - background.getWidth() - offsetX;
                break;
            case 3:// bottom edge
                location[1] = maxY - offsetY;
                location[0] = (location[1] - divB) / divK;
                break;
            default:
                break;
        }
        return location;
    }

    public void setup() {
        background = ImageLoader.loadBitmapPng("soldier_line_label", ImageCategory.map);
        if (unit.title.length() > 0) {
            subIcon = ImageLoader.loadBitmapPng("soldier_line_label", ImageCategory.map);
        }
        if (unit.unitCount != -1) {
            // Any colorIndex outside 0 to 5 leaves color at 0, which as a colour int is fully
            // transparent.
            switch (unit.colorIndex) {
                case 0:
                    color = Color.YELLOW;
                    break;
                case 1:
                    color = Color.WHITE;
                    break;
                case 2:
                    color = Color.GREEN;
                    break;
                case 3:
                    color = Color.BLUE;
                    break;
                case 4:
                    color = Color.rgb(0xa3, 0x49, 0xa4);
                    break;
                case 5:
                    color = Color.RED;
                    break;
            }
        } else {
            color = Color.WHITE;
        }
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.create("BOLD", Typeface.BOLD));
        textPaint.setColor(color);
        textPaint.setTextSize(24.0F);

        // The extra second matches the 1 + remainingSeconds used by MarchingUnit; remainingSeconds
        // 5 gives 6000 ms, which tick lowers by 1000 per call.
        remainingTime = (unit.remainingSeconds + 1L) * 1000L;

        subPaint = new Paint();
        subPaint.setAntiAlias(true);
        subPaint.setColor(color);
        subPaint.setTextSize(18.0F);
    }

    /**
     * While the map is being dragged, the label keeps its last position.
     */
    public void refreshLayout(int offsetX, int offsetY) {
        if (GameActivity.GAME_ACT.getSceneManager().getMenuView().isDragging()) {
            return;
        }
        layout(offsetX, offsetY);
    }

    /**
     * Branches are tested in order and compare the sprite's screen position (coordinate plus
     * offset) with the bounds; when none matches, labelX and labelY keep their earlier values.
     */
    public void layout(int offsetX, int offsetY) {

        if ((sprite.getX() + offsetX >= minX && sprite.getX() + offsetX <= maxX)
                && ((sprite.getY() + offsetY) >= minY && (sprite.getY() + offsetY) <= maxY)) {
            labelX = sprite.getX();
            labelY = sprite.getY();
        } else if ((sprite.getX() + offsetX < minX) && (sprite.getY() + offsetY < minY)) {
            // top left corner
            float leftSideLocationX = computeAnchor(offsetX, offsetY, 0)[0];
            // In a corner the path may cross either edge: if the left-edge anchor lies above the
            // top bound, the top anchor is used instead; the other corners make the same choice.
            if ((computeAnchor(offsetX, offsetY, 0)[1] + offsetY < minY)) {
                labelX = computeAnchor(offsetX, offsetY, 1)[0] + 10.0F
                        + (background.getWidth() / 2 * scale);
                labelY = computeAnchor(offsetX, offsetY, 1)[1] + scale * 96;
            } else {
                labelX = computeAnchor(offsetX, offsetY, 0)[0] + 10.0F
                        + (background.getWidth() / 2 * scale);
                labelY = computeAnchor(offsetX, offsetY, 0)[1] + 64.0F + scale * 16;
            }

        } else if ((sprite.getX() + offsetX > maxX) && (sprite.getY() + offsetY > maxY)) {
            // bottom right corner
            float rightSideLocationX = computeAnchor(offsetX, offsetY, 2)[0];
            if (computeAnchor(offsetX, offsetY, 2)[1] + offsetY > maxY) {
                labelX = computeAnchor(offsetX, offsetY, 3)[0]
                        - (int) (background.getWidth() * scale * 0.5);
                labelY = computeAnchor(offsetX, offsetY, 3)[1] + 32.0F;
            } else {
                labelX = computeAnchor(offsetX, offsetY, 2)[0]
                        + (int) (background.getWidth() * scale * 0.5);
                labelY = computeAnchor(offsetX, offsetY, 2)[1] + 32.0F;
            }
        } else if ((sprite.getX() + offsetX >= minX && sprite.getX() + offsetX <= maxX)
                && (sprite.getY() + offsetY <= minY)) {
            // For directions 3 and 7 the label's x is the battle's end x rather than a line
            // intersection.
            if (battle.getDirection() == 3 || battle.getDirection() == 7) {
                labelX = battle.getEndX();
                labelY = minY - offsetY - zoomOffsetY;
            } else {
                labelX = computeAnchor(offsetX, offsetY, 1)[0] - 20;
                // extra upward shift at the 1.75 zoom level
                int mod = (GameActivity.GAME_ACT.getSceneManager().getMenuView().minScale == 1.75f) ? 75 : 0;
                labelY = computeAnchor(offsetX, offsetY, 1)[1] + scale * 96 - mod;
            }
        } else if ((sprite.getX() + offsetX >= minX && sprite.getX() + offsetX <= maxX)
                && (sprite.getY() + offsetY >= ScreenMetrics.height + zoomOffsetY)) {
            // This branch tests against ScreenMetrics.height + zoomOffsetY rather than maxY, so
            // only a sprite below that line is pinned here.
            if (battle.getDirection() == 3 || battle.getDirection() == 7) {
                labelX = battle.getEndX();
                labelY = maxY - background.getHeight() - 64 - offsetY - zoomOffsetY;
            } else {
                labelX = computeAnchor(offsetX, offsetY, 3)[0] + scale * 32;
                labelY = computeAnchor(offsetX, offsetY, 3)[1] + 32.0F;
            }
        } else if (sprite.getX() + offsetX <= minX && sprite.getY() + offsetY >= minY
                && sprite.getY() + offsetY <= maxY) {
            // left side
            if (battle.getDirection() == 1 || battle.getDirection() == 5) {
                // With scale 1 and a 120 px wide background, labelX is the left edge plus 10 + 60,
                // so the centred label sits fully inside.
                labelX = minX - offsetX - zoomOffsetX / 2 + 10
                        + (background.getWidth() / 2 * scale);
                labelY = battle.getStartY() + 84.0F;
            } else if (battle.getStartX() == battle.getEndX()) {
                // A start x equal to the end x gives a vertical path with no finite slope, so the
                // label is placed from the edge and the sprite's y instead of through
                // computeAnchor.
                labelX = minX - offsetX - zoomOffsetX / 2 + 10
                        + (background.getWidth() / 2 * scale);
                labelY = sprite.getY() + 84.0F;
            } else {
                labelX = computeAnchor(offsetX, offsetY, 0)[0] + 10.0F
                        + (background.getWidth() / 2 * scale);
                labelY = computeAnchor(offsetX, offsetY, 0)[1] + 64.0F;
            }

        } else if (sprite.getX() + offsetX >= maxX && sprite.getY() + offsetY >= minY
                && sprite.getY() + offsetY <= maxY) {
            // right side
            if (battle.getDirection() == 1 || battle.getDirection() == 5) {
                labelX = maxX - offsetX + zoomOffsetX / 2 - 10;
                labelY = battle.getStartY() + 84.0F;
            } else if (battle.getStartX() == battle.getEndX()) {
                labelX = maxX - offsetX + zoomOffsetX / 2 - 10;
                labelY = sprite.getY() + 84.0F;
            } else {
                labelX = computeAnchor(offsetX, offsetY, 2)[0]
                        + (int) (background.getWidth() * scale * 0.5);
                labelY = computeAnchor(offsetX, offsetY, 2)[1] + 32.0F;
            }

        } else if ((sprite.getX() + offsetX > maxX) && (sprite.getY() + offsetY < minY)) {
            // top right corner
            float rightSideLocationX = computeAnchor(offsetX, offsetY, 2)[0];
            // Same edge choice as the top-left corner, using the right-edge anchor against the top
            // bound.
            if (computeAnchor(offsetX, offsetY, 2)[1] + offsetY < minY) {
                labelX = computeAnchor(offsetX, offsetY, 1)[0] - 20.0F
                        - (int) (background.getWidth() * scale * 0.5);
                labelY = computeAnchor(offsetX, offsetY, 1)[1] + scale * 108;
            } else {
                labelX = computeAnchor(offsetX, offsetY, 2)[0]
                        + (int) (background.getWidth() * scale * 0.5);
                labelY = computeAnchor(offsetX, offsetY, 2)[1] + 32.0F + scale * 16;
            }

        } else if ((sprite.getX() + offsetX < minX) && (sprite.getY() + offsetY > maxY)) {
            // bottom left corner
            float leftSideLocationX = computeAnchor(offsetX, offsetY, 0)[0];
            // Same edge choice for the bottom-left corner, checked against maxY.
            if ((computeAnchor(offsetX, offsetY, 0)[1] + offsetY > maxY)) {
                labelX = computeAnchor(offsetX, offsetY, 3)[0] + (background.getWidth() / 2 * scale);
                labelY = computeAnchor(offsetX, offsetY, 3)[1] + scale * 96;
            } else {
                labelX = computeAnchor(offsetX, offsetY, 0)[0] + 10.0F
                        + (background.getWidth() / 2 * scale);
                labelY = computeAnchor(offsetX, offsetY, 0)[1] + 64.0F;
            }

        } else if ((sprite.getX() + offsetX >= minX && sprite.getX() + offsetX <= maxX)
                && (sprite.getY() + offsetY >= maxY
                        && sprite.getY() + offsetY <= ScreenMetrics.height + zoomOffsetY)) {
            // between the label area and the screen bottom the label follows the sprite
            labelX = sprite.getX();
            labelY = sprite.getY();
        }
    }

    public boolean isExpired() {
        return this.remainingTime <= 0;
    }

    /**
     * Each call removes 1000 ms. From 2000 ms down, a unit of type 0 or 1 that is in state 0 and
     * not already attacking starts attacking, but only if the menu view reports an army at its
     * target.
     */
    public void tick() {
        if (this.remainingTime > 0) {
            this.remainingTime -= 1000;
            if (this.remainingTime <= 2000) {
                if (!sprite.isAttacking() && unit.state == 0) {
                    if (unit.unitType == 0 || unit.unitType == 1) {
                        if (GameActivity.GAME_ACT.getSceneManager().getMenuView()
                                .getArmyAt(unit.targetX, unit.targetY) != null)
                            sprite.setAttacking(true);
                    }
                }
            }
        } else {
            // A time already at or below zero is clamped to 0, which isExpired reports as expired.
            this.remainingTime = 0;
        }
    }
}
