package app.game.item;

import com.belleria.war2victory.activity.GameActivity;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.ui.scientific.TechCreatingView;
import app.ui.scientific.TechUpgradePage;
import app.ui.window.BaseWindow;
import game.protocol.tech.CityDetailPacket;
import game.protocol.tech.CityInfo;
import game.protocol.tech.TechItem;
import game.protocol.tech.TechListPacket;

/**
 * A handler that selects an item (technology/city) and chooses the proper UI page to open
 * based on current technology data.
 */
public class ItemSelectHandler extends CommandBase {
    /**
     * Currently selected city info (when selecting by city).
     */
    public CityInfo info;

    /**
     * The target window that owns the selection.
     */
    public BaseWindow target;

    /**
     * Selected slot id, matched against both city ids and technology ids.
     */
    public int slotId;

    /**
     * Cached city name used by the technology creating view.
     */
    public String name;

    /**
     * Whether the selection originates from slot id (true) or from city info (false).
     */
    public boolean isFromId = false;

    /**
     * Creates a handler selecting by slot id.
     *
     * @param target target window
     * @param slotId slot id
     */
    public ItemSelectHandler(BaseWindow target, int slotId) {
        this.target = target;
        this.slotId = slotId;
        this.isFromId = true;
    }

    /**
     * Creates a handler selecting by city info.
     *
     * @param target target window
     * @param city city info object
     */
    public ItemSelectHandler(BaseWindow target, CityInfo city) {
        this.target = target;
        this.info = city;
        // Dereferences city, so a null city info throws here. The city id becomes slotId, which is
        // later matched against technology ids as well.
        this.slotId = city.id;
        this.name = info.name;
        this.isFromId = false;
    }

    /**
     * Starts execution based on selection mode.
     */
    @Override
    public void execute() {
        if (isFromId) {
            activity.showLoading();
            // In id mode the city info is not known yet. It is resolved from the 4001 reply in
            // onCmmandFinished.
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{4001});
        } else {
            // Reads the 4001 packet object as it stands, without sending a request, so it holds
            // whatever data the last 4001 reply left.
            TechListPacket listPacket = (TechListPacket) GameProtocolUtil.getInstance().createProtocol(4001);
            // techCount only gates the loop; the loop bound is techs.size(). A tech whose id
            // equals slotId opens the upgrade page.
            if (listPacket.techCount > 0) {
                for (int i = 0; i < listPacket.techs.size(); i++) {
                    TechItem techItem = listPacket.techs.get(i);
                    if (slotId == techItem.id) {
                        TechUpgradePage frame = new TechUpgradePage(target, info, techItem);
                        windowManager.showWindow(frame);
                        return;
                    }
                }
            }
            // No matching tech: fetch the city detail with 4007. Its reply opens the creating
            // view.
            activity.showLoading();
            CityDetailPacket p = (CityDetailPacket) GameProtocolUtil.getInstance().createProtocol(4007);
            // The city id must be set on the packet before 4007 is sent.
            p.setCityId(slotId);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{4007});
        }
    }

    /**
     * Handles responses from different commands and opens the appropriate window.
     *
     * @param command the command that completed
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 4001: {
                TechListPacket listPacket = (TechListPacket) GameProtocolUtil.getInstance().createProtocol(4001);
                // The bound is cityCount, not cities.size(). A count larger than the list throws
                // on get.
                for (int i = 0; i < listPacket.cityCount; i++) {
                    CityInfo city = listPacket.cities.get(i);
                    if (city.id == slotId) {
                        info = city;
                        name = info.name;
                        if (listPacket.techCount > 0) {
                            for (int j = 0; j < listPacket.techs.size(); j++) {
                                TechItem techItem = listPacket.techs.get(j);
                                if (slotId == techItem.id) {
                                    TechUpgradePage frame = new TechUpgradePage(target, info, techItem);
                                    windowManager.showWindow(frame);
                                    return;
                                }
                            }
                        }
                        // The early returns skip hiding loading, so the indicator stays until the
                        // 4007 reply or the upgrade page takes over.
                        activity.showLoading();
                        CityDetailPacket p = (CityDetailPacket) GameProtocolUtil.getInstance().createProtocol(4007);
                        p.setCityId(slotId);
                        GameProtocolUtil.getInstance().sendRequest(this, new int[]{4007});
                        return;
                    }
                }
                // No city matched slotId: loading is hidden and no window opens.
                GameActivity.GAME_ACT.hidenLoading();
            }
            break;
            case 4007: {
                GameActivity.GAME_ACT.hidenLoading();
                // name comes from the constructor or from the matched city in the 4001 branch. In
                // id mode it is set only there.
                TechCreatingView frame = new TechCreatingView(target, name);
                windowManager.showWindow(frame);
            }
            break;
        }
    }
}
