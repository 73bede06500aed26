/*
 * Moves and draws one unit along a straight path from a start point toward a target, placed by how
 * much of its travel time has already passed. The constructor puts the unit on the path and
 * derives a per-millisecond step, then loads a base image and sprite frames chosen by unit type
 * and the battle's direction. move advances the animation index and the position by the frame
 * time. draw skips off-screen units, stacks the figure frames and, while attacking, draws the hit
 * effect, whose result feeds back into setAttacking.
 */
package app.battle.line;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.map.UnitData;
import app.share.coordinate.ExpeditionInfoView;
import app.ui.util.ScreenMetrics;
import app.ui.util.SoundManager;

public class MarchingUnit {
    public float x, y;
    public float speed;
    public long startTime;
    /**
     * Despite the names, dirX holds the y share of the unit direction and dirY the x share; stepX
     * and stepY multiply them crosswise, so the steps still follow deltaX and deltaY.
     */
    public float dirX, dirY, stepX, stepY;
    public float travelled, pathLength;
    /**
     * Counts move calls; draw shows frame frameIndex >> 1, so each image stays up for two moves.
     */
    public int frameIndex;
    public Bitmap[][] frames;
    public Bitmap image;
    /**
     * Indexed by unitType, and index 6 is the one loadFrames uses when unitCount is -1;
     * frameNamePrefixes follows the same indexing.
     */
    public String[] bottomImageNames = {
        "soldier_line_bottom_red", "soldier_line_bottom_red", "soldier_line_bottom_yellow",
        "soldier_line_bottom_blue", "soldier_line_bottom_yellow", "soldier_line_bottom_red",
        "soldier_line_bottom_white" };
    public String[] frameNamePrefixes = {
        "soldier_", "soldier_", "truck_", "plane_", "jeep_", "soldier_", "soldier_line_icon_x" };
    public SoldierLine battle;
    public AssetManager assets;
    public UnitData unit;
    public boolean attacking = false;
    public MapReadyTracker hitEffect;

    public MarchingUnit(SoldierLine battleActivity, UnitData unitInfo, float startX, float startY,
            float targetX, float targetY, int offsetX, int offsetY) {
        battle = battleActivity;
        unit = unitInfo;
        // Adding one keeps the divisor of travelled non-zero even when totalTime is 0.
        startTime = unitInfo.totalTime + 1L;
        x = startX - offsetX;
        y = startY - offsetY;
        float deltaX = targetX - startX;
        float deltaY = targetY - startY;
        pathLength = (float) Math.hypot(deltaX, deltaY);
        dirX = deltaY / pathLength;
        dirY = deltaX / pathLength;
        // part of the path already covered when the unit is created
        travelled = (startTime - (1L + unitInfo.remainingSeconds)) * pathLength / startTime;
        // travelled is the elapsed share (totalTime − remainingSeconds) / (totalTime + 1) of the
        // path; with totalTime 99 and remainingSeconds 49 it is 50/100, so the unit starts halfway
        // along.
        x += travelled * deltaX / pathLength;
        y += travelled * deltaY / pathLength;
        // Speed is in map units per millisecond, so the remaining distance is covered in
        // remainingSeconds × 1000 ms of summed frame time.
        speed = (pathLength - travelled) / (unitInfo.remainingSeconds * 1000L);
        stepX = speed * dirY;
        stepY = speed * dirX;
        assets = GameActivity.GAME_ACT.getAssets();
        loadFrames();
    }

    public void loadFrames() {
        // A unitCount of -1 selects a single static icon from index 6 of both name arrays instead
        // of animated figures.
        if (unit.unitCount == -1) {
            image = ImageLoader.loadBitmapPng(bottomImageNames[6], ImageCategory.map);
            frames = new Bitmap[1][1];
            frames[0][0] = ImageLoader.loadBitmapPng(frameNamePrefixes[6], ImageCategory.map);
            return;
        }
        image = ImageLoader.loadBitmapPng(bottomImageNames[unit.unitType], ImageCategory.map);
        int frameCountPerStyle = 1;
        if (unit.unitType == 0 || unit.unitType == 1) {
            frameCountPerStyle = 8;
        } else if (unit.unitType == 2) {
            frameCountPerStyle = 2;
        } else if (unit.unitType == 3) {
            frameCountPerStyle = 16;
        } else if (unit.unitType == 4) {
            frameCountPerStyle = 2;
        } else if (unit.unitType == 5) {
            frameCountPerStyle = 8;
        }
        frames = new Bitmap[unit.unitCount][frameCountPerStyle];
        for (int i = 0; i < frames.length; i++) {
            for (int j = 0; j < frameCountPerStyle; j++) {
                // Type 3 spreads three images over 16 slots in the order _0, _1, _0, _2, four
                // slots each; other types load one image per slot, named by the slot index.
                if (unit.unitType == 3) {
                    if (j < 4) {
                        frames[i][j] = ImageLoader.loadBitmapPng(frameNamePrefixes[unit.unitType]
                                + battle.getDirection() + "_0", ImageCategory.map);
                    } else if (j < 8 && j >= 4) {
                        frames[i][j] = ImageLoader.loadBitmapPng(frameNamePrefixes[unit.unitType]
                                + battle.getDirection() + "_1", ImageCategory.map);
                    } else if (j < 12 && j >= 8) {
                        frames[i][j] = ImageLoader.loadBitmapPng(frameNamePrefixes[unit.unitType]
                                + battle.getDirection() + "_0", ImageCategory.map);
                    } else if (j < 16 && j >= 12) {
                        frames[i][j] = ImageLoader.loadBitmapPng(frameNamePrefixes[unit.unitType]
                                + battle.getDirection() + "_2", ImageCategory.map);
                    }
                } else {
                    frames[i][j] = ImageLoader.loadBitmapPng(frameNamePrefixes[unit.unitType]
                            + battle.getDirection() + "_" + j, ImageCategory.map);
                }
            }
        }
    }

