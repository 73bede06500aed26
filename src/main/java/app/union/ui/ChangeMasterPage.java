/*
 * Lets the user pick which union member receives transferred authority. The constructor runs
 * initView, which builds the bottom bar holding the chosen member's name and a confirm button.
 * createContentView builds the member list, whose adapter reads members from protocol 5032 and
 * preselects the first one. Tapping a row's checkbox, handled by MasterSelectListener, rewrites
 * the name label and the adapter's selectedId and then repaints the list so only matching rows
 * stay checked. The adapter constructor writes to masterNameView, so initView must run before
 * createContentView; the constructor guarantees this order.
 */
package app.union.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.SimpleListView;
import anim.image.ImageCategory;
import anim.image.ImageLoader;
import app.command.GameProtocolUtil;
import app.command.union.UnionMember;
import app.command.union.UnionMemberInfo;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

/**
 * 转让权限
 */
public class ChangeMasterPage extends BaseWindow {

	/** 转让对象名称 */
	public TextView masterNameView;
	/** 底部按钮布局 */
	public View view;

	public final int position;

	/**
	 * 构造函数
	 * 
	 * @param parent 父窗口对象
	 */
	public ChangeMasterPage(BaseWindow parent, int position) {
		super(GameActivity.GAME_ACT, parent);
		this.position = position;

		setTitleResource(R.string.S50031);
		// Must run here, because the adapter constructor created later in createContentView writes
		// into masterNameView.
		initView();
	}

	/**
	 * Gives MasterSelectListener access to the label through the adapter's page.
	 */
	public static TextView getMasterNameView(ChangeMasterPage page) {
		return page.masterNameView;
	}

	@Override
	public void onShow() {

	}

	@Override
	public View createInnerView() {
		// Returns the bar built by initView rather than inflating a new one.
		return view;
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

	}

	/**
	 * 初始化底部按钮布局
	 */
	public final void initView() {
		view = View.inflate(GameActivity.GAME_ACT, R.layout.change_union_master_buttom, null);
		masterNameView = ((TextView) view.findViewById(R.id.union_master_name));
		Button okButton = ((Button) view.findViewById(R.id.change_master_button));
		okButton.setOnClickListener(new NameSubmitListener(this));
	}

	@Override
	public View createContentView() {
		// A new adapter is built on every call, so the selection starts again at the first member.
		MasterMemberAdapter masterAdapter = new MasterMemberAdapter();

		SimpleListView dialog = SimpleListView.create();
		dialog.setEmptyTextRes(R.string.S50036);
		dialog.setAdapter(masterAdapter);
		// Called after setAdapter so that the S50036 empty text appears when there are zero
		// members.
		dialog.updateEmptyState();
		return dialog.getRootView();
	}

	/**
	 * 成员列表数据适配器
	 */
	class MasterMemberAdapter extends BaseAdapter {

		/** 所属窗口 */
		public final ChangeMasterPage page = ChangeMasterPage.this;

		/** 数据对象 */
		public ArrayList<UnionMember> members;

		/** 选中成员id */
		public long selectedId;

		/**
		 * 构造函数
		 */
		public MasterMemberAdapter() {

			UnionMemberInfo info = (UnionMemberInfo) GameProtocolUtil.getInstance().createProtocol(5032);
			this.members = info.members;

			// A null list becomes an empty one so getCount returns 0. An empty list leaves
			// selectedId at 0 and the label unchanged.
			if (members == null) {
				members = new ArrayList<UnionMember>();
			} else if (members.size() > 0) {
				UnionMember member = members.get(0);
				masterNameView.setText(member.name);
				selectedId = member.playerId;
			}

		}

		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MemberViewHolder holder;
			// Rows are inflated once and then reused through the holder stored in the view's tag.
			if (convertView == null) {
				convertView = View.inflate(GameActivity.GAME_ACT, R.layout.union_brainman_item, null);
				holder = new MemberViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.union_brainman_member);
				holder.positionView = (TextView) convertView.findViewById(R.id.union_brainman_position);
				holder.fameView = (TextView) convertView.findViewById(R.id.union_brainman_fame);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.union_member_check);
				holder.iconView = (ImageView) convertView.findViewById(R.id.union_member_icon);
				convertView.setTag(holder);
			} else {
				holder = (MemberViewHolder) convertView.getTag();
			}

			UnionMember member = members.get(position);
			ImageLoader.displayImage(member.headUrl, ImageCategory.head, holder.iconView);
			holder.nameView.setText(member.name);
			holder.positionView.setText(member.position);
			holder.fameView.setText(Long.toString(member.fame));
			// Checked only where playerId equals selectedId; with selectedId 42, only member 42's
			// row is checked.
			holder.checkBox.setChecked(selectedId == member.playerId);
			// A fresh listener is set on every bind, because a recycled row can show a different
			// member.
			holder.checkBox.setOnClickListener(new MasterSelectListener(this, member));

			// The row background is unclickable; selection happens only through the checkbox.
			convertView.setBackgroundResource(R.drawable.list_bg_unclickable);

			return convertView;
		}

		class MemberViewHolder {
			/** 名称 */
			public TextView nameView;

			/** 职位 */
			public TextView positionView;

			/** 声望值 */
			public TextView fameView;

			/** 选中成员 */
			public CheckBox checkBox;

			/** 头像 */
			public ImageView iconView;
		}

	}

}
