/*
 * Draws a unit's march route on the map as a scrolling, tiled line bitmap, with a MarchingUnit and
 * a UnitLabel riding on it. The constructor picks the endpoints: reversed when the unit's state is
 * 3, and aimed at the target's projected current position for line type 5 when the target is in
 * mapData. It then calls updateDirection, whose direction code clipToScreen needs, and
 * initSegment. initSegment clips the route to the viewport through intersectPoint, stores the
 * endpoints relative to the construction offset and picks the texture. Each frame advance moves
 * the renderer and label, and draw paints line, renderer and label in that order, adding the
 * current offset back.
 */
package app.battle.line;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.map.MapData;
import app.command.map.UnitData;
import app.ui.util.BitmapUtils;
import app.ui.util.ScreenMetrics;

import java.io.IOException;
import java.io.InputStream;

public class SoldierLine {
    /**
     * Tile texture chosen in initSegment from owner and line type; if loading it fails it stays
     * null and drawLine draws nothing, the ambush icon included.
     */
    public Bitmap bitmapLine;
    public Bitmap bitmapAmbush;
    /**
     * Rotation in degrees for canvas.rotate, set by updateDirection; negative for direction codes
     * 0 to 4.
     */
    public float angle;
    public int direction;
    /**
     * Number of texture tiles along the line: lineLength / 90, rounded.
     */
    public int segmentCount;
    /**
     * Clipped endpoints, stored relative to the offsets passed to the constructor; drawLine adds
     * the current offsets back.
     */
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    /**
     * Top-left corner of the ambush icon, relative to the construction offset, so the icon is
     * centred on the route's end point.
     */
    public float ambushOffsetX;
    public float ambushOffsetY;
    public float lineLength;
    /**
     * Unrounded lineLength / 90; segmentScale is this divided by segmentCount, so segmentCount *
     * segmentScale equals it again.
     */
    public float segmentLength;
    public float segmentScale;
    /**
     * Pixel shift of the tiles, kept inside one tile step by drawLine so the texture appears to
     * flow along the line.
     */
    public int scrollOffset;
    /**
     * Its units list is scanned by findUnit and hasUnit for the unit whose id equals
     * unitData.targetId.
     */
    public MapData mapData = (MapData) GameProtocolUtil.getInstance().createProtocol(15015);
    public boolean visible = true;
    public UnitData unitData;
    public long unitId;
    public AssetManager assets;
    /**
     * Despite the names, these hold totalTime + 1 and passedTime + 1 of this line's unit and are
     * read only by interpolate; the constructor's int parameters of the same names shadow them.
     */
    public long offsetX;
    public long offsetY;
    /**
     * Stays null when the unit state is neither 0 nor 3; advance then does nothing and draw paints
     * only the line and label.
     */
    public MarchingUnit renderer;
    public UnitLabel arrowHead;

