/*
 * Builds the two-pane expedition and interception window: the player picks an officer, an optional
 * horn item and unit counts, and the panel fills a RecallOrder (types 1–5) or, for type 6, a
 * DeserterOrder. The constructor reads cached protocol data: own city position, stratagems,
 * treasure rates and formation slots. It then builds one ArmyItem row per eligible unit and
 * computes the cap, oil cost, time and load. Shared fields such as baseOilCost, oilCost,
 * remainingWeight, selectedItem, hasOfficer and the bonus values are read by updateTotalCost,
 * refreshOilCost and refreshWeightText, which run again after every officer or item change. For
 * type 6, a per-second clock drives the countdown and the interception solve, and server replies
 * are handled in onCmmandFinished.
 */
package app.ui.expedition;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victory.layout.view.AnimToast;
import com.belleria.war2victory.layout.view.GradientTextView;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;

import app.battle.line.MapView;
import app.battle.line.UnitUtils;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.expedition.ArmyData;
import app.command.army.ArmyIdsResult;
import app.command.expedition.BagData;
import app.command.expedition.CarryListProtocol;
import app.command.expedition.GoldRecallOrder;
import app.command.expedition.GemRecallOrder;
import app.command.expedition.ReinforceCarryList;
import app.command.city.BourseData;
import app.command.city.CarryEntry;
import app.command.city.CityInfo;
import app.command.city.TargetEntry;
import app.command.common.CommandResult;
import app.command.common.BasePrototypeData;
import app.command.player.FormationSet;
import app.command.player.OfficerSlot;
import app.command.item.ItemBagData;
import app.command.item.ItemData;
import app.command.item.ResultPacket;
import app.command.officer.Officer;
import app.command.map.CellType;
import app.command.order.DeserterOrder;
import app.command.world.ExpeditionCountdown;
import app.command.order.RecallOrder;
import app.command.military.StratagemItem;
import app.command.military.StratagemList;
import app.event.EventCodes;
import app.event.SecondClock;
import app.game.message.StatusManager;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.util.SoundManager;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import app.game.core.module.army.ArmyUtils;

import engine.Scene;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 远征/拦截面板
 */
