/*
 * Builds one row per TuanPartner showing the logo, name, distance, an address line extended with
 * column names, and a nested ListView of that partner's articles. Each time a row is bound, the
 * nested list gets a new TuanShopGoodsAdapter set to type 1. Clicking any nested item opens
 * TuanShopActivity for the row's partner. Rows are recycled through a ViewHolder kept in the
 * view's tag, and a null partner list gives no rows.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.ui.TuanShopActivity;
import com.brarorex.vo.TuanPartner;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TuanShopMainAdapter
        extends BaseAdapter {

    private Context context;
    private List<TuanPartner> tuanPartners;
    private FinalBitmap finalBitmap;

    public TuanShopMainAdapter(Context context, List<TuanPartner> tuanPartners) {
        this.context = context;
        this.tuanPartners = tuanPartners;
        // One FinalBitmap per adapter loads every partner logo.
        finalBitmap = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {

        if (tuanPartners == null) {
            return 0;
        }
        return tuanPartners.size();
    }

    @Override
    public Object getItem(int position) {
        if (tuanPartners == null) {
            return null;
        }
        return tuanPartners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's child views, including the nested goods ListView, so they are looked up once
     * per inflated row.
     */
    class ViewHolder {
        private ImageView img_logo;
        private TextView tv_shop_name;
        private TextView tv_distance;
        private TextView tv_add;
        private ListView lv_goods;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tuan_main_shop, null);

            holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);

            holder.lv_goods = (ListView) convertView.findViewById(R.id.lv_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // partner is final so the nested list's click listener can read its id and name after
        // getView returns.
        final TuanPartner partner = tuanPartners.get(position);
        // With no logo the image is cleared, so a recycled row never shows another partner's logo.
        if (partner.getLogoImage() != null) {
            finalBitmap.display(holder.img_logo, partner.getLogoImage().getImgLink());
        } else {
            holder.img_logo.setImageDrawable(null);
        }

        holder.tv_shop_name.setText(partner.getPartnername());
        holder.tv_distance.setText(partner.getDistance());

        // Example: address "Main St" with columns A and B becomes "Main St | A B"; with a null or
        // empty column list the address is shown unchanged.
        String address = partner.getAddress();
        if (partner.getColumnList() != null && partner.getColumnList().size() > 0) {
            address += " |";
            for (TuanPartner.Column column: partner.getColumnList()) {
                address += (" " + column.getColumnName());
            }

        }
        holder.tv_add.setText(address);

        // A new goods adapter is built on every bind because a recycled row may now belong to
        // another partner; with no articles the nested list is hidden instead.
        if (partner.getArticleList() != null && partner.getArticleList().size() > 0) {
            TuanShopGoodsAdapter goodsAdapter = new TuanShopGoodsAdapter(context, partner.getArticleList());
            goodsAdapter.setType(1);
            holder.lv_goods.setAdapter(goodsAdapter);
            holder.lv_goods.setVisibility(View.VISIBLE);
        } else {
            holder.lv_goods.setVisibility(View.GONE);
        }


        // The clicked item's position is ignored: every item opens the same partner screen with
        // partnerId and partnerName extras, and FLAG_ACTIVITY_NEW_TASK lets startActivity work
        // when context is not an Activity.
        holder.lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, TuanShopActivity.class);
                intent.putExtra("partnerId", partner.getId());
                intent.putExtra("partnerName", partner.getPartnername());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // Keeps the nested list from taking focus inside the row, since a focusable child stops
        // the outer list row from getting its own item clicks.
        holder.lv_goods.setFocusable(false);

        return convertView;
    }
}
