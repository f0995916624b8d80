/*
 * Binds a list of TuanPartner.Article items to ListView rows, inflating each row once and caching
 * its child views in a GoodsViewHolder kept as the row's tag, so recycled rows skip the lookups.
 * Pictures load through a FinalBitmap created with the adapter. The other fields are set as text,
 * or shown and hidden per item. Only the first row shows the title view, so the list reads as one
 * headed section.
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

public class GoodsAdapter extends BaseAdapter {

	private Context context;
	private FinalBitmap finalBitmap;
	private List<TuanPartner.Article> articles;
	private String defaultText="";

	public GoodsAdapter(Context context, List<TuanPartner.Article> articles) {
		this.context = context;
		this.articles = articles;
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never reached for it.
		return articles == null ? 0 : articles.size();
	}

	@Override
	public Object getItem(int position) {

		return articles == null ? null : articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new GoodsViewHolder();
			// Inflating with a null parent means the root's layout params from the XML are not
			// applied, and the row takes the ListView's defaults.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mask_shoop_goods, null);
			viewHolder.goodsNameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
			viewHolder.leftDateView = (TextView) convertView.findViewById(R.id.tv_left_date);
			viewHolder.leftDate2View=(TextView)convertView.findViewById(R.id.tv_left_date2);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);

			viewHolder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);

			viewHolder.goodsImageView = (ImageView) convertView.findViewById(R.id.img_goods);
			viewHolder.titleView=(TextView)convertView.findViewById(R.id.tv_title);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}

		// A null entry returns the row as it is, so a recycled view keeps whatever the previous
		// item wrote into it.
		TuanPartner.Article article = articles.get(position);
		if (article == null) {
			return convertView;
		}
		viewHolder.goodsNameView.setText(article.getArticleName());
		if (article.getPic() != null) {
			finalBitmap.display(viewHolder.goodsImageView, article.getPic());
		}
		else {
			// Without a picture the image is set to the white colour resource, so a recycled row
			// does not keep the last item's image.
			viewHolder.goodsImageView.setImageResource(R.color.white);
		}
		viewHolder.leftDateView.setText(article.getReserveDesc());
		viewHolder.leftDate2View.setText(article.getReserveDesc());
		// Both date views get the same text, and isSell picks which one shows: 0 shows the second
		// view, any other value shows the first.
		if(article.getIsSell()==0){
			viewHolder.leftDateView.setVisibility(View.GONE);
			viewHolder.leftDate2View.setVisibility(View.VISIBLE);
		}else{
			viewHolder.leftDateView.setVisibility(View.VISIBLE);
			viewHolder.leftDate2View.setVisibility(View.GONE);
		}

		viewHolder.priceView.setText("¥" + article.getPrice());

		// The tag shows only when limitPoint is exactly 1.
		if (article.getLimitPoint() == 1) {
			viewHolder.tagView.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.tagView.setVisibility(View.GONE);
		}

		// Each branch sets visibility explicitly because rows are recycled: a view first bound at
		// position 0 and reused at position 5 would otherwise keep its title visible.
		if(position==0){
			viewHolder.titleView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.titleView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class GoodsViewHolder {
		ImageView goodsImageView;
		TextView goodsNameView;
		TextView leftDateView;
		TextView priceView;
		TextView tagView;
		TextView leftDate2View;
		TextView titleView;
	}
}