    /**
     * Endpoints and offsets are in screen pixels; the offsets are the map scroll at construction
     * and are subtracted in initSegment.
     */
    public SoldierLine(UnitData unitData, float startX, float startY, float endX, float endY, int offsetX, int offsetY) {
        this.unitData = unitData;
        this.unitId = unitData.id;
        this.assets = GameActivity.GAME_ACT.getAssets();
        this.offsetX = unitData.totalTime + 1L;
        this.offsetY = unitData.passedTime + 1L;
        if (this.unitData.state == 0) {
            // hasUnit runs first, so findUnit below is known to return a match rather than null.
            if (this.unitData.lineType == 5 && hasUnit()) {
                UnitData unit = findUnit();
                float withBattleX = interpolate(unit.startX, unit.targetX, unit.totalTime + 1L, unit.passedTime + 1L);
                float withBattleY = interpolate(unit.startY, unit.targetY, unit.totalTime + 1L, unit.passedTime + 1L);
                // Projects map cell (x, y) to isometric pixels: (x - y) * 107 across and (x + y) *
                // 54 down, plus half a 214 by 108 tile to reach the cell centre. For example x =
                // 3, y = 1 gives 214 + offsetX + 107 and 216 + offsetY + 54.
                float tempEndX = scaleWidth(withBattleY, withBattleX, 214, 108) + offsetX + 107.0f;
                float tempEndY = scaleHeight(withBattleY, withBattleX, 214, 108) + offsetY + 54.0f;
                // Must precede initSegment, since clipToScreen picks which border to clip to from
                // this.direction.
                updateDirection(startX, startY, tempEndX, tempEndY);
                initSegment(startX, startY, tempEndX, tempEndY, offsetX, offsetY);
                this.renderer = new MarchingUnit(this, unitData, startX, startY, tempEndX, tempEndY, offsetX, offsetY);
            } else {
                updateDirection(startX, startY, endX, endY);
                initSegment(startX, startY, endX, endY, offsetX, offsetY);
                this.renderer = new MarchingUnit(this, unitData, startX, startY, endX, endY, offsetX, offsetY);
            }
        } else if (this.unitData.state == 3) {
            // State 3 draws the route from its end back to its start, so the direction, clipping
            // and renderer all use swapped points.
            updateDirection(endX, endY, startX, startY);
            initSegment(endX, endY, startX, startY, offsetX, offsetY);
            this.renderer = new MarchingUnit(this, unitData, endX, endY, startX, startY, offsetX, offsetY);
        }
        // Always created, even when renderer is null; draw reads arrowHead without a null check.
        this.arrowHead = new UnitLabel(unitData, this, this.renderer);
    }

    /**
     * Isometric x term (startY - startX) * (width / 2); width / 2 is integer division, so 214
     * gives 107.
     */
    public final float scaleWidth(float startX, float startY, int width, int height) {
        return (startY - startX) * (width / 2);
    }

    /**
     * Blends start and end using the target's timing and this unit's timing fields. For example,
     * with both fields 1, max 10, current 4, start 0 and end 10: shifted = 4, (0 + 6 * 10) / 10 =
     * 6, times 3 is 18, plus 10 * 1 is 28, and 28 / 4 = 7.
     */
    public final float interpolate(float start, float end, long max, long current) {
        long shifted = current + this.offsetX - this.offsetY;
        return ((start * shifted + (max - shifted) * end) / max * (shifted - this.offsetX) + end * this.offsetX) / shifted;
    }

    public int getDirection() {
        return this.direction;
    }

