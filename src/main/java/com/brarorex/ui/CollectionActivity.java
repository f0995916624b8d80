/*
 * Lists the user's favourited products and lets them remove one or all of them. onCreate builds
 * the list and loads it with collectionData, which empties the list and then appends the server
 * reply. Tapping a row opens the product detail screen for that pid. The adapter calls back into
 * cancel, which asks for confirmation, deletes that product and reloads the whole list. The
 * title-bar button deletes all favourites and replaces the list with the one in the delete reply.
 */
package com.brarorex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.adapter.CollectionAdapter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.CollectListParser;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.CollectList;
import com.brarorex.vo.Collection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CollectionActivity extends BaseActivity implements View.OnClickListener ,CollectionAdapter.CancelCollectionListener{
	/**
	 * Shared with CollectionAdapter; every change is made in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<Collection> list = new ArrayList<Collection>();
	private RelativeLayout back;// 返回
	private TextView title;// 标题
	private Button clear;

	private ListView listview;// 显示收藏列表
	private CollectionAdapter adapter;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);
		BrarorexApplication.getInstance().addMallActivity(this);
		mContext = this;

		init();
		collectionData();
		// Set after the first load has been started; it points to the most recently created
		// instance.
		activity = this;

	}

	private void init() {
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.me_collement);
		clear = (Button) findViewById(R.id.rightBtn);
		clear.setText("清空");
		clear.setOnClickListener(this);
		
		listview = (ListView) findViewById(R.id.listView1);
		adapter = new CollectionAdapter(mContext, list);
		adapter.setCancelListener(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String uid = ((Collection) parent.getItemAtPosition(position)).getPid();
				// Rows with a null pid do nothing.
				if (uid != null) {
					Intent intent = new Intent(mContext, GoodsDetailActivity.class);
					intent.putExtra("pid", uid);
					startActivity(intent);
				}
			}

		});
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Finishes after a 400 ms delay, scheduled on a Timer thread instead of closing at
			// once.
			new Timer().schedule(new TimerTask() {
				public void run() {
					finish();
				}
			}, 400);
			break;
		case R.id.rightBtn:
			
			RequestVo vo = new RequestVo();
			vo.requestUrl = "http://www.mall.example/api/collect/del";
			HashMap<String, String> map = new HashMap<String, String>();
			// "isall" set to "true" with no pid asks for every favourite to be removed.
			map.put("isall", "true");
			vo.reqMap = map;
			vo.parserJson = new CollectListParser();
			getDataFromServer(1, true, vo, new DataCallback<CollectList>() {

				@Override
				public void processData(CollectList paramObject, boolean paramBoolean) {
					// The list is replaced only when the reply carries a list; otherwise the old
					// rows stay.
					if (paramObject != null && paramObject.getCollect_list() != null) {
						list.clear();
						list.addAll(paramObject.getCollect_list());
						adapter.notifyDataSetChanged();
					}
				}

			});
			break;
		default:
			break;
		}
	}

	private void collectionData() {
		// Cleared and redrawn before the request, so the list is blank while loading and stays
		// empty if the load fails.
		list.clear();
		adapter.notifyDataSetChanged();
		RequestVo vo = new RequestVo();
		vo.requestUrl = "http://www.mall.example/api/collect/list?type=1";
		vo.parserJson = new CollectListParser();
		getDataFromServer(0, true, vo, new DataCallback<CollectList>() {

			@Override
			public void processData(CollectList paramObject, boolean paramBoolean) {
				if (paramObject != null && paramObject.getCollect_list() != null) {
					list.addAll(paramObject.getCollect_list());
					adapter.notifyDataSetChanged();
				}
			}

		});
	}

	@Override
	public void cancel(final Collection c) {
		// A null item opens no dialog.
		if (c != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("取消收藏");
			builder.setMessage("您确定要取消收藏该商品");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					RequestVo vo = new RequestVo();
					vo.requestUrl = "http://www.mall.example/api/collect/del";
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("pid", c.getPid());
					// Deletes only this pid. The reply's list is not shown; a full reload through
					// collectionData follows instead.
					map.put("isall", "false");
					vo.reqMap = map;
					vo.parserJson = new CollectListParser();
					getDataFromServer(1, true, vo, new DataCallback<CollectList>() {

						@Override
						public void processData(CollectList paramObject, boolean paramBoolean) {
							if (paramObject != null) {
								ToastUtils.show(mContext, "成功取消收藏！");
								collectionData();
							}
						}

					});
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}

	}
	public static CollectionActivity activity;
}
