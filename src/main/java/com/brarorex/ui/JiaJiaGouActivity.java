/*
 * Lets the user pick from a list of ShopcarProduct items passed in by the caller and writes the
 * chosen ones into the local cart. onCreate copies the addPriceProduct extra into the list that
 * the adapter renders. The adapter reports the selected count back through selectCount and returns
 * the chosen items from getSelectedItem when the add button is tapped. Each chosen item is stored
 * through ShopCarDao, MainActivity.currentTab is set to 2, and the screen closes.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.adapter.JiaJiaGouAdapter;
import com.brarorex.dao.ShopCarDao;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.ShopcarProduct;

import java.util.ArrayList;

public class JiaJiaGouActivity extends BaseActivity implements View.OnClickListener, JiaJiaGouAdapter.GCallback {
	private TextView title;
	private RelativeLayout back,rightBtn;
	private ImageView img_msg_tips;
	private ListView listView;
	private Context mContext;
	private Button addToShopcar;
	private ShopCarDao dao;
	private JiaJiaGouAdapter adapter;
	/**
	 * This same ArrayList instance is later handed to the adapter, so it is filled before initView
	 * runs; it stays empty when the extra is missing.
	 */
	private ArrayList<ShopcarProduct> list = new ArrayList<ShopcarProduct>();//默认是所有加价购
	private TextView goodsNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiajiagou);
		mContext = this;
		dao = new ShopCarDao(mContext);
		Intent data = getIntent();
		if(data!=null){
			// Unchecked cast: the extra must hold an ArrayList of ShopcarProduct, and a null extra
			// simply leaves the list empty.
			ArrayList<ShopcarProduct> temp = (ArrayList<ShopcarProduct>) data.getSerializableExtra("addPriceProduct");
			if(temp!=null)
				list.addAll(temp);
		}
		initView();

	}
	private void initView() {

		//共计用了几件加价购
		goodsNum = (TextView) findViewById(R.id.goodsNum);
		// The label starts at zero and is rewritten only by selectCount as the adapter reports
		// selections.
		goodsNum.setText("共计0件加价购商品");

		addToShopcar = (Button)findViewById(R.id.addToShopcar);
		addToShopcar.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		// The title depends only on the first item's price1 value: "0.00" gives 赠品, any other
		// non-empty value gives 加价购, and an empty list or an empty price keeps the layout's own
		// title.
		if(list.size()>0 && !TextUtils.isEmpty(list.get(0).getPrice1().getValue())){
			if(list.get(0).getPrice1().getValue().equals("0.00")){
				title.setText("赠品");
			}else{
				title.setText("加价购");
			}
		}

		back = (RelativeLayout) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		rightBtn = (RelativeLayout)findViewById(R.id.rightBtn);
		img_msg_tips = (ImageView)findViewById(R.id.img_msg_tips);
		rightBtn.setOnClickListener(new BtnOnclickListener(this.getApplicationContext(), img_msg_tips));

		listView = (ListView)findViewById(R.id.listview);
		View footerView = LayoutInflater.from(mContext).inflate(R.layout.shopcar_footer, null);
		// The footer is attached before setAdapter, which older Android versions require for list
		// headers and footers.
		listView.addFooterView(footerView);
		// Passing this activity as the GCallback is how selection changes reach selectCount.
		adapter = new JiaJiaGouAdapter(mContext ,list ,this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.addToShopcar:
			//返回带入购物车
			ArrayList<ShopcarProduct> temp = adapter.getSelectedItem();
			// An empty selection only shows a toast and keeps the screen open, so nothing is
			// written to the cart.
			if(temp.size()>0){
				for (ShopcarProduct shopcarProduct : temp) {
					String pro_id = shopcarProduct.getPro_id();
					String count = shopcarProduct.getPro_count();
					String freshstity=null;

					// freshstity maps "true" to "2" and "false" to "1"; any other value leaves it
					// null when passed to the DAO.
					if(shopcarProduct.getFreshProduct().equals("true")){
						freshstity="2";
					}else if(shopcarProduct.getFreshProduct().equals("false")){
						freshstity="1";
					}
					// The third argument is the fixed string "1" for every item.
					dao.addProductToShopcar(pro_id,count,"1",freshstity);

				}
				MainActivity.currentTab  = 2;
				finish();
			}else{
				ToastUtils.show(mContext, "您还没有选择加价购商品！");
			}
		default:
			break;
		}
	}
	@Override
	public void selectCount(int count) {
		// The count is supplied by the adapter, and the whole sentence is rebuilt each time, e.g.
		// 3 gives 共计3件加价购商品.
		goodsNum.setText("共计"+count+"件加价购商品");
	}


}
