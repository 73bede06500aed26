/*
 * Shows one combination's details in a scrolling window: its name, a head for each member officer,
 * and its skills as one HTML-formatted text block. The title is set at construction. All content
 * is built in createScrollContent from the combination passed in, and the other lifecycle
 * callbacks do nothing.
 */
package app.formation.ui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.officer.CombinationConfig;
import app.ui.window.BaseWindow;
import app.ui.window.ScrollWindow;

/**
 * 羁绊详情
 */
public class CombinationDetailPage extends ScrollWindow {

    /**
     * Holds every value this page shows; createScrollContent reads it, so it must be set before
     * the scroll content is built.
     */
    public CombinationConfig.Combination combination;

    public CombinationDetailPage(BaseWindow parent, CombinationConfig.Combination combination) {
        super(GameActivity.GAME_ACT, parent);

        setTitleResource(R.string.G004030);
        this.combination = combination;
    }

    @Override
    public View createInnerView() {
        return null;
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
    public void onShow() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public View createScrollContent() {
        View view = LayoutInflater.from(GameActivity.GAME_ACT).inflate(R.layout.combination_sub_content, null);

        TextView combinationName = (TextView) view.findViewById(R.id.combination_name);
        combinationName.setText(combination.name);

        // The loop runs to memberCount rather than to the list size, so memberCount must not
        // exceed members.size(), or get(i) throws.
        int size = combination.memberCount;
        LinearLayout officerLayout = (LinearLayout) view.findViewById(R.id.officer_layout);
        // 未激活的武将头像显示为灰色
        ColorMatrix cMatrix = new ColorMatrix();
        // A saturation of 0 removes all colour and gives a grayscale image; this one filter
        // instance is shared by every inactive head.
        cMatrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cMatrix);
        for (int i = 0; i < size; i++) {
            CombinationConfig.CombinationMember member = combination.members.get(i);
            View headView = View.inflate(GameActivity.GAME_ACT, R.layout.combination_officer_head, null);
            TextView officerName = (TextView) headView.findViewById(R.id.officer_name);
            ImageView officerIcon = (ImageView) headView.findViewById(R.id.officer_icon);

            // Only an activated value of 1 counts as active; any other value gives gray text and a
            // grayscale icon. Both branches set both the colour and the filter, so each head has a
            // defined look.
            if (member.activated == 1) {
                officerName.setTextColor(activity.getResources().getColor(R.color.white));
                officerIcon.setColorFilter(null);
            } else {
                officerName.setTextColor(activity.getResources().getColor(R.color.content_gray));
                officerIcon.setColorFilter(filter);
            }
            officerName.setText(member.name);
            ImageLoader.displayImage(Long.toString(member.officerId), ImageCategory.officer, officerIcon);
            officerLayout.addView(headView);
        }

        StringBuilder content = new StringBuilder();
        int skillCount = combination.skillCount;
        for (int i = 0; i < skillCount; i++) {
            // A break goes before every skill except the first, so entries are separated without a
            // leading blank line. For example, two skills give "A<br><font…>level
            // suffix</font>descA<br>B<br>…".
            if (i > 0) content.append("<br>");
            CombinationConfig.CombinationSkill skill = combination.skills.get(i);
            content.append(skill.name);
            content.append("<br>");
            content.append("<font color=0xffd500>");
            // The level number is joined to a localized suffix string, so level 3 becomes "3"
            // followed by that string.
            content.append(skill.level + activity.getString(R.string.G004029));
            content.append("</font>");
            content.append(skill.description);
        }
        TextView skillLevel = (TextView) view.findViewById(R.id.skill_level1);
        // Html.fromHtml turns the built markup into styled text, so the breaks and the font tag
        // take effect instead of showing as raw tags.
        skillLevel.setText(Html.fromHtml(content.toString()));

        return view;
    }

}
