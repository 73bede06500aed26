/*
 * Drives a menu button that slides sideways in and out and flashes when a wave arrives. The
 * constructor installs ButtonClickHandler, registers with WaveManager under key 9, and registers
 * on the command object for id 26001. hide and show run a combined fade and horizontal move, and
 * onAnimationEnd applies the final visibility from the shown flag. Both a 26001 result and a
 * direct WaveManager callback lead to onWaveComing, which sets a flashing background that
 * ButtonClickHandler later replaces.
 */
package app.ui.anim;

import android.graphics.drawable.AnimationDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.event.Wave;
import app.command.push.WaveState;
import app.ui2.WaveManager;

public class MenuButtonAnimator
implements WaveManager.WaveListener, Animation.AnimationListener, CommandListener
{
    /**
     * Target state of the latest hide or show call. It is used to skip repeat calls and to pick
     * the visibility when the animation ends.
     */
    public boolean shown   = true;
    public ImageButton button;

    public MenuButtonAnimator( ImageButton button )
    {
        this.button = button;
        this.button.setOnClickListener( new ButtonClickHandler( this ) );

        WaveManager waveManager = WaveManager.getInstance();
        waveManager.addListener( 9, this );
        GameProtocolUtil controller = GameProtocolUtil.getInstance();
        
        WaveState waveState = (WaveState)controller.createProtocol( 26001 );
        waveState.addListener( this );
    }

    /**
     * Static accessor used by ButtonClickHandler to reach the button.
     */
    public static ImageButton getButton( MenuButtonAnimator self )
    {
        return self.button;
    }

    public void hide( int duration )
    {
        if( !shown )
            return;
        shown = false;

        AnimationSet animSet = new AnimationSet( true );
        AlphaAnimation alphaAnim = new AlphaAnimation( 1.0f, 0.0f );
        // Slides right by one button width while fading out; for example, a 120 px wide button
        // ends 120 px right of its place.
        TranslateAnimation moveAnim = new TranslateAnimation(
                0.0f, button.getWidth(), 0.0f, 0.0f
        );
        animSet.addAnimation( alphaAnim );
        animSet.addAnimation( moveAnim );

        animSet.setAnimationListener( this );
        animSet.setDuration( duration );
        button.startAnimation( animSet );
        // Kept visible during the slide; onAnimationEnd turns it invisible once shown is false.
        button.setVisibility( ImageButton.VISIBLE );
    }

    public void show( int duration )
    {
        if( shown )
            return;
        shown = true;

        AnimationSet animSet = new AnimationSet( true );
        AlphaAnimation alphaAnim = new AlphaAnimation( 0.0f, 1.0f );
        TranslateAnimation moveAnim = new TranslateAnimation(
                button.getWidth(), 0.0f, 0.0f, 0.0f
        );
        animSet.addAnimation( alphaAnim );
        animSet.addAnimation( moveAnim );

        animSet.setAnimationListener( this );
        animSet.setDuration( duration );

        button.startAnimation( animSet );
        button.setVisibility( ImageButton.VISIBLE );
    }

    @Override
    public void onAnimationStart( Animation animation )
    {
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        // Visibility is taken from shown at the moment an animation ends, not from which animation
        // ended.
        button.setVisibility( shown ? View.VISIBLE : View.INVISIBLE );
        button.clearAnimation();
    }

    @Override
    public void onAnimationRepeat( Animation animation )
    {
    }

    @Override
    public void onCmmandFinished( BaseCommand command )
    {
        switch( command.commandId )
        {
        case 26001:
            // The command object for 26001 is fetched from GameProtocolUtil rather than taken from
            // the argument. The flash starts only when the wave list is non-empty and holds a wave
            // under currentIndex.
            WaveState state = (WaveState)GameProtocolUtil.getInstance().createProtocol( 26001 );
            SparseArray<Wave> waves = state.waves;

            if( waves.size() > 0 )
            {
                Wave wave = waves.get( state.currentIndex );
                if( wave != null )
                {
                    onWaveComing( wave );
                }
            }
            break;
        }
    }

    @Override
    public void onWaveComing( Wave wave )
    {
        // The cast relies on the drawable set on this line being an AnimationDrawable.
        button.setBackgroundResource( R.drawable.scene_button_flash_blue_anim );
        AnimationDrawable anim = (AnimationDrawable)button.getBackground();
        anim.start();
    }
}
