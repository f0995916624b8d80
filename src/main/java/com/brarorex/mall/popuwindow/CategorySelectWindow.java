/*
 * Popup that lists Category entries and sends the user to MallGoodsActivity for the one tapped.
 * The constructor inflates the layout and fills the ListView through the inner CategoryAdapter. It
 * sizes the popup to full width and to the screen height minus one and a half times 45dp. A row
 * tap dismisses the popup, then starts MallGoodsActivity with the seller id given to the
 * constructor and that category's column id; tapping the mainBut area only dismisses.
 */
package com.brarorex.mall.popuwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.mall.bean.Category;
import com.brarorex.mall.ui.MallGoodsActivity;
import com.brarorex.ui.R;

import java.util.List;

public class CategorySelectWindow extends PopupWindow {
	private Context c;
	private Handler h;
	private String sellerId;
	private ListView categoryListView;
	private View view;
	private CategoryAdapter categoryAdapter;
	private RelativeLayout mainBut;
	
	public CategorySelectWindow(Context context,List<Category> list,Handler handler,String id) {
		super(context);
		c = context;
		h = handler;
		sellerId = id;
		WindowManager wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.categoryselectpopwindow, null);
		
		categoryListView = (ListView) view.findViewById(R.id.categoryListView);
		categoryAdapter = new CategoryAdapter(list, context);
		categoryListView.setAdapter(categoryAdapter);
		
		mainBut = (RelativeLayout) view.findViewById(R.id.mainBut);
		mainBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		//加载动画
		Animation push_bottom_in = AnimationUtils.loadAnimation(context,R.anim.orderpage_push_bottom_in);
		
		this.setContentView(view);
		view.setAnimation(push_bottom_in);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Example: at density 2.0, dip2px(c, 45) is 90 and 90/2 is 45 in integer division, so the
		// popup is the screen height minus 135 pixels.
		this.setHeight((wm.getDefaultDisplay().getHeight()-(dip2px(c, 45)+dip2px(c, 45)/2)));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 设置部分透明。
		this.setBackgroundDrawable(dw);
	}

	/**
	 * Multiplies dp by the display density, and adding 0.5 before the int cast rounds to nearest
	 * for positive values; 45dp at density 1.5 gives 67.5 + 0.5 = 68.
	 */
	public static int dip2px(Context context, float f)

	{

		float ff = context.getResources().getDisplayMetrics().density;

		return (int) (f * ff + 0.5F);

	}

	
	/**
	 * Inner rather than static so row clicks can call the window's dismiss and read its context
	 * and sellerId.
	 */
	class CategoryAdapter extends BaseAdapter {
		private List<Category> list;
		private Context context;
		LayoutInflater inflater;

		public CategoryAdapter(List<Category> list, Context context) {
			this.list = list;
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			if(list ==null){
				return 0;
			}
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			//优化
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_category, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView.findViewById(R.id.categoryTitle);
				viewHolder.textLine = (LinearLayout) convertView.findViewById(R.id.titleLinear);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.title.setText(list.get(position).getTitle());
			//点击商品分类进入商城商品
			viewHolder.textLine.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					Intent it = new Intent(c, MallGoodsActivity.class);
					it.putExtra("shopId", sellerId);
					// Sends the tapped Category's column id with an empty keyword and jumpflag
					// "search", the same extras CategoryActivity uses for its searches.
					it.putExtra("categoryId", list.get(position).getColumnid());
					it.putExtra("keyword", "");
					it.putExtra("jumpflag", "search");
					c.startActivity(it);
				}
			});
			return convertView;
		}
		
		class ViewHolder{
			TextView title;
			LinearLayout textLine;
		}

	}

}
