/*
 * Controls a help button whose visibility follows pushed command results and a slide-and-fade
 * animation. The constructor stores the button in a static field, installs HelpButtonClickHandler,
 * and registers on the command objects for ids 26004 and 26006. A 26004 result of 1 makes the
 * button available and starts a flashing background, and a result of 0 hides it. collapse and
 * expand animate the button down out of view and back, and onAnimationEnd sets the final
 * visibility from the available and expanded flags. The static button field is also read by
 * HelpButtonClickHandler.
 */
package app.ui.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.map.ArmyListData;
import app.command.push.HelpEvent;
import app.command.push.MilitaryEvent;
import app.mainui.MainUi;

public class HelpButton
implements CommandListener, Animation.AnimationListener
{
    /**
     * True while the button should be on screen. The menu-open branch of onCmmandFinished clears
     * it, so a later expand can slide the button in.
     */
    public boolean expanded = true;

    /**
     * Static, so constructing a second HelpButton replaces the button that every instance and the
     * click handler use.
     */
    public static ImageButton button;
    /**
     * Set by a 26004 success and cleared by hide. While it is false, collapse and expand return
     * early and onAnimationEnd always leaves the button invisible.
     */
    public static boolean available = false;
    public static boolean ready = false;

    public HelpButton( ImageButton button )
    {
        HelpButton.button = button;
        button.setOnClickListener( new HelpButtonClickHandler( this ) );
        // Starts from the static flag, so a button created after an earlier 26004 success is shown
        // at once.
        button.setVisibility( available ? ImageButton.VISIBLE : ImageButton.INVISIBLE );

        GameProtocolUtil protocolControler = GameProtocolUtil.getInstance();
        HelpEvent event = (HelpEvent)protocolControler.createProtocol( 26004 );
        event.setListener( this );
        MilitaryEvent militaryEvent = (MilitaryEvent)protocolControler.createProtocol( 26006 );
        militaryEvent.setListener( this );
    }

    public void hide()
    {
        // hide leaves expanded untouched, so the button keeps its previous expanded state after a
        // later success.
        available = false;
        button.setVisibility( ImageButton.INVISIBLE );
    }

    public void collapse( int duration )
    {
        // Skips the animation when the button is already collapsed or is not available.
        if( !expanded || !available )
            return;
        expanded = false;

        AnimationSet animSet = new AnimationSet( true );
        AlphaAnimation alphaAnim = new AlphaAnimation( 1.0f, 0.0f );
        // Moves down by one button height while fading out; for example, a 60 px tall button ends
        // 60 px lower.
        TranslateAnimation moveAnim = new TranslateAnimation(
                0.0f, 0.0f, 0.0f, button.getHeight()
        );
        animSet.addAnimation( alphaAnim );
        animSet.addAnimation( moveAnim );

        animSet.setAnimationListener( this );
        animSet.setDuration( duration );
        button.startAnimation( animSet );
        // The button stays visible while the animation runs, and onAnimationEnd hides it
        // afterward.
        button.setVisibility( ImageButton.VISIBLE );
    }

    public void expand( int duration )
    {
        if( expanded || !available )
            return;
        expanded = true;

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
        // Puts back the plain selector background in place of the flashing drawable set on a 26004
        // success.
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
        // Defaults to invisible, so a hide during an animation still leaves the button hidden when
        // it ends.
        int visibility = View.INVISIBLE;
        if( available )
        {
            visibility = expanded ? View.VISIBLE : View.INVISIBLE;
        }
        button.setVisibility( visibility );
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
        case 26004:
            // A result of 1 enables the button and 0 hides it; any other code leaves it as it is.
            if( command.resultCode == 1 )
            {
                available = true;
                ready = true;

                // While the main menu is open, the button is only marked collapsed rather than
                // shown, so expand can animate it in later.
                if( MainUi.getInstance().mainMenu.isOpen() )
                    expanded = false;
                else
                    button.setVisibility( ImageButton.VISIBLE );

                button.setBackgroundResource( R.drawable.help_button_flash_blue_anim );
                // The cast holds because the flash drawable was set on the line before. The
                // animation is started only if it is not already running.
                AnimationDrawable anim = (AnimationDrawable)button.getBackground();
                if( !anim.isRunning() )
                    anim.start();
            }
            else if( command.resultCode == 0 )
            {
                hide();
            }
            break;
        case 26006:
            // For 26006, the chat entries are cleared. When the scene type is 5 or 6, the current
            // window is closed and the military scene is entered. The army list command is then
            // reset to zero entries and the button is hidden.
            GameActivity.GAME_ACT.chatEntity.clearAll();
            int sceneType = GameActivity.GAME_ACT.getCurrScene().getType();
            if( sceneType == 5 ||
                sceneType == 6 )
            {
                GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
                GameActivity.GAME_ACT.enterMilitary();
            }
            
            ArmyListData armyList = (ArmyListData)GameProtocolUtil.getInstance().createProtocol( 5062 );
            armyList.count = 0;
            armyList.marks.clear();
            hide();
            break;
        }
    }
}
