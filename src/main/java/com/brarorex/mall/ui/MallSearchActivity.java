/*
 * Lets the user search one shop's goods: stored history words fill a ListView, whose footer also
 * holds hot and recommended keyword lists loaded from the server. Tapping a history word or
 * pressing search opens MallGoodsActivity with shopId, the keyword and an empty categoryId. The
 * history list is reloaded from HistorySearchWordDao on every onResume and after clearing;
 * MyAdapter reads that same list object.
 */
package com.brarorex.mall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.adapter.LYHotSearchAdapter;
import com.brarorex.adapter.LYRecommendAdapter;
import com.brarorex.dao.HistorySearchWordDao;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.HotSearchWordParser;
import com.brarorex.ui.BaseActivity;
import com.brarorex.ui.R;
import com.brarorex.util.Util;
import com.brarorex.vo.HotSearchWord;
import com.brarorex.vo.HotSearchWords;
import com.brarorex.widget.ExpandListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城搜索页面
 */
public class MallSearchActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout back;
	private EditText editText;
	private Context mContext;
	private Button searchButton;
	/**
	 * The only list shared with MyAdapter; it is cleared and refilled in place, never reassigned,
	 * so notifyDataSetChanged picks up each reload.
	 */
	private List<HotSearchWord> words = new ArrayList<HotSearchWord>();
	private ListView listview;
	private String keyWord;
	private ExpandListview hot;
	private ExpandListview recommand;

	private HistorySearchWordDao dao;
	private View footView;
	private View headView;
	private ImageView cancelSearch;

	private Button clearSearchWord;
	private MyAdapter adapter;
	private String shopId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		mContext = this;
		if (getIntent() != null) {
			shopId = getIntent().getStringExtra("shopId");
		}
		// The dao must exist before onResume, which queries it right after onCreate.
		dao = new HistorySearchWordDao(mContext);
		initView();
	}

	private void initView() {
		headView = LayoutInflater.from(mContext).inflate(R.layout.search_header, null);
		footView = LayoutInflater.from(mContext).inflate(R.layout.search_footer, null);

		clearSearchWord = (Button) footView.findViewById(R.id.clearSearchWord);
		clearSearchWord.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview);
		// Header and footer are added before setAdapter, which older platform versions require for
		// addHeaderView.
		listview.addHeaderView(headView);
		listview.addFooterView(footView);

		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		hot = (ExpandListview) footView.findViewById(R.id.hot);
		recommand = (ExpandListview) footView.findViewById(R.id.recommand);
		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.editText);
		cancelSearch = (ImageView) findViewById(R.id.cancel_search);
		cancelSearch.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				// getItemAtPosition accounts for the header offset; header and footer rows return
				// null, so the null check skips them.
				HotSearchWord word = (HotSearchWord) arg0
						.getItemAtPosition(position);
				if (word != null && word.getWord() != null) {
					editText.setText(word.getWord());
					Intent intent = new Intent(mContext,
							MallGoodsActivity.class);
					intent.putExtra("shopId", shopId);
					intent.putExtra("keyword", word.getWord());
					intent.putExtra("categoryId", "");
					startActivity(intent);
				}
			}
		});

		adapter = new MyAdapter(words);
		listview.setAdapter(adapter);

		RequestVo vo = new RequestVo();
		vo.requestUrl = "http://www.shopmall.example/api/searchkeyword";
		vo.parserJson = new HotSearchWordParser();
		// The callback expects index 0 of getLists to hold hot words and index 1 recommended
		// words; both adapters get shopId so their taps stay within this shop.
		super.getDataFromServer(0, true, vo,new BaseActivity.DataCallback<HotSearchWords>() {
			@Override
			public void processData(HotSearchWords paramObject,
					boolean paramBoolean) {

				if (paramObject != null) {
					
					LYHotSearchAdapter adapter = new LYHotSearchAdapter(
							mContext, paramObject.getLists().get(0),shopId);
					hot.setAdapter(adapter);

				}
				if (paramObject != null) {
					LYRecommendAdapter adapter = new LYRecommendAdapter(
							mContext, paramObject.getLists().get(1),shopId);
					recommand.setAdapter(adapter);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 返回
				this.finish();
			break;
		case R.id.cancel_search:// 取消搜索
			editText.setText("");
			break;
		case R.id.clearSearchWord:// 清除搜索列表
			// Storage is queried again after deleting, so the list shows whatever remains stored
			// rather than being emptied directly.
			dao.deleteAll();
			List<HotSearchWord> list = dao.query();
			words.clear();
			if (list != null) {
				words.addAll(list);
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.search: // 搜索按钮

			// The text is trimmed, so input made only of spaces counts as empty and shows the
			// prompt toast.
			keyWord = editText.getText().toString().trim();
			if (TextUtils.isEmpty(keyWord)) {
				Util.showToast(mContext,getString(R.string.input_keyword));
			} else {
				Intent intent = new Intent(mContext,MallGoodsActivity.class	);
				intent.putExtra("shopId", shopId);
				intent.putExtra("keyword", keyWord);
				intent.putExtra("categoryId", "");
				startActivity(intent);
			}
			break;
			
		default:
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume shows words saved while the goods screen was on top.
		List<HotSearchWord> list = dao.query();
		words.clear();
		if (list != null) {
			words.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	/** 搜索历史列表适配器 **/
	class MyAdapter extends BaseAdapter {

		private List<HotSearchWord> list;

		public MyAdapter(List<HotSearchWord> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Returns list.size(); an empty list gives 0.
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
			View view = null;
			ViewHold hold = null;
			// A new row stores its TextView in a ViewHold tag; a recycled row reads it back
			// instead of searching the view tree again.
			if (convertView == null) {
				hold = new ViewHold();
				view = LayoutInflater.from(mContext).inflate(R.layout.searchword_item, null);
				hold.word = (TextView) view.findViewById(R.id.word);
				view.setTag(hold);
			}else{
				view = convertView;
				hold = (ViewHold) view.getTag();
			}
			hold.word.setText(list.get(position).getWord());
			return view;
		}

		class ViewHold {
			TextView word;
		}
	}
}
