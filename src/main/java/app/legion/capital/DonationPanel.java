/*
 * Lets the player choose amounts of five resources to donate to the legion, then submits them.
 * createContentView builds one GameSeekBar per resource. Food, oil, steel and ore are capped by
 * the cached bourse data, and super energy by the cached player data. Each bar writes its progress
 * into the matching amount field and redraws all five amount texts. The bottom button calls
 * submitDonation, which rejects an all-zero donation, fills the cached donation and storage-list
 * protocols with the legion id, and sends four requests in one batch. When the storage reply
 * arrives, onCmmandFinished shows the server's message, refreshes the owning StoragePage list and
 * closes this window.
 */
package app.legion.capital;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.command.CommandListener;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.city.BourseData;
import app.command.legion.DonateRequest;
import app.command.legion.LegionData;
import app.command.legion.ResearchResponse;
import app.command.player.PlayerData;
import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;

public class DonationPanel extends BaseWindow implements CommandListener {

    /**
     * Each bar, its amount text and its modify icon form one resource row. The bars are created in
     * code and added into LinearLayout slots of the inflated layout.
     */
    public GameSeekBar foodBar; // 粮食捐赠
    public TextView foodText;
    public ImageView foodModify;
    public GameSeekBar oilBar; // 石油捐助
    public TextView oilText;
    public ImageView oilModify;
    public GameSeekBar steelBar; // 钢铁捐助
    public TextView steelText;
    public ImageView steelModify;
    public GameSeekBar oreBar; // 矿石捐助
    public TextView oreText;
    public ImageView oreModify;
    public GameSeekBar superEnergyBar; // 超能源捐助
    public TextView superEnergyText;
    public ImageView energyModify;

    /**
     * Owning page. It supplies the parent window passed to the base class and has its list
     * refreshed after a donation reply is handled.
     */
    public final StoragePage storagePage;

    /**
     * Current slider values. They start at 0 and the seek bar listeners set them, so
     * submitDonation sends whatever each bar last reported.
     */
    public long foodAmount; // 粮食数量
    public long oilAmount; // 石油数量
    public long steelAmount; // 钢铁数量
    public long oreAmount; // 矿石数量
    public long superEnergyAmount; // 超能源数量

