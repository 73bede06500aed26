/*
 * Builds a detail window for one city form whose two panes and buttons are filled from the
 * CityFormInfo protocol object 2008. createLeftView and createRightView store the widgets that
 * refreshDisplay and update later write to, so they must run before either is used. While
 * registered with SecondClock, update takes 1000 ms off one countdown per tick; when the remaining
 * time runs out it calls requestAction, and when a sale runs out it restores the regular price.
 * The buy and use buttons open confirmation dialogs that read cityForm and target this window's
 * parent.
 */
package app.city.form;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.Observable;
import java.util.Observer;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.city.CityFormInfo;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.util.UiHelper;
import app.ui.window.BaseWindow;
import app.ui.window.TwoPaneWindow;
import game.command.ArmyCreateCommand;
import game.state.BuildState;

// 双栏信息面板窗口，左侧显示城市图标和名称，右侧显示详细数据，提供购买和使用按钮
public class CityFormView extends TwoPaneWindow implements ImageLoader.ImageLoadListener, Observer {

    public Button             buyButton;
    public Button             useButton;

    /**
     * update writes the countdown fields straight into the object held here, so remainingTime and
     * saleRemainingTime advance in it rather than in this view.
     */
    public CityFormInfo    cityForm = (CityFormInfo) GameProtocolUtil.getInstance().createProtocol(2008);
    /**
     * Passed as the buildId argument of requestAction when the remaining time runs out.
     */
    public int             cityIndex;

    public CityFormView(BaseWindow window, int cityIndex) {

        super(GameActivity.GAME_ACT, window);

        this.cityIndex = cityIndex;
        cityForm = (CityFormInfo) GameProtocolUtil.getInstance().createProtocol(2008);

        this.setTitle(cityForm.name);

        // Ticks arrive once per second; update subtracts 1000 ms per call. Deregistered in update,
        // when a countdown ends, and in onClose.
        SecondClock.getInstance().putObserver(EventCodes.CODE_27, this);

    }

    @Override
    public View createInnerView() {

        View view = View.inflate(activity, R.layout.bottom_cityformview_window, null);
        buyButton = (Button) view.findViewById(R.id.cityform_buy);
        useButton = (Button) view.findViewById(R.id.cityform_use);

        // Buy is hidden only when useState is 1, and use is shown for any nonzero useState:
        // useState 0 shows buy alone, 1 shows use alone, and 2 shows both.
        buyButton.setVisibility(cityForm.useState == 1 ? View.GONE : View.VISIBLE);
        useButton.setVisibility(cityForm.useState != 0 ? View.VISIBLE : View.GONE);
        // Use is clickable only while useLocked is 0; onRefresh resets visibility but leaves this
        // state as set here.
        useButton.setEnabled(cityForm.useLocked == 0);

        buyButton.setOnClickListener(new BuyCityFormClickListener(this));
        useButton.setOnClickListener(new UseCityFormClickListener(this));

        return view;
    }

    @Override
    public void onHide() {}

    @Override
    public void onClose() {
        // Stops the per-second ticks so update no longer writes into this window's views after it
        // closes.
        SecondClock.getInstance().deleteObserver(this);
    }

    @Override
    public void onSwitchOut() {}

    @Override
    public void onShow() {}

