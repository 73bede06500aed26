/*
 * Static helpers that resolve item lists and single items from the state held by protocol objects
 * returned by createProtocol, plus a quality-to-color helper for text. getGearList picks a list by
 * a data-type code: it reads the 8005 bag object for codes 0, 4, 5, 3 and any unlisted code, the
 * 12001 recycle object for 6, and the 12005 bag request for 9. findGearInList scans that list by
 * id. findGearById instead uses the id-keyed maps of 12001 and 12005.
 */
package app.gear.util;

import android.content.res.Resources;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.item.ItemBagData;
import app.command.item.ItemData;
import app.command.treasure.BagRequest;
import app.command.treasure.RecycleRequest;
import java.util.List;

/**
 * 物品工具类
 */
public class GearUtil
{
    /**
     * 查找列表中的装备
     * 
     * @param type
     *            数据类型
     * @param id
     *            定义ID
     * @return 装备范例
     */
    public static ItemData findGearInList(int type, int id)
    {
        // Linear scan: the first item whose id matches is returned, and null when none matches or
        // the list is empty.
        List<ItemData> list = getGearList(type);
        for (int i = 0; i < list.size(); i++)
        {
            ItemData item = list.get(i);
            if (item.id == id)
            {
                return item;
            }
        }

        return null;
    }

    /**
     * 根据ID查找装备
     * 
     * @param type
     *            数据类型
     * @param serial
     *            序号
     * @return 装备范例
     */
    public static ItemData findGearById(int type, long serial)
    {
        // Only types 6 and 9 have id-keyed maps here; every other type yields null rather than
        // falling back to a list scan.
        if (type == 6)
        {
            return getGearFromTypeSix(serial);
        }
        else if (type == 9)
        {
            return getGearFromTypeNine(serial);
        }

        return null;
    }

    /**
     * 获取类型6的装备
     * 
     * @param serial
     *            序号
     * @return 装备范例
     */
    public static ItemData getGearFromTypeSix(long serial)
    {
        RecycleRequest command = (RecycleRequest) GameProtocolUtil.getInstance()
                .createProtocol(12001);
        // Looks up the long serial in the recycle map, so findGearById(6, s) and this call give
        // the same item.
        ItemData gear = command.recycleItemsById.get(serial);
        return gear;
    }

    /**
     * 获取指定数据类型的列表
     * 
     * @param type
     *            数据类型
     * @return 装备列表
     */
    public static List<ItemData> getGearList(int type)
    {
        ItemBagData command = (ItemBagData) GameProtocolUtil.getInstance()
                .createProtocol(8005);
        List<ItemData> list;

        // Example: type 4 returns typeFour from the 8005 object, and type 9 returns bagItems from
        // 12005; 3 and any unlisted code such as 7 fall to defaultList.
        switch (type)
        {
            case 4:
            {
                list = command.typeFour;
                break;
            }
            case 6:
            {
                RecycleRequest command2 = (RecycleRequest) GameProtocolUtil.getInstance()
                        .createProtocol(12001);
                list = command2.recycleItems;
                break;
            }
            case 9:
            {
                BagRequest command2 = (BagRequest) GameProtocolUtil.getInstance()
                        .createProtocol(12005);
                list = command2.bagItems;
                break;
            }
            case 5:
            {
                list = command.typeFive;
                break;
            }
            case 0:
            {
                list = command.allGears;
                break;
            }
            case 3:
            default:
            {
                list = command.defaultList;
                break;
            }
        }

        return list;
    }

    /**
     * 获取类型9的装备
     * 
     * @param serial
     *            序号
     * @return 装备范例
     */
    public static ItemData getGearFromTypeNine(long serial)
    {
        BagRequest command = (BagRequest) GameProtocolUtil.getInstance().createProtocol(
                12005);
        ItemData gear = command.bagItemsById.get(serial);

        return gear;
    }

    /**
     * 根据品质设置颜色
     * 
     * @param quality
     *            装备品质
     * @param view
     *            文字视图
     */
    public static void setQualityColor(byte quality, TextView view)
    {
        Resources res = GameActivity.GAME_ACT.getResources();
        // Green covers qualities below 4, including negative bytes, and above 10. Example: 5 gives
        // blue, 8 golden, 10 violet, and 2 or 12 green.
        int color = res.getColor(R.color.green);

        if (quality >= 4 && quality <= 6)
        {
            color = res.getColor(R.color.blue);
        }
        else if (quality >= 7 && quality <= 8)
        {
            color = res.getColor(R.color.golden);
        }
        else if (quality >= 9 && quality <= 10)
        {
            color = res.getColor(R.color.violet);
        }

        view.setTextColor(color);
    }
}
