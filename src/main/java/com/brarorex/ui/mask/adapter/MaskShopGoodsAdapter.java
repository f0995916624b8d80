/*
 * Binds one partner shop's articles to a list view, showing each article's name, picture, price,
 * reserve text and tags. Views are recycled through a holder stored in each view's tag, and
 * pictures load through one FinalBitmap made when the adapter is built. Which of two reserve-text
 * views is shown depends on whether the article is still for sale, and a section title appears
 * only above the first row.
 */
package com.brarorex.ui.mask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.TuanPartner;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MaskShopGoodsAdapter extends BaseAdapter {
	private Context context;
	private List<TuanPartner.Article> articleList;
    private String dec = "";
	private FinalBitmap finalBitmap;

	public MaskShopGoodsAdapter(Context context, List<TuanPartner.Article> articleList) {
		this.context = context;
		this.articleList = articleList;
		// One loader per adapter, shared by every row's picture.
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not called for it.
		if (articleList == null) {
			return 0;
		}
		return articleList.size();
	}

	@Override
	public Object getItem(int position) {
		if (articleList == null) {
			return null;
		}
		return articleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new view is inflated and searched; a recycled one returns its holder from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mask_shoop_goods, null);
			holder.tv_goods_name = (TextView) convertView
					.findViewById(R.id.tv_goods_name);
			holder.tv_left_date = (TextView) convertView
					.findViewById(R.id.tv_left_date);
			holder.tv_left_date2 = (TextView) convertView
					.findViewById(R.id.tv_left_date2);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.img_goods = (ImageView) convertView
					.findViewById(R.id.img_goods);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TuanPartner.Article article = articleList.get(position);
		// A null entry returns the view unchanged, so a recycled view keeps the content of
		// whatever row it last showed.
		if (article == null) {
			return convertView;
		}
		holder.tv_goods_name.setText(article.getArticleName());

		if(article.getPic()!=null){			
			finalBitmap.display(holder.img_goods, article.getPic());
		}else{
			// Without a picture the image is set to white, so a recycled row does not keep an
			// earlier article's picture.
			holder.img_goods.setImageResource(R.color.white);
		}
		// Both views get the same text; the sale state below picks which one is visible, so
		// exactly one shows at a time.
		holder.tv_left_date.setText(article.getReserveDesc());
		holder.tv_left_date2.setText(article.getReserveDesc());
		// A sell flag of 0 shows the second view and hides the first; any other value does the
		// reverse.
		if(article.getIsSell()==0){//已抢空
			holder.tv_left_date.setVisibility(View.GONE);
			holder.tv_left_date2.setVisibility(View.VISIBLE);
		}else{
			holder.tv_left_date.setVisibility(View.VISIBLE);
			holder.tv_left_date2.setVisibility(View.GONE);
		}
		holder.tv_price.setText("¥"+article.getPrice());
		// The tag shows only when the limit flag is exactly 1; every other value hides it.
		if(article.getLimitPoint()==1){//限点
			holder.tv_tag.setVisibility(View.VISIBLE);
		}else{
			holder.tv_tag.setVisibility(View.GONE);
		}
		// The title shows only on the first row, so it heads the list once; visibility is set both
		// ways so recycled views stay right.
		if(position==0){
			holder.tv_title.setVisibility(View.VISIBLE);
		}else{
			holder.tv_title.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		ImageView img_goods;
		TextView tv_goods_name;
		TextView tv_left_date;
		TextView tv_left_date2;
        TextView tv_price;
        TextView tv_tag;
	}

	public String getDec() {
		return dec;
	}

	public void setDec(String dec) {
		this.dec = dec;
	}

}
