/*
 * Shows a two-pane category browser: the left list holds top-level categories from the server, and
 * the right list holds the subcategories of the selected entry under an optional advertisement
 * image. getFirstType loads the top level and then calls getSecondType for the first entry, and
 * tapping a left item calls getSecondType for that entry. Subcategory responses are serialized
 * into private files named by category id and reused for 15 seconds, and onDestroy deletes those
 * files. The retry button runs a background request whose result reaches mHandler on the main
 * thread, which dismisses the progress dialog and toggles the error views.
 */
package com.brarorex.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarorex.adapter.ClassifyWlfAdapter;
import com.brarorex.adapter.ClassifyWlfTwoAdapter;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.CategoryParser;
import com.brarorex.ui.BaseActivity;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SearchActivity;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.util.HttpUtil;
import com.brarorex.vo.Categories;
import com.brarorex.vo.Advertisement;
import com.brarorex.vo.Category;
import com.brarorex.vo.ListSubCategory;
import com.brarorex.vo.SubCategory;
import com.brarorex.widget.CustomProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 分类界面
 */
@SuppressLint("NewApi") 
public class CategoryWlfFragment extends Fragment implements View.OnClickListener{

	private ListView listview1, listview2;
	private Context mContext;
	private BrarorexApplication mApplication;
	private ImageView img;
	private TextView title;
	private ClassifyWlfAdapter adapter;
	private ClassifyWlfTwoAdapter adapter1;
	private View baseView,headView,view2;
	private LinearLayout search;
	/**
	 * categories feeds the left adapter and twolist feeds the right one; both are cleared and
	 * refilled in place, then passed to the adapters again.
	 */
	private List<Category> categories = new ArrayList<Category>();
	private List<SubCategory> twolist = new ArrayList<SubCategory>();
	private Button sure;
	protected CustomProgressDialog progressDialog;
	/**
	 * Freshness window for cached subcategory files, in milliseconds, compared against the file's
	 * lastModified; 15000 is 15 seconds.
	 */
	private static final int REQUEST_TIME = 15000;
	/**
	 * Last parsed top-level response, set by getFirstType or getDataFromServer; item clicks and
	 * onDestroy read it.
	 */
	Categories cates;
	private ImageView back;
	ListSubCategory subCategorys;
	/**
	 * Advertisement of the currently shown top-level category; its type decides which screen a
	 * header click opens, and type starts empty so a click before any ad loads matches no branch.
	 */
	private Advertisement categoriesAdvert;
	private String type="";
	private static final int REQUEST_SEDOND=15;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		// what carries the action passed to requestServer; arg1 is 0 for success, 1 for an I/O
		// error, 2 for a connect timeout (also sent by getFirstType on failure) and 3 for no
		// network. Every message dismisses the dialog first.
		public void handleMessage(android.os.Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case 4:
				if(msg.arg1==0){					
					// A non-null parse result replaces the lists and hides view2; a null one shows
					// view2 again.
					if(msg.obj!=null){			
						getDataFromServer(msg.obj);	
						view2.setVisibility(View.GONE);
					}else{
						view2.setVisibility(View.VISIBLE);
					}	
					// BaseActivity.view is a static view shared through BaseActivity; success
					// hides it and arg1 values 2 and 3 show it, while arg1 1 leaves it as it is.
					if (BaseActivity.view != null) {
						BaseActivity.view.setVisibility(View.GONE);
					}
				}else  if(msg.arg1==3){//3断网				
					if (BaseActivity.view != null) {
						BaseActivity.view.setVisibility(View.VISIBLE);
					}

				}else if(msg.arg1==2){					
					if (BaseActivity.view != null) {
						BaseActivity.view.setVisibility(View.VISIBLE);
					}
				}
				  break;
			case 5:			
				// Only refreshes the left adapter, and only when the parsed pictext list is
				// non-empty; error codes 1, 2 and 3 all show the shared view.
				if(msg.arg1==0){					
					if(msg.obj!=null){
						Categories	 cates = (Categories) msg.obj;
						if (cates.getCategories_pictext().size()>0) {
							adapter.notifyDataSetChanged();
						}
					}
					
				}else if(msg.arg1==3){//3断网
					if (BaseActivity.view != null) {
						BaseActivity.view.setVisibility(View.VISIBLE);
					}
				}else if(msg.arg1==2||msg.arg1==1){					
					if (BaseActivity.view != null) {
						BaseActivity.view.setVisibility(View.VISIBLE);
					}
			
				 }
				 break;
		    }
	    }
    };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mApplication = BrarorexApplication.mApplication;
		baseView = LayoutInflater.from(mContext).inflate(R.layout.fragment_wlf_classify, null);
		// The dialog is shown before init starts the first request; it is dismissed by
		// getFirstType's success callback or by mHandler.
		startProgressDialog();
		init();
		return baseView;
	}

	private void init() {

		headView = LayoutInflater.from(mContext).inflate(
				R.layout.classify_wlf_headview, null);
		back = (ImageView) baseView.findViewById(R.id.back);

		img = (ImageView) headView.findViewById(R.id.img);
		img.setOnClickListener(this);
		back.setVisibility(View.GONE);
		title = (TextView) baseView.findViewById(R.id.title);
		 title.setText("分类");
		 
		search = (LinearLayout) baseView.findViewById(R.id.search);
		view2 = (LinearLayout) baseView.findViewById(R.id.view2);
		view2.setVisibility(View.GONE);
		search.setOnClickListener(this);
		 sure = (Button) baseView.findViewById(R.id.sure);
		 sure.setOnClickListener(this);
		listview1 = (ListView) baseView.findViewById(R.id.listview1);
		listview2 = (ListView) baseView.findViewById(R.id.listview2);
		// The header is added before setAdapter, which older ListView versions require.
		listview2.addHeaderView(headView);
		adapter = new ClassifyWlfAdapter(mContext);
		listview1.setAdapter(adapter);
	    adapter1 = new ClassifyWlfTwoAdapter(mContext);
		listview2.setAdapter(adapter1);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				adapter.setIndex(position);
				// Posting the scroll lets it run after the current layout pass, so the right list
				// returns to its header when a new category is chosen.
				listview2.post(new Runnable() {

					@Override
					public void run() {

						listview2.setSelection(0);
					}
				});
				
	            // position indexes cates.getCategories(), the same list copied into categories for
	            // the left adapter, so rows and entries line up.
	            if (cates.getCategories().get(position).getCategoriesAdvert()!=null&&cates.getCategories().get(position).getCategoriesAdvert().getPic()!=null) {
					img.setVisibility(View.VISIBLE);
					 categoriesAdvert = cates.getCategories().get(position).getCategoriesAdvert();
					 type=categoriesAdvert.getType();
					mApplication.imageLoader.displayImage("",img);
					mApplication.imageLoader.displayImage(categoriesAdvert.getPic(), img);
				}else {
					img.setVisibility(View.GONE);
				}
	            // Loads the right pane for the tapped entry, through the file cache when it is
	            // fresh.
	            getSecondType(cates.getCategories().get(position).getId());
				
			}


		});
		getFirstType();
	}
	/**
	 * 获取所有分类
	 */
	private void getFirstType(){
		// Fetches the top-level list. A non-empty result fills the left list, shows the first
		// entry's ad and loads its subcategories. An empty or unparsable result leaves the lists
		// untouched.
		String url = "http://203.0.113.10:8080/api/type_class";
		Header[] header = NetUtil.setHeader(getActivity());
		HttpUtil.get(getActivity(), url, header,new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				
				Message msg = new Message();
				msg.what = 4;
				msg.arg1 = 2;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(String content) {
				Log.e("YJFL", content);
				// Success does not go through mHandler, so the dialog is dismissed here before
				// parsing; a parse exception returns with the dialog already gone.
				stopProgressDialog();
				try {
					cates = JSON.parseObject(content,Categories.class);	
				} catch (Exception e) {
					return ;
				}			
				if (cates != null&&cates.getCategories()!=null&&cates.getCategories().size()>0) {
					categories.clear();
					categories.addAll(cates.getCategories());
					adapter.setData(categories);
					adapter.notifyDataSetChanged();
					if (cates.getCategories().get(0).getCategoriesAdvert()!=null&&cates.getCategories().get(0).getCategoriesAdvert().getPic()!=null) {
						img.setVisibility(View.VISIBLE);
						 categoriesAdvert = cates.getCategories().get(0).getCategoriesAdvert();
						 type=categoriesAdvert.getType();
						mApplication.imageLoader.displayImage("",img);
						mApplication.imageLoader.displayImage(categoriesAdvert.getPic(), img);
					}else {
						img.setVisibility(View.GONE);
					}
					getSecondType(cates.getCategories().get(0).getId());
				}
				                
			}
		});
		
	}
	/*
	 * 获取二级分类
	 */
	private void getSecondType(final String id){
		//分类列表数据的缓存
		if(isExistDataCache(id)){
			// Example: a file written at 100000 ms and read at 110000 ms is 10000 ms old, within
			// 15000, so it is deserialized; at 120000 ms it is 20000 ms old and is fetched again.
			long oldTime = mContext.getFileStreamPath(id).lastModified();//有文件最近一次修改的时间
			long nowTime = System.currentTimeMillis();//现在的时间
			//距离上次获取的时间是否大于设置的时间
			if((nowTime - oldTime ) > REQUEST_TIME){
				// 超出时间,发送请求				 
				String url = "http://203.0.113.10:8080/api/type_new";
				Header[] header = NetUtil.setHeader(getActivity());
				RequestParams params  = new RequestParams();
				params.put("parent_cate", id);
				HttpUtil.get(getActivity(), url,params, header,new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable error, String content) {
						
					}
					@Override
					public void onSuccess(String content) {
						Log.e("EJFL", content);
						try {
							subCategorys = JSON.parseObject(content,ListSubCategory.class);							
						} catch (Exception e) {
							return ;
						}
						// The response is written before display, which resets the file's
						// modification time and with it the 15-second window.
						saveObject(subCategorys, id);
						if (subCategorys!=null) {
							// twolist is emptied whenever a response parses, but setData is called
							// only when pictext is non-null.
							twolist.clear();
							if (subCategorys.getCategories_pictext()!=null) {							
								twolist.addAll(subCategorys.getCategories_pictext());
								adapter1.setData(twolist);
							}
						}
					
					}
				});
				
			}else{
				// readObject returns null when the file is missing or unreadable, and the right
				// list then keeps its previous rows.
				subCategorys=(ListSubCategory)readObject(mContext, id);
				if (subCategorys!=null) {
					twolist.clear();
					if (subCategorys.getCategories_pictext()!=null) {							
						twolist.addAll(subCategorys.getCategories_pictext());
						adapter1.setData(twolist);
					}
				}
			}
		}else {
			
			// With no cache file for this id, the request always goes to the network.
			String url = "http://203.0.113.10:8080/api/type_new";
			Header[] header = NetUtil.setHeader(getActivity());
			RequestParams params  = new RequestParams();
			params.put("parent_cate", id);
			HttpUtil.get(getActivity(), url,params, header,new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable error, String content) {
					
				}
				@Override
				public void onSuccess(String content) {
					Log.e("EJFL", content);
					try {
						subCategorys = JSON.parseObject(content,ListSubCategory.class);						
					} catch (Exception e) {
						return ;
					}
					saveObject(subCategorys, id);
					if (subCategorys!=null) {
						twolist.clear();
						if (subCategorys.getCategories_pictext()!=null) {							
							twolist.addAll(subCategorys.getCategories_pictext());
							adapter1.setData(twolist);
						}
					}
				}
			});
		}
		
		
		
	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.sure:
			               
			          // view2 is hidden at once; mHandler shows it again if the request returns a
			          // null result.
			          startProgressDialog();
			          requestServer(4);		          
			          view2.setVisibility(View.GONE);
			          
			            break;
		case R.id.search:
			Intent intent = new Intent(mContext,SearchActivity.class);
			startActivity(intent);			
			break;
		
		case R.id.img:
			// special opens the labels screen with the ad id, category opens the goods list with
			// the trimmed value as pid, and productid opens goods detail; any other type does
			// nothing.
			if (type.equals("special")) {
				Intent intent2 = new Intent(mContext,SpecialLabelsActivity.class);
				intent2.putExtra("sid", categoriesAdvert.getId());
				intent2.putExtra("title", categoriesAdvert.getTitle());
				mContext.startActivity(intent2);
			} else if (type.equals("category")) {
				Intent intent2 = new Intent(mContext,
						GoodsListActivity.class);
				intent2.putExtra("pid", categoriesAdvert.getValue().trim());
				intent2.putExtra("title", categoriesAdvert.getTitle());
				intent2.putExtra("flag", "index");
				mContext.startActivity(intent2);
			} else if (type.equals("productid")) {
				Intent intent2 = new Intent(mContext,
						GoodsDetailActivity.class);
				intent2.putExtra("pid", categoriesAdvert.getValue().trim());
				mContext.startActivity(intent2);
			}
			break;
		default:
			break;
		}
	}
	private void requestServer(final int action) {

		// With a network, a background thread makes the blocking NetUtil.get call with a
		// CategoryParser; without one, an arg1 3 message is sent straight away with no thread.
		if (NetUtil.hasNetwork(mContext)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The Message is created outside the try so the catch branches can send it
					// with what already set to the action.
					Message msg = new Message();
					try {
						msg.what = action;
						StringBuffer sb = new StringBuffer();
						sb.append("http://203.0.113.10:8080").append("/api/type_new");
						
						RequestVo reqVo = new RequestVo(sb.toString(), null,
								new CategoryParser(false));
						
						Header[] header = NetUtil
								.setHeader(mContext);
						msg.obj = NetUtil.get(reqVo, header);
						msg.arg1 = 0;
						mHandler.sendMessage(msg);
					} catch (IOException e) {
						// Connect timeouts map to arg1 2 and every other IOException to arg1 1,
						// which the handler treats differently.
						if(e instanceof ConnectTimeoutException){
							msg.arg1 = 2;
							mHandler.sendMessage(msg);
						}else{
							msg.arg1 = 1;
							mHandler.sendMessage(msg);

						}
					}
				}
			}).start();
		} else {
			Message msg = new Message();
			msg.what = action;
			msg.arg1 = 3;
			mHandler.sendMessage(msg);
		}
	}





	/**
	 * Reads the retry result from getCategories_pictext instead of getCategories, and replaces
	 * cates, so later item clicks and onDestroy use this object. The right list is filled from the
	 * first entry's embedded sub_categories rather than through getSecondType, and the ad is
	 * loaded through FinalBitmap.
	 */
	public void getDataFromServer(Object obj) {
		cates = (Categories) obj;	
		if (cates.getCategories_pictext().size()>0) {
			categories.clear();
            categories.addAll(cates.getCategories_pictext());
            adapter.setData(categories);
			adapter.notifyDataSetChanged();
          }
		
		if (cates.getCategories_pictext().size()>0 && cates.getCategories_pictext().get(0).getCategoriesAdvert()!=null){
			img.setVisibility(View.VISIBLE);
			// categories.get(0) is the same entry as pictext.get(0), because the guard above
			// refilled categories from pictext whenever it was non-empty.
			categoriesAdvert = categories.get(0).getCategoriesAdvert();
			type=categoriesAdvert.getType();
			 FinalBitmap fb = FinalBitmap.create(mContext);
				fb.display(img, categoriesAdvert.getPic());
		}else {
			img.setVisibility(View.GONE);
		}
		
		if (cates.getCategories_pictext()!=null&&cates.getCategories_pictext().size()>0) {
			twolist.clear();
			if (cates.getCategories_pictext().get(0).getSub_categories()!=null) {				
				twolist.addAll(cates.getCategories_pictext().get(0).getSub_categories());
				adapter1.setData(twolist);	
			}
			
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// The Baidu Mobile Stats onResume and onPause calls are paired so the time spent on this
		// screen is recorded.
		StatService.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
	}
	protected void startProgressDialog() {
		// The dialog is built lazily, and stopProgressDialog nulls it, so every start after a stop
		// creates a new dialog. Cancelling only hides it and leaves any running request going.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {


				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});


		}
		progressDialog.show();
	}
	/**
	 * 停止加载样式
	 */
	protected void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}
	/**
	 * 将对象保存到本地
	 */
	public boolean saveObject(Serializable ser, String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {					
			// Writes to an app-private file named by the category id; MODE_PRIVATE replaces any
			// earlier contents. Any exception returns false, and the callers ignore the return
			// value.
			fos = mContext.openFileOutput(file, Context.MODE_PRIVATE);					
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Close failures are swallowed, including a stream that was never opened because the
			// open step threw.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * 读取本地对象
	 */
	public Serializable readObject(Context context, String file){
		// Returns null when the file is missing or cannot be deserialized.
		if(!isExistDataCache(file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			//反序列化失败 - 删除缓存文件
			if(e instanceof InvalidClassException){
				File data = context.getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}
	//判断缓存的object是否存在
	private boolean isExistDataCache(String cachefile)
	{
		boolean exist = false;
		// Reports false while mContext is null, before onCreateView has run.
		if(mContext != null 
				&& mContext.getFileStreamPath(cachefile)!= null){
			File data = mContext.getFileStreamPath(cachefile);
			if(data.exists())
				exist = true;
		}
		return exist;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Deletes each top-level category's cache file so a later instance requests fresh data
		// instead of reading files left by this one.
		if (cates!=null) {
			if (cates.getCategories()!=null) {
				for (int i = 0; i < cates.getCategories().size(); i++) {
					String id = cates.getCategories().get(i).getId();
					if(isExistDataCache(id)){
						File data = mContext.getFileStreamPath(id);
						data.delete();
					}
				}
			}
			
		}
	
	
}
}
