/*
 * Runs a search screen that lists stored history search words, with hot and recommended word lists
 * in the list footer that are loaded from a server. onCreate reads the optional "pid" extra, then
 * initView wires the views, attaches MyAdapter over the shared `words` list and requests the
 * keyword lists. onResume reloads history from the DAO every time the screen comes to the front.
 * Pressing search with typed text, or tapping a history row, opens GoodsListActivity with the
 * keyword, flag "search" and the pid.
 */
package com.brarorex.ui;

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

import com.brarorex.adapter.HotSearchAdapter;
import com.brarorex.adapter.RecommendAdapter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.dao.HistorySearchWordDao;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.HotSearchWordParser;
import com.brarorex.util.Util;
import com.brarorex.vo.HotSearchWord;
import com.brarorex.vo.HotSearchWords;
import com.brarorex.widget.ExpandListview;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shared by reference with MyAdapter and always refilled in place (clear, then addAll), so the
	 * adapter sees new rows after notifyDataSetChanged; assigning a new list here would leave the
	 * adapter showing the old one.
	 */
	private List<HotSearchWord> words = new ArrayList<>();
	private HistorySearchWordDao dao;
	private RelativeLayout back;
	private EditText editText;
	private ImageView cancelSearch;
	private ListView listview;
	private MyAdapter adapter;
	private Button searchButton;
	private String keyWord;
	private Context mContext;
	private View headView,footView;
	private Button clearSearchWord;
	private ExpandListview hot;
	private ExpandListview recommand;
	/**
	 * The "" default is replaced in onCreate by getStringExtra, which returns null when the Intent
	 * has no "pid"; whatever it holds is forwarded unchanged to GoodsListActivity.
	 */
	private String pid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		mContext=this;
		BrarorexApplication.getInstance().addMallActivity(this);
		dao=new HistorySearchWordDao(mContext);
		if(getIntent() != null){
			pid = getIntent().getStringExtra("pid");
		}
        initView();
	}
	private void initView(){
		headView=LayoutInflater.from(mContext).inflate(R.layout.search_header,null);
		footView=LayoutInflater.from(mContext).inflate(R.layout.search_footer,null);
		clearSearchWord=(Button) footView.findViewById(R.id.clearSearchWord);
		clearSearchWord.setOnClickListener(this);
		listview=(ListView) findViewById(R.id.listview);
		// Header and footer are added before setAdapter is called below, so list positions are
		// offset by one: position 0 is the header and position 1 is words[0].
		listview.addHeaderView(headView);
		listview.addFooterView(footView);
		back =(RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		hot=(ExpandListview) footView.findViewById(R.id.hot);
		recommand=(ExpandListview) footView.findViewById(R.id.recommand);
		searchButton=(Button) findViewById(R.id.search);
		searchButton.setOnClickListener(this);
		editText=(EditText) findViewById(R.id.editText);
		cancelSearch=(ImageView) findViewById(R.id.cancel_search);
		cancelSearch.setOnClickListener(this);
		listview=(ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition accounts for the header offset; header and footer rows were
				// added without data, so they yield null and the checks below ignore taps on them.
				HotSearchWord item = (HotSearchWord) parent.getItemAtPosition(position);
				if(item!=null){
					if(item.getWord()!=null){
						editText.setText(item.getWord());
						Intent intent=new Intent(mContext,GoodsListActivity.class);
						intent.putExtra("keyword",item.getWord());
						intent.putExtra("flag", "search");
						intent.putExtra("pid", pid);
						startActivity(intent);
					}
				}
			}
		});
		adapter=new MyAdapter(words);
        listview.setAdapter(adapter);


        RequestVo requestVo=new RequestVo();
        requestVo.requestUrl="https://www.shop.example/api/searchkeyword";
        requestVo.parserJson=new HotSearchWordParser();
        // The parsed result is read at list index 0 for the hot words and index 1 for the
        // recommended words, so a non-null response must carry at least two lists.
        super.getDataFromServer(0, true, requestVo, new DataCallback<HotSearchWords>() {

            @Override
            public void processData(HotSearchWords paramObject, boolean paramBoolean) {
                if(paramObject!=null){
                    HotSearchAdapter adapter=new HotSearchAdapter(mContext,paramObject.getLists().get(0));
                    hot.setAdapter(adapter);
                }
                if(paramObject!=null){
                    RecommendAdapter adapter=new RecommendAdapter(mContext,paramObject.getLists().get(1));
                    recommand.setAdapter(adapter);
                }
            }
        });
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_search:
			editText.setText("");
			break;
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// Trimming makes whitespace-only input count as empty, so "   " shows the toast
			// instead of starting a search.
			keyWord=editText.getText().toString().trim();
			if(TextUtils.isEmpty(keyWord)){
				Util.showToast(mContext, getString(R.string.input_keyword));
			}else{
				Intent intent=new Intent(mContext,GoodsListActivity.class);
				intent.putExtra("keyword",keyWord);
				intent.putExtra("flag", "search");
				intent.putExtra("pid", pid);
				startActivity(intent);
			}
			break;
		case R.id.clearSearchWord:
			// After deleting, history is re-queried rather than only cleared, so `words` shows
			// whatever the DAO still returns; a null result leaves the list empty.
			dao.deleteAll();
			List<HotSearchWord> list=dao.query();
			words.clear();
			if(list!=null){
				words.addAll(list);
			}
            adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreate, so this is the initial history load;
        // the adapter already exists because initView ran in onCreate.
        List<HotSearchWord> list=dao.query();
        words.clear();
        if(list!=null){
            words.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter{

		private List<HotSearchWord> list;
		public MyAdapter(List<HotSearchWord> list) {
			this.list=list;
		}

		@Override
		public int getCount() {
			// Yields the list size, so an empty history shows only the header and footer rows.
			return list.size()>0?list.size():0;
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
		     // Recycled rows keep their TextView in a ViewHold stored as the view tag, so
		     // findViewById runs only when a row is first inflated.
		     ViewHold holder = null;
		    if (convertView == null) {
		        holder = new ViewHold();
		        convertView = LayoutInflater.from(mContext).inflate(
		                R.layout.searchword_item, null);
                holder.word=(TextView) convertView.findViewById(R.id.word);
		        convertView.setTag(holder);
		    } else {
		        holder = (ViewHold) convertView.getTag();
		    }
		    holder.word.setText(list.get(position).getWord());
		    return convertView;
		}
		class ViewHold {
			TextView word;
        }
	}
}