    @Override
    public void onRefresh() {
        // Needs the views stored by createLeftView and createRightView, then re-applies the same
        // button visibility rules as createInnerView.
        refreshDisplay();
        buyButton.setVisibility(cityForm.useState == 1 ? View.GONE : View.VISIBLE);
        useButton.setVisibility(cityForm.useState != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View createLeftView() {

        View leftView = View.inflate(activity, R.layout.cityform_see_left_layout, null);
        ((TextView) leftView.findViewById(R.id.cityform_name)).setText(cityForm.name);
        final ImageView icon = (ImageView) leftView.findViewById(R.id.cityform_icon);
        iconView = icon;

        // A non-null result is shown at once; on null the default drawable stands in until
        // CityIconLoadCallback sets the loaded bitmap on this same ImageView.
        Bitmap bitmap = ImageLoader.loadBitmapWithCache(cityForm.iconKey, ImageCategory.cityicon, new CityIconLoadCallback(this, icon));
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            icon.setImageResource(R.drawable.net_img_default);
        }

        return leftView;

    }

    @Override
    public View createRightView() {

        View rightView = View.inflate(activity, R.layout.cityform_see_right_layout, null);
        effectiveTimeText = (TextView) rightView.findViewById(R.id.txt_cityform_effective_time);
        // Initial values only: refreshDisplay may later switch the price to salePrice and recolor
        // the time.
        effectiveTimeText.setText(UiHelper.formatCountdown(cityForm.remainingTime));

        priceText = (TextView) rightView.findViewById(R.id.txt_cityform_price);
        priceText.setText(Integer.toString(cityForm.price));

        statusText = (TextView) rightView.findViewById(R.id.txt_cityform_status);
        statusIcon = (ImageView) rightView.findViewById(R.id.cityform_status_icon);
        countdownText = (TextView) rightView.findViewById(R.id.txt_cityform_countdown);
        timeRow = (TableRow) rightView.findViewById(R.id.cityform_time_row);
        buyRow = (TableRow) rightView.findViewById(R.id.cityform_buy_row);
        countdownRow = (TableRow) rightView.findViewById(R.id.cityform_countdown_row);
        firstBonusRow = (TableRow) rightView.findViewById(R.id.cityform_first_bonus_row);
        secondBonusRow = (TableRow) rightView.findViewById(R.id.cityform_second_bonus_row);
        thirdBonusRow = (TableRow) rightView.findViewById(R.id.cityform_third_bonus_row);
        lastBonusRow = (TableRow) rightView.findViewById(R.id.cityform_last_bonus_row);
        firstBonusText = (TextView) rightView.findViewById(R.id.txt_cityform_first_bonus);
        secondBonusText = (TextView) rightView.findViewById(R.id.txt_cityform_second_bonus);
        thirdBonusText = (TextView) rightView.findViewById(R.id.txt_cityform_third_bonus);
        lastBonusText = (TextView) rightView.findViewById(R.id.txt_cityform_last_bonus);
        noBonusText = (TextView) rightView.findViewById(R.id.txt_cityform_no_bonus);

        TextView condition = (TextView) rightView.findViewById(R.id.cityform_condition);
        String txt = cityForm.condition;
        // A null, empty or single-space condition is replaced by the S10237 string in white; any
        // other text is shown in the number color.
        if (txt != null && !txt.equals("") && !txt.equals(" ")) {
            condition.setText(txt);
            condition.setTextColor(activity.getResources().getColor(R.color.window_content_number));
        } else {
            condition.setText(R.string.S10237);
            condition.setTextColor(activity.getResources().getColor(R.color.white));
        }

        return rightView;

    }

    public final void refreshDisplay() {
        // 城市图标
        Bitmap bitmap = ImageLoader.loadBitmapWithCache(cityForm.iconKey, ImageCategory.cityicon, this);
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }
        // 状态
        if (cityForm.useState == 1) {
            timeRow.setVisibility(View.VISIBLE);
            buyRow.setVisibility(View.GONE);
            countdownRow.setVisibility(View.GONE);
            statusText.setText(R.string.S09615);
            // Red only for a remaining time from 0 up to but not including 1860000 ms: 1859000 and
            // 0 are red, while 1860000 and -1000 are green.
            if (cityForm.remainingTime < 1860000L && cityForm.remainingTime >= 0L) {
                effectiveTimeText.setTextColor(activity.getResources().getColor(R.color.red));
            } else {
                effectiveTimeText.setTextColor(activity.getResources().getColor(R.color.green));
            }
        } else {
            timeRow.setVisibility(View.GONE);
            buyRow.setVisibility(View.VISIBLE);
            statusText.setText(R.string.S09618);
            // During a sale the sale price and its countdown are shown; otherwise the regular
            // price, with the countdown row hidden.
            if (cityForm.saleActive == 1) {
                countdownRow.setVisibility(View.VISIBLE);
                priceText.setText(Integer.toString(cityForm.salePrice));
                countdownText.setText(UiHelper.formatHms(cityForm.saleRemainingTime));
            } else {
                countdownRow.setVisibility(View.GONE);
                priceText.setText(Integer.toString(cityForm.price));
            }
            // Set only in this branch, so with useState 1 the status icon keeps whatever
            // visibility it already had.
            statusIcon.setVisibility(cityForm.bought == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        // 有效时间
        effectiveTimeText.setText(UiHelper.formatCountdown(cityForm.remainingTime));
        // 加成
        firstBonusRow.setVisibility(View.GONE);
        secondBonusRow.setVisibility(View.GONE);
        thirdBonusRow.setVisibility(View.GONE);
        lastBonusRow.setVisibility(View.GONE);
        noBonusText.setVisibility(View.VISIBLE);
        // All bonus rows are hidden and the no-bonus text shown first, so rows from an earlier
        // refresh do not remain. At most one of the first, third and second rows appears, tested
        // in that order: with firstBonus 0, thirdBonus 5 and secondBonus 3, only the third row
        // shows. The last-bonus row is tested separately and can appear beside it.
        if (cityForm.firstBonus > 0) {
            firstBonusRow.setVisibility(View.VISIBLE);
            firstBonusText.setText(Integer.toString(cityForm.firstBonus));
            // bonusPositive colors all three of these rows: 1 gives green, any other value red.
            if (cityForm.bonusPositive == 1) {
                firstBonusText.setTextColor(activity.getResources().getColor(R.color.green));
            } else {
                firstBonusText.setTextColor(activity.getResources().getColor(R.color.red));
            }
            noBonusText.setVisibility(View.GONE);
        } else if (cityForm.thirdBonus > 0) {
            thirdBonusRow.setVisibility(View.VISIBLE);
            thirdBonusText.setText(Integer.toString(cityForm.thirdBonus));
            if (cityForm.bonusPositive == 1) {
                thirdBonusText.setTextColor(activity.getResources().getColor(R.color.green));
            } else {
                thirdBonusText.setTextColor(activity.getResources().getColor(R.color.red));
            }
            noBonusText.setVisibility(View.GONE);
        } else if (cityForm.secondBonus > 0) {
            secondBonusRow.setVisibility(View.VISIBLE);
            secondBonusText.setText(Integer.toString(cityForm.secondBonus));
            if (cityForm.bonusPositive == 1) {
                secondBonusText.setTextColor(activity.getResources().getColor(R.color.green));
            } else {
                secondBonusText.setTextColor(activity.getResources().getColor(R.color.red));
            }
            noBonusText.setVisibility(View.GONE);
        }
        if (cityForm.lastBonus > 0L) {
            lastBonusRow.setVisibility(View.VISIBLE);
            lastBonusText.setText(Long.toString(cityForm.lastBonus));
            if (cityForm.lastBonusPositive == 1) {
                lastBonusText.setTextColor(activity.getResources().getColor(R.color.green));
            } else {
                lastBonusText.setTextColor(activity.getResources().getColor(R.color.red));
            }
            noBonusText.setVisibility(View.GONE);
        }
    }

    /**
     * Carries type in count and buildId in level and targets the parent window; update calls it
     * with formId and cityIndex.
     */
    public final void requestAction(int type, int buildId) {
        BuildState req = new BuildState();
        req.count       = type;
        req.timestamp   = AppConfig.cityId;
        req.target      = this.getParent();
        req.level       = buildId;
        new ArmyCreateCommand(req).execute();
    }

    @Override
    public void imageLoaded(Bitmap bitmap, String imageUrl) {
        // Receives loads started by refreshDisplay and writes to iconView, which createLeftView
        // must already have set.
        iconView.setImageBitmap(bitmap);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Each SecondClock tick takes 1000 ms off one countdown: remainingTime when useState is 1,
        // otherwise saleRemainingTime, and that only while saleActive is 1.
        if (cityForm.useState == 1) {
            // An already expired time is left alone, so later ticks send no second request.
            if (cityForm.remainingTime <= 0L)
                return;
            cityForm.remainingTime -= 1000L;
            // The request needs the time label on screen: 1000 ms left becomes 0, and if
            // effectiveTimeText.isShown() the action is requested and ticks stop. If the label is
            // not shown, it gets the non-positive value and later ticks return at the check above.
            if (cityForm.remainingTime <= 0L && effectiveTimeText.isShown()) {
                requestAction(cityForm.formId, cityIndex);
                SecondClock.getInstance().deleteObserver(this);
                return;
            }
            effectiveTimeText.setText(UiHelper.formatCountdown(cityForm.remainingTime));
        } else {
            if (cityForm.saleActive != 1)
                return;
            cityForm.saleRemainingTime -= 1000L;
            // A sale with 1500 ms left shows 500 after one tick; the next tick reaches -500, which
            // is clamped to 0, and then the sale is cleared, the regular price returns and ticks
            // stop.
            if (cityForm.saleRemainingTime <= 0L) {
                cityForm.saleActive = 0;
                cityForm.saleRemainingTime = 0L;
                priceText.setText(Integer.toString(cityForm.price));
                SecondClock.getInstance().deleteObserver(this);
            }
            // Guarded because this view is assigned only in createRightView.
            if (countdownText != null)
                countdownText.setText(UiHelper.formatHms(cityForm.saleRemainingTime));
        }
    }

    /**
     * This view and the ones below are assigned in createLeftView and createRightView, and they
     * are null before those run.
     */
    public TextView    effectiveTimeText;

    public TextView    priceText;

    public TextView    countdownText;
    public ImageView   iconView;
    public TextView    statusText;
    public ImageView   statusIcon;

    public TableRow    timeRow;
    public TableRow    buyRow;
    public TableRow    countdownRow;

    // 加成行
    public TextView secondBonusText;
    public TextView firstBonusText;
    public TextView lastBonusText;
    public TextView noBonusText;
    public TextView thirdBonusText;
    public TableRow thirdBonusRow;
    public TableRow lastBonusRow;
    public TableRow secondBonusRow;
    public TableRow firstBonusRow;
}
