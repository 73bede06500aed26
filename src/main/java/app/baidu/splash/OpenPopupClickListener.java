/*
 * Opens a MonthCardPopup for the tapped row's product, using the adapter's activity as the popup
 * context. A new popup is built on every tap.
 */
package app.baidu.splash;

import android.view.View;

import app.model2.CardProduct;

public class OpenPopupClickListener implements View.OnClickListener {
    public final MonthCardFragment.CardListAdapter holder;
    public final CardProduct item;

    public OpenPopupClickListener(MonthCardFragment.CardListAdapter h, CardProduct i) {
        holder = h;
        item = i;
    }

    @Override
    public void onClick(View v) {
        MonthCardPopup pop = new MonthCardPopup(holder.getActivity(), item);
        pop.showPopup();
    }
}
