/*
 * Builds the alliance home page from the first entry of the 5001 data and routes its buttons. The
 * first onShow requests 1017 and 5001. The 5001 result inflates the layout once in initContent,
 * then bindUnion fills it; later shows and onRefresh rebind it. initContent wires most buttons to
 * small listener classes that take this page. Manage, level info, allies, quit and handover come
 * back to onClick. The static accessors give those listener classes the page's war state, war
 * button and ids.
 */
package app.union.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.army.data.MoveData;
import app.army.data.PacketFactory;
import app.city.rule.CityIdResolver;
import app.city.rule.task.OpenCapitalLevelCommand;
import app.city.rule.task.OpenChangeMasterCommand;
import app.city.rule.task.ShowRewardTask;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.RankConfig;
import app.command.union.TorvaNorRankEntry;
import app.ui.util.SoundPlayer;
import app.ui.util.UiHelper;
import app.ui.window.LoadingWindow;

/**
 * The alliance's home page: the first tab of the alliance window (mode 1) and of the legion
 * capital's state window (mode 2). It shows the player's alliance, the first entry of the 5001
 * data, and opens the alliance's other windows: the members' war scores, the war rules and rank
 * rewards, diplomacy, the positions, the badge, the legion capital, applications and invitations,
 * the leader handover, the capital level and the allies. Its war button enrols the alliance in the
 * union war (5050) or cancels that, and its quit button has the leader disband the alliance and a
 * member leave it (5023).
 */
public class UnionMainPage extends LoadingWindow implements View.OnClickListener {

    /** 1 in the alliance window, 2 in the capital's state window; a leader handover reopens it. */
    public final int mode;
    /** The point that a badge change moves the base view to; 0 leaves the view where it is. */
    public final int warId;
    /**
     * Set only by the three-argument constructor; the one-argument constructor passes 0 here and
     * for warId.
     */
    public final int unionId;

    /** Whether the alliance is enrolled in the union war; the war button shows it. */
    public boolean enrolled;

    /**
     * Null until the first 5001 result arrives; onShow uses it to tell whether there is a view to
     * rebind.
     */
    public View content;
    public ImageView badgeIcon;
    public TextView nameText;
    public TextView leaderText;
    public TextView levelText;
    public TextView rankText;
    public TextView reputationText;
    public TextView memberText;
    public Button warButton;
    public Button masterButton;

    public UnionMainPage(int mode) {
        this(mode, 0, 0);
    }

    public UnionMainPage(int mode, int warId, int unionId) {
        this.mode = mode;
        this.warId = warId;
        this.unionId = unionId;
        setTitleResource(R.string.union_main_title);
    }

