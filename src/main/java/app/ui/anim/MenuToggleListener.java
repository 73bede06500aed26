/*
 * Click handler for an animated menu's toggle button. It sets the menu's flash level to -1 and
 * restores the button's normal background. Then, if the menu is closed, it plays the open sound
 * and opens it; otherwise it plays the close sound and closes it.
 */
package app.ui.anim;

import android.view.View;

import app.ui.util.SoundManager;
import com.belleria.war2victory.layout.view.SimpleAnimMenu;
import com.belleria.war2victorylib.R;

public class MenuToggleListener implements View.OnClickListener {
    public final SimpleAnimMenu menu;

    public MenuToggleListener(SimpleAnimMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        SimpleAnimMenu.setFlashLevel(menu, -1);
        SimpleAnimMenu.menuButtonOf(menu).setBackgroundResource(R.drawable.button_menu_item_selector);
        if (!SimpleAnimMenu.isMenuOpen(menu)) {
            SoundManager.getInstance().playSound(R.raw.button_sound_menu_open);
            menu.open();
        } else {
            SoundManager.getInstance().playSound(R.raw.button_sound_menu_close);
            menu.close();
        }
    }
}
