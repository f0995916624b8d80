/*
 * Shows one partner shop's page: a header with an image banner, the shop name, opening hours,
 * address and a dial button, then a paged list of goods and an HTML description footer. onCreate
 * reads partnerId and partnerName from the launching Intent, builds the header and footer views,
 * adds them to the ListView, and then requests page 1. Each response to loadPartnerData refills
 * the header only on page 1, appends goods to the shared articles list, advances page and records
 * articleTotal. The LoadMoreHelper listener compares articleTotal with articles.size() to decide
 * whether to ask for the next page. The title-bar button and the list button both lead to the
 * order list, or to login when signed out.
 */
package com.brarorex.ui.mask;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.baidu.mobstat.StatService;
import com.brarorex.adapter.BannerAdapter;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.LoadMoreHelper;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.TuanParnerParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.mask.adapter.MaskShopGoodsAdapter;
import com.brarorex.vo.TuanPartner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaskShopActivity extends BaseFragment implements View.OnClickListener {
	private Context mContext;
	/**
	 * Next page to request, starting at 1; it only advances after a non-null response, so a failed
	 * request asks for the same page again.
	 */
	private int page = 1;
	private int pageSize = 10;
	private RecyclerView bannerView;
	private View headerView;
	private TextView shopNameView;// 店名
	private TextView openTimeView;// 营业时间
	private TextView addressView;// 地址
	private MaskShopGoodsAdapter articleAdapter;
	private LoadMoreHelper loadMoreHelper;
	/**
	 * Backing list handed to articleAdapter; cleared on a page-1 response and appended to on every
	 * later page.
	 */
	private List<TuanPartner.Article> articles = new ArrayList<TuanPartner.Article>();
	/**
	 * Total goods count from the last response; used with articles.size() to stop paging.
	 */
	private int articleTotal;// 产品总数
	private View footerView;
	private ListView listView;
	/**
	 * Backing list for bannerAdapter; on each page-1 response it is cleared and refilled in place
	 * rather than replaced.
	 */
	private ArrayList<TuanPartner.ImageLink> featureImageList = new ArrayList<TuanPartner.ImageLink>();
	private BannerAdapter bannerAdapter;

	// 本类接收的参数
	private String partnerId = "";
	private String partnerName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuan_shop);

		mContext = this;
		if (getIntent() != null) {
			partnerId = getIntent().getStringExtra("partnerId");
			partnerName = getIntent().getStringExtra("partnerName");
			// Records a statistics event that carries the shop name as its label.
			StatService.onEvent(mContext, "110", partnerName, 1);
		}
		// The order matters: mContext must be set before initHeader inflates with it, and
		// initHeader must create headerView and footerView before initViews adds them to the list
		// and before any response writes into them.
		initHeader();
		initViews();
		loadPartnerData();
	}

	// 加载团购商家数据
	private void loadPartnerData() {
		RequestConfig config = new RequestConfig();
		config.url = "http://mask.shop.example/api/reservePatnerHome";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("partnerId", partnerId);
		params.put("page", "" + page);
		params.put("count", "" + pageSize);
		config.params = params;
		config.parser = new TuanParnerParse();
		sendRequestWithLoading(0, true, config, new ResultCallback<TuanPartner>() {
			@Override
			public void onResult(final TuanPartner partner, boolean cache) {
				// Cleared first so the helper can trigger another load even when the response is
				// null.
				loadMoreHelper.setLoading(false);
				if (partner != null) {
					// The header, banner and dial handler are rebuilt only for the first page;
					// later pages only append goods.
					if (page == 1) {
						articles.clear();
						featureImageList.clear();
						if (partner.getFeatureImageList() != null) {
							featureImageList.addAll(partner.getFeatureImageList());
							bannerAdapter.notifyDataSetChanged();
							bannerView.setVisibility(View.VISIBLE);
							// A fresh dot list is made on each page-1 load; createDots removes the
							// old dots from the layout, and the scroll listener below captures
							// this list and replaces any earlier listener.
							final List<ImageView> dotList = new ArrayList<ImageView>();
							LinearLayout dot_layout = (LinearLayout) headerView.findViewById(R.id.lly_dot);
							createDots(dot_layout, bannerView, dotList); // 创建小圆点
							selectDot(0, dotList);

							bannerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
								@Override
								public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
									super.onScrolled(recyclerView, dx, dy);
									LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
											.getLayoutManager();
									// The first visible banner item decides which dot is lit, e.g.
									// once the third image snaps into view, position 2 lights the
									// third dot.
									int position = linearLayoutManager.findFirstVisibleItemPosition(); // 当前显示项的下标
									selectDot(position, dotList);
								}
							});
						} else {
							bannerView.setVisibility(View.GONE);
						}
						shopNameView.setText(partner.getPartnername());
						// 营业时间
						openTimeView.setText("营业时间：" + partner.getBussinesstime());
						// 地址
						addressView.setText(partner.getAddress());
						headerView.findViewById(R.id.img_tel).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A null number still opens the dialer, with an empty number.
								String phone = partner.getMobilephone() == null ? "" : partner.getMobilephone();
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
								startActivity(intent);
							}
						});
					}
					if (partner.getArticleList() != null) {
						articles.addAll(partner.getArticleList());
						articleAdapter.notifyDataSetChanged();
					}
					// The footer is hidden when the description is empty; otherwise the
					// description is rendered as HTML.
					if (StringUtils.isEmpty(partner.getDescription())) {
						footerView.setVisibility(View.GONE);
					} else {
						((TextView) footerView.findViewById(R.id.tv_dec)).setText(Html.fromHtml(partner.getDescription()));
					}
					// Advanced after every non-null response, even one that carries no goods.
					page += 1;
					articleTotal = partner.getArticleCount();

				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// The right title button and the list button route the same way: to the order list when
		// logged in, otherwise to login.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rightBtn:
			if (ApiClient2.isLoggedIn(mContext)) {
				intent = new Intent(mContext, MaskOrderListActivity.class);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		case R.id.btn_list:
			if (ApiClient2.isLoggedIn(mContext)) {
				intent = new Intent(mContext, MaskOrderListActivity.class);
			} else {
				intent = new Intent(mContext, LoginActivity.class);
			}
			mContext.startActivity(intent);
			break;
		}
	}

	private void initViews() {
		// 初始化标题
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(partnerName);
		findViewById(R.id.back).setOnClickListener(this);
		Button rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setText("我的预约");
		rightBtn.setOnClickListener(this);

		findViewById(R.id.btn).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_list).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_main);
		// The header takes list position 0, so every list position is one ahead of its index in
		// articles; the footer is added as non-selectable.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView, null, false);
		articleAdapter = new MaskShopGoodsAdapter(this, articles);
		listView.setAdapter(articleAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// 第 0 项为头部
				if (position < 1 || position > articles.size()) {
					return;
				}
				// Positions are mapped back by subtracting the header, e.g. with 10 goods,
				// position 1 is articles[0] and position 11 is the footer, which the range check
				// above rejects.
				if (articles.get(position - 1) != null) {
					// Goods with isSell 0 cannot be opened; their reserve description is shown in
					// a toast instead.
					if (articles.get(position - 1).getIsSell() == 0) {
						ToastUtil.show(getApplicationContext(), "" + articles.get(position - 1).getReserveDesc());
						return;
					}
					Intent intent = new Intent(mContext, MaskGoodsActivity.class);
					intent.putExtra("tid", articles.get(position - 1).getArticleId());
					intent.putExtra("tname", articles.get(position - 1).getArticleName());
					startActivity(intent);
				}
			}
		});

		loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// With articleTotal 25, loading continues after 10 and 20 goods and stops once 25
				// are held, which disables further load-more calls.
				if (articles.size() < articleTotal) {
					loadPartnerData();
				} else {
					loadMoreHelper.setLoadMoreEnabled(false);
				}

			}
		});
		loadMoreHelper.attachToList(listView, articleAdapter);
		loadMoreHelper.setLoadMoreEnabled(true);
	}

	// 初始化头部
	private void initHeader() {
		headerView = LayoutInflater.from(mContext).inflate(R.layout.header_tuan_shop, null);
		shopNameView = (TextView) headerView.findViewById(R.id.tv_shop_name);
		openTimeView = (TextView) headerView.findViewById(R.id.tv_open_time);
		addressView = (TextView) headerView.findViewById(R.id.tv_shop_add);
		bannerView = (RecyclerView) headerView.findViewById(R.id.rv_banner);
		// A horizontal layout makes the banner scroll sideways; the snap helper then settles each
		// fling on one image.
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		layoutManager.setAutoMeasureEnabled(true);
		bannerView.setLayoutManager(layoutManager);
		// LinearSnapHelper will not attach to a RecyclerView that already has a fling listener, so
		// any existing one is cleared first.
		bannerView.setOnFlingListener(null);
		LinearSnapHelper snapHelper = new LinearSnapHelper(); // 绑定滚动对齐
		snapHelper.attachToRecyclerView(bannerView);
		bannerAdapter = new BannerAdapter(this, featureImageList);
		bannerView.setAdapter(bannerAdapter);
		footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_tuan_shop, null);
	}

	// 生成小圆点
	private void createDots(LinearLayout dot_layout, RecyclerView recyclerView, List<ImageView> dotList) {
		dot_layout.removeAllViews();
		// One dot for each item the banner adapter reports, each 5 dp square with a small left
		// margin.
		for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setBackgroundResource(R.drawable.dot1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					BitmapEncoder.dpToPx(mContext, 5), BitmapEncoder.dpToPx(mContext, 5)));
			layoutParams.leftMargin = 5;
			dot_layout.addView(imageView, layoutParams);
			dotList.add(imageView);
		}
	}

	// 设置圆点的状态
	private void selectDot(int position, List<ImageView> dotList) {
		// Returns early when there are no dots, such as when the image list is empty.
		if (dotList.size() == 0) {
			return;
		}
		// All dots are reset to the unselected image before the one at position is marked, so
		// exactly one is highlighted.
		for (int i = 0; i < dotList.size(); i++) {
			dotList.get(i).setImageResource(R.drawable.point1);
		}

		dotList.get(position).setImageResource(R.drawable.point2);

	}

}
