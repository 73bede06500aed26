/*
 * Shows one officer's details in a two-pane window: the left pane holds name, icon, star, level
 * and state, the right pane holds experience, attributes, bonus figures and a list of active
 * buildups, and an optional bottom bar holds action buttons chosen by officerType. Officer data is
 * reread from the protocol object returned for 11002 at each bind, and buildups from the one for
 * 11042. createLeftView must run before createRightView, because createRightView calls bindData,
 * which writes to both panes. Appoint and dismiss requests chain into a 11027 request whose finish
 * swaps the appoint button state, and a SecondClock observer ticks buildup timers down until
 * onClose removes it.
 */
package app.game.officer.click;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import app.army.data.ArmyCommandRequest;
import app.army.data.ArmyReportMessage;
import app.army.data.Message;
import app.army.data.MessageHandler;
import app.army.data.MarkerType;
import app.building.panel.BuildupAdapter;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.officer.AppointRequest;
import app.command.officer.BuildupInfo;
import app.command.officer.DismissRequest;
import app.command.officer.Officer;
import app.command.officer.OfficerInfo;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui2.constants.IntelConstants;
import app.mainui.MainUi;
import app.ui.search.TroopSelectPanel;
import app.ui.window.TwoPaneWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;

public class OfficerPanel extends TwoPaneWindow implements MarkerType, Observer, CommandListener {

    /**
     * Stays null until createRightView runs; onShow, onRefresh and update all dereference it.
     */
    public OfficerViews views;

    /**
     * 军官信息数据
     */
    public OfficerInfo officerRecord;

    /**
     * 等级 - lv右侧数字
     */
    public TextView levelText;

    /**
     * 星级
     */
    public ImageView starImage;

    /**
     * 状态
     */
    public TextView stateText;

    /**
     * 文字和点击处理随军官状态切换
     */
    public Button appointButton;

    /**
     * 区别何种标签页
     */
    public int tabIndex2;

    /**
     * Handed to the listener by fillTabData, as it stands and including null, when tabIndex2
     * equals ZERO_VALUE.
     */
    public ArmyCommandRequest tabZeroData;

    /**
     * Handed to the listener by fillTabData when tabIndex2 equals ONE_VALUE.
     */
    public ArmyReportMessage tabOneData;

    /**
     * Set to 11010 or 11011 only after that command succeeds, then read by updateAppointButton
     * when the follow-up 11027 finishes; the initial 0 matches no case there, so the button is
     * left as it is.
     */
    public int pendingCommand;

    public final int ZERO_VALUE = 0;

    public final int ONE_VALUE = 1;

    /**
     * 捕获状态, 0为未捕获
     */
    public boolean isCaptured = false;

    /**
     * Copied from officer.points on every bindData.
     */
    public int points = 0;

    /**
     * Cleared to zero at the start of every bindData.
     */
    public final int[] intBonuses = new int[3];

    /**
     * Indexed by buildup type minus one and rebuilt in bindData: every slot is reset to 0, then a
     * buildup with type 2 and percent 15 stores 0.15 in slot 1, so types must fall in 1 to 3.
     */
    public final float[] floatBonuses = new float[3];

    public final int TWO_VALUE = 2;

    /**
     * The upgradeStep value that lets bindData show upgradeMaxButton.
     */
    public final int ONE_MODE = 1;

    public final int ZERO_MODE = 0;

    /**
     * Reset to 0 on each bindData and set to officer.militaryAdd only when that bonus is positive,
     * so it never holds a negative value.
     */
    public int militaryAdd = 0;

    /**
     * Same rule as militaryAdd, applied to officer.knowledgeAdd.
     */
    public int knowledgeAdd = 0;

    /**
     * 为1时按经验显示升级武将按钮
     */
    public byte upgradeStep = 0;

    /**
     * When false, createInnerView returns null so there is no bottom bar, and bindData hides every
     * operation button through initView.
     */
    public final boolean editable;

    /**
     * Selects the bottom-bar layout in createInnerView and indexes IntelConstants.stateNames for
     * the state text, so stateNames needs an entry for each type passed in.
     */
    public final int officerType;

    /**
     * Passed on to OfficerExpSpeedupDialog when an 8007 result arrives.
     */
    public final TroopSelectPanel owner;

    /**
     * One adapter reused across binds; update notifies it as buildups expire.
     */
    public final BuildupAdapter buildupAdapter;