    public boolean isAttacking() {
        return attacking;
    }

    public void showDetail() {
        GameActivity.GAME_ACT.getSceneManager().getMenuView().centerOn(x, y);
        ExpeditionInfoView unitView = new ExpeditionInfoView(unit, battle, this);
        MapView.expeditionViews.put(unit.id, unitView);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(unitView);
    }

    /**
     * The hit box is lopsided around x and y: half the base image width to the left, a full width
     * to the right, twice its height above and half its height below, shifted by the offset and
     * then scaled.
     */
    public boolean hitTest(int screenX, int screenY, int offsetX, int offsetY, float scale) {
        return screenX >= (x - (image.getWidth() >> 1) + offsetX) * scale
                && screenX <= (x + image.getWidth() + offsetX) * scale
                && screenY >= (y - image.getHeight() * 2 + offsetY) * scale
                && screenY <= (y + (image.getHeight() >> 1) + offsetY) * scale;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void move() {
        frameIndex++;
        // The wrap is at twice the frame count because draw halves frameIndex; with 8 frames it
        // runs from 0 to 15.
        if (frameIndex >= frames[0].length * 2) {
            frameIndex = 0;
        }
        // Scaled to this frame's distance for the add; the stored per-millisecond step stays
        // the same.
        float frameTime = (float) GameActivity.GAME_ACT.sceneManager.getMenuView().getFrameTime();
        x += stepX * frameTime;
        y += stepY * frameTime;
    }

    /**
     * Only a real change does anything: the hit effect is created once and reset on later changes,
     * and the attack sound plays both when attacking turns on and when it turns off.
     */
    public void setAttacking(boolean atk) {
        if (attacking == atk) {
            return;
        }
        if (hitEffect == null) {
            hitEffect = new MapReadyTracker();
        } else {
            hitEffect.reset();
        }
        SoundManager.getInstance().playSound(R.raw.battle_attack);
        attacking = atk;
    }

    public void draw(Canvas canvas, Paint paint, int offsetX, int offsetY) {
        // Units fully outside the screen plus its extra margin are skipped, and so is the hit
        // effect update below.
        if (x + offsetX < -image.getWidth()
                || x + offsetX > ScreenMetrics.width + ScreenMetrics.extraWidth) {
            return;
        }
        if (y + offsetY < -image.getHeight()
                || y + offsetY > ScreenMetrics.height + ScreenMetrics.extraHeight) {
            return;
        }
        canvas.drawBitmap(image, x + offsetX - (image.getWidth() >> 1), y + offsetY
                - (image.getHeight() >> 1), paint);
        // minY ends as the highest drawn figure top, which is where the hit effect is anchored.
        float minY = Integer.MAX_VALUE;
        if (frames.length != 1) {
            float tempY = minY;
            for (int i = 0; i < frames.length; i++) {
                // The fifth figure reuses row 0's frame, centred on x, with its top two thirds of
                // its height above y.
                if (i == 4) {
                    tempY = y + offsetY - frames[0][frameIndex >> 1].getHeight() * 2 / 3;
                    canvas.drawBitmap(frames[0][frameIndex >> 1], x + offsetX
                            - (frames[0][frameIndex >> 1].getWidth() >> 1), tempY, paint);
                } else {
                    // Figures pair up in columns: with a frame width of 20, i = 0 and 1 sit at x −
                    // 20 and i = 2 and 3 at x, while odd i drop half a frame height lower.
                    tempY = y + offsetY - frames[i][frameIndex >> 1].getHeight()
                            + (frames[i][frameIndex >> 1].getHeight() >> 1) * (i % 2);
                    canvas.drawBitmap(frames[i][frameIndex >> 1], x
                            + offsetX
                            - (frames[i][frameIndex >> 1].getWidth() >> 1) * (i % 2)
                            + (frames[i][frameIndex >> 1].getWidth() >> 1) * i
                            - (frames[i][frameIndex >> 1].getWidth()), tempY, paint);
                }
                if (tempY < minY) {
                    minY = tempY;
                }
            }
        } else {
            if (unit.unitCount == -1) {
                minY = y + offsetY - frames[0][0].getHeight();
                canvas.drawBitmap(frames[0][0], x + offsetX - (frames[0][0].getWidth() >> 1), minY,
                        paint);
            } else {
                minY = y + offsetY - frames[0][frameIndex >> 1].getHeight();
                canvas.drawBitmap(frames[0][frameIndex >> 1], x + offsetX
                        - (frames[0][frameIndex >> 1].getWidth() >> 1), minY, paint);
            }
            if (minY > Integer.MAX_VALUE) {
                minY = Integer.MAX_VALUE;
            }
        }
        if (attacking) {
            // drawReady's result becomes the new attacking state, so a false return clears the
            // flag through setAttacking.
            setAttacking(hitEffect.drawReady(GameActivity.GAME_ACT, canvas, paint, (int) (x + offsetX),
                    (int) minY));
        }
    }
}
