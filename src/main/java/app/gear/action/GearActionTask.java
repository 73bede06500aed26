/*
 * Sends one item request chosen by the record's unit type, then refreshes the item bag and opens
 * an ItemOrderHandler for the same record once the server answers. execute sends 8001, 11031 or
 * 11032. onCmmandFinished answers any of those replies by requesting 1005, 2026 and 8005. It
 * answers the 8005 reply by refreshing the current window, hiding the loading indicator and
 * building the handler. The source record is read at both stages, so it must stay unchanged
 * between them.
 */
package app.gear.action;

import app.army.data.OpenRequest;
import app.city.rule.task.CommandBase;
import ui.treasure.ItemOrderHandler;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.item.ItemBagData;
import app.command.item.ArmyRequestCommand;
import app.command.item.ItemData;
import app.command.treasure.TreasureExchangeRequest;
import app.command.treasure.TreasureRequest;
/**
 * 物品处理任务
 */
public class GearActionTask extends CommandBase
{
    /**
     * 确认请求
     */
    public final OpenRequest source;

    /**
     * 构造
     * 
     * @param source
     *            确认请求
     */
    public GearActionTask(OpenRequest source)
    {
        this.source = source;
    }

    @Override
    public void execute()
    {
        // In this class the indicator is hidden only in the 8005 branch of onCmmandFinished, and a
        // type other than 3, 10 or 11 sends no request here.
        activity.showLoading();

        byte type = source.record.unit.type;
        if (type == 3)
        {
            ArmyRequestCommand cmd = (ArmyRequestCommand) GameProtocolUtil.getInstance()
                    .createProtocol(8001);
            // Type 3 passes the unit id and the amount; the two treasure types below send only the
            // record's timestamp, narrowed to int.
            cmd.sendGearRequest(source.record.unit.id, source.record.amount);
            // Replies come back through onCmmandFinished, which matches on the same id.
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{8001});
        }
        else if (type == 10)
        {
            TreasureRequest cmd = (TreasureRequest) GameProtocolUtil.getInstance().createProtocol(
                    11031);
            cmd.sendItem((int) source.record.timestamp);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{11031});
        }
        else if (type == 11)
        {
            TreasureExchangeRequest cmd = (TreasureExchangeRequest) GameProtocolUtil.getInstance()
                    .createProtocol(11032);
            cmd.sendItem((int) source.record.timestamp);
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{11032});
        }
    }

    // ***************************************************************************
    // public
    // ***************************************************************************

    @Override
    public void onCmmandFinished(BaseCommand cmd)
    {
        switch (cmd.commandId)
        {
            case 8001:
            case 11031:
            case 11032:
            {
                // All three action replies lead to the same follow-up batch; its 8005 reply drives
                // the rest of the flow.
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005, 2026, 8005});
                break;
            }
            case 8005:
            {
                ItemBagData command = (ItemBagData) cmd;
                boolean notFound = true;
                for (int i = 0; i < command.allGears.size(); i++)
                {
                    ItemData item = command.allGears.get(i);
                    // The record's timestamp is matched against gear ids, the same value sent as
                    // the item argument for types 10 and 11.
                    if (item.id == source.record.timestamp)
                    {
                        notFound = false;
                        int slot = item.slot;
                        windowManager.refreshCurrentWindow();
                        break;
                    }
                }

                activity.hidenLoading();
                // Whether the gear is found or not, the current window is refreshed once before
                // the handler is built.
                if (notFound)
                {
                    windowManager.refreshCurrentWindow();
                }

                // Type 3 builds the handler with the unit and amount, and type 10 with the
                // treasure command only; every other type reaches default, where the unit's
                // category, not its type, must equal 11.
                switch (source.record.unit.type)
                {
                    case 3:
                    {
                        ArmyRequestCommand cmd2 = (ArmyRequestCommand) GameProtocolUtil
                                .getInstance().createProtocol(8001);
                        new ItemOrderHandler(activity, cmd2, source.record.unit,
                                source.record.amount);
                        break;
                    }
                    case 10:
                    {
                        TreasureRequest cmd2 = (TreasureRequest) GameProtocolUtil.getInstance()
                                .createProtocol(11031);
                        new ItemOrderHandler(activity, cmd2);
                        break;
                    }
                    default:
                        if (source.record.unit.category == 11)
                        {
                            TreasureExchangeRequest cmd2 = (TreasureExchangeRequest) GameProtocolUtil.getInstance()
                                    .createProtocol(11032);
                            new ItemOrderHandler(activity, cmd2);
                        }
                        break;
                }

                break;
            }
        }
    }
}
