/*
 * Builds and animates a radial pop-up menu of one to three buttons around a building marker, plus
 * a title showing the building task's name. The constructor picks a variant row, loads its labels
 * and places the buttons at fixed angles on a ring whose radius depends on screen size. Each draw
 * call advances every button's grow-out animation and its label's slide-in, and the title scales
 * with the first button's alpha. Taps are matched against hit boxes worked out while drawing and
 * are passed on to the controlling army. The static controller is shared by every instance, so the
 * most recently constructed menu decides which army all menus act on.
 */
package app.battle.line;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;

import app.mainui.MainUi;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.build.BuildTask;
import app.ui.util.ScreenMetrics;
import app.ui.util.UiHelper;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class BuildingPopMenu {
    /**
     * Overwritten by every constructor call. draw, onClick, close and the buttons' updateBounds
     * all read it, so an older menu would act on the newest army.
     */
    public static Army controller;
    /**
     * Each row lists the action keys for one menu variant. The constructor's variant picks the
     * row, and the same index picks the label array in operatorNameIds, so labels and keys must
     * line up by position. The row length (1, 2 or 3) decides the button layout.
     */
    public static final String[] menuActions[] = { { "menuenter", "menuadd", "menudelete" }, { "menuenter", "menuadd" }, { "menudelete", "menuadd" }, { "menuadd" }, { "menuenter", "menuspeedup", "menucancel" }, { "menucancel", "menuspeedup" } };
    /**
     * Resource ids of the label arrays, indexed in step with menuActions. A variant index above 5
     * fails on either array.
     */
    public static final int operatorNameIds[] = { R.array.build_operator_name0, R.array.build_operator_name1, R.array.build_operator_name2, R.array.build_operator_name3, R.array.build_operator_name4, R.array.build_operator_name5 };
    /**
     * All six variants are refilled from resources on every construction, not only the chosen one.
     */
    public static String operatorNames[][] = new String[operatorNameIds.length][];
    public final String[] actionKeys;
    public PopMenuButton firstButton;
    public final String[] labels;
    /**
     * The 130 default is always replaced in the constructor: screenSize 1 gives 150, 2 gives 130
     * and anything else gives 80.
     */
    public int radius = 130;
    public PopMenuButton secondButton;
    public PopMenuButton thirdButton;
    public PopTitle title;

    /**
     * variant must be 0 to 5. That variant's label array needs at least as many entries as its key
     * row, because labels are read by the same positions.
     */
    public BuildingPopMenu(BaseMapView mapView, Army army, int variant) {
        switch (ScreenMetrics.screenSize) {
        case 1:
            this.radius = 150;
            break;
        case 2:
            this.radius = 130;
            break;
        default:
            this.radius = 80;
        }
        controller = army;
        Resources resources = GameActivity.GAME_ACT.getResources();
        for (int i = 0; i < operatorNames.length; i++)
            operatorNames[i] = resources.getStringArray(operatorNameIds[i]);
        this.labels = operatorNames[variant];
        this.actionKeys = menuActions[variant];
        if (this.actionKeys.length == 3) {
            // Angles are in degrees with y measured upward, because the buttons subtract the sine
            // term from screen y. So 90 is straight above, 210 is lower left and 330 is lower
            // right.
            this.firstButton = new PopMenuButton(mapView, this.labels[0], this.actionKeys[0], this.radius, 210.0D);
            this.secondButton = new PopMenuButton(mapView, this.labels[1], this.actionKeys[1], this.radius, 330.0D);
            this.thirdButton = new PopMenuButton(mapView, this.labels[2], this.actionKeys[2], this.radius, 90.0D);
            // With three buttons the title sits at the ring centre.
            this.title = new PopTitle(army.task.name, 0);
        } else if (this.actionKeys.length == 2) {
            this.firstButton = new PopMenuButton(mapView, this.labels[0], this.actionKeys[0], this.radius, 180.0D);
            this.secondButton = new PopMenuButton(mapView, this.labels[1], this.actionKeys[1], this.radius, 0.0D);
            this.thirdButton = null;
            // With one button on the left and one on the right, the title is lifted by two thirds
            // of the radius, e.g. 130 * 2 / 3 = 86 pixels above the centre.
            this.title = new PopTitle(army.task.name, 2 * this.radius / 3);
        } else {
            this.firstButton = new PopMenuButton(mapView, this.labels[0], this.actionKeys[0], this.radius, 90.0D);
            this.secondButton = null;
            this.thirdButton = null;
            this.title = new PopTitle(army.task.name, 0);
        }
    }

    /**
     * Returns the screen hit box of button index (0-based). With one button the index is
     * ignored. With two, any index other than 0 means the second. With three, anything but 0 or 1
     * means the third. Any other key count yields an empty rect.
     */
    public Rect getButtonBounds(int index) {
        PopMenuButton button;
        if (this.actionKeys.length == 1) {
            button = this.firstButton;
        } else if (this.actionKeys.length == 2) {
            button = index == 0 ? this.firstButton : this.secondButton;
        } else if (this.actionKeys.length == 3) {
            switch (index) {
            case 0:
                button = this.firstButton;
                break;
            case 1:
                button = this.secondButton;
                break;
            default:
                button = this.thirdButton;
            }
        } else {
            return new Rect(0, 0, 0, 0);
        }
        // Each getter recomputes the bounds from the army's current view position. The rect
        // therefore shows the button's final ring position scaled by the map, not its progress
        // through the animation.
        int left = button.getLeft();
        int top = button.getTop();
        int width = button.getWidth();
        int height = button.getHeight();
        // Rect takes right and bottom edges, so the width and height are added to the corner.
        return new Rect(left, top, width + left, height + top);
    }

    /**
     * Hides every button, which also clears the owning map's actionMenu. Only a task in state 4 is
     * set back to 0, and in that case the army is shown again only when the map scale is at least
     * 1.
     */
    public void close() {
        if (this.firstButton != null)
            this.firstButton.hide();
        if (this.secondButton != null)
            this.secondButton.hide();
        if (this.thirdButton != null)
            this.thirdButton.hide();
        if (controller.task.state == 4) {
            Army army = controller;
            BuildTask task = army.task;
            task.state = 0;
            army.setVisible(army.getOwner().getScale() >= 1.0F);
        }
    }

    /**
     * mapX and mapY are map coordinates. They are converted to screen space and shifted
     * by this building type's badge and mark offsets, so the ring centres on the marker.
     */
    public void draw(Canvas canvas, int mapX, int mapY) {
        int x = controller.toScreenX(mapX) - UiHelper.getBadgeOffsetX(controller.getBuildingType()) + UiHelper.getMarkOffsetX(controller.getBuildingType());
        int y = controller.toScreenY(mapY) - UiHelper.getBadgeOffsetY(controller.getBuildingType()) + UiHelper.getMarkOffsetY(controller.getBuildingType());
        if (this.firstButton != null)
            this.firstButton.draw(canvas, x, y);
        if (this.secondButton != null)
            this.secondButton.draw(canvas, x, y);
        if (this.thirdButton != null)
            this.thirdButton.draw(canvas, x, y);
        // The title is scaled by the first button's alpha, so it grows with the opening animation.
        // Every layout sets firstButton, so it is never null here.
        this.title.draw(canvas, x, y, this.firstButton.getAlpha());
    }

    /**
     * Returns true when the tap hits a button, whether its action ran or was blocked. A tap
     * outside every button returns false.
     */
    public boolean onClick(int x, int y) {
        String empty = "";
        String action = empty;
        if (this.firstButton != null) {
            action = empty;
            if (this.firstButton.contains(x, y))
                action = this.firstButton.getAction();
        }
        // Buttons are tested in order and a later hit replaces an earlier one, so overlapping
        // boxes resolve to the last button.
        if ((this.secondButton != null) && (this.secondButton.contains(x, y)))
            action = this.secondButton.getAction();
        if ((this.thirdButton != null) && (this.thirdButton.contains(x, y)))
            action = this.thirdButton.getAction();
        // While the building is in state 3 or 5 every menu action is blocked
        if ((!action.equals("")) && ((controller.task.state == 3) || (controller.task.state == 5))) {
            showBlockedMessage();
            return true;
        }
        // These == checks work because action only ever holds one of the menuActions literals or
        // the empty literal, and equal string literals are the same interned object. A key built
        // at run time would match none of them.
        if (action == "menuenter") {
            controller.execute(0);
            return true;
        }
        if (action == "menuspeedup") {
            controller.showDetail();
            return true;
        }
        if (action == "menucancel") {
            controller.cancelBuild();
            return true;
        }
        if (action == "menuadd") {
            controller.doOperation(0);
            return true;
        }
        if (action == "menudelete") {
            controller.doOperation(1);
            return true;
        }
        return false;
    }

    /**
     * Hides the buttons as close does, but leaves the army's visibility alone when it resets state
     * 4 to 0.
     */
    public void resetState() {
        if (this.firstButton != null)
            this.firstButton.hide();
        if (this.secondButton != null)
            this.secondButton.hide();
        if (this.thirdButton != null)
            this.thirdButton.hide();
        if (controller.task.state == 4)
            controller.task.state = 0;
    }

    /**
     * add, enter and speedUp make the same calls as the matching menu keys, but skip the state 3
     * and 5 block that onClick applies.
     */
    public void add() {
        controller.doOperation(0);
    }

    public void enter() {
        controller.execute(0);
    }

    public void speedUp() {
        controller.showDetail();
    }

    /**
     * Restarts the opening animation. dismiss makes each button visible again with radius and
     * alpha 0 and resets its label, so the following draws grow them out again.
     */
    public void show() {
        if (this.firstButton != null)
            this.firstButton.dismiss();
        if (this.secondButton != null)
            this.secondButton.dismiss();
        if (this.thirdButton != null)
            this.thirdButton.dismiss();
        this.title.show();
    }

    /**
     * Checks the state again, so a call in any other state shows nothing.
     */
    public void showBlockedMessage() {
        int state = controller.task.state;
        if (state == 3 || state == 5) {
            MainUi.getInstance().animToast.show(R.string.nv01s117);
        }
    }

    /**
     * Caption under one button. It slides in from 80 pixels left of its place while fading in. dx
     * and dy hold its fixed offset on the full ring, so it does not follow the button's growing
     * radius.
     */
    public class PopLabel {
        public int alpha = 0;
        public Bitmap background;
        public int dx = 0;
        public int dy = 0;
        public int fallOffset = 0;
        public boolean rising = true;
        public int slideOffset = 0;
        public String text;
        public int textWidth = 0;
        public Paint paint;

        public PopLabel(String text, int radius, double angle) {
            this.text = text;
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setTextSize(computeTextSize());
            this.paint.setColor(Color.WHITE);
            // Measured once, after the size is set, so the width used for centring matches the
            // drawn text.
            this.textWidth = (int) this.paint.measureText(this.text);
            this.background = BitmapFactory.decodeResource(GameActivity.GAME_ACT.getResources(), R.drawable.build_pop_menu_text_bg);
            double d = radius;
            // Example: radius 130 at angle 0 gives dx 130 and dy 0. At 90 the cosine is a tiny
            // non-zero value that the int cast drops, giving dx 0 and dy 130.
            this.dx = ((int) (d * Math.cos(Math.toRadians(angle))));
            this.dy = ((int) (d * Math.sin(Math.toRadians(angle))));
        }

        /**
         * Text size by screenSize: 32 for 1, 28 for 2 and 24 otherwise.
         */
        public float computeTextSize() {
            float f;
            switch (ScreenMetrics.screenSize) {
            case 1:
                f = 32.0F;
                break;
            case 2:
                f = 28.0F;
                break;
            default:
                f = 24.0F;
            }
            return f;
        }

        /**
         * Draws with the alpha set on the previous frame and then advances, so the first frame
         * after a reset is invisible. y arrives already moved below the button's bitmap.
         */
        public void draw(Canvas canvas, int x, int y) {
            this.paint.setAlpha(this.alpha);
            if (this.rising) {
                // Subtracting dy moves the label up the screen for positive sines, matching the
                // button's offset.
                canvas.drawBitmap(this.background, x - this.background.getWidth() / 2 + this.dx - 80 + this.slideOffset, y - this.dy, this.paint);
                canvas.drawText(this.text, x + this.dx - this.textWidth / 2 - 80 + this.slideOffset, y - this.dy + this.background.getHeight() / 2 + this.paint.getTextSize() / 2.0F - 4.0F, this.paint);
                // slideOffset steps through 20, 40, 60 and 80 and then stops, and alpha follows as
                // 63, 127, 191 and 255.
                this.slideOffset += 20;
                if (this.slideOffset > 80)
                    this.slideOffset = 80;
                this.alpha = (255 * this.slideOffset / 80);
            } else {
                canvas.drawBitmap(this.background, x - this.background.getWidth() / 2 + this.dx - 80 + this.slideOffset, y - this.fallOffset, this.paint);
                canvas.drawText(this.text, x + this.dx - this.textWidth / 2 - 80 + this.slideOffset, y - this.fallOffset + this.background.getHeight() / 2 + this.paint.getTextSize() / 2.0F - 4.0F, this.paint);
                // In this branch fallOffset drops by 40 each frame and is floored at 0.
                this.fallOffset -= 40;
                if (this.fallOffset <= 0)
                    this.fallOffset = 0;
                // dy is 0 at angles 0 and 180, so this guard keeps the alpha division from
                // throwing.
                if (this.dy != 0)
                    this.alpha = (255 * this.fallOffset / this.dy);
            }
        }

        /**
         * Puts the label back at the start of its slide-in. fallOffset is left as it is.
         */
        public void reset() {
            this.alpha = 0;
            this.slideOffset = 0;
            this.rising = true;
        }
    }

    /**
     * One ring button whose bitmap is chosen by its action key. Drawing moves it out from the
     * centre to maxRadius while it fades in. Its hit box comes from baseX and baseY, the final
     * offset, so taps land on the end position even during the animation.
     */
    public class PopMenuButton {
        public String action;
        public int alpha = 0;
        public double angle;
        public int baseX = 0;
        public int baseY = 0;
        public Bitmap bitmap;
        public int height;
        public int left;
        public int maxRadius;
        public int offsetX = 0;
        public int offsetY = 0;
        public Paint paint;
        public BuildingPopMenu.PopLabel label;
        public BaseMapView owner;
        public int radius = 0;
        public boolean rising = true;
        public int top;
        public int width;
        public boolean visible = true;

        public PopMenuButton(BaseMapView owner, String label, String action, int maxRadius, double angle) {
            this.action = action;
            this.owner = owner;
            // The action key doubles as the image name within the building category.
            this.bitmap = ImageLoader.loadBitmapPng(action, ImageCategory.building);
            this.maxRadius = maxRadius;
            this.angle = angle;
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.label = new BuildingPopMenu.PopLabel(label, maxRadius, angle);
            // Fixed final offset used for hit boxes. offsetX and offsetY are the animated values
            // used for drawing.
            this.baseX = (int) (maxRadius * Math.cos(Math.toRadians(angle)));
            this.baseY = (int) (maxRadius * Math.sin(Math.toRadians(angle)));
        }

        /**
         * Order matters: the hit box is updated first, then the bitmap is drawn at the previous
         * frame's offset, then the offset grows. With maxRadius 130 the radius runs 40, 80, 120,
         * 130 and alpha runs 78, 156, 235, 255.
         */
        public void draw(Canvas canvas, int x, int y) {
            if (!isVisible())
                return;
            this.paint.setAlpha(this.alpha);
            updatePosition(x, y);
            canvas.drawBitmap(this.bitmap, x - this.bitmap.getWidth() / 2 + this.offsetX, y - this.bitmap.getHeight() / 2 - this.offsetY, this.paint);
            this.label.draw(canvas, x, y + this.bitmap.getHeight() / 2 + 2);
            if (this.rising) {
                this.radius += 40;
                if (this.radius > this.maxRadius)
                    this.radius = this.maxRadius;
                this.offsetX = (int) (this.radius * Math.cos(Math.toRadians(this.angle)));
                this.offsetY = (int) (this.radius * Math.sin(Math.toRadians(this.angle)));
                this.alpha = (255 * this.radius / this.maxRadius);
            } else {
                // The closing branch shrinks the radius by 40 each frame. At 0 it hides the
                // button, which also clears the owner's actionMenu.
                this.radius -= 40;
                if (this.radius <= 0)
                    this.radius = 0;
                this.offsetX = (int) (this.radius * Math.cos(Math.toRadians(this.angle)));
                this.offsetY = (int) (this.radius * Math.sin(Math.toRadians(this.angle)));
                this.alpha = (255 * this.radius / this.maxRadius);
                if (this.radius == 0)
                    setVisible(false);
            }
        }

        /**
         * Hiding also drops the owning map's actionMenu reference, and showing again does not
         * restore it.
         */
        public void setVisible(boolean visible) {
            this.visible = visible;
            if (!this.visible)
                this.owner.actionMenu = null;
        }

        /**
         * Uses the box from the last updatePosition call. Before any draw or getter runs, all four
         * values are 0.
         */
        public boolean contains(int x, int y) {
            return UiHelper.pointInRect(x, y, this.left, this.top, this.width, this.height);
        }

        public int getAlpha() {
            return this.alpha;
        }

        public String getAction() {
            return this.action;
        }

        /**
         * Each getter calls updateBounds first, so reading the bounds also moves them to the
         * army's current position.
         */
        public int getHeight() {
            updateBounds();
            return this.height;
        }

        public int getWidth() {
            updateBounds();
            return this.width;
        }

        public int getLeft() {
            updateBounds();
            return this.left;
        }

        public int getTop() {
            updateBounds();
            return this.top;
        }

        public boolean isVisible() {
            return this.visible;
        }

        /**
         * Places the unscaled box at the end of the ring, then pulls the corner toward the map
         * centre and shrinks the size by the map scale. Example: with scale 0.5, centre x 400 and
         * left 200, left becomes 200 + 200 * 0.5 = 300, and a 100-pixel width becomes 50.
         */
        public void updatePosition(int x, int y) {
            this.left = (x + this.baseX - this.bitmap.getWidth() / 2);
            this.top = (y - this.baseY - this.bitmap.getWidth() / 2);
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getWidth();
            this.left = (int) (this.left + (this.owner.getCenterX() - this.left) * (1.0F - this.owner.getScale()));
            this.top = (int) (this.top + (this.owner.getCenterY() - this.top) * (1.0F - this.owner.getScale()));
            this.width = (int) (this.width * this.owner.getScale());
            this.height = (int) (this.height * this.owner.getScale());
        }

        /**
         * Makes the button visible and restarts its growth from radius 0 with alpha 0.
         */
        public final void reset() {
            setVisible(true);
            this.alpha = 0;
            this.radius = 0;
        }

        /**
         * Finds the centre the same way BuildingPopMenu.draw does, but from the owner's view
         * position instead of the coordinates passed to draw.
         */
        public final void updateBounds() {
            int i = BuildingPopMenu.controller.getOwner().getViewX();
            int j = BuildingPopMenu.controller.getOwner().getViewY();
            i = BuildingPopMenu.controller.toScreenX(i) - UiHelper.getBadgeOffsetX(BuildingPopMenu.controller.getBuildingType()) + UiHelper.getMarkOffsetX(BuildingPopMenu.controller.getBuildingType());
            updatePosition(i, BuildingPopMenu.controller.toScreenY(j) - UiHelper.getBadgeOffsetY(BuildingPopMenu.controller.getBuildingType()) + UiHelper.getMarkOffsetY(BuildingPopMenu.controller.getBuildingType()));
        }

        /**
         * Resets the button and its label and points both animations outward again.
         */
        public void dismiss() {
            reset();
            this.label.reset();
            this.rising = true;
        }

        public void hide() {
            setVisible(false);
        }
    }

    /**
     * Task name shown over the ring on a background bitmap. It is drawn scaled by the alpha it
     * receives, as a shadowed pass under a gradient pass.
     */
    public class PopTitle {
        public int offsetY = 0;
        public int textHeight = 0;
        public boolean visible = true;
        public Bitmap background;
        public String text;
        public Paint paint;
        public TextPaint textPaint;
        public LinearGradient gradient;

        public PopTitle(String text, int offsetY) {
            this.offsetY = offsetY;
            this.background = BitmapFactory.decodeResource(GameActivity.GAME_ACT.getResources(), R.drawable.build_pop_menu_title_bg);
            this.text = text;
            // A null name becomes empty text, so the draw calls are not given a null string.
            if (this.text == null)
                this.text = "";
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.setTextSize(computeTextSize());
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            Resources resources = GameActivity.GAME_ACT.getResources();
            this.textPaint.density = resources.getDisplayMetrics().density;
            // The gradient's height is taken from the text size in pixels.
            this.textHeight = (int) this.textPaint.getTextSize();
            // The gradient runs vertically from 0 to textHeight and is clamped, so it keeps its
            // end colour beyond that span.
            this.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, this.textHeight, -13312, -25600, Shader.TileMode.CLAMP);
        }

        /**
         * Scales the canvas by alpha/255 around the title's centre: nothing shows at alpha 0 and
         * the title is full size at 255. save and restore keep the scale from reaching later
         * draws.
         */
        public void draw(Canvas canvas, int x, int y, int alpha) {
            canvas.save();
            y -= this.offsetY;
            float f = alpha / 255.0F;
            canvas.scale(f, f, x, y);
            this.paint.setAlpha(alpha);
            this.textPaint.setAlpha(alpha);
            if (this.visible) {
                canvas.drawBitmap(this.background, x - this.background.getWidth() / 2, y - this.background.getHeight() / 2, this.paint);
                int i = y - this.background.getHeight() / 2;
                int span = y + this.background.getHeight() / 2;
                Paint.FontMetricsInt metrics = this.textPaint.getFontMetricsInt();
                // Example: a 60-pixel background centred at y 100 gives i 70. With bottom 8 and
                // top -30, span becomes 52 and the baseline is 70 + 11 + 30 = 111, so the glyphs
                // cover 81 to 119, centred on 100.
                span = span - i - metrics.bottom;
                int top = metrics.top;
                // Vertically centre the text baseline inside the background
                y = i + (span + top) / 2 - top;
                drawTextWithGradient(canvas, x, y);
            }
            canvas.restore();
        }

        /**
         * Text size by screenSize: 40 for 1, 38 for 2, 30 for 3 and 28 otherwise.
         */
        public float computeTextSize() {
            float f;
            switch (ScreenMetrics.screenSize) {
            case 3:
                f = 30.0F;
                break;
            case 1:
                f = 40.0F;
                break;
            case 2:
                f = 38.0F;
                break;
            default:
                f = 28.0F;
            }
            return f;
        }

        /**
         * Draws twice at the same point. The first pass is plain text with a black shadow offset
         * by 2 pixels, and the second has no shadow but uses the gradient, so the shadow shows
         * only beneath. The shader is cleared first so the shadow pass does not use the gradient.
         */
        public final void drawTextWithGradient(Canvas canvas, int x, int y) {
            this.textPaint.setShadowLayer(2.0F, 2.0F, 2.0F, Color.BLACK);
            this.textPaint.setShader(null);
            canvas.drawText(this.text, x, y, this.textPaint);
            this.textPaint.clearShadowLayer();
            this.textPaint.setShader(this.gradient);
            canvas.drawText(this.text, x, y, this.textPaint);
        }

        /**
         * Only sets the visible flag. The scale still follows the alpha given to draw.
         */
        public void show() {
            this.visible = true;
        }
    }
}