    public OfficerPanel(boolean editable, TroopSelectPanel owner, int officerType) {
        super(GameActivity.GAME_ACT, null);
        setTitleResource(R.string.S10634);
        this.editable = editable;
        // The 11002 record is read here so isCaptured is fixed before any view is built; bindData
        // rereads the record later but never recomputes isCaptured.
        this.officerRecord = (OfficerInfo) GameProtocolUtil.getInstance().createProtocol(
                11002);
        // Only captured == 1 counts as captured; any other value gives the captive bar its
        // uncaptured form.
        this.isCaptured = (this.officerRecord.officer.captured == 1);
        this.officerType = officerType;
        this.owner = owner;
        this.buildupAdapter = new BuildupAdapter();
    }

    /**
     * Builds the bottom action bar; types not listed below, such as 8, fall to default and get no
     * bar, just like a non-editable panel.
     */
    @Override
    public View createInnerView() {
        if (!this.editable) {
            return null;
        }

        View bottomView = null;
        switch (officerType) {
            case 0:
            case 2:
                bottomView = View.inflate(this.activity, R.layout.officer_five_bottom_layout,
                        null);
                Button showButton = (Button) bottomView.findViewById(R.id.officer_show_button);
                showButton.setOnClickListener(new SendReportClick(this));
                Button fireButton = (Button) bottomView.findViewById(R.id.officer_fire);
                // Only canFire == 1 keeps the fire button; any other value removes it from the
                // layout.
                if (this.officerRecord.officer.canFire == 1) {
                    fireButton.setOnClickListener(new ShowSecondDetailsClick(this));
                } else {
                    fireButton.setVisibility(View.GONE);
                }
                // appointButton is assigned only for types 0 and 2, and updateAppointButton writes
                // to it, so appoint or dismiss results must only reach a panel built through this
                // branch.
                this.appointButton = (Button) bottomView.findViewById(R.id.officer_appointed_mayor);
                // Type 2 starts in the red dismiss look and type 0 in the normal appoint look, the
                // same text and background pairs that updateAppointButton switches between after
                // 11010 and 11011.
                if (this.officerType == 2) {
                    this.appointButton.setText(R.string.S09916);
                    this.appointButton.setBackgroundResource(R.drawable.button_selector_alert_red);
                    this.appointButton.setOnClickListener(new RequestDismissalAltClick(this));
                } else {
                    this.appointButton.setText(R.string.S10079);
                    this.appointButton.setBackgroundResource(R.drawable.button_selector_bottom_normal);
                    this.appointButton.setOnClickListener(new RefreshListener(this));
                }
                // 领奖按钮
                Button awardBtn = (Button) bottomView.findViewById(R.id.officer_award);
                awardBtn.setOnClickListener(new OpenWindowListener(this));
                // 提升武将按钮
                Button enhanceBtn = (Button) bottomView.findViewById(R.id.officer_enhance);
                enhanceBtn.setOnClickListener(new AwardButtonListener(this));
                break;
            case 1:
            case 4:
            case 6:
            case 7:
            case 9:
            case 10:
                bottomView = android.view.View.inflate(this.activity,
                        R.layout.officer_nomal_bottom_layout, null);
                Button buttonapply = (Button) bottomView.findViewById(R.id.officer_show_button);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        buttonapply.getLayoutParams();
                // Weight 0 makes the lone remaining button take its own width instead of sharing
                // the row's spare space, since the other four buttons are hidden just below.
                params.weight = 0;
                params.setMargins(0, 0, 8, 0);
                buttonapply.setLayoutParams(params);
                ((Button) bottomView.findViewById(R.id.officer_show_button))
                        .setOnClickListener(new SubmitReportClick(this));
                ((Button) bottomView.findViewById(R.id.officer_fire))
                        .setVisibility(View.GONE);
                ((Button) bottomView.findViewById(R.id.officer_appointed_mayor))
                        .setVisibility(View.GONE);
                ((Button) bottomView.findViewById(R.id.officer_award))
                        .setVisibility(View.GONE);
                ((Button) bottomView.findViewById(R.id.officer_enhance))
                        .setVisibility(View.GONE);
                break;
            case 5:
                bottomView = View.inflate(this.activity, R.layout.officer_seek_bottom_layout, null);
                Button seekButton1 = (Button) bottomView.findViewById(R.id.officer_seek_button1);
                Button seekButton2 = (Button) bottomView.findViewById(R.id.officer_seek_button2);
                seekButton2.setOnClickListener(new SelectModeZeroClick(this));
                seekButton1.setOnClickListener(new SelectModeOneClick(this));
                break;
            case 3:
                bottomView = View
                        .inflate(this.activity, R.layout.officer_captive_bottom_layout, null);
                Button captiveButton1 = (Button) bottomView.findViewById(R.id.officer_captive_button1);

                Button captiveButton2 = (Button) bottomView.findViewById(R.id.officer_captive_button2);
                Button captiveButton3 = (Button) bottomView.findViewById(R.id.officer_captive_button3);
                Button captiveButton4 = (Button) bottomView.findViewById(R.id.officer_captive_button4);
                // Button1 always shows; a captured officer shows button4 in place of buttons 2 and
                // 3, an uncaptured one the reverse, and all four listeners are attached whatever
                // the visibility.
                captiveButton2.setVisibility(isCaptured ? View.GONE : View.VISIBLE);
                captiveButton3.setVisibility(isCaptured ? View.GONE : View.VISIBLE);
                captiveButton4.setVisibility(isCaptured ? View.VISIBLE : View.GONE);

                captiveButton1.setOnClickListener(new SelectActionZeroClick(this));
                captiveButton2.setOnClickListener(new ReleaseOfficerConfirmClick(this));
                captiveButton3.setOnClickListener(new ExecuteOfficerConfirmClick(this));

                captiveButton4.setOnClickListener(new OpenSecondWindowClick(this));
                break;
            // Uses the same five-button layout as types 0 and 2, but hides the appoint button, so
            // appointButton stays null for this type.
            case 11:
                bottomView = View
                        .inflate(this.activity, R.layout.officer_five_bottom_layout, null);
                ((Button) bottomView.findViewById(R.id.officer_show_button))
                        .setOnClickListener(new SubmitReportCopyClick(this));
                Button fireBtn = (Button) bottomView.findViewById(R.id.officer_fire);
                if (this.officerRecord.officer.canFire == 1) {
                    fireBtn.setOnClickListener(new ShowDetailsClick(this));
                } else {
                    fireBtn.setVisibility(View.GONE);
                }
                ((Button) bottomView.findViewById(R.id.officer_appointed_mayor))
                        .setVisibility(View.GONE);
                Button awardBtn2 = (Button) bottomView.findViewById(R.id.officer_award);
                awardBtn2.setOnClickListener(new OpenWindowClick(this));
                // 提升武将按钮
                Button enhanceBtn2 = (Button) bottomView.findViewById(R.id.officer_enhance);
                enhanceBtn2.setOnClickListener(new RequestOfficerListClick(this));
                break;
            default:
                break;
        }
        return bottomView;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
        // Unregisters the observer added in createRightView; without this, SecondClock would keep
        // calling update on a closed panel.
        SecondClock.getInstance().deleteObserver(this);
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onShow() {
        // Rebinds from whatever the 11002 and 11042 protocol objects hold now; onRefresh reuses
        // this.
        views.bindData();
    }

    @Override
    public void onRefresh() {
        this.onShow();
    }

    @Override
    public View createLeftView() {
        // starImage, levelText and stateText are kept on the panel because bindData rewrites them;
        // name and icon are set only here.
        View leftView = View.inflate(this.activity, R.layout.officer_info_left_layout, null);
        TextView nameText = (TextView) leftView.findViewById(R.id.tv_officer_name);
        this.starImage = (ImageView) leftView.findViewById(R.id.iv_officer_star);
        ImageView icon = (ImageView) leftView.findViewById(R.id.iv_officer_icon);
        this.levelText = (TextView) leftView.findViewById(R.id.tv_officer_level);
        this.stateText = (TextView) leftView.findViewById(R.id.tv_officer_state);
        Officer officer = this.officerRecord.officer;
        nameText.setText(officer.name);
        ImageLoader.displayImage(officer.icon, ImageCategory.officer, icon);
        // Star ranks start at 1: star 1 maps to starIcons[0] and star 5 to starIcons[4].
        this.starImage.setImageResource(IntelConstants.starIcons[officer.star - 1]);
        this.levelText.setText(
                this.activity.getString(R.string.lv) + officer.level);
        this.stateText.setText(IntelConstants.stateNames[this.officerType]);
        return leftView;
    }

    @Override
    public View createRightView() {
        View view = View.inflate(this.activity, R.layout.officer_content, null);
        this.views = new OfficerViews();
        this.views.starsImage = (ImageView) view
                .findViewById(R.id.img_stars);
        this.views.upButton = (ImageView) view
                .findViewById(R.id.officer_button_up);
        this.views.expProgress = (ProgressBar) view
                .findViewById(R.id.progress_bar_exp);
        this.views.expText = (TextView) view
                .findViewById(R.id.txt_progress_num);
        this.views.getExpButton = (ImageView) view
                .findViewById(R.id.btn_get_exp);
        this.views.upgradeButton = (ImageView) view
                .findViewById(R.id.btn_upgrade);
        this.views.upgradeMaxButton = (ImageView) view
                .findViewById(R.id.btn_upgrade_max);
        this.views.pointText = (TextView) view
                .findViewById(R.id.officer_point);
        this.views.washButton = (ImageView) view
                .findViewById(R.id.officer_button_wash);
        this.views.militaryText = (TextView) view
                .findViewById(R.id.officer_military);
        this.views.logisticsText = (TextView) view
                .findViewById(R.id.officer_logistics);
        this.views.knowledgeText = (TextView) view
                .findViewById(R.id.officer_knowledge);
        this.views.attackText = (TextView) view
                .findViewById(R.id.officer_attack);
        this.views.defendText = (TextView) view
                .findViewById(R.id.officer_defend);
        this.views.captainText = (TextView) view
                .findViewById(R.id.officer_captain);
        this.views.loyalText = (TextView) view
                .findViewById(R.id.officer_loyal);
        this.views.wagesText = (TextView) view
                .findViewById(R.id.officer_wages);
        this.views.logisticsAddText = (TextView) view
                .findViewById(R.id.officer_logistics_add);
        this.views.militaryAddText = (TextView) view
                .findViewById(R.id.officer_military_add);
        this.views.knowledgeAddText = (TextView) view
                .findViewById(R.id.officer_knowledge_add);
        this.views.attackAddText = (TextView) view
                .findViewById(R.id.officer_attack_add);
        this.views.defendAddText = (TextView) view
                .findViewById(R.id.officer_defend_add);
        this.views.buildupList = (ListView) view
                .findViewById(R.id.panel_buildup_list);
        this.views.buildupListLayout = view.findViewById(R.id.buildup_list_layout);
        this.views.levelText = (TextView) view.findViewById(R.id.textview_officer_level);
        // Must come after the views assignment above and after createLeftView, because bindData
        // writes to views and to the left-pane fields starImage, levelText and stateText.
        this.views.bindData();
        // Registers for CODE_12 clock events; each one runs update until onClose deletes the
        // observer.
        SecondClock.getInstance().putObserver(
                EventCodes.CODE_12, this);
        return view;
    }

    /**
     * Holds the right-pane views found in createRightView and fills both panes from the current
     * officer record.
     */
    class OfficerViews {

        /** The panel that owns these views; its listeners reach the panel through it. */
        public final OfficerPanel panel = OfficerPanel.this;

        public ImageView starsImage;
        public ImageView upButton;

        public ProgressBar expProgress;
        public TextView expText;
        public ImageView getExpButton;
        public ImageView upgradeButton;
        public ImageView upgradeMaxButton;

        public TextView pointText;
        public ImageView washButton;
        public TextView levelText;
        /**
         * 武将属性
         */
        public TextView militaryText, logisticsText, knowledgeText, attackText, defendText,
                captainText, loyalText, wagesText;
        /**
         * 武将奖励属性，数字后面的增益值
         */
        public TextView logisticsAddText, militaryAddText, knowledgeAddText, attackAddText,
                defendAddText;
        /**
         * 武将信息Buildup列表
         */
        public ListView buildupList;
        public View buildupListLayout;

        /**
         * 隐藏操作按钮
         */
        public final void initView() {
            // Used for non-editable panels and for types other than 0, 2 and 11; GONE takes the
            // buttons out of the layout instead of leaving blank space.
            this.getExpButton.setVisibility(View.GONE);
            this.upButton.setVisibility(View.GONE);
            this.upgradeButton.setVisibility(View.GONE);
            this.upgradeMaxButton.setVisibility(View.GONE);
            this.washButton.setVisibility(View.GONE);
        }

        /**
         * 绑定数据
         */
        public void bindData() {
            // Rereads the 11002 record each time, so a refresh shows whatever that object holds
            // after the latest response.
            officerRecord = (OfficerInfo) GameProtocolUtil.getInstance().createProtocol(
                    11002);
            Officer officer = officerRecord.officer;
            points = officer.points;
            // Bonus arrays and fields are cleared first, so values from an earlier bind cannot
            // outlive a bonus or buildup that has gone.
            intBonuses[2] = 0;
            intBonuses[1] = 0;
            intBonuses[0] = 0;

            floatBonuses[2] = 0;
            floatBonuses[1] = 0;
            floatBonuses[0] = 0;

            militaryAdd = 0;
            knowledgeAdd = 0;
            starImage.setImageResource(IntelConstants.starIcons[officer.star - 1]);
            // The left pane shows the lv string plus the level, while the right pane's own
            // levelText fills the nv01s588 format with the level.
            OfficerPanel.this.levelText.setText(activity.getString(R.string.lv) + officer.level);
            levelText.setText(activity.getString(R.string.nv01s588, officer.level));
            stateText.setText(IntelConstants.stateNames[officerType]);
            starsImage.setImageResource(IntelConstants.starIcons[officer.star - 1]);
            // Listeners are created anew on each bind and replace the ones set by the previous
            // bind.
            upButton.setOnClickListener(new LoadCityClick(this));

            // A maxExp of -1 marks the final level. Otherwise exp 450 of 1200 gives 450*100.0/1200
            // = 37.5, cast down to 37, with 450 in yellow; exp 1300 of 1200 pins the bar at 100,
            // shows 1300 in red and reveals upgradeButton.
            if (officer.maxExp != -1) {
                // 经验条，显示经验百分比，左侧文字为当前经验和所需经验
                StringBuffer expHtml = new StringBuffer();
                int percent;
                // Because this check comes first, a maxExp of 0 lands here and never reaches the
                // division.
                if (officer.exp >= officer.maxExp) {
                    percent = 100;
                    expHtml.append("<font color=#FF0000>" + officer.exp + "</font>");
                    this.upgradeButton.setVisibility(View.VISIBLE);
                } else {
                    percent = (int) (officer.exp * 100.0 / officer.maxExp);
                    expHtml.append("<font color=#FFD800>" + officer.exp + "</font>");
                    this.upgradeButton.setVisibility(View.INVISIBLE);
                }
                expProgress.setMax(100);
                expProgress.setProgress(percent);
                expHtml.append("/" + officer.maxExp);
                this.expText.setText(Html.fromHtml(expHtml.toString()));

            } else {
                // 最高级时显示100%
                expProgress.setMax(100);
                expProgress.setProgress(100);
                this.expText.setText(officer.exp + "/" + "-");
                this.upgradeButton.setVisibility(View.INVISIBLE);
            }
            // upgradeMaxButton shows only when upgradeStep equals ONE_MODE, the level is not final
            // and exp has reached maxExp; every other case hides it.
            if (upgradeStep == ONE_MODE
                    && officer.maxExp != -1) {
                if (officer.exp - officer.maxExp
                        >= 0) {
                    // 经验达到所需经验时显示升级武将按钮
                    upgradeMaxButton.setVisibility(View.VISIBLE);
                } else {
                    upgradeMaxButton.setVisibility(View.GONE);
                }
            } else {
                upgradeMaxButton.setVisibility(View.GONE);
            }

            // 获取经验
            getExpButton.setOnClickListener(new RequestOfficerDetailClick(this));

            // 升级
            upgradeButton.setOnClickListener(new StartBattleClick(this));
            // 对升级按钮右侧的按钮赋个值
            upgradeMaxButton.setOnClickListener(new StartBattleAltClick(this));

            // Each main figure is base plus bonus, so military 80 with militaryAdd 20 shows 100;
            // captain, points, loyalty and wages have no bonus part.
            militaryText.setText(Integer.toString(officer.military + officer.militaryAdd));
            logisticsText.setText(Integer.toString(officer.logistics + officer.logisticsAdd));
            knowledgeText.setText(Integer.toString(officer.knowledge + officer.knowledgeAdd));
            attackText.setText(Integer.toString(officer.attack + officer.attackAdd));
            defendText.setText(Integer.toString(officer.defend + officer.defendAdd));
            captainText.setText(Integer.toString(officer.captain));
            pointText.setText(Integer.toString(officer.points));
            loyalText.setText(Integer.toString(officer.loyal));
            wagesText.setText(Integer.toString(officer.wages));

            // 洗点按钮
            final String addFormat = activity.getString(R.string.generalstaff_property_add);
            washButton.setOnClickListener(new OpenInfoWindowClick(this));

            // 武将奖励属性，无加成时隐藏
            if (officer.logisticsAdd <= 0) {
                logisticsAddText.setVisibility(View.GONE);
            } else {
                logisticsAddText.setVisibility(View.VISIBLE);
                logisticsAddText.setText(
                        String.format(addFormat, officer.logistics,
                                officer.logisticsAdd));
            }

            if (officer.militaryAdd <= 0) {
                militaryAddText.setVisibility(View.GONE);
            } else {
                militaryAddText.setVisibility(View.VISIBLE);
                militaryAddText.setText(
                        String.format(addFormat, officer.military,
                                officer.militaryAdd));
                militaryAdd = officer.militaryAdd;
            }

            if (officer.knowledgeAdd <= 0) {
                knowledgeAddText.setVisibility(View.GONE);
            } else {
                knowledgeAddText.setVisibility(View.VISIBLE);
                knowledgeAddText.setText(
                        String.format(addFormat, officer.knowledge,
                                officer.knowledgeAdd));
                knowledgeAdd = officer.knowledgeAdd;
            }

            if (officer.attackAdd <= 0) {
                attackAddText.setVisibility(View.GONE);
            } else {
                attackAddText.setVisibility(View.VISIBLE);
                attackAddText.setText(
                        String.format(addFormat, officer.attack,
                                officer.attackAdd));
            }

            if (officer.defendAdd <= 0) {
                defendAddText.setVisibility(View.GONE);
            } else {
                defendAddText.setVisibility(View.VISIBLE);
                defendAddText.setText(
                        String.format(addFormat, officer.defend,
                                officer.defendAdd));
            }

            // 绑定技能列表的显示
            final BuildupInfo buildupInfo = (BuildupInfo) GameProtocolUtil.getInstance()
                    .createProtocol(11042);
            // With at least one active buildup, the list is shown with the reused adapter and
            // disabled so its rows take no input, and each item's percent fills floatBonuses; with
            // none, the list is hidden and floatBonuses stays zero.
            if (buildupInfo.items.size() > 0) {
                buildupListLayout.setVisibility(View.VISIBLE);
                // views here is the outer panel field; createRightView assigns it before its first
                // call to bindData, so it is already set.
                views.buildupList.setAdapter(buildupAdapter);
                views.buildupList.setEnabled(false);
                for (int ii = 0; ii < buildupInfo.items.size(); ii++) {
                    final BuildupInfo.Item item = buildupInfo.items.get(ii);
                    floatBonuses[(item.type - 1)] = item.percent * 0.01f;
                }
            } else {
                buildupListLayout.setVisibility(View.GONE);
            }

            /**
             * 底部按钮，仅可编辑且为指定类型时显示
             */
            if (editable) {
                // Editable types 0, 2 and 11 show the get-experience button and keep upButton only
                // below five stars; every other case hides all operation buttons.
                switch (officerType) {
                    case 0:
                    case 2:
                    case 11:
                        getExpButton.setVisibility(View.VISIBLE);
                        upButton.setVisibility(officer.star >= 5 ? View.GONE
                                : View.VISIBLE);
                        break;
                    default:
                        this.initView();
                }
            } else {
                this.initView();
            }
        }
    }

    /**
     * Shows loading and sends 11010 for this officer; onCmmandFinished follows up with 11027 on
     * success and hides loading on failure.
     */
    public void requestAppointment() {
        final Officer hero = this.officerRecord.officer;
        GameActivity.GAME_ACT.showLoading();
        ((AppointRequest) GameProtocolUtil.getInstance().createProtocol(
                11010)).request(hero.id);
        GameProtocolUtil.getInstance()
                .sendRequest(this, new int[] {11010});
    }

    /**
     * Null unless createInnerView took the type 0 or 2 branch.
     */
    public View getAppointButton() {
        return appointButton;
    }

    public int getOfficerType() {
        return officerType;
    }

    /**
     * Same flow as requestAppointment, using 11011.
     */
    public void requestDismissal() {
        final Officer hero = this.officerRecord.officer;
        GameActivity.GAME_ACT.showLoading();
        ((DismissRequest) GameProtocolUtil.getInstance().createProtocol(
                11011)).request(hero.id);
        GameProtocolUtil.getInstance()
                .sendRequest(this, new int[] {11011});
    }

    public final void updateAppointButton() {
        // After a successful 11010 the state text and button take the type 2 look with a dismissal
        // listener; after 11011 they take the type 0 look with an appointment listener.
        switch (pendingCommand) {
            case 11010:
                this.stateText.setText(
                        IntelConstants.stateNames[2]);
                this.appointButton.setText(R.string.S09916);
                this.appointButton.setBackgroundResource(R.drawable.button_selector_alert_red);
                this.appointButton.setOnClickListener(new RequestDismissalClick(
                        this));
                break;
            case 11011:
                this.stateText.setText(IntelConstants.stateNames[0]);
                this.appointButton.setText(R.string.S10079);
                this.appointButton.setBackgroundResource(R.drawable.button_selector_bottom_normal);
                this.appointButton.setOnClickListener(new RequestAppointmentClick(
                        this));
                break;
        }
    }

    /**
     * 填充页签数据
     */
    public void fillTabData(MessageHandler listener) {
        // tabIndex2 values other than ZERO_VALUE and ONE_VALUE return without calling the
        // listener.
        Message data = null;
        switch (this.tabIndex2) {
            case ZERO_VALUE:
                data = this.tabZeroData;
                break;
            case ONE_VALUE:
                data = this.tabOneData;
                break;
            default:
                return;
        }

        listener.handle(data);
    }

    /**
     * 当命令请求结束时执行此方法
     *
     * @param request 发送的请求
     */
    @Override
    public void onCmmandFinished(BaseCommand request) {
        // Here success is resultCode 1; any other code only hides loading, with no message. On
        // success the command id goes into pendingCommand and 11027 is sent, so loading stays up
        // until 11027 finishes. The 11027 and 8007 cases do not check resultCode.
        switch (request.commandId) {
            case 11010:
                if (request.resultCode == 1) {
                    this.pendingCommand = 11010;
                    GameProtocolUtil.getInstance().sendRequest(this,
                            new int[] {11027});
                } else {
                    GameActivity.GAME_ACT.hidenLoading();
                }
                break;
            case 11011:
                if (request.resultCode == 1) {
                    this.pendingCommand = 11011;
                    GameProtocolUtil.getInstance().sendRequest(this,
                            new int[] {11027});
                } else {
                    GameActivity.GAME_ACT.hidenLoading();
                }
                break;
            case 11027:
                updateAppointButton();
                GameActivity.GAME_ACT.hidenLoading();
                MainUi.getInstance().refreshTaskTip();
                break;
            case 8007:
                GameActivity.GAME_ACT.hidenLoading();
                OfficerExpSpeedupDialog expDialog
                        = new OfficerExpSpeedupDialog(this.owner, this.officerType);
                GameActivity.GAME_ACT.mGameWindowManager.showWindow(expDialog);
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Each clock event takes 1000 off every buildup's remainingTime in place and drops those
        // at or below zero.
        final BuildupInfo buildupInfo = (BuildupInfo) GameProtocolUtil.getInstance()
                .createProtocol(11042);
        if (buildupInfo.items.size() > 0) {
            for (int ii = 0; ii < buildupInfo.items.size(); ii++) {
                // Buildup到期则移除
                buildupInfo.items.get(ii).remainingTime -= 1000;
                if (buildupInfo.items.get(ii).remainingTime <= 0) {
                    buildupInfo.items.remove(ii);
                    // Stepping back stops the next item, now shifted into index ii, from being
                    // skipped: with A at 500 and B at 3000, A drops to -500 and is removed, ii
                    // returns to 0 and B becomes 2000.
                    ii -= 1;
                }
            }
            // Runs on every tick that began with a non-empty list, so both the new counters and
            // any removals reach the list view.
            buildupAdapter.notifyDataSetChanged();
            views.buildupList.invalidate();
        }
    }
}
