/*
 * Click listener for the button held by a MenuButtonAnimator. It plays sound 0 and resets the
 * button's background to the menu selector, which replaces the flashing drawable set by
 * onWaveComing. It then runs a new ActivityCenterHandler.
 */
package app.ui.anim;

import android.view.View;
import android.widget.ImageButton;

import com.belleria.war2victorylib.R;

import app.invite.ActivityCenterHandler;
import app.ui.util.SoundPlayer;

public class ButtonClickHandler implements View.OnClickListener
{
    public final MenuButtonAnimator controller;

    public ButtonClickHandler( MenuButtonAnimator controller )
    {
        this.controller = controller;
    }

    @Override
    public void onClick( View v )
    {
        SoundPlayer.play( (byte)0 );
        ImageButton self = MenuButtonAnimator.getButton( controller );
        self.setBackgroundResource( R.drawable.button_menu_item_selector );

        // A new handler is built with a null argument on every click and executed at once.
        ActivityCenterHandler h = new ActivityCenterHandler( null );
        h.execute();
    }
}
