/*
 * Renders each order as a list row and sends row button taps back to the host through
 * OnOrderActionListener. getView picks one of three layouts from the data: an order with products,
 * a payment group whose picture list holds several sub-orders, or any other order. The button
 * texts it sets then decide which listener method a click calls. After a payment the host calls
 * setPendingPosition so that the next draw of that row shows it as paid. sortByTimeDesc reorders
 * the shared list in place and does not notify the view.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.ErrorCodes;
import com.brarorex.ui.R;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.vo.Orders;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private List<Orders> list;
	private Context context;
	private LinearLayout.LayoutParams layoutParams;
	private android.view.LayoutInflater inflater;
	private OnOrderActionListener listener;
	private int pendingPosition = -1;// 刚支付的位置，显示一次后重置为 -1
	private BrarorexApplication application;
	
	public void setListener(OnOrderActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks for the row buttons. The listener may be left unset, in which case every click is
	 * ignored.
	 */
	public interface OnOrderActionListener {
		void payOrder(String parentId, String price, String payModeId, int payFlag, int position);
		void deleteOrder(String orderId);
		void rebuyOrder(String orderId);
        void cancelOrder(String parentId);
        void evaluateOrder(Orders orders);
	}
	
	public OrderListAdapter(Context context, List<Orders> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutParams = new LinearLayout.LayoutParams(BitmapEncoder.dpToPx(context, 90), BitmapEncoder.dpToPx(context, 90));
		layoutParams.rightMargin = 10;
		application = BrarorexApplication.instance;
	}
	
	@Override
	public int getCount() {
		return list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Compares the getTime() values with their natural compareTo order reversed (b against a), so
     * the larger value comes first. A null time throws during the sort.
     */
    public void sortByTimeDesc() {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByTimeDesc((Orders) o1, (Orders) o2);
            }

            public int compareByTimeDesc(Orders a, Orders b) {
                return b.getTime().compareTo(a.getTime());
            }
        });
    }


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row is inflated and has its views looked up. A recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_order_list, null);
			holder.orderNumberText = (TextView) convertView.findViewById(R.id.orderNo);
			holder.shopNameText = (TextView) convertView.findViewById(R.id.txt_order_origin);
			holder.statusText = (TextView) convertView.findViewById(R.id.orderStatus);
			holder.orderTimeText = (TextView) convertView.findViewById(R.id.orderTime);
			holder.totalPriceText = (TextView) convertView.findViewById(R.id.totalPrice);
			holder.deleteOrderButton = (TextView) convertView.findViewById(R.id.delOrderBtn);
			holder.rebuyButton = (TextView) convertView.findViewById(R.id.reBuyBtn);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_order_score);
            holder.evaluateButton = (TextView) convertView.findViewById(R.id.tv_order_eva);
            holder.evaluateStatusText = (TextView) convertView.findViewById(R.id.evaStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Visibility is reset to visible first because later branches hide this button and the row
		// view may be recycled from one where it was hidden.
		holder.rebuyButton.setVisibility(View.VISIBLE);
		
		// Orders with products get the delete and rebuy labels. These texts are read back later by
		// the click handlers and the visibility check, so they act as the row's mode.
		if(list.get(position).getOrderproducts()!= null && list.get(position).getOrderproducts().size() >0) {
			holder.orderNumberText.setText("订单编号："+list.get(position).getShowid());
			holder.shopNameText.setText(list.get(position).getShopname());
			holder.deleteOrderButton.setText("删除订单");
			holder.rebuyButton.setText("再次购买");
			holder.rebuyButton.setClickable(true);
		} else if(list.get(position).getPicList()!= null && list.get(position).getPicList().size() > 0) {
			String str = "";
			for (int i = 0; i < list.get(position).getPicList().size(); i++) {
				TextView view = (TextView)	LayoutInflater.from(context).inflate(R.layout.item_order_list, null).findViewById(R.id.orderNo);
				view.setText(list.get(position).getPicList().get(i).getShowid());
				if(i!=0) {
					str+="\n";
				}
				str+= "订单编号："+list.get(position).getPicList().get(i).getShowid();
			}
			holder.orderNumberText.setText(str);
			holder.deleteOrderButton.setText("取消订单");
			holder.rebuyButton.setText("去支付");
			// The pay button stays clickable when payFlag is 1, or when the pay mode id equals one
			// of the four ErrorCodes values; otherwise it is hidden. getPayModeid must not return
			// null on this path.
			if(list.get(position).getPayFlag() == 1) {
				holder.rebuyButton.setClickable(true);
			}else {
				if(list.get(position).getPayModeid().equals(ErrorCodes.successCode) 
						|| list.get(position).getPayModeid().equals(ErrorCodes.sessionErrorCode) 
						|| list.get(position).getPayModeid().equals(ErrorCodes.serverErrorCode) 
						|| list.get(position).getPayModeid().equals(ErrorCodes.maintenanceCode)) {
					holder.rebuyButton.setClickable(true);
				} else {
					holder.rebuyButton.setVisibility(View.GONE);
					holder.rebuyButton.setClickable(false);
				}
			}
		}else{
			// For other orders, shop id 6001 shows the show id. Any other shop shows the
			// transaction number and hides the rebuy button.
			if(list.get(position).getShopId()!=null && "6001".equals(list.get(position).getShopId())) {
				holder.orderNumberText.setText("订单编号："+ list.get(position).getShowid());
			}else {
				holder.orderNumberText.setText("订单编号："+ list.get(position).getTransactionNo());
                holder.rebuyButton.setVisibility(View.GONE);
			}
			holder.rebuyButton.setText("再次购买");
			holder.deleteOrderButton.setVisibility(View.GONE);
			holder.deleteOrderButton.setText("删除订单");
		}
		holder.shopNameText.setText(list.get(position).getShopname());//下单站标示

        // When present, the operation type is appended after six spaces to the shop name set just
        // above.
        if(list.get(position).getOperType()!=null){
              holder.shopNameText.append("      "+ list.get(position).getOperType());
            }else {
              holder.shopNameText.append("");
            }
		holder.statusText.setText(list.get(position).getStatus());
		holder.orderTimeText.setText("下单时间：" + list.get(position).getTime());
		holder.totalPriceText.setText("交易金额：" + list.get(position).getPrice());

		// The points line is shown only for a non-null, non-empty value other than "0".
		if(list.get(position).getJfAmount()!=null && !"".equals(list.get(position).getJfAmount()) && ! "0".equals(list.get(position).getJfAmount())) {
			holder.scoreText.setText("获得积分：" +list.get(position).getJfAmount());
		}else {
			holder.scoreText.setText("");
		}
        // Evaluate id "2" shows the evaluate button and a highlighted pending label. "3" shows the
        // evaluated label in grey. Any other value, null included, leaves the label empty.
        if (list.get(position).getEvaluateId() != null && "2".equals(list.get(position).getEvaluateId())) {
            holder.evaluateButton.setVisibility(View.VISIBLE);
            holder.evaluateStatusText.setText("待评价");
            holder.evaluateStatusText.setTextColor(Color.parseColor("#F75F22"));
        }else {
            holder.evaluateButton.setVisibility(View.GONE);
            holder.evaluateStatusText.setTextColor(Color.parseColor("#444444"));
            if (list.get(position).getEvaluateId() != null && "3".equals(list.get(position).getEvaluateId())) {
                holder.evaluateStatusText.setText("已评价");
            }else {
                holder.evaluateStatusText.setText("");
            }
        }
		list.get(position).setChecked(false);
		// Listeners are reattached on every bind, so the captured position and holder match the
		// current row. The button text at click time picks delete or cancel.
		holder.deleteOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) { 
					if(holder.deleteOrderButton.getText().equals("删除订单")) {
						listener.deleteOrder(list.get(position).getOrderId());
					} else {
						listener.cancelOrder(list.get(position).getParentid());
					}
				}
			}
		});
		// For any text other than the rebuy label (the pay label), payOrder receives the parent
		// id, price, pay mode, pay flag and position. That position is the value
		// setPendingPosition takes.
		holder.rebuyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
					if(holder.rebuyButton.getText().equals("再次购买")) {
						listener.rebuyOrder(list.get(position).getOrderId());
					} else {
						listener.payOrder(list.get(position).getParentid(),list.get(position).getPrice(),list.get(position).getPayModeid(),list.get(position).getPayFlag(),position);
					}
				}
			}
		});
		holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
				    Orders o = list.get(position);
					listener.evaluateOrder(o);
				}
			}
		});
		// This overrides the visibility set earlier. The button shows only when its text is not
		// the delete label and the shop id is 6001, so a payment group from shop 6001 shows cancel
		// while every delete button is hidden.
		if(!holder.deleteOrderButton.getText().equals("删除订单") && "6001".equals(list.get(position).getShopId())){
			holder.deleteOrderButton.setVisibility(View.VISIBLE);
		}else{
			holder.deleteOrderButton.setVisibility(View.GONE);
		}
		// This is a one-shot paid display. The field resets after this draw, so a later redraw
		// shows the order's own status again.
		if(position == pendingPosition) {
			holder.rebuyButton.setVisibility(View.GONE);
			holder.statusText.setText("已支付");
			holder.deleteOrderButton.setVisibility(View.GONE);
			pendingPosition = -1;
		}
		//秒杀订单隐藏再次购买按钮
		if("再次购买".equals(holder.rebuyButton.getText().toString().trim()) && list.get(position).getIsSecKillOrder() == 1){
			holder.rebuyButton.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	public class ViewHolder {
		TextView orderNumberText;
		TextView shopNameText;
		TextView statusText;
		TextView orderTimeText;
		TextView totalPriceText;
		TextView deleteOrderButton;
		TextView rebuyButton;
		TextView scoreText;
		TextView evaluateButton;
		TextView evaluateStatusText;
	}
	
	/**
	 * Takes the position that payOrder received. The host must refresh the list for the paid state
	 * to appear.
	 */
	public void setPendingPosition(int pos) {
		pendingPosition = pos;
	}
}
