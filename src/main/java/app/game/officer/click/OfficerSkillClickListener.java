/*
 * Click handler that prepares the 11018 use-item command with the item id
 * ItemSpeedupHandler.getItemId returns for the held handler and a second argument of 0, then sends
 * it with that handler as the result listener.
 */
package app.game.officer.click;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.officer.UseItemCommand;
public class OfficerSkillClickListener implements View.OnClickListener {

    public final ItemSpeedupHandler card;

    public OfficerSkillClickListener(ItemSpeedupHandler card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        final UseItemCommand use = (UseItemCommand) GameProtocolUtil.getInstance()
                .createProtocol(11018);
        use.prepare(ItemSpeedupHandler.getItemId(this.card), (byte) 0);
        GameProtocolUtil.getInstance().sendRequest(this.card, new int[]{11018});
    }
}