    /**
     * Reads image/map/<fileName>.png from the app assets; on an IOException it prints the trace
     * and returns null, and the result is also null when BitmapFactory cannot decode the stream.
     */
    public final Bitmap loadBitmap(String fileName) {
        Bitmap bitmap = null;
        try {
            InputStream stream = this.assets.open("image/map/" + fileName + ".png");
            bitmap = BitmapFactory.decodeStream(stream);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Intersection of the line through both points with a viewport border
     * (0 = top, 1 = bottom, 2 = left, 3 = right), or null if it misses it.
     */
    public final Point intersectPoint(float startX, float startY, float endX, float endY, int border) {
        // The infinite line through both points is written as y = k * x + b; the viewport is
        // 0..width+extraWidth by 0..height+extraHeight, edges inclusive.
        float k = 0.0f;
        float b = 0.0f;
        if (endY == startY) {
            // horizontal line: only the left and right borders can be hit
            if (border < 2) {
                return null;
            }
            // With k left at 0, cases 2 and 3 both return y = endY. Two equal points also land
            // here.
            b = endY;
        } else if (endX != startX) {
            // Sloped line. For example (100, 50) to (300, 250) gives k = 1 and b = -50, which
            // meets the top at x = 50 and misses the left border.
            k = (endY - startY) / (endX - startX);
            b = startY - (k * startX);
        } else if (border > 1) {
            return null;
        }
        switch (border) {
            case 0:
                // x where y = 0. For a vertical line this is -(0 / 0), NaN, so the next check
                // substitutes startX.
                float top = -(b / k);
                if (endX == startX) {
                    top = startX;
                }
                if (top >= 0.0f && top <= ScreenMetrics.width + ScreenMetrics.extraWidth) {
                    return new Point((int) top, 0);
                }
                break;
            case 1:
                // For a vertical line this divides by k = 0 and gives Infinity, so startX is
                // substituted below. Point truncates the float to an int.
                float bottom = ((ScreenMetrics.height + ScreenMetrics.extraHeight) - b) / k;
                if (endX == startX) {
                    bottom = startX;
                }
                if (bottom >= 0.0f && bottom <= ScreenMetrics.width + ScreenMetrics.extraWidth) {
                    return new Point((int) bottom, ScreenMetrics.height + ScreenMetrics.extraHeight);
                }
                break;
            case 2:
                // On the left border x = 0, so y is just the intercept b.
                if (b >= 0.0f && b <= ScreenMetrics.height + ScreenMetrics.extraHeight) {
                    return new Point(0, (int) b);
                }
                break;
            case 3:
                float right = k * (ScreenMetrics.width + ScreenMetrics.extraWidth) + b;
                if (right >= 0.0f && right <= ScreenMetrics.height + ScreenMetrics.extraHeight) {
                    return new Point(ScreenMetrics.width + ScreenMetrics.extraWidth, (int) right);
                }
                break;
        }
        return null;
    }

    /**
     * Sets the drawing angle and the direction code
     * (1 right, 2 up-right, 3 up, 4 up-left, 5 left, 6 down-left, 7 down, 8 down-right, 0 none).
     */
    public void updateDirection(float startX, float startY, float endX, float endY) {
        // acos of the normalised x step gives 0 to 180 degrees regardless of the vertical sign,
        // which is fixed below. Equal points give 0 / 0, NaN, with direction 0.
        this.angle = (float) ((180.0d * Math.acos((endX - startX) / Math.hypot(endX - startX, endY - startY))) / Math.PI);
        // Screen y grows downward, so a larger endY means moving down (7) and a smaller one up
        // (3).
        if (startX == endX) {
            if (startY < endY) {
                this.direction = 7;
            } else if (endY < startY) {
                this.direction = 3;
            } else {
                this.direction = 0;
            }
        } else if (startY == endY) {
            if (startX < endX) {
                this.direction = 1;
            } else if (endX < startX) {
                this.direction = 5;
            } else {
                this.direction = 0;
            }
        } else if (startY < endY) {
            if (startX < endX) {
                this.direction = 8;
            } else if (endX < startX) {
                this.direction = 6;
            } else {
                this.direction = 0;
            }
        } else if (startY > endY) {
            if (startX < endX) {
                this.direction = 2;
            } else if (endX < startX) {
                this.direction = 4;
            } else {
                this.direction = 0;
            }
        }
        // Codes 1 to 4 point upward on screen, so the angle is negated for canvas.rotate, where
        // positive turns clockwise. For example a step of (100, -100) gives 45 degrees and
        // direction 2, stored as -45.
        if (this.direction < 5) {
            this.angle = -this.angle;
        }
    }

    /**
     * Writes the part of the route inside the viewport into the endpoint fields. Any endpoint no
     * branch below assigns keeps its previous value: 0 on first use.
     */
    public final void clipToScreen(float startX, float startY, float endX, float endY, int offsetX, int offsetY) {
        Point pTop = intersectPoint(startX, startY, endX, endY, 0);
        Point pBottom = intersectPoint(startX, startY, endX, endY, 1);
        Point pLeft = intersectPoint(startX, startY, endX, endY, 2);
        Point pRight = intersectPoint(startX, startY, endX, endY, 3);
        if (startX >= 0.0f && startX <= ScreenMetrics.width + ScreenMetrics.extraWidth && startY >= 0.0f && startY <= ScreenMetrics.height + ScreenMetrics.extraHeight && endX >= 0.0f && endX <= ScreenMetrics.width + ScreenMetrics.extraWidth && endY >= 0.0f && endY <= ScreenMetrics.height + ScreenMetrics.extraHeight) {
            // Both ends inside the viewport, edges included: no clipping.
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        } else if (startX > 0.0f && startX < ScreenMetrics.width + ScreenMetrics.extraWidth && startY > 0.0f && startY < ScreenMetrics.height + ScreenMetrics.extraHeight && (endX < 0.0f || endX > ScreenMetrics.width + ScreenMetrics.extraWidth || endY < 0.0f || endY > ScreenMetrics.height + ScreenMetrics.extraHeight)) {
            // Start strictly inside and end outside: keep the start and move the end to the border
            // the heading runs into, checking top or bottom before left or right for diagonals.
            this.startX = startX;
            this.startY = startY;
            switch (this.direction) {
                case 1:
                    if (pRight != null) {
                        this.endX = pRight.x;
                        this.endY = pRight.y;
                        return;
                    }
                    return;
                case 2:
                    if (pTop != null) {
                        this.endX = pTop.x;
                        this.endY = pTop.y;
                        return;
                    } else if (pRight != null) {
                        this.endX = pRight.x;
                        this.endY = pRight.y;
                        return;
                    } else {
                        return;
                    }
                case 3:
                    if (pTop != null) {
                        this.endX = pTop.x;
                        this.endY = pTop.y;
                        return;
                    }
                    return;
                case 4:
                    if (pTop != null) {
                        this.endX = pTop.x;
                        this.endY = pTop.y;
                        return;
                    } else if (pLeft != null) {
                        this.endX = pLeft.x;
                        this.endY = pLeft.y;
                        return;
                    } else {
                        return;
                    }
                case 5:
                    if (pLeft != null) {
                        this.endX = pLeft.x;
                        this.endY = pLeft.y;
                        return;
                    }
                    return;
                case 6:
                    if (pLeft != null) {
                        this.endX = pLeft.x;
                        this.endY = pLeft.y;
                        return;
                    } else if (pBottom != null) {
                        this.endX = pBottom.x;
                        this.endY = pBottom.y;
                        return;
                    } else {
                        return;
                    }
                case 7:
                    if (pBottom != null) {
                        this.endX = pBottom.x;
                        this.endY = pBottom.y;
                        return;
                    }
                    return;
                case 8:
                    if (pBottom != null) {
                        this.endX = pBottom.x;
                        this.endY = pBottom.y;
                        return;
                    } else if (pRight != null) {
                        this.endX = pRight.x;
                        this.endY = pRight.y;
                        return;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        } else if (endX > 0.0f && endX < ScreenMetrics.width + ScreenMetrics.extraWidth && endY > 0.0f && endY < ScreenMetrics.height + ScreenMetrics.extraHeight && (startX < 0.0f || startX > ScreenMetrics.width + ScreenMetrics.extraWidth || startY < 0.0f || startY > ScreenMetrics.height + ScreenMetrics.extraHeight)) {
            // End strictly inside and start outside: keep the end and move the start back to the
            // border behind the heading, for example left, then bottom, for up-right (2).
            this.endX = endX;
            this.endY = endY;
            switch (this.direction) {
                case 1:
                    if (pLeft != null) {
                        this.startX = pLeft.x;
                        this.startY = pLeft.y;
                        return;
                    }
                    return;
                case 2:
                    if (pLeft != null) {
                        this.startX = pLeft.x;
                        this.startY = pLeft.y;
                        return;
                    } else if (pBottom != null) {
                        this.startX = pBottom.x;
                        this.startY = pBottom.y;
                        return;
                    } else {
                        return;
                    }
                case 3:
                    if (pBottom != null) {
                        this.startX = pBottom.x;
                        this.startY = pBottom.y;
                        return;
                    }
                    return;
                case 4:
                    if (pBottom != null) {
                        this.startX = pBottom.x;
                        this.startY = pBottom.y;
                        return;
                    } else if (pRight != null) {
                        this.startX = pRight.x;
                        this.startY = pRight.y;
                        return;
                    } else {
                        return;
                    }
                case 5:
                    if (pRight != null) {
                        this.startX = pRight.x;
                        this.startY = pRight.y;
                        return;
                    }
                    return;
                case 6:
                    if (pRight != null) {
                        this.startX = pRight.x;
                        this.startY = pRight.y;
                        return;
                    } else if (pTop != null) {
                        this.startX = pTop.x;
                        this.startY = pTop.y;
                        return;
                    } else {
                        return;
                    }
                case 7:
                    if (pTop != null) {
                        this.startX = pTop.x;
                        this.startY = pTop.y;
                        return;
                    }
                    return;
                case 8:
                    if (pLeft != null) {
                        this.startX = pLeft.x;
                        this.startY = pLeft.y;
                        return;
                    } else if (pTop != null) {
                        this.startX = pTop.x;
                        this.startY = pTop.y;
                        return;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        } else if ((startX <= 0.0f && endX <= 0.0f) || (startX >= ScreenMetrics.width + ScreenMetrics.extraWidth && endX >= ScreenMetrics.width + ScreenMetrics.extraWidth)
                || (startY <= 0.0f && endY <= 0.0f) || (startY >= ScreenMetrics.height + ScreenMetrics.extraHeight && endY >= ScreenMetrics.height + ScreenMetrics.extraHeight)) {
            // Both ends beyond the same border, so the route never crosses the viewport and is
            // kept unclipped.
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        } else if (pTop != null && pBottom != null && pLeft == null && pRight == null) {
            // Line crosses top and bottom only. Codes below 5 head upward, so it runs from the
            // bottom hit to the top hit; 6 to 8 run top to bottom, and 5 leaves the fields
            // unchanged.
            if (this.direction < 5) {
                this.startX = pBottom.x;
                this.startY = pBottom.y;
                this.endX = pTop.x;
                this.endY = pTop.y;
            } else if (this.direction > 5) {
                this.startX = pTop.x;
                this.startY = pTop.y;
                this.endX = pBottom.x;
                this.endY = pBottom.y;
            }
        } else if (pTop != null && pBottom == null && pLeft != null && pRight == null) {
            // Line cuts the top-left corner: up-right (2) enters on the left, down-left (6) enters
            // on the top.
            if (this.direction == 2) {
                this.startX = pLeft.x;
                this.startY = pLeft.y;
                this.endX = pTop.x;
                this.endY = pTop.y;
            } else if (this.direction == 6) {
                this.startX = pTop.x;
                this.startY = pTop.y;
                this.endX = pLeft.x;
                this.endY = pLeft.y;
            }
        } else if (pTop != null && pBottom == null && pLeft == null && pRight != null) {
            // Line cuts the top-right corner: up-left (4) enters on the right, down-right (8)
            // enters on the top.
            if (this.direction == 4) {
                this.startX = pRight.x;
                this.startY = pRight.y;
                this.endX = pTop.x;
                this.endY = pTop.y;
            } else if (this.direction == 8) {
                this.startX = pTop.x;
                this.startY = pTop.y;
                this.endX = pRight.x;
                this.endY = pRight.y;
            }
        } else if (pBottom != null && pTop == null && pLeft != null && pRight == null) {
            if (this.direction == 4) {
                // Line cuts the bottom-left corner: up-left (4) enters on the bottom, down-right
                // (8) enters on the left.
                this.startX = pBottom.x;
                this.startY = pBottom.y;
                this.endX = pLeft.x;
                this.endY = pLeft.y;
            } else if (this.direction == 8) {
                this.startX = pLeft.x;
                this.startY = pLeft.y;
                this.endX = pBottom.x;
                this.endY = pBottom.y;
            }
        } else if (pBottom != null && pRight != null && pTop == null && pLeft == null) {
            if (this.direction == 2) {
                // Line cuts the bottom-right corner: up-right (2) enters on the bottom, down-left
                // (6) enters on the right.
                this.startX = pBottom.x;
                this.startY = pBottom.y;
                this.endX = pRight.x;
                this.endY = pRight.y;
            } else if (this.direction == 6) {
                this.startX = pRight.x;
                this.startY = pRight.y;
                this.endX = pBottom.x;
                this.endY = pBottom.y;
            }
        } else if (pLeft != null && pRight != null && pTop == null && pBottom == null) {
            // Line crosses left and right only: rightward codes 1, 2 and 8 run left to right, and
            // leftward codes 4 to 6 run right to left.
            if (this.direction == 1 || this.direction == 2 || this.direction == 8) {
                this.startX = pLeft.x;
                this.startY = pLeft.y;
                this.endX = pRight.x;
                this.endY = pRight.y;
            } else if (this.direction >= 4 && this.direction <= 6) {
                this.startX = pRight.x;
                this.startY = pRight.y;
                this.endX = pLeft.x;
                this.endY = pLeft.y;
            }
        }
    }

    /**
     * Per-frame update; it stops once the label reports expiry, so an expired line neither moves
     * nor relayouts.
     */
    public void advance(int offsetX, int offsetY) {
        if (this.renderer != null && this.arrowHead != null && !this.arrowHead.isExpired()) {
            this.renderer.move();
            this.arrowHead.refreshLayout(offsetX, offsetY);
        }
    }

    /**
     * Paint order sets the layering: the line at the bottom, the marching unit over it, and the
     * label on top.
     */
    public void draw(Canvas canvas, Paint paint, int offsetX, int offsetY) {
        if (!this.arrowHead.isExpired() && this.visible) {
            drawLine(canvas, paint, offsetX, offsetY);
            if (this.renderer != null) {
                this.renderer.draw(canvas, paint, offsetX, offsetY);
            }
            if (this.arrowHead != null) {
                this.arrowHead.drawLabel(canvas, offsetX, offsetY);
            }
        }
    }

    public float getStartX() {
        return this.startX;
    }

    /**
     * Isometric y term (startX + startY) * (height / 2); height 108 gives 54.
     */
    public final float scaleHeight(float startX, float startY, int width, int height) {
        return (startX + startY) * (height / 2);
    }

    /**
     * Clips in screen coordinates first, so lineLength is the visible length. The endpoints are
     * then shifted by the construction offset so that later scrolling only changes the offset
     * drawLine adds back.
     */
    public final void initSegment(float startX, float startY, float endX, float endY, int offsetX, int offsetY) {
        String itemName;
        clipToScreen(startX, startY, endX, endY, offsetX, offsetY);
        this.lineLength = (float) Math.hypot(this.endX - this.startX, this.endY - this.startY);
        this.startX -= offsetX;
        this.startY -= offsetY;
        this.endX -= offsetX;
        this.endY -= offsetY;
        // For example a visible length of 405 gives 4.5, rounded to 5 tiles, with scale 4.5 / 5 =
        // 0.9, so each tile step is 0.9 of the bitmap width.
        this.segmentLength = this.lineLength / 90.0f;
        this.segmentCount = Math.round(this.segmentLength);
        this.segmentScale = this.segmentLength / Math.round(this.segmentLength);
        // Owner id -1 always gets the white texture, whatever the line type.
        if (this.unitData.ownerId == -1) {
            itemName = "soldier_line_white";
        } else {
            switch (this.unitData.lineType) {
                case 0:
                case 1:
                    itemName = "soldier_line_red";
                    break;
                case 2:
                case 4:
                    itemName = "soldier_line_yellow";
                    break;
                case 3:
                    itemName = "soldier_line_blue";
                    break;
                case 5:
                    this.bitmapAmbush = ImageLoader.loadBitmapPng("ambush", ImageCategory.map);
                    // Uses the endX and endY passed in, not the clipped ones, and half the icon
                    // size, so the icon is centred on the true end point even when that lies
                    // off-screen.
                    this.ambushOffsetX = (endX - offsetX) - (this.bitmapAmbush.getWidth() >> 1);
                    this.ambushOffsetY = (endY - offsetY) - (this.bitmapAmbush.getHeight() >> 1);
                    itemName = "soldier_line_red";
                    break;
                default:
                    itemName = "soldier_line_white";
                    break;
            }
        }
        this.bitmapLine = loadBitmap(itemName);
    }

    public void drawLine(Canvas canvas, Paint paint, int offsetX, int offsetY) {
        if (this.bitmapLine != null) {
            canvas.save();
            // Rotates about the line's start on screen, so the tiles can be laid out horizontally
            // to the right of it.
            canvas.rotate(this.angle, offsetX + this.startX, offsetY + this.startY);
            int width = this.bitmapLine.getWidth();
            int height = this.bitmapLine.getHeight();
            float startx = offsetX + this.startX;
            // Centres the texture's height on the line.
            float starty = (offsetY + this.startY) - (height >> 1);
            // Equals segmentLength * width, that is lineLength * width / 90; with a 90-pixel
            // texture the clip spans exactly the visible line.
            float temp = this.segmentCount * width * this.segmentScale;
            canvas.clipRect(startx, starty, startx + temp, starty + height);
            // scroll the line texture to animate the march
            this.scrollOffset += 2;
            // Wraps at one tile step and truncates to int. For example, with width 90 and scale
            // 0.9 the step is 81, so the shift runs 0, 2, ... 80, then 82 % 81 = 1.
            this.scrollOffset = (int) (this.scrollOffset % (width * this.segmentScale));
            // Starting at -1 puts one tile before the start, to fill the gap the shift opens; the
            // clip trims what overhangs at either end.
            for (int i = -1; i < this.segmentCount + 1; i++) {
                canvas.drawBitmap(this.bitmapLine, (i * (this.segmentScale * width)) + startx + this.scrollOffset, starty, paint);
            }
            // Restored before the ambush icon, so the icon is drawn upright and unclipped.
            canvas.restore();
            if (this.unitData.lineType == 5 && this.unitData.state == 0) {
                // Reloads the icon when BitmapUtils.isValid rejects the cached bitmap.
                if (!BitmapUtils.isValid(this.bitmapAmbush)) {
                    this.bitmapAmbush = ImageLoader.loadBitmapPng("ambush", ImageCategory.map);
                }
                // Drawn 9 pixels above the centred position, and only while the unit state is 0.
                canvas.drawBitmap(this.bitmapAmbush, this.ambushOffsetX + offsetX, this.ambushOffsetY - 9.0f + offsetY, paint);
            }
        }
    }

    public float getStartY() {
        return this.startY;
    }

    public float getEndX() {
        return this.endX;
    }

    public float getEndY() {
        return this.endY;
    }

    /**
     * Linear scan of mapData.units returning the first unit whose id equals this unit's targetId,
     * or null.
     */
    public final UnitData findUnit() {
        for (int i = 0; i < this.mapData.units.size(); i++) {
            UnitData unitData1 = this.mapData.units.get(i);
            if (unitData1.id == this.unitData.targetId) {
                return unitData1;
            }
        }
        return null;
    }

    /**
     * Same match as findUnit, but it scans the whole list and returns only whether a match exists.
     */
    public final boolean hasUnit() {
        boolean hasUnit = false;
        for (int i = 0; i < this.mapData.units.size(); i++) {
            UnitData unitData1 = this.mapData.units.get(i);
            if (unitData1.id == this.unitData.targetId) {
                hasUnit = true;
            }
        }
        return hasUnit;
    }
}
