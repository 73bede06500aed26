/*
 * Click listener for the help button. It plays sound 0, sets the static help button's background
 * back to the menu selector, which stops the flash, and executes a new OpenCityTask built with 0,
 * true, true.
 */
package app.ui.anim;

import android.view.View;
import android.widget.ImageButton;

import com.belleria.war2victorylib.R;

import app.city.rule.task.OpenCityTask;
import app.ui.util.SoundPlayer;

public class HelpButtonClickHandler implements View.OnClickListener
{
    public final HelpButton controller;

    public HelpButtonClickHandler( HelpButton controller )
    {
        this.controller = controller;
    }

    @Override
    public void onClick( View v )
    {
        SoundPlayer.play( (byte)0 );
        ImageButton self = HelpButton.button;
        self.setBackgroundResource( R.drawable.button_menu_item_selector );

        OpenCityTask h = new OpenCityTask( 0, true, true );
        h.execute();
    }
}