    /**
     * Static accessors for the listener classes created in initContent and bindUnion.
     */
    public static boolean isEnrolled(UnionMainPage page) {
        return page.enrolled;
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setEnrolled(UnionMainPage page, boolean enrolled) {
        page.enrolled = enrolled;
        return enrolled;
    }

    public static Button getWarButton(UnionMainPage page) {
        return page.warButton;
    }

    public static int getWarId(UnionMainPage page) {
        return page.warId;
    }

    public static int getUnionId(UnionMainPage page) {
        return page.unionId;
    }

    @Override
    public View createInnerView() {
        // Returns null because the real content is set later, by initContent through
        // setContentView, once 5001 arrives.
        return null;
    }

    @Override
    public void onShow() {
        // The first show loads 1017 and 5001; later shows redraw from the data already held.
        if (needsLoad && !loading) {
            showLoading();
            needsLoad = false;
            loadData();
        } else if (content != null) {
            bindUnion();
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onRefresh() {
        // reset comes from LoadingWindow; onShow then chooses between loading again and rebinding,
        // based on needsLoad, loading and content.
        reset();
        onShow();
    }

    @Override
    public void loadData() {
        // Both are requested together, but onCmmandFinished reacts only when 5001 completes.
        GameProtocolUtil.getInstance().sendRequest(this, new int[] {1017, 5001});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        if (command.commandId == 5001) {
            // Inflated once; a later 5001 result reuses the same views and listeners.
            if (content == null) {
                initContent();
            }
            bindUnion();
            showContent();
            activity.hidenLoading();
        }
    }

    public final void initContent() {
        content = View.inflate(activity, R.layout.union_main_layout, null);
        badgeIcon = (ImageView) content.findViewById(R.id.union_main_badge);
        nameText = (TextView) content.findViewById(R.id.union_main_name);
        leaderText = (TextView) content.findViewById(R.id.union_main_leader);
        levelText = (TextView) content.findViewById(R.id.union_main_level);
        rankText = (TextView) content.findViewById(R.id.union_main_rank);
        reputationText = (TextView) content.findViewById(R.id.union_main_reputation);
        memberText = (TextView) content.findViewById(R.id.union_main_members);
        warButton = (Button) content.findViewById(R.id.union_main_war);
        masterButton = (Button) content.findViewById(R.id.union_main_master);
        content.findViewById(R.id.union_main_scores).setOnClickListener(new UnionInfoClickListener(this));
        content.findViewById(R.id.union_main_rule).setOnClickListener(new RankRuleClickListener(this));
        content.findViewById(R.id.union_main_reward).setOnClickListener(new RankRewardClickListener(this));
        content.findViewById(R.id.union_main_diplomacy).setOnClickListener(new OpenDiplomacyClickListener(this));
        content.findViewById(R.id.union_main_position).setOnClickListener(new ShowMessageClickListener(this));
        content.findViewById(R.id.union_main_badge_set).setOnClickListener(new ShowRankClickListener(this));
        content.findViewById(R.id.union_main_capital).setOnClickListener(new UnionRuleClickListener(this));
        content.findViewById(R.id.union_main_manage).setOnClickListener(this);
        content.findViewById(R.id.union_main_level_info).setOnClickListener(this);
        content.findViewById(R.id.union_main_ally).setOnClickListener(this);
        content.findViewById(R.id.union_main_quit).setOnClickListener(this);
        masterButton.setOnClickListener(this);
        setContentView(content);
    }

    /**
     * Shows the alliance and its war state. Only the leader (position 0) may hand the alliance
     * over, and the war button works while the war takes enrolments (state 0).
     */
    public final void bindUnion() {
        RankConfig config = (RankConfig) GameProtocolUtil.getInstance().createProtocol(5001);
        // With no entry the method returns early, so the views keep what they showed before, or
        // their layout defaults on the first bind.
        if (config.entries == null || config.entries.isEmpty()) {
            return;
        }
        TorvaNorRankEntry union = config.entries.get(0);
        ImageLoader.displayImage(union.badgeUrl, ImageCategory.badget, badgeIcon);
        nameText.setText(union.name);
        leaderText.setText(activity.getString(R.string.union_main_leader, union.leaderName));
        levelText.setText(activity.getString(R.string.union_main_level, union.level));
        rankText.setText(activity.getString(R.string.union_main_rank, union.rankNumber));
        reputationText.setText(activity.getString(R.string.union_main_reputation,
                UiHelper.formatGroupedNumber(union.reputation)));
        memberText.setText(activity.getString(R.string.union_main_members, union.memberCount));
        // The handover button is visible only when resolveCityId returns 0, the same test the quit
        // button uses to choose its dialog.
        masterButton.setVisibility(CityIdResolver.resolveCityId() == 0 ? View.VISIBLE : View.GONE);

        enrolled = union.enrolled;
        // The text and background show what a press would do: when enrolled, the cancel text with
        // the unjoin background; otherwise the war text with the join background.
        warButton.setText(enrolled ? R.string.team_enroll_cancel : R.string.unionwar_war);
        warButton.setBackgroundResource(enrolled ? R.drawable.button_union_unjoin : R.drawable.button_union_join);
        // Any status other than 0 disables the button, whatever the enrolment.
        warButton.setEnabled(union.status == 0);
        // A new listener is made on each bind and holds the entry just shown, so it never acts on
        // an older 5001 entry.
        warButton.setOnClickListener(new TorvaNorJoinButtonListener(this, union));
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        int id = v.getId();
        if (id == R.id.union_main_manage) {
            // The alliance handler loads the applications (5016) and invitations (5003) and then
            // opens them in MoveArmyWindow at its first page.
            MoveData manage = new MoveData();
            // The MoveData fields are reused here: armyId carries this page's mode, 1 or 2, and
            // targetId the index of the page to open.
            manage.armyId = mode;
            manage.targetId = 0;
            PacketFactory.getInstance().getHandler(67).handle(manage);
        } else if (id == R.id.union_main_master) {
            new OpenChangeMasterCommand(getTabHost(), mode).execute();
        } else if (id == R.id.union_main_level_info) {
            new OpenCapitalLevelCommand(getTabHost()).execute();
        } else if (id == R.id.union_main_ally) {
            new ShowRewardTask().execute();
        } else if (id == R.id.union_main_quit) {
            // A resolveCityId of 0 picks ConfirmActionDialog and any other value picks
            // ConfirmDialog2; each dialog gets only the activity.
            AlertManager.show(activity, CityIdResolver.resolveCityId() == 0
                    ? new ConfirmActionDialog(activity) : new ConfirmDialog2(activity));
        }
    }
}
