/*
 * Shows a paged list of consume orders, one row per order, where tapping a row expands or
 * collapses its detail section. Pages are fetched through CardPayLauncher.requestOrders for the
 * current month in blocks of PAGE_SIZE, and each ConsumeOrderPage result is checked by
 * validatePage and unpacked by parse. bindData fills each reused OrderViewHolder from a
 * ConsumeOrder, resetting every view whose state depends on the item. The single selectedPosition
 * field is shared between onItemClick and bindData, so at most one row is expanded at a time.
 */
package com.baidu.platformsdk.pay.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platformsdk.ResultCallback;
import com.baidu.platformsdk.listener.EmptyViewListener;
import com.baidu.platformsdk.resource.ResourceHelper;
import com.baidu.platformsdk.passport.CardPayLauncher;
import com.baidu.platformsdk.pay.coder.ConsumeOrder;
import com.baidu.platformsdk.pay.coder.ConsumeOrderPage;
import com.baidu.platformsdk.utils.DateUtils;
import com.baidu.platformsdk.utils.ToastUtil;
import com.baidu.platformsdk.widget.AmazingListAdapter;
import com.baidu.platformsdk.widget.ReinforceWindow;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class ConsumeOrderAdapter extends AmazingListAdapter<ConsumeOrder> {
	/**
	 * Index of the expanded row; -1 means no row is expanded.
	 */
	private int selectedPosition = -1;
	public static final int PAGE_SIZE = 20;
	private EmptyViewListener emptyViewListener;
	public ConsumeOrderAdapter(Context context) {
		super(context);
	}

	@Override
	public View inflateView() {
		return LayoutInflater.from(getContext()).inflate(ResourceHelper.getLayoutId(getContext(), "bdp_adapter_pay_order_detail"), null);
	}
	
	public void setOnAdapterEmptyViewListener(EmptyViewListener listener){
		this.emptyViewListener = listener;
	}

	@Override
	public void onEmptyView(boolean isEmpty) {
		if (null != emptyViewListener){
			emptyViewListener.onEmptyStateChanged(isEmpty);
		}
	}

	@Override
	public void onItemClick(int pos) {
		// Tapping the expanded row again collapses it, and tapping another row moves the expansion
		// there (e.g. selected 3, tap 5, giving 5; tap 5 again, giving -1).
		if (selectedPosition==pos){
			selectedPosition=-1;
		}else{
			selectedPosition=pos;
		}
		// Rebinds all visible rows so the previously expanded row collapses as well as the tapped
		// one expanding.
		notifyDataSetChanged();
		super.onItemClick(pos);
	}
	
	@Override
	public ReinforceWindow initHolder(View view) {
		OrderViewHolder holder = new OrderViewHolder();
		holder.initView(view);
		holder.applyClick(view, ConsumeOrderAdapter.this);
		return holder;
	}
	
	private class OrderViewHolder extends ReinforceWindow{
		private TextView nameView;
		private TextView moneyView;
		private TextView timeView;
		private View discountLayout;
		private TextView discountValueView;
		private ImageView statusIcon;
		private LinearLayout detailLayout;
		private TextView itemNameView;
		private TextView payNameView;
		private TextView orderNoView;
		private Button complainButton;
		private ImageView triangleIcon;
		private ImageView moreIcon;
		@Override
		public void initView(View view){
			nameView = (TextView)view.findViewById(ResourceHelper.getId(getContext(), "txt_name"));
			moneyView = (TextView)view.findViewById(ResourceHelper.getId(getContext(), "txt_money"));
			timeView = (TextView)view.findViewById(ResourceHelper.getId(getContext(), "txt_time"));
			statusIcon = (ImageView)view.findViewById(ResourceHelper.getId(getContext(), "img_status"));
			detailLayout = (LinearLayout)view.findViewById(ResourceHelper.getId(getContext(), "lin_detail"));
			itemNameView = (TextView)view.findViewById(ResourceHelper.getId(getContext(), "txt_item_name"));
			payNameView = (TextView)view.findViewById(ResourceHelper.getId(getContext(), "txt_pay_name"));
			orderNoView =(TextView)view.findViewById(ResourceHelper.getId(getContext(), "txt_order_no"));
			complainButton = (Button)view.findViewById(ResourceHelper.getId(getContext(), "btn_complain"));
			triangleIcon = (ImageView)view.findViewById(ResourceHelper.getId(getContext(), "img_triangle"));
			moreIcon = (ImageView)view.findViewById(ResourceHelper.getId(getContext(), "img_have_more"));
			discountValueView = (TextView)view.findViewById(ResourceHelper.getId(getContext(), "txt_dicsount_value"));
			discountLayout = view.findViewById(ResourceHelper.getId(getContext(), "ll_dicsount_value"));
			// The tapped order is read back from the button tag, which bindData sets for each
			// bound item.
			complainButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = complainButton.getTag();
					ConsumeOrder order = (ConsumeOrder)tag;
				}
			});
		}
	}
	
	@Override
	public List<ConsumeOrder> parse(Object obj) {
		// Expects the loaded object to be a ConsumeOrderPage; any other type throws
		// ClassCastException.
		ConsumeOrderPage orderPage = (ConsumeOrderPage)obj;
		return orderPage.getOrderList();
	}
	
	@Override
	public void bindData(int position, ConsumeOrder item, ReinforceWindow holder) {
		OrderViewHolder vh = (OrderViewHolder)holder;
		if (null!=item){
			vh.nameView.setText(item.getAppName());
			vh.moneyView.setText(item.getAmount());
			// The server time comes as "yyyyMMdd HH:mm:ss" and is shown as "yyyy.M.d HH:mm", which
			// drops the seconds and leading zeros in month and day. If parsing gives null, the
			// time view is left unchanged.
			Date timeDate = DateUtils.parse(item.getStartDateTime(), "yyyyMMdd HH:mm:ss");
			if (null != timeDate){
				vh.timeView.setText(DateUtils.format(timeDate, "yyyy.M.d HH:mm"));
			}
			String discount = item.getVoucherOutMoney();
			// Hidden first because holders are reused, so a row with no discount must not keep a
			// previous row's discount.
			vh.discountLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(discount)){
				//判断优惠金额是否大于零
				try {
					// Uses the default locale's number format, so a value such as "0.00" parses to
					// 0 and stays hidden while "5" parses to 5 and is shown. A ParseException is
					// only logged and leaves the discount hidden.
					Double di = NumberFormat.getInstance().parse(discount).doubleValue();
					if (di > 0){
						//有优惠
						vh.discountLayout.setVisibility(View.VISIBLE);
						vh.discountValueView.setText(item.getVoucherOutMoney());
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else{
				//无优惠
				vh.discountLayout.setVisibility(View.GONE);
			}
			// Made visible again before the status check because a reused holder may have been set
			// invisible by an earlier row.
			vh.statusIcon.setVisibility(View.VISIBLE);
			// Status "0", "1" and "2" select the init, success and fail icons. Any other value,
			// including null, hides the icon but keeps its space.
			if ("0".equals(item.getOrderStatus())){
				vh.statusIcon.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_pay_order_list_init"));
			}else if ("1".equals(item.getOrderStatus())){
				vh.statusIcon.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_pay_order_list_success"));
			}else if ("2".equals(item.getOrderStatus())){
				vh.statusIcon.setImageResource(ResourceHelper.getDrawableId(getContext(), "bdp_icon_pay_order_list_fail"));
			}else{
				vh.statusIcon.setVisibility(View.INVISIBLE);
			}
			vh.itemNameView.setText(item.getItemName());
			vh.payNameView.setText(item.getPayName());
			vh.orderNoView.setText(item.getCashOrderSerial());
			vh.complainButton.setTag(item);
			// The expanded row shows its detail block and the triangle in place of the more icon;
			// every other row shows the reverse.
			if (position==selectedPosition){
				vh.detailLayout.setVisibility(View.VISIBLE);
				vh.moreIcon.setVisibility(View.INVISIBLE);
				vh.triangleIcon.setVisibility(View.VISIBLE);
			}else{
				vh.detailLayout.setVisibility(View.GONE);
				vh.moreIcon.setVisibility(View.VISIBLE);
				vh.triangleIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void unbindData(ReinforceWindow holder) {
		
	}

	/**
     * 当前的页面是有效页面
     */
    public boolean validatePage(ConsumeOrderPage page) {
        boolean isValid = true;
        // A null page, a null list or an empty list all mean there is no further page.
        if (null == page || null == page.getOrderList()
                || page.getOrderList().size() <= 0) {
            isValid = false;
        }
        if (!isValid){
        	// The no-more-pages toast appears only when the adapter already holds more than
        	// PAGE_SIZE items (21 or more), so it is suppressed for a single page of results.
        	if (getCount() > PAGE_SIZE){
        		//判断是不是第一页
            	String msg = ResourceHelper.getString(getContext(), "bdp_amazing_loading_no_more_page");
                ToastUtil.show(getContext(), msg);
        	}
        }
        return isValid;
    }

	@Override
	public boolean hasMorePage(Object obj) {
		// The whole "has more" decision is validatePage, including its toast side effect.
		return validatePage((ConsumeOrderPage)obj);
	}

	@Override
	public void onNextPageRequested(int startIndex) {
		// Orders are always requested for the current month, formatted as "yyyyMM", with
		// startIndex as the offset and PAGE_SIZE as the count.
		String date = DateUtils.format(new Date(), "yyyyMM");
		boolean isSuccess =CardPayLauncher.requestOrders(getContext(), "7", date, PAGE_SIZE, startIndex, new ResultCallback(){
			public void onOrdersLoaded(int code, String msg,
					ConsumeOrderPage page) {
				// Code 0 hands the page to onReceiveSuccess. Any other code shows the server
				// message and reports failure.
				if (code==0){
					onReceiveSuccess(page);
				}else{
					ToastUtil.show(getContext(), msg);
					onReceiveFail();
				}
			}

			   @Override
			    public void onCallback(int code, String msg, Object object) {
			        // The generic callback casts the payload to ConsumeOrderPage before
			        // delegating.
			        onOrdersLoaded(code, msg, (ConsumeOrderPage) object);
			    }

		});
		// A false return means the request was never started, so failure is reported immediately
		// with the token-invalid message.
		if (!isSuccess){
			ToastUtil.show(getContext(), ResourceHelper.getString(getContext(), "bdp_error_token_invalid"));
		    onReceiveFail();
		}
	}
	

}