    public DonationPanel(StoragePage storagePage) {
        // The page's parentWindow, not the page itself, is passed as this window's BaseWindow
        // parent.
        super(GameActivity.GAME_ACT, storagePage.parentWindow);
        this.storagePage = storagePage;
        setTitleResource(R.string.S10612);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public View createContentView() {
        // Inflated with a null root, so root layout parameters are not resolved against a parent;
        // the tree becomes this window's content.
        ViewGroup layout = (ViewGroup) View.inflate(activity, R.layout.legion_donation_res_layout,
                null);
        foodText = (TextView) layout.findViewById(R.id.legion_donation_res_content_textview_food_amount_content);
        LinearLayout foodBarLayout = (LinearLayout) layout.findViewById(R.id.legion_donation_res_content_linearlayout_seekbar_food_amount);
        oilText = (TextView) layout.findViewById(R.id.legion_donation_res_content_textview_oil_amount_content);
        LinearLayout oilBarLayout = (LinearLayout) layout.findViewById(R.id.legion_donation_res_content_linearlayout_seekbar_oil_amount);
        steelText = (TextView) layout.findViewById(R.id.legion_donation_res_content_textview_steel_amount_content);
        LinearLayout steelBarLayout = (LinearLayout) layout.findViewById(R.id.legion_donation_res_content_linearlayout_seekbar_steel_amount);
        oreText = (TextView) layout.findViewById(R.id.legion_donation_res_content_textview_ore_amount_content);
        LinearLayout oreBarLayout = (LinearLayout) layout.findViewById(R.id.legion_donation_res_content_linearlayout_seekbar_ore_amount);
        superEnergyText = (TextView) layout.findViewById(R.id.legion_donation_res_content_textview_superenergy_amount_content);
        LinearLayout superEnergyBarLayout = (LinearLayout) layout.findViewById(R.id.legion_donation_res_content_linearlayout_seekbar_superenergy_amount);

        // Looked up here so that each icon can receive its click listener further down.
        foodModify = (ImageView) layout.findViewById(R.id.food_modify);
        steelModify = (ImageView) layout.findViewById(R.id.steel_modify);
        oilModify = (ImageView) layout.findViewById(R.id.oil_modify);
        oreModify = (ImageView) layout.findViewById(R.id.ore_modify);
        energyModify = (ImageView) layout.findViewById(R.id.energy_modify);

        // 2026: bourse data, 1005: player info
        BourseData bourseData = (BourseData) GameProtocolUtil.getInstance().createProtocol(2026);
        // These are read, not requested. StoragePage.requestStorageData sends 1005 and 2026 and
        // opens this panel only once 2026 finishes, so these objects are read after those replies.
        PlayerData playerData = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
        // Range is 0 to the bourse food amount, cast to int; with 12,000 food the slider runs
        // 0..12,000. Each move stores the new value and rewrites all five texts, not only food, so
        // every label shows the current amounts.
        foodBar = new GameSeekBar(activity, new GameSeekBar.SeekBarListener() {
            @Override
            public void onTrackingStopped(SeekBar seekBar) {
            }

            @Override
            public void onValueChanged(long progress) {
                foodAmount = progress;
                foodText.setText(UiHelper.formatGroupedNumber(foodAmount));
                oilText.setText(UiHelper.formatGroupedNumber(oilAmount));
                steelText.setText(UiHelper.formatGroupedNumber(steelAmount));
                oreText.setText(UiHelper.formatGroupedNumber(oreAmount));
                superEnergyText.setText(UiHelper.formatGroupedNumber(superEnergyAmount));
            }
        }, 0, (int) bourseData.food);
        foodBar.setInputHide();
        foodBarLayout.addView(foodBar);
        foodModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Same pattern as food, bounded by bourseData.oil cast to int; its listener sets
        // oilAmount.
        oilBar = new GameSeekBar(activity, new GameSeekBar.SeekBarListener() {
            @Override
            public void onTrackingStopped(SeekBar seekBar) {
            }

            @Override
            public void onValueChanged(long progress) {
                oilAmount = progress;
                foodText.setText(UiHelper.formatGroupedNumber(foodAmount));
                oilText.setText(UiHelper.formatGroupedNumber(oilAmount));
                steelText.setText(UiHelper.formatGroupedNumber(steelAmount));
                oreText.setText(UiHelper.formatGroupedNumber(oreAmount));
                superEnergyText.setText(UiHelper.formatGroupedNumber(superEnergyAmount));
            }
        }, 0, (int) bourseData.oil);
        oilBar.setInputHide();
        oilBarLayout.addView(oilBar);
        oilModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Same pattern, bounded by bourseData.steel cast to int; its listener sets steelAmount.
        steelBar = new GameSeekBar(activity, new GameSeekBar.SeekBarListener() {
            @Override
            public void onTrackingStopped(SeekBar seekBar) {
            }

            @Override
            public void onValueChanged(long progress) {
                steelAmount = progress;
                foodText.setText(UiHelper.formatGroupedNumber(foodAmount));
                oilText.setText(UiHelper.formatGroupedNumber(oilAmount));
                steelText.setText(UiHelper.formatGroupedNumber(steelAmount));
                oreText.setText(UiHelper.formatGroupedNumber(oreAmount));
                superEnergyText.setText(UiHelper.formatGroupedNumber(superEnergyAmount));
            }
        }, 0, (int) bourseData.steel);
        steelBar.setInputHide();
        steelBarLayout.addView(steelBar);
        steelModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Same pattern, bounded by bourseData.ore cast to int; its listener sets oreAmount.
        oreBar = new GameSeekBar(activity, new GameSeekBar.SeekBarListener() {
            @Override
            public void onTrackingStopped(SeekBar seekBar) {
            }

            @Override
            public void onValueChanged(long progress) {
                oreAmount = progress;
                foodText.setText(UiHelper.formatGroupedNumber(foodAmount));
                oilText.setText(UiHelper.formatGroupedNumber(oilAmount));
                steelText.setText(UiHelper.formatGroupedNumber(steelAmount));
                oreText.setText(UiHelper.formatGroupedNumber(oreAmount));
                superEnergyText.setText(UiHelper.formatGroupedNumber(superEnergyAmount));
            }
        }, 0, (int) bourseData.ore);
        oreBar.setInputHide();
        oreBarLayout.addView(oreBar);
        oreModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Unlike the other four bars, the maximum comes from playerData.superEnergy and is passed
        // without an int cast.
        superEnergyBar = new GameSeekBar(activity, new GameSeekBar.SeekBarListener() {
            @Override
            public void onTrackingStopped(SeekBar seekBar) {
            }

            @Override
            public void onValueChanged(long progress) {
                superEnergyAmount = progress;
                foodText.setText(UiHelper.formatGroupedNumber(foodAmount));
                oilText.setText(UiHelper.formatGroupedNumber(oilAmount));
                steelText.setText(UiHelper.formatGroupedNumber(steelAmount));
                oreText.setText(UiHelper.formatGroupedNumber(oreAmount));
                superEnergyText.setText(UiHelper.formatGroupedNumber(superEnergyAmount));
            }
        }, 0, playerData.superEnergy);
        superEnergyBar.setInputHide();
        superEnergyBarLayout.addView(superEnergyBar);
        energyModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        return layout;
    }

    @Override
    public View createInnerView() {
        // Reuses the storage page's bottom layout with a different label, and routes clicks to
        // submitDonation instead of the page's data request.
        ViewGroup layout = (ViewGroup) View.inflate(activity, R.layout.legion_storage_bottom,
                null);
        Button actionButton = (Button) layout.findViewById(R.id.legion_storage_action);
        actionButton.setText(R.string.V24S09832);
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitDonation();
            }
        });
        return layout;
    }

    public void submitDonation() {
        // Amounts are never negative because every bar starts at 0. For example, 0 food, 0 oil and
        // 500 steel sums to 500, so only an all-zero selection shows the toast and returns before
        // any protocol is touched.
        if (foodAmount + oilAmount + steelAmount + oreAmount + superEnergyAmount == 0) {
            MainUi.getInstance().animToast.show(R.string.V26S09901);
            return;
        }

        // 14020: donation request, 14008: legion data, 14021: storage data
        DonateRequest protocol = (DonateRequest)
                GameProtocolUtil.getInstance().createProtocol(14020);
        // The legion id from the cached legion data is used both in the donation and in the
        // storage-list request.
        LegionData data = (LegionData)
                GameProtocolUtil.getInstance().createProtocol(14008);
        // setDonation takes the amounts in the order super energy, food, steel, oil, ore, which
        // differs from the field order above.
        protocol.setDonation(data.getLegionId(),
                superEnergyAmount, foodAmount, steelAmount, oilAmount, oreAmount);

        // The storage-list protocol is only configured here; it is sent as part of the batch
        // below.
        ResearchResponse listProtocol = (ResearchResponse)
                GameProtocolUtil.getInstance().createProtocol(14021);
        listProtocol.setLegionId(data.getLegionId());

        // Sent as one batch with this panel as listener: donation, player data, bourse data, then
        // storage list. onCmmandFinished acts only on the 14021 reply.
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{
                14020,
                1005,
                2026,
                14021});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Only the storage-list reply is handled; replies for 14020, 1005 and 2026 fall through to
        // default.
        switch (command.commandId) {
            case 14021:
                DonateRequest nameProtocol = (DonateRequest) GameProtocolUtil.getInstance()
                        .createProtocol(14020);
                // The donation result is read from the cached request object. If resultCode is -1,
                // the message, list refresh, loading hide and close are all skipped and the panel
                // stays open.
                if (nameProtocol.resultCode != -1) {
                    DialogHelper.showSimpleMessage(nameProtocol.resultMessage, null);
                    // Redraws the page's list from the just-updated storage data before this panel
                    // closes.
                    storagePage.refreshList();
                    GameActivity.GAME_ACT.hidenLoading();
                    frame.closeCurrentWindow();
                }
                break;
            default:
                break;
        }
    }
}