public class ExpeditionPanel extends TwoPaneWindow implements
        ImageLoader.ImageLoadListener, CommandListener, ValueCallback, ResultCallback, Observer {

    // 远征类型
    public final byte expeditionType;
    // 是否自动远征
    public boolean isAutomatic = false;
    // 当前要拦截的队列路线
    public ExpeditionCountdown routeInfo;
    // 拦截完毕后回调
    public CellType callback;
    // 出发点到己方坐标的距离
    public final double totalDistance;
    // 基础距离
    public final double baseDistance;

    // 攻击系数
    public final float atkScale;
    // 防御系数
    public final float defScale;
    // 速度系数
    public final float spdScale;
    // 负重系数
    public final float weightScale;
    // 武将信息
    public final BasePrototypeData officerInfo;
    // 出征指令
    public RecallOrder commandData;
    // 拦截部队
    public DeserterOrder carryData;
    // 已选集结号id
    public int selectedId = -1;
    // 己方坐标
    public TargetEntry targetPoint;
    /**
     * Copied from the first stratagem whose type is 14; when none exists it stays 0, and
     * refreshOilCost and refreshWeightText then skip the skillValue percentage cut.
     */
    public int skillType;
    public double skillValue;
    // 集结号数量
    public int hornCount = 0;
    // 集结号等級
    public int hornLevel = 0;
    // 是否能够拦截
    public boolean reachable = false;

    /* 更改数据后重新计算 */
    // 已选择的部队
    public final ArrayList<Integer> selectedArmyIds;
    // 部队ID
    public SparseArray<ArmyItem> armyItems;
    // 临时用StringBuider
    public final StringBuilder textBuffer;
    // 油消耗系数
    public final double oilSaveRate;
    // 时间系数
    public final double durationFactor;
    // 时间cost
    public double timeSeconds;
    public double progressDistance;
    // 本次拦截所需时间
    public double distance = 0;
    // 本次拦截用于计算油耗的时间
    public double angle = 0;
    // 扣除油量
    public double baseOilCost;
    // 速度
    public double speed;
    // 速度
    public double speedDir;
    public int speedLevel;
    public int speedDirLevel;
    // 各部队的滑动条
    public final Hashtable<Integer, GameSeekBar> armySeekBars = new Hashtable<>();
    // 扣除原油量
    public double rawOilRate = 0;
    // 载重量
    public double armyCapacity;
    // 油耗
    public int oilCost;
    // 剩余载重
    public int remainingWeight;
    // 上限
    public int totalOilCost;
    // 集结号加成
    public int hornBonus;
    // 集结号等级加成
    public int hornBase;
    // 武将阵型加成
    public int officerBonus;
    // 部队总量
    public int armyCount;
    // 最大武将数
    public int baseOfficerLimit;
    // 部队加成数组
    public ArrayList<ArmyBonus> armyBonuses;
    // 等级buff加成
    public int percentBonus;
    // 食物量
    public int troopsA;
    // 木料量
    public int troopsB;
    // 石材量
    public int troopsC;
    // 铁料量
    public int troopsD;
    // 银两量
    public int troopsE;
    /**
     * Taken from a formation slot with category 20 and type 23; updateTotalCost adds priceBonus as
     * a percent of the base when priceBonusPercent is 1, otherwise as a flat amount.
     */
    public int priceBonus;
    public int priceBonusPercent;
    /**
     * Taken from a formation slot with category 20 and type 22; costBonusType 0 subtracts
     * costBonus from the oil cost, 1 cuts it by costBonus percent, and any other value applies
     * nothing.
     */
    public int costBonus;
    public int costBonusType;
    /**
     * Taken from a formation slot with category 20 and type 21, with its op value stored in
     * ambushType.
     */
    public int ambushBonus;
    public int ambushType;

    /* 以下数据固定，不需要重新计算 */
    // 容量加成
    public final int capacityBonus;

    /* 左侧视图 */
    // 将军图片
    public ImageView officerIcon;
    // 联盟交接
    public ImageView handoverButton;
    // 将军姓名
    public TextView officerNameText;
    // 将军等级
    public TextView officerLevelText;
    // 将军星级
    public ImageView officerStarImage;
    // 左侧title背景图片
    public View leftIconBg;
    // 左侧title文字背景图片
    public FrameLayout leftTitleLayout;
    // 原油消耗
    public TextView oilCostText;

    /* 右侧视图 */
    // 部队上限
    public TextView armyUpperLimitText;
    // 集结号图标
    public ImageView gatheringIcon;
    // 集结号名
    public TextView gatheringNameText;
    // 集结号说明
    public TextView gatheringDesText;
    // 添加集结号文字
    public TextView addMaxText;
    //ambush
    public TextView ambushText;
    //拦截部队
    public LinearLayout armyListLayout;
    // 已选集结号
    public ResultPacket selectedItem;

    /* 内部View */
    // 负荷，远征时间
    public TextView weightText, timeCostText;
    // 拦截部队按钮，拦截按钮，清空按钮
    public Button carryButton, commandButton, cleanButton;
    // 自动运输按钮
    public View autoTransportButton;


    /**
     * originX/originY become the order's start point and feed totalDistance; baseTroop is written
     * to commandData.troops; routeInfo is the moving route that type 6 intercepts and counts down
     * each second.
     */
    public ExpeditionPanel(BaseWindow parentContent, byte expeditionType,
                           int originX, int originY, int baseTroop, boolean isAutomatic,
                           ExpeditionCountdown routeInfo, CellType callback) {
        super(GameActivity.GAME_ACT, parentContent);
        this.expeditionType = expeditionType;
        this.isAutomatic = isAutomatic;
        this.routeInfo = routeInfo;
        this.callback = callback;

        // 初始化父视图
        this.getContentView();
        // The view fields read below, such as armyListLayout, oilCostText and armyUpperLimitText,
        // are assigned only in the create*View methods; these two calls run before any of those
        // reads.
        this.getInnerView();

        // 武将信息
        officerInfo = (BasePrototypeData) GameProtocolUtil.getInstance().createProtocol(3007);
        // 临时用StringBuilder
        textBuffer = new StringBuilder();
        // 部队ID
        this.armyItems = new SparseArray<>();
        // 新建出征指令
        commandData = new RecallOrder();
        // 拦截部队
        carryData = new DeserterOrder();
        // saveCarryData and saveCommandData walk this list in order and look each id up in
        // armyItems, so every id here needs a matching row.
        selectedArmyIds = new ArrayList<>();

        // 己方城市坐标
        CityInfo cityInfo = (CityInfo) GameProtocolUtil.getInstance().createProtocol(2001);
        // The same city point is the own position for totalDistance and the pursuer start in
        // computeInterception.
        this.targetPoint = cityInfo.getCity(AppConfig.cityId);

        // 设置出兵地点
        commandData.x = originX;
        commandData.y = originY;
        // The start point and troops are written once here; saveCommandData later overwrites mode,
        // ids, progress and the other per-send fields but not these.
        commandData.troops = baseTroop;

        // totalDistance
        this.totalDistance = Math.sqrt((targetPoint.x - originX) * (targetPoint.x - originX)
                + (targetPoint.y - originY) * (targetPoint.y - originY));
        // Euclidean distance between city and origin, e.g. city (10,20) and origin (13,24) give
        // sqrt(9+16) = 5.
        this.baseDistance = 0;

        // 技能
        StratagemList stratagemList =
                (StratagemList) GameProtocolUtil.getInstance().createProtocol(23002);
        List<StratagemItem> openList = stratagemList.getItems();
        // The break keeps only the first type-14 entry, so a later one with a different value is
        // ignored.
        for (int i = 0; i < stratagemList.getCount(); i++) {
            StratagemItem nationalTreasureData = openList.get(i);
            int skillType = nationalTreasureData.type;

            if (skillType == 14) {
                this.skillType = skillType;
                this.skillValue = nationalTreasureData.value;
                break;
            }

        }

        // 国宝加成
        BagData newNationalTreasureData = (BagData) GameProtocolUtil.getInstance().createProtocol(19001);
        // Attack, defense and speed rates are percentages turned into fractions (15 becomes 0.15);
        // the weight, oil-save and duration rates are kept as raw values, and computeOilCost uses
        // oilSaveRate directly as (1 - oilSaveRate).
        atkScale = newNationalTreasureData.atkRate / 100.0f;
        defScale = newNationalTreasureData.defRate / 100.0f;
        spdScale = newNationalTreasureData.spdRate / 100.0f;
        weightScale = (float) (newNationalTreasureData.weightRate);
        oilSaveRate = (double) (newNationalTreasureData.oilSaveRate);
        durationFactor = (double) (newNationalTreasureData.durationRate);
        capacityBonus = newNationalTreasureData.capacityBonus;

        // 武将可出征上限
        baseOfficerLimit = ArmyUtils.getBuildingLevel(20);
        // A negative building level is clamped to 0.
        baseOfficerLimit = baseOfficerLimit < 0 ? 0 : baseOfficerLimit;

        // 集结号上限
        this.hornBase = ArmyUtils.getBuildingLevel(13);
        // Clamped to 0 so the hornBase * 10000 term in updateTotalCost cannot go negative.
        this.hornBase = hornBase < 0 ? 0 : hornBase;

        // 加成配置
        FormationSet formationSet = (FormationSet) GameProtocolUtil
                .getInstance().createProtocol(1024);
        // armyBonuses is created only when slots exist; ArmyItem reads it under the same count > 0
        // test, so both see the same formation data.
        if (formationSet.count > 0) {
            armyBonuses = new ArrayList<>();
            for (int i = 0; i < formationSet.count; i++) {
                OfficerSlot slot = formationSet.slots.get(i);
                // Each matching slot overwrites the previous one, so the last category-20 slot of
                // a given type wins.
                if (slot.category == 20 && slot.type == 23) {
                    priceBonus = slot.value;
                    priceBonusPercent = slot.op;
                } else if (slot.category == 20 && slot.type == 22) {
                    costBonus = slot.value;
                    costBonusType = slot.op;
                } else if (slot.category == 20 && slot.type == 21) {
                    ambushBonus = slot.value;
                    ambushType = slot.op;
                } else if (slot.category == 100) {
                    // Category-100 slots are per-unit bonuses: the slot type holds the unit id
                    // that ArmyItem compares against its own id.
                    ArmyBonus bonus = new ArmyBonus();
                    bonus.bonusType = slot.type;
                    bonus.bonusOp = slot.op;
                    bonus.bonusValue = slot.value;

                    armyBonuses.add(bonus);
                }
            }
        }

        // 构建拦截部队表
        this.buildArmyList();

        // At this point no officer or item is chosen and timeSeconds is still 0, so the time text
        // shows a zero duration and the cap counts only the horn building level and the flat
        // bonuses.
        this.updateTotalCost();

        // 计算油耗
        this.refreshOilCost();
        // 配置远征时间
        this.updateTimeText((int) timeSeconds);

        // Runs after the list is built and enables carryButton, so the false set inside
        // buildArmyList lasts only until here.
        this.refreshWeightText();
        // 自动运输
        this.refreshAutoTransport();

        // Registers for per-second ticks under CODE_45; onHide removes the registration, so update
        // stops once the window is hidden.
        SecondClock.getInstance().putObserver(EventCodes.CODE_45, this);
    }

    /**
     * Builds the bottom bar; cleanButton and ambushText start hidden, then showOfficer reveals the
     * clean button for types 1, 4 and 5, and buildArmyList reveals ambushText for type 6.
     */
    @Override
    public View createInnerView() {
        // Inflate XML layout
        ViewGroup bottomLayout = (ViewGroup) View.inflate(activity,
                R.layout.dialog_map_expedition_bottom, null);
        bottomLayout.setVisibility(View.VISIBLE);

        this.carryButton = (Button) bottomLayout
                .findViewById(R.id.dialog_map_expedition_bottom_button_carry_resource);
        this.commandButton = (Button) bottomLayout
                .findViewById(R.id.dialog_map_expedition_bottom_button_execute_command);
        this.autoTransportButton = bottomLayout
                .findViewById(R.id.dialog_map_expedition_bottom_button_auto_transportation);
        this.cleanButton = (Button) bottomLayout
                .findViewById(R.id.dialog_map_expedition_bottom_button_clean);
        // Stays hidden until an officer is shown; resetPanel hides it again.
        this.cleanButton.setVisibility(View.GONE);
        this.ambushText = (TextView) bottomLayout
                .findViewById(R.id.dialog_map_expedition_bottom_text_ambush);
        this.ambushText.setVisibility(View.GONE);

        return bottomLayout;
    }

    /**
     * Only binds the left-pane widgets to fields; the officer text and images are filled later by
     * showOfficer or cleared by resetPanel.
     */
    @Override
    public View createLeftView() {
        // 加载布局
        View leftView = View.inflate(activity, R.layout.expedition_left_layout, null);

        this.officerNameText = (TextView) leftView.findViewById(R.id.txt_officer_name);
        this.officerIcon = (ImageView) leftView.findViewById(R.id.img_officer_icon);
        this.officerLevelText = (TextView) leftView.findViewById(R.id.tv_officer_level);
        this.handoverButton = (ImageView) leftView.findViewById(R.id.tv_officer_handover);
        this.officerStarImage = (ImageView) leftView.findViewById(R.id.img_officer_star);
        this.oilCostText = (TextView) leftView.findViewById(R.id.txt_oil_cost);
        this.weightText = (TextView) leftView.findViewById(R.id.txt_weight);
        this.timeCostText = (TextView) leftView.findViewById(R.id.txt_time_cost);
        this.leftIconBg = leftView.findViewById(R.id.left_layout_icon_bg);
        this.leftTitleLayout = (FrameLayout) leftView
                .findViewById(R.id.left_title_layout);

        return leftView;
    }

    /**
     * Builds the right pane; both button listeners get this panel so they can act on its state.
     */
    @Override
    public View createRightView() {
        // 加载布局
        View rightView = View.inflate(activity, R.layout.expedition_right_view, null);

        // 关联对象
        this.armyUpperLimitText = (GradientTextView) rightView.findViewById(R.id.txt_army_upper_limit);
        // 部队上限总数
        ImageButton armyLimitDetail = (ImageButton) rightView.findViewById(R.id.btn_army_upper_limit_detail);
        armyLimitDetail.setOnClickListener(new ArmyLimitListener(this));

        // 集结号
        this.gatheringIcon = (ImageView) rightView.findViewById(R.id.img_gatheringhorn_icon);
        this.gatheringNameText = (TextView) rightView.findViewById(R.id.txt_gathringhorn_name);
        this.gatheringDesText = (TextView) rightView.findViewById(R.id.txt_gatheringhorn_des);
        this.addMaxText = (TextView) rightView.findViewById(R.id.txt_add_max);
        ImageButton faWindowButton = (ImageButton) rightView.findViewById(R.id.btn_add_gatheringhorn);
        // The horn picker result comes back through onResult, which calls setSelectedItem.
        faWindowButton.setOnClickListener(new HornUseListener(this));

        // 拦截部队表
        this.armyListLayout = (LinearLayout) rightView.findViewById(R.id.llayout_armylist_layout);

        return rightView;
    }

    @Override
    public void onClose() {
    }

    /**
     * Only onHide does work among the lifecycle hooks: it stops the clock callbacks registered in
     * the constructor.
     */
    @Override
    public void onHide() {
        SecondClock.getInstance().removeObserver(EventCodes.CODE_45);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Returns the panel to the no-officer state; hasOfficer false makes saveCommandData and
     * saveCarryData send officer id -1 for the types that check it.
     */
    public final void resetPanel() {
        this.hasOfficer = false;
        this.commandData.officerId = 0;

        this.leftIconBg.setBackgroundResource(0);
        // 更改将军图标
        this.officerIcon.setImageResource(R.drawable.button_selector_card_add);
        // 隐藏联盟交接
        this.handoverButton.setVisibility(View.INVISIBLE);
        // 更改将军姓名
        this.officerNameText.setText(R.string.S10895);
        // 更改将军等级
        this.officerLevelText.setText("");

        // Dropping armyCount to 0 removes the officer's share of the cap, e.g. hornBase 3 leaves a
        // base of 30000 before bonuses.
        this.armyCount = 0;
        this.officerStarImage.setImageResource(0);

        this.percentBonus = 0;
        this.officerBonus = 0;

        // 重新计算油耗
        this.refreshOilCost();
        this.updateTotalCost();
        this.refreshWeightText();

        this.cleanButton.setVisibility(View.GONE);
    }

    /**
     * Used only for interception (type 6); for any other type the DeserterOrder is left untouched.
     */
    public void saveCarryData() {
        if (expeditionType == 6) {
            if (!hasOfficer) {
                carryData.officerId = -1;
            }
            int configNum = selectedArmyIds.size();
            carryData.count = (byte) configNum;
            // Fresh arrays sized to the selection each call; ids are stored as bytes and progress
            // holds each row's current slider value.
            carryData.ids = new byte[configNum];
            carryData.progress = new int[configNum];

            for (int i = 0; i < configNum; i++) {
                Integer integer = selectedArmyIds.get(i);
                int id = integer.intValue();
                ArmyItem item = armyItems.get(id);
                carryData.ids[i] = (byte) id;
                carryData.progress[i] = item.countSeekBar.getProgress();
            }

            // Without a selected horn item, -1 is sent as the item id whatever selectedId held.
            if (selectedItem == null) {
                selectedId = -1;
            }
            carryData.selectedId = selectedId;
            // Ties the order to the route being intercepted, so routeInfo must be non-null for
            // type 6.
            carryData.routeId = routeInfo.routeId;
        }
    }

    /**
     * Maps panel type to order mode: 1→3, 4→4, 5→2, 2→0, 3→1; type 6 leaves the mode unchanged.
     * Only types 1, 4 and 5 send officer id -1 when no officer is chosen.
     */
    public void saveCommandData() {
        if (expeditionType == 1
                || expeditionType == 4
                || expeditionType == 5) {
            if (!hasOfficer) {
                commandData.officerId = -1;
            }
            if (expeditionType == 1) {
                commandData.mode = 3;
            } else if (expeditionType == 4) {
                commandData.mode = 4;
            } else if (expeditionType == 5) {
                commandData.mode = 2;
            }
        } else if (expeditionType == 2) {
            commandData.mode = 0;
        } else if (expeditionType == 3) {
            commandData.mode = 1;
        }

        // The order id and the five extra fields are reset to fixed values on every save, so
        // earlier values never carry over.
        commandData.orderId = -1;
        commandData.extraA = 0;
        commandData.extraB = 0;
        commandData.extraC = 0;
        commandData.extraD = 0;
        commandData.extraE = 0;

        int configNum = selectedArmyIds.size();
        commandData.count = (byte) configNum;
        commandData.ids = new byte[configNum];
        commandData.progress = new int[configNum];

        // Same walk as in saveCarryData: each selected id must have a row in armyItems to read its
        // slider value.
        for (int i = 0; i < configNum; i++) {
            Integer integer = selectedArmyIds.get(i);
            int id = integer.intValue();
            ArmyItem item = armyItems.get(id);
            commandData.ids[i] = (byte) id;
            commandData.progress[i] = item.countSeekBar.getProgress();
        }

        // 兵粮
        commandData.troopsA = troopsA;
        commandData.troopsB = troopsB;
        commandData.troopsC = troopsC;
        commandData.troopsD = troopsD;
        commandData.troopsE = troopsE;

        // The horn count and level are copied as they stand; hornCount also picks which toast
        // appears after a successful 19003 reply.
        commandData.hornCount = hornCount;
        commandData.hornLevel = hornLevel;

        if (selectedItem == null) {
            this.selectedId = -1;
        }

        commandData.selectedId = selectedId;
    }

    /**
     * One per-unit formation bonus: bonusType is the unit id, bonusOp 0 adds bonusValue, and
     * bonusOp 1 scales by bonusValue percent.
     */
    class ArmyBonus {
        public int bonusType;
        public int bonusOp;
        public int bonusValue;
    }

    /**
     * Builds the unit rows from the reinforce list (19011) for type 6 or the carry list (19009)
     * otherwise. A row is added only for units with count above 0 and category 1, and it is keyed
     * by unitId in armyItems. The method then wires the listeners and sets the title and button
     * text per type.
     */
    public final void buildArmyList() {
        if (expeditionType == 6) {
            ReinforceCarryList reinforceCarryList = (ReinforceCarryList) GameProtocolUtil
                    .getInstance().createProtocol(19011);

            List<CarryEntry> entries = reinforceCarryList.entries;
            int count = entries.size();
            CarryEntry element;

            // 拦截队伍
            for (int i = 0; i < count; i++) {
                element = entries.get(i);
                int quantity = element.count;
                if (quantity > 0
                        && UnitUtils.getCategory(element.unitId) == 1) {
                    ArmyItem item = new ArmyItem(activity, element);
                    this.armyListLayout.addView(item.rootView);
                    armyItems.put(element.unitId, item);
                }
            }
        } else {
            final CarryListProtocol carryList = (CarryListProtocol) GameProtocolUtil.getInstance()
                    .createProtocol(19009);

            final List<CarryEntry> entries = carryList.entries;
            final int count = entries.size();
            CarryEntry element;

            // 远征队伍
            for (int i = 0; i < count; i++) {
                element = entries.get(i);
                int quantity = element.count;
                if (quantity > 0
                        && UnitUtils.getCategory(element.unitId) == 1) {
                    final ArmyItem item = new ArmyItem(activity, element);
                    this.armyListLayout.addView(item.rootView);
                    armyItems.put(element.unitId, item);
                }
            }
        }

        // Listener wiring is the same for all types; each listener gets this panel to reach its
        // fields.
        officerIcon.setOnClickListener(new RefreshClickListener(this));

        handoverButton.setOnClickListener(new RefreshSoundClickListener(this));

        carryButton.setOnClickListener(new OpenOptionsListener(this));

        autoTransportButton.setOnClickListener(new AutoTransportListener(this));

        cleanButton.setOnClickListener(new ToggleListener(this));

        commandButton.setOnClickListener(new SendTroopsListener(this));

        this.carryButton.setEnabled(false);

        // Types 1, 4 and 5 keep the command button as it is here; refreshWeightText later enables
        // it only if the load covers the oil cost.
        if (this.expeditionType == 1
                || this.expeditionType == 4
                || this.expeditionType == 5) {
            int titleRes;

            if (this.expeditionType == 1) {
                titleRes = R.string.S10281;
            } else if (this.expeditionType == 4) {
                titleRes = R.string.S10282;
            } else if (this.expeditionType == 5) {
                titleRes = R.string.S10280;
            } else {
                titleRes = 0;
            }

            setTitleResource(titleRes);

            this.commandButton.setText(titleRes);
        } else if (this.expeditionType == 2
                || this.expeditionType == 3) {
            // Types 2 and 3 start disabled; refreshWeightText or onValue enable them once an
            // officer is chosen.
            this.commandButton.setEnabled(false);

            int titleRes;

            if (this.expeditionType == 2) {
                titleRes = R.string.S10278;
            } else {
                titleRes = R.string.S10279;
            }

            setTitleResource(titleRes);

            this.commandButton.setText(titleRes);
        } else if (this.expeditionType == 6) {
            // Interception hides the carry button, shows the ambush text and stays disabled until
            // an officer is chosen and the route is reachable.
            this.commandButton.setEnabled(false);

            this.carryButton.setVisibility(View.GONE);
            this.ambushText.setVisibility(View.VISIBLE);

            int titleRes = R.string.nv01s216;

            setTitleResource(titleRes);

            this.commandButton.setText(titleRes);
        }
    }

    /**
     * Shows the loading indicator and asks for command 11027; the reply goes to
     * CommandFinishedListener, not to onCmmandFinished.
     */
    public final void loadArmyData() {
        GameActivity.GAME_ACT.showLoading();

        GameProtocolUtil.getInstance().sendRequest(
                new CommandFinishedListener(this),
                new int[]{11027});
    }

    /**
     * Oil grows with the time in angle and is damped by angle^0.18. For example, rawOilRate 100,
     * angle 3600 and oilSaveRate 0 give 100 * 2 * 3 = 600, divided by (1 + 3600^0.18 ≈ 5.37),
     * about 111.8.
     */
    public void computeOilCost() {
        // 根据拦截时间计算油耗
        baseOilCost = rawOilRate * (2 * angle / 3600) * 3 / (1 + Math.pow(angle, 0.18)) * (1 - oilSaveRate);
    }

    /**
     * Solves where the pursuer from targetPoint can meet a target moving in a straight line along
     * routeInfo. It sets reachable, sets distance to the meeting time from speed, and sets angle
     * to the matching time from speedDir. Both times are truncated to whole units.
     */
    public void computeInterception() {
        // 移动目标
        int fromX, fromY;
        int toX, toY;
        long remainingTime, timeInterval;
        double currentX, currentY;
        double length, speed_px, speedDir_px;

        fromX = routeInfo.fromX;
        fromY = routeInfo.fromY;
        toX = routeInfo.toX;
        toY = routeInfo.toY;
        remainingTime = routeInfo.remaining;
        timeInterval = routeInfo.total;

        // Linear interpolation of the target's current spot: remaining == total is the start, 0 is
        // the end; e.g. (0,0)→(100,0) with total 100 and remaining 25 gives (75,0).
        currentX = (fromX * remainingTime + toX * (timeInterval - remainingTime))
                * 1.0 / timeInterval;
        currentY = (fromY * remainingTime + toY * (timeInterval - remainingTime))
                * 1.0 / timeInterval;
        // Target distance per 100000 time units, so speed_px and speedDir_px are each pursuer
        // speed as a multiple of the target's speed.
        length = Math.hypot(fromX - toX, fromY - toY) * 100000 / routeInfo.total;
        speed_px = speed / length;
        speedDir_px = speedDir / length;

        // 自己的位置坐标
        int selfX, selfY;

        selfX = targetPoint.x;
        selfY = targetPoint.y;

        // 目标队列终点坐标
        int nextPosX, nextPosY;
        nextPosX = toX;
        nextPosY = toY;

        double vector1TX_tmp = (selfX - currentX);
        double vector1TY_tmp = (selfY - currentY);
        double vectorIT = Math.hypot(vector1TX_tmp, vector1TY_tmp);

        double vectorNIX = (nextPosX - currentX);
        double vectorNIY = (nextPosY - currentY);
        double vectorNI = Math.hypot(vectorNIX, vectorNIY);

        // 拦截部队方向角余弦公式
        double cosVector = (vectorNIX * vector1TX_tmp + vectorNIY * vector1TY_tmp)
                / (vectorIT * vectorNI);
        // The law of cosines gives the target's travel s before meeting as d / (cos ± sqrt(cos² +
        // k² - 1)), where d is the current gap and k the speed ratio; the two signs are the two
        // roots.
        double landMovementt1 = vectorIT / (cosVector + Math.pow(cosVector * cosVector
                + speed_px * speed_px - 1, 0.5));
        double landMovementt2 = vectorIT / (cosVector - Math.pow(cosVector * cosVector
                + speed_px * speed_px - 1, 0.5));
        double intercept1t1 = vectorIT
                / (Math.pow(cosVector * cosVector + speedDir_px * speedDir_px - 1, 0.5) + cosVector);
        double intercept1t2 = vectorIT
                / (-Math.pow(cosVector * cosVector + speedDir_px * speedDir_px - 1, 0.5) + cosVector);

        boolean hasSolution1 = false, hasSolution2 = false;
        // A root is kept only when the square root is real, the denominator is above 0.001 (so s
        // is positive and finite) and s is within the target's remaining path vectorNI.
        if (cosVector * cosVector + speed_px * speed_px - 1 >= 0) {
            if (cosVector + Math.pow(cosVector * cosVector + speed_px * speed_px - 1, 0.5) > 0.001
                    && landMovementt1 <= vectorNI)
                hasSolution1 = true;
            if (cosVector - Math.pow(cosVector * cosVector + speed_px * speed_px - 1, 0.5) > 0.001
                    && landMovementt2 <= vectorNI)
                hasSolution2 = true;
        }

        if (hasSolution1 || hasSolution2) {
            reachable = true;
        } else {
            reachable = false;
            return;
        }

        // With both roots valid the shorter travel, and so the earlier meeting, is used.
        if ((hasSolution1 && !hasSolution2)
                || (hasSolution1 && hasSolution2 && landMovementt1 <= landMovementt2)) {
            // Travel s is turned back into time: s * 100000 / length equals s * total / route
            // length.
            distance = (int) (landMovementt1 * 100000 / length);
            angle = (int) (intercept1t1 * 100000 / length);
        } else {
            distance = (int) (landMovementt2 * 100000 / length);
            angle = (int) (intercept1t2 * 100000 / length);
        }
    }

    /**
     * The displayed cap is c = hornBase*10000 + armyCount*100, plus capacity, horn and officer
     * percentages of c, plus priceBonus. For example, hornBase 3 and armyCount 20 give c = 32000;
     * with capacityBonus 10, hornBonus 5 and a flat priceBonus of 500 the total is
     * 32000+3200+1600+500 = 37300. Each percentage term is truncated separately by integer
     * division.
     */
    public void updateTotalCost() {

        int c = hornBase * 10000 + armyCount * 100;
        totalOilCost = c + capacityBonus * c / 100 + this.hornBonus * c / 100
                + officerBonus * c / 100 + (this.priceBonusPercent == 1 ? this.priceBonus * c / 100 : this.priceBonus);

        // 部队上限总数
        textBuffer.delete(0, textBuffer.length());
        textBuffer.append(totalOilCost);
        armyUpperLimitText.setText(textBuffer);
    }

    /**
     * Callers pass a time value (distance or timeSeconds); it is multiplied by 1000 and rounded up
     * before formatting, e.g. 90 becomes 90000.
     */
    public final void updateTimeText(double oilCost2) {

        int timeHour = ceilToInt(1000 * oilCost2);
        timeCostText.setText(UiHelper.formatHmsText(timeHour));
    }

    /**
     * Only type 5 shows the auto transport button.
     */
    public void refreshAutoTransport() {
        // 自动运输
        this.autoTransportButton.setVisibility(5 == this.expeditionType ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the cost reductions in a fixed order: horn item discount, officer percentBonus, a
     * 10% cut when status 9 is active, the type-14 skill percentage, then costBonus flat or
     * percent. For example, base 200 with 10% item, 5% officer, active status and flat 20 gives
     * 180, 171, 153.9, then 133.9, shown as 134. The text turns red when the unrounded value
     * exceeds oilLimit.
     */
    public final void refreshOilCost() {
        BourseData bourseData = (BourseData) GameProtocolUtil.getInstance().createProtocol(2026);
        double newOilCost = this.baseOilCost;

        if (selectedItem != null) {
            newOilCost = newOilCost * (1 - selectedItem.discountPercent / 100.0);
        }

        newOilCost = newOilCost * (1 - percentBonus / 100f);
        if (StatusManager.getInstance().getState(9).isActive()) {
            newOilCost *= 0.90f;
        }

        if (skillType == 14) {
            newOilCost = newOilCost * (1 - skillValue / 100.0);
        }

        if (costBonus > 0) {
            if (costBonusType == 0) {
                newOilCost -= costBonus;
            } else if (costBonusType == 1) {
                newOilCost *= 1 - (costBonus / 100.0);
            }
        }

        if (newOilCost > (double) bourseData.oilLimit) {
            this.oilCostText.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            this.oilCostText.setTextColor(activity.getResources().getColor(
                    R.color.window_content_number));
        }

        oilCost = ceilToInt(newOilCost);
        textBuffer.delete(0, textBuffer.length());
        textBuffer.append(oilCost);
        oilCostText.setText(textBuffer);
    }

    /**
     * Repeats the reduction chain from refreshOilCost to get oilCost, then sets remainingWeight to
     * armyCapacity minus the five troop amounts. The command button is enabled only when
     * remainingWeight covers oilCost, with extra per-type rules below. This method's oil text
     * color replaces the one refreshOilCost set.
     */
    public void refreshWeightText() {
        double newOilCost = baseOilCost;

        if (selectedItem != null) {
            newOilCost = newOilCost * (1 - selectedItem.discountPercent / 100.0);
        }
        newOilCost = newOilCost * (1 - percentBonus / 100f);

        if (StatusManager.getInstance().getState(9).isActive()) {
            newOilCost *= 0.90f;
        }
        if (skillType == 14) {
            newOilCost = newOilCost * (1 - skillValue / 100.0);
        }

        if (costBonus > 0) {
            if (costBonusType == 0) {
                newOilCost -= costBonus;
            } else if (costBonusType == 1) {
                newOilCost *= 1 - (costBonus / 100.0);
            }
        }

        oilCost = ceilToInt(newOilCost);
        remainingWeight = (int) (armyCapacity)
                - (troopsA + troopsB + troopsC + troopsD + troopsE);

        textBuffer.delete(0, textBuffer.length());
        textBuffer.append(remainingWeight);
        weightText.setText(textBuffer);
        // The carry button is enabled on every call, whatever the load.
        this.carryButton.setEnabled(true);
        if (remainingWeight - oilCost >= 0) {
            if (this.expeditionType == 1
                    || this.expeditionType == 4
                    || this.expeditionType == 5) {
                this.commandButton.setEnabled(true);
            } else if (this.expeditionType == 2
                    || this.expeditionType == 3) {
                // Without an officer, types 2 and 3 keep whatever enabled state the button already
                // had.
                if (this.hasOfficer) {
                    this.commandButton.setEnabled(true);
                }
            } else if (this.expeditionType == 6) {
                // Interception also needs the last computeInterception to have found a meeting
                // point.
                if (this.hasOfficer && reachable) {
                    this.commandButton.setEnabled(true);
                } else {
                    this.commandButton.setEnabled(false);
                }
            }

            this.oilCostText.setTextColor(activity.getResources().getColor(
                    R.color.window_content_number));
        } else {
            commandButton.setEnabled(false);
            this.oilCostText.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }

    /**
     * Rounds up any positive fraction: 3.2 gives 4 and 3.0 gives 3. For negatives the int cast
     * truncates toward zero, so -2.5 gives -2, which is also its ceiling.
     */
    public final int ceilToInt(double value) {
        int intPart = (int) value;
        double fractionPart = value - intPart;

        return fractionPart > 0 ? intPart + 1 : intPart;
    }

    /**
     * Set by showOfficer and cleared by resetPanel; it gates the command button for types 2, 3 and
     * 6 and decides whether -1 is sent as the officer id.
     */
    public boolean hasOfficer;

    /**
     * Fills the left pane from the chosen officer and stores its id in the order (and in the carry
     * order for type 6). It sets armyCount to the sum of the four soldier counts and takes the
     * formation and percent bonuses, then refreshes the oil cost and cap. It does not run the load
     * check; onValue calls refreshWeightText afterwards.
     */
    public void showOfficer(Officer officer) {
        hasOfficer = true;
        this.commandData.officerId = officer.id;
        if (this.expeditionType == 6) {
            this.carryData.officerId = officer.id;
        }

        this.leftIconBg.setBackgroundResource(0);
        this.leftTitleLayout.setBackgroundResource(R.drawable.title_name_bg);
        // 更改将军图标
        Bitmap b = ImageLoader.loadBitmapWithCache(officer.icon, ImageCategory.officer, this);
        // A null bitmap means it is not cached yet: the default image is shown, and imageLoaded
        // replaces it when the load completes.
        if (b != null) {
            this.officerIcon.setImageBitmap(b);
        } else {
            this.officerIcon.setImageBitmap(ImageLoader
                    .loadResourceBitmap(R.drawable.net_img_default));
        }
        // 更改将军姓名
        this.officerNameText.setText(officer.name);
        // 启用联盟交接
        this.handoverButton.setVisibility(View.VISIBLE);
        // 更改将军等级
        this.officerLevelText.setText(String.format(activity.getString(R.string.S10701),
                officer.level));
        this.armyCount = officer.soldiersA + officer.soldiersB + officer.soldiersC
                + officer.soldiersD;
        // Star values outside 1–5 fall back to the one-star image.
        int starLevelRes = R.drawable.star_1;
        switch (officer.star) {
            case 1:
                starLevelRes = R.drawable.star_1;
                break;
            case 2:
                starLevelRes = R.drawable.star_2;
                break;
            case 3:
                starLevelRes = R.drawable.star_3;
                break;
            case 4:
                starLevelRes = R.drawable.star_4;
                break;
            case 5:
                starLevelRes = R.drawable.star_5;
                break;
        }
        this.officerStarImage.setImageResource(starLevelRes);
        this.officerStarImage.bringToFront();
        // The formation level counts only when the officer flags a formation and one is present;
        // otherwise the officer adds no cap bonus.
        if (officer.hasFormation == 1 && officer.formation != null) {
            this.officerBonus = officer.formation.bonusLevel;
        } else {
            this.officerBonus = 0;
        }
        this.percentBonus = officer.bonusPercent;

        // 改变油耗
        this.refreshOilCost();

        this.updateTotalCost();

        if (this.expeditionType == 1
                || this.expeditionType == 4
                || this.expeditionType == 5) {
            this.cleanButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(ResultPacket resultPacket) {
        // The horn picker result, which may be null, goes through the same path as any other item
        // change.
        setSelectedItem(resultPacket);
    }

    @Override
    public void onValue(Object result) {
        // For types 6, 2 and 3 the button is enabled once the load is not negative, before the
        // officer is shown. This check ignores the oil cost; refreshWeightText below checks it.
        if (this.expeditionType == 6
                || this.expeditionType == 2
                || this.expeditionType == 3) {
            if (this.remainingWeight >= 0) {
                this.commandButton.setEnabled(true);
            }
        }

        // showOfficer runs first so that hasOfficer is true when refreshWeightText applies the
        // per-type button rules.
        showOfficer((Officer) result);
        this.refreshWeightText();
    }

    /**
     * Selecting an item sets hornBonus and selectedId from it; null clears both to 0 and -1 and
     * shows the add prompt. selectedId is written to commandData at once, and the cap, oil cost
     * and load are recomputed.
     */
    public final void setSelectedItem(ResultPacket item) {
        this.selectedItem = item;
        if (selectedItem != null) {
            final Bitmap b = ImageLoader.loadBitmapWithCache(selectedItem.iconUrl,
                    ImageCategory.cimelia, this);
            // When the icon is not cached, the icon view keeps its previous image and visibility,
            // because imageLoaded ignores the horn icon's key.
            if (b != null) {
                gatheringIcon.setImageBitmap(b);
                gatheringIcon.setVisibility(View.VISIBLE);
            }

            gatheringNameText.setVisibility(View.VISIBLE);
            gatheringNameText.setText(item.name);
            gatheringDesText.setText(item.itemDesc);

            addMaxText.setVisibility(View.GONE);
            gatheringNameText.setVisibility(View.VISIBLE);
            gatheringDesText.setVisibility(View.VISIBLE);

            this.hornBonus = item.hornBonus;
            this.selectedId = item.itemId;
        } else {
            gatheringIcon.setVisibility(View.INVISIBLE);
            addMaxText.setVisibility(View.VISIBLE);
            gatheringNameText.setVisibility(View.GONE);
            gatheringDesText.setVisibility(View.GONE);

            this.hornBonus = 0;
            this.selectedId = -1;
        }

        commandData.selectedId = selectedId;

        this.updateTotalCost();

        this.refreshOilCost();

        this.refreshWeightText();
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String url) {
        // The horn icon loads under its cache key; only the officer portrait goes here.
        if (selectedItem != null
                && ImageLoader.buildCacheKey(selectedItem.iconUrl, ImageCategory.cimelia).equals(url)) {
            return;
        }
        // Any other finished load, including the officer portrait, replaces the officer icon.
        this.officerIcon.setImageBitmap(bitmap);
    }

    /**
     * Handles replies sent with this panel as the listener. For 19003, a state other than 1 closes
     * the window, shows a toast, refreshes data and takes one use of the horn item from the local
     * bag; state 1 shows a tip dialog. For 19012, a failed result shows its message only for -1.
     * After that, state other than 1 closes the window and state 1 shows a dialog.
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        int commandId = command.commandId;
        int i = 0;
        String tip;
        View.OnClickListener listener;
        if (commandId == 19003) {
            GameActivity.GAME_ACT.hidenLoading();
            GoldRecallOrder expeditionResult = (GoldRecallOrder) command;
            if (expeditionResult.state != 1) {
                frame.closeCurrentWindow();
                AnimToast toast;
                int textRes;
                // With a horn count the horn toast is shown; otherwise the expedition sound also
                // plays.
                if (hornCount > 0) {
                    toast = MainUi.getInstance().animToast;
                    textRes = R.string.S50363;
                } else {
                    SoundManager.getInstance().playSound(R.raw.go_on_an_expedition);
                    toast = MainUi.getInstance().animToast;
                    textRes = R.string.nv01s069;
                }
                toast.show(textRes);
                Scene currScene = GameActivity.GAME_ACT.getCurrScene();
                if (currScene.getType() == 2) {
                    ((MapView) currScene).scheduleUpdate();
                }
                // The follow-up requests use this panel as their listener, so their replies
                // (20001, 20005 and the rest) come back through this method.
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{20001, 20005, 2003, 11027});
                if (selectedItem != null) {
                    // 背包中扣除已使用的集结号
                    ArrayList<ItemData> items = ((ItemBagData) GameProtocolUtil.getInstance()
                            .createProtocol(8005)).items;
                    int size = items.size();
                    // Only the first bag entry with the same item id is decremented, and the
                    // method returns at once.
                    for (; i < size; i++) {
                        ItemData itemData = items.get(i);
                        if (itemData.itemId == selectedItem.itemId) {
                            itemData.count--;
                            return;
                        }
                    }
                }
                return;
            }
            tip = expeditionResult.tip;
            listener = new ConfirmGemListener(this);
        } else {
            // Replies to the 20001 and 20005 refreshes only read their results here and leave the
            // panel as it is.
            if (commandId == 20001) {
                if (command.resultCode == 1) {
                    byte state = ((ArmyData) command).state;
                }
                return;
            }
            if (commandId == 20005) {
                if (command.resultCode == 1) {
                    int minId = 100;
                    ArmyIdsResult armyIdsResult = (ArmyIdsResult) command;
                    for (; i < armyIdsResult.count; i++) {
                        int id = armyIdsResult.ids.get(i).intValue();
                        if (id < minId) {
                            minId = id;
                        }
                    }
                }
                return;
            }
            // Any other command id is ignored.
            if (commandId != 19012) {
                return;
            }
            GameActivity.GAME_ACT.hidenLoading();
            int result = command.resultCode;
            if (result != 1) {
                if (result == -1) {
                    MainUi.getInstance().animToast.show(command.resultMessage);
                }
                return;
            }
            GemRecallOrder interceptResult = (GemRecallOrder) command;
            // The server's state decides the outcome: anything but 1 refreshes the menu view and
            // closes, while 1 asks the player to confirm through the tip dialog.
            if (interceptResult.state != 1) {
                GameActivity.GAME_ACT.getSceneManager().getMenuView().scheduleUpdate();
                frame.closeCurrentWindow();
                return;
            }
            tip = interceptResult.tip;
            listener = new ConfirmGoldListener(this);
        }
        DialogHelper.showMessage(tip, listener);
    }

    /**
     * Runs once per clock tick, only for interception. It counts the route down by one and closes
     * with a toast when it is already at 0, then redraws time, oil and load for the current target
     * position. For example, remaining 1 becomes 0 on one tick, and the next tick closes the
     * window.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (expeditionType == 6) {
            long remaining = routeInfo.remaining;
            if (remaining > 0L) {
                routeInfo.remaining = remaining - 1L;
            } else {
                routeInfo.remaining = 0L;
                MainUi.getInstance().animToast.show(R.string.nv01s219);
                // After the window closes the method keeps going for this tick, so the redraw
                // below still runs once.
                frame.closeCurrentWindow();
            }
            // With no units selected there is nothing to solve: zeros are shown and the button
            // state is left as is.
            if (selectedArmyIds.size() == 0) {
                distance = 0.0;
                updateTimeText(distance);
                timeCostText.setTextColor(GameActivity.GAME_ACT.getResources()
                        .getColor(R.color.window_content_number));
                oilCostText.setText("0");
                weightText.setText("0");
                return;
            }
            computeInterception();
            if (reachable) {
                updateTimeText(distance);
                timeCostText.setTextColor(GameActivity.GAME_ACT.getResources()
                        .getColor(R.color.window_content_number));
                // The oil base depends on the angle just computed, so computeOilCost must run
                // before the two refresh calls read baseOilCost.
                computeOilCost();
                refreshOilCost();
                refreshWeightText();
            } else {
                // An unreachable route disables sending and shows the red unreachable text instead
                // of a time.
                commandButton.setEnabled(false);
                timeCostText.setText(activity.getText(R.string.nv01s217));
                timeCostText.setTextColor(GameActivity.GAME_ACT.getResources().getColor(R.color.red));
                oilCostText.setText("0");
                weightText.setText("0");
            }
        }
    }

    /**
     * One unit row: its slider runs from 0 to the unit's available count, and its armyCount is the
     * cached unit level after the first matching formation bonus. This armyCount is separate from
     * the panel field of the same name.
     */
    class ArmyItem {
        public final CarryEntry armyData;
        public final int armyId;
        public final GameSeekBar countSeekBar;
        public View rootView;
        public int armyCount;
        public double ratio;
        public final ImageView portraitImage;
        public final CommandResult armyConfig;

        public ArmyItem(Context context, CarryEntry armyData) {
            this.armyData = armyData;
            this.armyId = armyData.unitId;

            // Unit config is looked up by side and unit id; its level is the starting value for
            // armyCount.
            armyConfig = GameDataStore.getCache(AppConfig.side, this.armyId);

            armyCount = armyConfig.level;

            FormationSet formationSet = (FormationSet) GameProtocolUtil
                    .getInstance().createProtocol(1024);

            // armyBonuses is non-null only when the constructor saw count > 0, and this test
            // mirrors that. For example, level 50 with op 1 and value 20 gives 60, and with op 0
            // it gives 70.
            if (formationSet.count > 0) {
                int len = armyBonuses.size();

                for (int i = 0; i < len; i++) {
                    ArmyBonus bonus = armyBonuses.get(i);
                    if (bonus.bonusType == this.armyId) {
                        if (bonus.bonusOp == 0) {
                            armyCount += bonus.bonusValue;
                        } else if (bonus.bonusOp == 1) {
                            armyCount = (int) (armyCount * ((100 + (double) bonus.bonusValue) / 100));
                        }

                        // Only the first bonus matching this unit is applied.
                        break;
                    }
                }
            }

            rootView = View.inflate(context, R.layout.dialog_map_expedition_content_army_list_item,
                    null);

            // portrait image
            portraitImage = (ImageView) rootView
                    .findViewById(R.id.dialog_map_expedition_army_list_item_imageview_army_head_portrait);

            // seek bar of army amount
            final LinearLayout seekBarContainer = (LinearLayout) rootView
                    .findViewById(R.id.dialog_map_expedition_army_list_item_linearlayout_seekbar_army_amount);
            // The slider listener gets both the row and the panel, so slider changes can reach
            // panel state.
            countSeekBar = new GameSeekBar(context,
                    new SpeedSliderListener(this, ExpeditionPanel.this), 0, armyData.count);
            countSeekBar.setProgress(0);
            seekBarContainer.addView(countSeekBar);

            // Sliders are also indexed by unit id in armySeekBars, so panel code can reach them
            // without going through armyItems.
            armySeekBars.put(this.armyId, countSeekBar);

            ImageLoader.displayImage(UnitUtils.keyOf(this.armyId,
                    AppConfig.side), ImageCategory.army, portraitImage);

            countSeekBar.setLeftLabel1Text(GameDataStore.getCachedName(
                    AppConfig.side, this.armyId));

            // textBuffer is shared with the panel's refresh methods, so it is cleared before each
            // use; the right label starts at 0 to match the slider's initial progress.
            textBuffer.delete(0, textBuffer.length());
            textBuffer.append(0);
            countSeekBar.setRightLabel1Text(textBuffer.toString());
        }
    }

}
