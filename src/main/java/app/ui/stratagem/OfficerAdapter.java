/*
 * Pager adapter that shows officers as rows with portrait, name, level, star icon and political
 * power, ordered from highest to lowest power. The list passed to the constructor is sorted in
 * place, so the caller's list changes order too. Each row gets an OfficerClickListener that hands
 * the chosen officer to the window above parentWindow.
 */
package app.ui.stratagem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victorylib.R;

import app.ui2.constants.IntelConstants;
import app.ui.window.BaseWindow;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.officer.Officer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OfficerAdapter implements WSPullRefreshViewPager.PageAdapter {

    public List<Officer> officers;
    public BaseWindow parentWindow;
    public Context context;

    public OfficerAdapter(Context context, List<Officer> officers,
                          BaseWindow window) {
        this.context = context;
        this.officers = officers;
        this.parentWindow = window;
        // Sorting here means the positions passed to getView index the sorted order.
        Collections.sort(officers, new OfficerPowerComparator());
    }

    @Override
    public int getCount() {
        return officers.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OfficerViewHolder holder;
        // The layout is inflated and its children looked up only for a new row; recycled rows
        // reuse the holder stored as the view's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.stratagem_officer_item,
                    null);
            holder = new OfficerViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.officer_image);
            holder.name = (TextView) convertView
                    .findViewById(R.id.officer_name);
            holder.level = (TextView) convertView
                    .findViewById(R.id.officer_level);
            holder.star = (ImageView) convertView
                    .findViewById(R.id.officer_star);
            holder.power = (TextView) convertView
                    .findViewById(R.id.political_num);
            convertView.setTag(holder);
        } else {
            holder = (OfficerViewHolder) convertView.getTag();
        }

        final Officer officer = officers.get(position);

        ImageView iconView = holder.image;
        ImageLoader.displayImage(officer.icon, ImageCategory.officer, iconView);

        holder.name.setText(officer.name);
        holder.level.setText(String.format(context.getText(R.string.S10701)
                .toString(), officer.level));
        // star is treated as 1-based, so star 3 picks starIcons[2]; it must lie between 1 and the
        // array length.
        holder.star.setImageResource(IntelConstants.starIcons[officer.star - 1]);
        // The shown power is base plus bonus, e.g. 80 + 15 shows 95, the same sum the comparator
        // sorts by.
        holder.power.setText((officer.political + officer.politicalAdd) + "");
        // A new listener is set on every bind so that a recycled row acts on its current officer.
        convertView.setOnClickListener(new OfficerClickListener(this, officer));
        return convertView;
    }

    class OfficerViewHolder {
        public ImageView image;
        public TextView name;
        public TextView level;
        public ImageView star;
        public TextView power;
    }

    /**
     * Orders by political plus politicalAdd, descending: a lower sum returns 1 and so sorts later.
     * Equal sums return 0, and Collections.sort is stable, so ties keep their incoming order.
     */
    public class OfficerPowerComparator implements Comparator<Officer> {

        @Override
        public int compare(Officer officer1, Officer officer2) {
            long power1 = officer1.political + officer1.politicalAdd;
            long power2 = officer2.political + officer2.politicalAdd;
            // Compared with < and > rather than by subtracting, so large sums cannot flip the sign
            // of the result.
            if (power1 < power2) {
                return 1;
            } else if (power1 > power2) {
                return -1;
            }
            return 0;
        }
    }
}
