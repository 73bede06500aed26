/*
 * Sprite fixed around a given centre that, once started, plays one fade-in and fade-out while
 * spinning. It then stays inactive until start is called again. draw is meant to be called every
 * frame and returns at once while the sprite is inactive.
 */
package app.ui.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class RotatingSprite
{
    public final int left;
    public final int top;
    public Bitmap image;
    public Paint paint;
    public Matrix matrix;

    public int alpha;
    public int width;
    public int height;
    public float angle;
    public boolean fadingIn    = true;
    public boolean active       = false;

    public RotatingSprite( int centerX, int centerY, Bitmap image, Paint paint )
    {
        this.width = image.getWidth();
        this.height = image.getHeight();
        // Places the image so its centre sits on the given point; for example, centre 100 with a
        // 40 px image gives 80.
        this.left = centerX - width / 2;
        this.top = centerY - height / 2;
        this.image = image;
        this.paint = paint;
        this.matrix = new Matrix();
        alpha = 0;
        fadingIn = false;
    }

    public void start()
    {
        // Calls during a running cycle are ignored, so a cycle is never restarted midway.
        if( active )
            return;
        alpha = 0;
        fadingIn = true;
        active = true;
    }

    public void draw( Canvas canvas )
    {
        if( !active )
            return;
        if( fadingIn )
        {
            alpha += 20;
            if( alpha >= 255 )
            {
                alpha = 255;
                fadingIn = false;
            }
        }
        else
        {
            alpha -= 20;
            if( alpha <= 0 )
            {
                alpha = 0;
                // After 13 calls fading up (20 per call, clamped at 255) and 13 down, the sprite
                // stops. angle is not reset, so the next start continues from it.
                active = false;
            }
        }
        angle += 10;
        if( angle >= 360.0f )
            angle -= 360.0f;
        paint.setAlpha( alpha );
        matrix.reset();
        matrix.postTranslate( left, top );
        matrix.postRotate( angle, left + width / 2, top + height / 2 );
        canvas.drawBitmap( image, matrix, paint );
    }
}
