/*
 * Callback telling a listener that an AnimMenuItem starts flashing, with the number of flashes.
 */
package app.ui.anim;

import com.belleria.war2victory.layout.view.AnimMenuItem;

public interface FlashStartListener
{
    public void onStartFlash( AnimMenuItem source, int flashCount );
}
