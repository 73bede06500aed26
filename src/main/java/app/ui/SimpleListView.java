/*
 * Wraps an inflated plain list with an empty-state message and chooses which of the two is
 * visible. Unlike the pull-to-refresh variant, a list counts as empty only when its adapter is
 * missing or has no entries. setAdapter and refresh both rerun updateEmptyState, so once empty
 * text is set, the message appears when the list has nothing to show.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class SimpleListView {
	
	public View rootView;
	public View emptyView;
	public TextView emptyText;
	public ListView listView;
	
	/**
	 * Set once non-empty text is given; while it is off, the list stays visible even when empty.
	 */
	public boolean textShown=false;

	
	/**
	 * Factory that removes the divider height; the plain constructor leaves it at 4 pixels.
	 */
	public static SimpleListView create(){
		SimpleListView simpleListView=new SimpleListView();
		simpleListView.setDividerHeight(0);
		return simpleListView;
	}
	
	public SimpleListView(){
		ContextThemeWrapper wrapper=GameActivity.GAME_ACT;
		rootView=View.inflate(wrapper, R.layout.game_list_layout_large, null);
		emptyView=rootView.findViewById(R.id.empty_info_view);
		emptyText=(TextView) rootView.findViewById(R.id.empty_info_text);
		listView=(ListView) rootView.findViewById(R.id.game_list_view);
		
		// 视图背景设置
		listView.setBackgroundColor(wrapper.getResources().getColor(
				R.color.none));
		listView.setCacheColorHint(0);
		// 设置listview点击时，所选项没有颜色效果
		listView.setSelector(new ColorDrawable(0));
		listView.setVerticalFadingEdgeEnabled(false);// 取消垂直边框渐退效果
		listView.setVerticalScrollBarEnabled(true);
		listView.setDivider(new ColorDrawable(0));
		listView.setDividerHeight(4);
		listView.setScrollbarFadingEnabled(false);// 取消滚动条的渐退效果
		updateEmptyState();
	}

	public View getRootView(){
		return rootView;
	}
	
	/**
	 * Returns the inner ListView so callers can configure it further.
	 */
	public ListView setAdapter(BaseAdapter adapter){
		listView.setAdapter(adapter);
		updateEmptyState();
		return listView;
	}
	
	public void setDividerHeight(int height){
		listView.setDividerHeight(height);
	}
	
	/**
	 * Null or empty text only clears the flag. The first non-empty text reveals the list if it
	 * already holds entries and otherwise leaves visibility unchanged. Later texts just replace
	 * the words.
	 */
	public void setEmptyText(CharSequence charSequence) {
		if (TextUtils.isEmpty(charSequence)) {
			textShown = false;
		} else {
			emptyText.setText(charSequence);
			if (!textShown) {
				ListAdapter adapter = listView.getAdapter();
				if (adapter!=null && adapter.getCount()> 0) {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
			textShown = true;
		}
	}

	/**
	 * String variant with the same rules as the CharSequence one.
	 */
	public void setEmptyText(String string) {
		if (TextUtils.isEmpty(string)) {
			textShown = false;
		} else{
			emptyText.setText(string);
			if (!textShown) {
				ListAdapter adapter = listView.getAdapter();
				if (adapter!=null && adapter.getCount()> 0) {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
			textShown = true;
		}
	}
	
	public ListView getListView(){
		return listView;
	}

	/**
	 * Any id of zero or less counts as no text; otherwise the same rules as setEmptyText apply.
	 */
	public void setEmptyTextRes(int res) {
		if (res<=0) {
			textShown = false;
		} else {
			emptyText.setText(res);
			if (!textShown) {
				ListAdapter adapter = listView.getAdapter();
				if (adapter!=null && adapter.getCount()> 0) {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
			textShown = true;
		}
	}

	public boolean isListHidden() {
		return listView.getVisibility()==View.GONE;
	}

	/**
	 * An adapter must already have been set, because a null adapter fails at the cast.
	 */
	public void refresh() {
		((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
		updateEmptyState();
	}
	
	/**
	 * Example: with text shown, an adapter count of 0 shows the message and a count of 1 shows the
	 * list.
	 */
	public void updateEmptyState(){
		if (textShown) {
			ListAdapter adapter=listView.getAdapter();
			if (adapter==null || adapter.getCount()<= 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				return;
			}
		}
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

}
