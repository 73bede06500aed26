/*
 * A button that slides down out of view and back up with a fade, and opens a panel when clicked.
 * It is its own click and animation listener. hide and show start a combined fade and vertical
 * move, and onAnimationEnd applies the final visibility from shown. onClick plays sound 0, resets
 * the background and executes a new OpenPanelCommand.
 */
package app.ui.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.belleria.war2victorylib.R;

import app.city.rule.task.OpenPanelCommand;
import app.ui.util.SoundPlayer;

public class SlideButtonController
implements Animation.AnimationListener, View.OnClickListener
{
    /**
     * Target state of the last hide or show call; a repeat call in the same direction returns
     * early.
     */
    public boolean shown   = true;
    public ImageButton button;

    public SlideButtonController( ImageButton button )
    {
        this.button = button;
        this.button.setOnClickListener( this );
    }

    public void hide( int duration )
    {
        if( !shown )
            return;
        shown = false;

        AnimationSet animSet = new AnimationSet( true );
        AlphaAnimation alphaAnim = new AlphaAnimation( 1.0f, 0.0f );
        // Moves down by the button's height while fading out.
        TranslateAnimation moveAnim = new TranslateAnimation(
                0.0f, 0.0f, 0.0f, button.getHeight()
        );
        animSet.addAnimation( alphaAnim );
        animSet.addAnimation( moveAnim );

        animSet.setAnimationListener( this );
        animSet.setDuration( duration );
        button.startAnimation( animSet );
        // Stays visible while animating; onAnimationEnd makes it invisible when shown is false.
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
                0.0f, 0.0f, button.getHeight(), 0.0f
        );
        animSet.addAnimation( alphaAnim );
        animSet.addAnimation( moveAnim );

        animSet.setAnimationListener( this );
        animSet.setDuration( duration );
        button.startAnimation( animSet );
        // show also resets the background to the menu selector, which hide does not do.
        button.setBackgroundResource( R.drawable.button_menu_item_selector );
        button.setVisibility( ImageButton.VISIBLE );
    }

    @Override
    public void onAnimationStart( Animation animation )
    {
    }

    @Override
    public void onAnimationEnd( Animation animation )
    {
        // Uses shown as it stands when the animation finishes.
        button.setVisibility( shown ? View.VISIBLE : View.INVISIBLE );
        button.clearAnimation();
    }

    @Override
    public void onAnimationRepeat( Animation animation )
    {
    }

    @Override
    public void onClick( View v )
    {
        SoundPlayer.play( (byte)0 );
        button.setBackgroundResource( R.drawable.button_menu_item_selector );

        OpenPanelCommand h = new OpenPanelCommand();
        h.execute();
    }
}
