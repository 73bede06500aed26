/*
 * Holds one map tile's animation state and its stronghold label. draw plays the named frame
 * animation over the tile bitmap and keeps the returned frame index for the next call. drawInfo
 * writes a status line and a holder line at labelX, labelY. The position, text paint, status text
 * id and time left are public fields that the caller sets before drawing.
 */
package game.client.app.battle.line.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belleria.war2victory.activity.GameActivity;

import anim.image.AnimationCache;
import anim.image.ImageLoader;
import app.battle.line.MapResources;
import app.ui.util.UiHelper;

/**
 * The animated look of a world-map tile (a field, a stronghold, an army staying on open ground),
 * played from the frame animation its image name names, with the tile's own image until that has
 * loaded. A stronghold's label also shows its state with the time left and its holder.
 */
public class ArmyLabel {
    public final String imageName;
    public final int cellX;
    public final int cellY;
    public Paint textPaint;
    public int labelX;
    public int labelY;
    /** Time left of the stronghold's state, in milliseconds; the map takes a second off per tick. */
    public long remainingTime;
    public int statusTextId;
    public int frameIndex;

    public ArmyLabel(String imageName, int cellX, int cellY) {
        this.imageName = imageName;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public void draw(Canvas canvas, Paint paint, Bitmap tile, int tileLeft, int tileTop, int x, int y) {
        // drawFrame returns the frame to show next time, so storing it advances the animation by
        // one step per call; release puts it back to the first frame.
        frameIndex = AnimationCache.getInstance().drawFrame(GameActivity.GAME_ACT, canvas, paint, paint, tile,
                tileLeft, tileTop, x, y, imageName, "map", frameIndex);
    }

    /** The state with its time left, and under it the holder's flag, name and level. */
    public void drawInfo(Canvas canvas, Paint paint, String ownerName, int ownerLevel, int ownerFlag) {
        // Falls back to the passed paint while no text paint has been set.
        Paint text = textPaint != null ? textPaint : paint;
        // A status id of 0 means no status line; the holder line may still be drawn.
        if (statusTextId != 0) {
            String status = GameActivity.GAME_ACT.getString(statusTextId);
            // The time is added only while it is positive, so an expired state shows its text
            // alone.
            if (remainingTime > 0) {
                status = status + " " + UiHelper.formatHmsText(remainingTime);
            }
            canvas.drawText(status, labelX, labelY, text);
        }
        // Without a holder name there is no second line, so the flag, name and level are all
        // skipped.
        if (ownerName == null || ownerName.length() == 0) {
            return;
        }
        // The holder line sits one text height plus 4 pixels below the status baseline: with a 20
        // pixel text size and labelY 100, it is drawn at 124.
        int lineY = labelY + (int) text.getTextSize() + 4;
        int nameX = labelX;
        // An index outside the flag table, including any negative one, draws no flag, and the name
        // then starts at labelX.
        if (ownerFlag >= 0 && ownerFlag < MapResources.flagIcons.length) {
            Bitmap flag = ImageLoader.loadResourceBitmap(MapResources.flagIcons[ownerFlag]);
            if (flag != null) {
                // The flag's bottom edge lines up with the text baseline.
                canvas.drawBitmap(flag, labelX, lineY - flag.getHeight(), paint);
                // The name moves right by the flag's width plus a 2 pixel gap.
                nameX += flag.getWidth() + 2;
            }
        }
        // Unlike the status line, this line always uses the passed paint, even when textPaint is
        // set.
        canvas.drawText(ownerName + " " + ownerLevel, nameX, lineY, paint);
    }

    public void release() {
        frameIndex = 0;
    }
}
