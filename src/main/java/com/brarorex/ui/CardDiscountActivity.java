/*
 * Shows the user's discount cards in three status groups and lets the user switch between them
 * with tabs. Each time the screen resumes, it requests the card list. onCardsLoaded then rebuilds
 * the groups with classifyCards and selects the unused group. The list `cards` is owned by the
 * activity, and CardAdapter holds that same list. Any change made through clear and addAll,
 * followed by notifyDataSetChanged, redraws the ListView. Tab clicks only swap which group is
 * copied into `cards`. The activate tab opens another screen and closes this one.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.CardListParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.vo.Card;
import com.brarorex.vo.CardList;

import java.util.ArrayList;
import java.util.List;

public class CardDiscountActivity extends BaseFragment implements View.OnClickListener{
	private RelativeLayout backButton;
	private TextView titleText;
	private RelativeLayout rightButton;
	private ImageView tipsImage;
	
	private ListView cardListView;
	private CardAdapter adapter;
	
	private TextView activateTab;
	private TextView unusedTab;
	private TextView usedTab;
	private TextView outdatedTab;
	
	/**
	 * `cards` is what the list shows. The other three lists hold the groups that classifyCards
	 * fills and that the tab clicks copy from.
	 */
	private List<Card> cards = new ArrayList<Card>();
	private List<Card> unusedCards = new ArrayList<Card>();
	private List<Card> usedCards = new ArrayList<Card>();
	private List<Card> outdatedCards = new ArrayList<Card>();
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.card_sugouyouhui);
	        init();
	 }
	 
	private void init(){
		backButton= (RelativeLayout)findViewById(R.id.back);
		titleText= (TextView)findViewById(R.id.title);
		rightButton= (RelativeLayout)findViewById(R.id.rightBtn);
		
		activateTab = (TextView)findViewById(R.id.activitecard_tv_sugouyouhui);
		cardListView = (ListView)findViewById(R.id.list_lv_sugouyouhui);
		unusedTab = (TextView)findViewById(R.id.unuse_tv_sugouyouhui);
		usedTab = (TextView)findViewById(R.id.used_tv_sugouyouhui);
		outdatedTab = (TextView)findViewById(R.id.outdated_tv_sugouyouhui);
		
		// The adapter stores this exact list rather than a copy. Rows therefore change whenever
		// `cards` is refilled and notifyDataSetChanged is called.
		adapter = new CardAdapter(cards);
		cardListView.setAdapter(adapter);
		
		titleText.setText("速购优惠券");
		
		backButton.setOnClickListener(this);
		
		tipsImage = (ImageView)findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), tipsImage));
		
		activateTab.setOnClickListener(this);
		unusedTab.setOnClickListener(this);
		usedTab.setOnClickListener(this);
		outdatedTab.setOnClickListener(this);
	}
	
	/**
	 * Puts the three group tabs back to the plain color before a caller highlights one. The
	 * activate tab is left out because clicking it leaves this screen instead of selecting a
	 * group.
	 */
	private void resetTabColors(){
		unusedTab.setTextColor(getResources().getColor(R.color.txt_222222));
		usedTab.setTextColor(getResources().getColor(R.color.txt_222222));
		outdatedTab.setTextColor(getResources().getColor(R.color.txt_222222));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.activitecard_tv_sugouyouhui:
			// Finishing right after starting the activation screen means going back from that
			// screen does not return to this list.
			this.startActivity(new Intent(CardDiscountActivity.this,CardDiscountActiviteActivity.class));
			finish();
			break;
		case R.id.unuse_tv_sugouyouhui:
			resetTabColors();
			unusedTab.setTextColor(getResources().getColor(R.color.jinghuang));

			// Only the contents of `cards` are swapped, and the group lists are left untouched.
			// Tabs can therefore be switched any number of times without a new request.
			cards.clear();
			cards.addAll(unusedCards);
			adapter.notifyDataSetChanged();
			break;
		case R.id.used_tv_sugouyouhui:
			resetTabColors();
			usedTab.setTextColor(getResources().getColor(R.color.jinghuang));

			cards.clear();
			cards.addAll(usedCards);
			adapter.notifyDataSetChanged();
			break;
		case R.id.outdated_tv_sugouyouhui:
			resetTabColors();
			outdatedTab.setTextColor(getResources().getColor(R.color.jinghuang));

			cards.clear();
			cards.addAll(outdatedCards);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume. The groups are rebuilt and the unused tab is selected again
		// whenever the screen comes back to the front.
		requestCards();
	}
	/**
	 * 获取速购优惠券
	 */
	private void requestCards() {
		RequestConfig config = new RequestConfig();
		config.url = "https://www.store.example/api/zkj?type=2";
		config.parser = new CardListParser();
		// The success flag is ignored. onCardsLoaded decides what to do only by whether the result
		// is null.
		sendRequest(0, true, config, new ResultCallback<Object>() {

			@Override
			public void onResult(Object result, boolean success) {
				onCardsLoaded(result);
			}
		});
	}
	/**
	 * 优惠券列表
	 * @param result
	 */
	private void onCardsLoaded(Object result){
		// A null result or a null card list leaves the current groups and visible rows unchanged.
		if(result!=null){
			CardList cardList = (CardList)result;
			if(cardList.getCard_list()!=null){
				// classifyCards reads from `cards`, so the full list must be in it before the
				// groups are cleared and refilled. Only after that is `cards` narrowed to the
				// unused group.
				cards.clear();
				cards.addAll(cardList.getCard_list());
				unusedCards.clear();
				usedCards.clear();
				outdatedCards.clear();
				classifyCards();
				resetTabColors();
				unusedTab.setTextColor(getResources().getColor(R.color.jinghuang));

				cards.clear();
				cards.addAll(unusedCards);
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 分类优惠券
	 */
	private void classifyCards() {
		// Sorts by status string: "0" goes to unused, "1" to used, "2" to outdated. A null or any
		// other status joins no group and is never shown. Example: statuses 0, 2, 0, null give two
		// unused cards, one outdated card, and the fourth card is dropped.
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).getStatus() != null) {
				if (cards.get(i).getStatus().equals("0")) {
					unusedCards.add(cards.get(i));
				}else if(cards.get(i).getStatus().equals("1")){
					usedCards.add(cards.get(i));
				} else if(cards.get(i).getStatus().equals("2")){
					outdatedCards.add(cards.get(i));
				}
			}
		}
	}
	
	class CardAdapter extends BaseAdapter {
		private List<Card> list;

		public CardAdapter(List<Card> list1) {
			list = list1;
		}

		@Override
		public int getCount() {
			// Gives the list size, which is 0 for an empty list, so an empty group shows no rows.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated once and its six text views are cached in a ViewHolder
			// stored as the view's tag. A recycled row reuses that holder and skips the lookups.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(CardDiscountActivity.this).inflate(R.layout.card_zhekou_item, null);
				holder.cardTypeText = (TextView) convertView.findViewById(R.id.cardType);
				holder.priceText = (TextView) convertView.findViewById(R.id.price);
				holder.descText = (TextView) convertView.findViewById(R.id.cardDesc);
				holder.cardNumText = (TextView) convertView.findViewById(R.id.cardNum);
				holder.timeText = (TextView) convertView.findViewById(R.id.cardTime);
				holder.statusText = (TextView) convertView.findViewById(R.id.cardStatus);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Card card = list.get(position);
			// Each text is set only when its value is non-null. A status other than 0, 1 or 2
			// writes no status text.
			if(card.getCard_type()!=null){
				holder.cardTypeText.setText(card.getCard_type());
			}
			if(card.getPrice()!=null){
				holder.priceText.setText(card.getPrice());
			}
			if(card.getUse_desc()!=null){
				holder.descText.setText(card.getUse_desc());
			}
			if(card.getCard_number()!=null){
				holder.cardNumText.setText(card.getCard_number());
			}
			if(card.getTime_info()!=null){
				holder.timeText.setText(card.getTime_info());
			}
			if(card.getStatus()!=null){
				//启用状态（0 未使用，1 已使用，2 已过期）
				if(card.getStatus().equals("0")){
					holder.statusText.setText("未使用");
				} else if(card.getStatus().equals("1")){
					holder.statusText.setText("已使用");
				} else if(card.getStatus().equals("2")){
					holder.statusText.setText("已过期");
				}
			}

			return convertView;
		}

		class ViewHolder {
			TextView cardTypeText;
			TextView priceText;
			TextView descText;
			TextView cardNumText;
			TextView timeText;
			TextView statusText;
		}
	}
}
