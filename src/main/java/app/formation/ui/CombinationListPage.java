/*
 * Lists every combination from a protocol store in a paged view and opens the detail window when
 * one is tapped. The store is fetched once in the constructor. createContentView then builds the
 * adapter and the pager. The row count comes from store.combinationCount, and each row reads
 * store.combinations by position. The lifecycle callbacks are empty.
 */
package app.formation.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.officer.CombinationConfig;
import app.ui.window.BaseWindow;

/**
 * 羁绊列表
 */
public class CombinationListPage extends BaseWindow {

    public CombinationConfig store;

    public CombinationAdapter adapter;

    public WSPullRefreshViewPager pager;

    public CombinationListPage() {
        super(GameActivity.GAME_ACT);

        store = (CombinationConfig) GameProtocolUtil.getInstance().createProtocol(11045);
        setTitleResource(R.string.G004028);
    }

    /**
     * Static accessor that lets the adapter and the click listener reach this page's activity
     * field.
     */
    public static GameActivity getActivity(CombinationListPage page) {
        return page.activity;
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
    public View createContentView() {
        adapter = new CombinationAdapter();
        pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, 2,
                adapter);
        // Both the pager's item count and the adapter's getCount use combinationCount, so
        // combinations must hold at least that many entries.
        pager.setItemCount(store.combinationCount);
        // Pull-to-refresh is switched off for this list.
        pager.setPullEnabled(false);
        return pager.getContentView();
    }

    public class CombinationAdapter implements WSPullRefreshViewPager.PageAdapter {

        CombinationListPage getPage() {
            return CombinationListPage.this;
        }

        @Override
        public int getCount() {
            return store.combinationCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CombinationViewHolder holder;
            // A null convertView means a fresh row: the layout is inflated and its views are
            // cached in a holder tagged onto it. Otherwise the holder is taken back from the tag,
            // which skips findViewById.
            if (convertView == null) {
                holder = new CombinationViewHolder();
                convertView = LayoutInflater.from(getActivity(CombinationListPage.this)).inflate(R.layout.combination_content_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.combination_name);
                holder.iconImage = (ImageView) convertView.findViewById(R.id.combination_icon);

                convertView.setTag(holder);
            } else {
                holder = (CombinationViewHolder) convertView.getTag();
            }

            CombinationConfig.Combination combination = store.combinations.get(position);
            holder.nameText.setText(combination.name);
            ImageLoader.displayImage(combination.iconId, ImageCategory.skill, holder.iconImage);
            // A new listener is set on every bind, so a recycled row opens the combination at its
            // current position, not the one it first showed.
            convertView.setOnClickListener(new CombinationClickListener(this, combination));

            return convertView;
        }

        public class CombinationViewHolder {
            public TextView nameText;
            public ImageView iconImage;
        }


    }


}
