/*
 * Keeps one FrameAnimation per animation name in a single shared cache and sends draw calls to it.
 * The first getAnimation or drawFrame for a name constructs the FrameAnimation, and that starts
 * loading it in the background, so early draws of that name show only the tile or nothing.
 * releaseAnimation frees one animation and removes it, so the next request builds and loads it
 * again.
 */
package anim.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashMap;

public class AnimationCache
{
    public final HashMap<String, FrameAnimation> frames = new HashMap<String, FrameAnimation>();
    public static AnimationCache instance = null;
    
    /**
     * Creates the shared instance lazily and checks again under the class lock, so two threads
     * that enter together create only one instance.
     */
    public static AnimationCache getInstance()
    {
        if (instance == null)
        {
            synchronized (AnimationCache.class)
            {
                if (instance == null)
                {
                    instance = new AnimationCache();
                }
            }
        }
        return instance;
    }
    
    /**
     * Draws with no fallback tile and uses the same paint for tile and parts, so nothing appears
     * until every image has loaded; returns the next frame index.
     */
    public int drawFrame(Context context, Canvas canvas, Paint paint, int screenX, int screenY,
            String animName, String group, int index)
    {
        return drawFrame(context, canvas, paint, paint, null, 0, 0, screenX, screenY,
                animName, group, index);
    }
    
    public int drawFrame(Context context, Canvas canvas, Paint paint, Paint paintIntens,
            Bitmap tile, int tileLeft, int tileTop, int screenX, int screenY,
            String animName, String group, int index)
    {
        FrameAnimation anim = getAnimation(context, animName);
        return anim.drawFrame(canvas, paint, paintIntens, tile, tileLeft, tileTop, screenX, screenY,
                group, index);
    }
    
    public FrameAnimation getAnimation(Context context, String animName)
    {
        FrameAnimation anim = null;
        if (!frames.containsKey(animName))
        {
            anim = new FrameAnimation(animName, context);
            frames.put(animName, anim);
        }
        else
        {
            anim = frames.get(animName);
        }
        return anim;
    }
    
    public void releaseAnimation(String name)
    {
        if (frames.containsKey(name))
        {
            FrameAnimation anim = frames.get(name);
            anim.release();
            frames.remove(name);
        }
    }
}
