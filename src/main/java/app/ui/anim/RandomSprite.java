/*
 * Sprite that appears at a random spot inside a box, fades in and out while spinning, then jumps
 * to a new random spot. Each draw call advances alpha by 20 and the angle by 10 degrees, so the
 * caller's frame rate sets the speed. The Paint is given this sprite's alpha right before drawing.
 */
package app.ui.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class RandomSprite
{
    public final int minX;
    public final int minY;
    public final int maxX;
    public final int maxY;
    public Bitmap image;
    public Paint paint;
    public Matrix matrix;

    public int posX;
    public int posY;
    public int alpha;
    public int width;
    public int height;
    public float angle;
    public boolean fadingIn    = true;

    public RandomSprite( int minX, int maxX, int minY, int maxY, Bitmap image, Paint paint )
    {
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.minX = minX;
        this.minY = minY;
        // The right and bottom limits are reduced by the image size so the whole image fits; for
        // example, maxX 500 with a 40 px wide image gives 460.
        this.maxX = maxX - width;
        this.maxY = maxY - height;
        this.image = image;
        this.paint = paint;
        this.matrix = new Matrix();
        respawn();
    }

    public final void respawn()
    {
        // Math.random is in [0,1), so after truncation posX lies from minX up to one below maxX.
        posX = (int)( Math.random() * ( maxX - minX ) + minX );
        posY = (int)( Math.random() * ( maxY - minY ) + minY );
        alpha = 0;
        fadingIn = true;
    }

    public void draw( Canvas canvas )
    {
        if( fadingIn )
        {
            // The fade-in takes 13 calls: 20, 40 up to 240, then 260 is clamped to 255. The
            // fade-out back to 0 also takes 13 calls.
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
                // respawn resets alpha to 0, sets fadingIn and picks a new position, so the next
                // cycle starts on the next call.
                respawn();
            }
        }
        angle += 10;
        if( angle >= 360.0f )
            angle -= 360.0f;
        paint.setAlpha( alpha );
        matrix.reset();
        matrix.postTranslate( posX, posY );
        // The rotation is about the image centre after translating, so the sprite spins in place.
        matrix.postRotate( angle, ( posX + width / 2 ) , ( posY + height / 2 ) );
        canvas.drawBitmap( image, matrix, paint );
    }
}
