/*
 * Lays out hot search words three to a row of the search_item layout and opens GoodsListActivity
 * when a word is tapped. getCount turns the number of words into a number of rows. getView maps a
 * row position to the word indices position*3, position*3+1 and position*3+2, and hides any button
 * that has no word. Each button gets a click listener that reads the word at the same index and
 * starts a search, passing the word under "keyword" and "search" under "flag".
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.HotSearchWord;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private Context mContext;
    private List<HotSearchWord> list;
    public RecommendAdapter(Context context,List<HotSearchWord> list){
        mContext=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        // The row count is the number of words divided by three and rounded up, capped at three
        // rows. For example, 7 words give 7/3+1 = 3 rows, 6 words give 2 rows, and 12 words still
        // give 3 rows, so only the first nine words appear.
        if(list.size()>0) {
            if (list.size() > 9) {
                return 3;
            } else {
                if (list.size() % 3 == 0) {
                    return list.size() / 3;
                } else {
                    return list.size() / 3 + 1;
                }
            }
        }else{
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HoldView item=null;
        if(convertView==null){
            item=new HoldView();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.search_item,null);
            item.searchWord1=(Button) convertView.findViewById(R.id.searchWord1);
            item.searchWord2=(Button) convertView.findViewById(R.id.searchWord2);
            item.searchWord3=(Button) convertView.findViewById(R.id.searchWord3);
            convertView.setTag(item);
        }else{
            item=(HoldView) convertView.getTag();
        }

        // All three buttons are made visible first, because a recycled row may still have buttons
        // hidden from an earlier, shorter row.
        item.searchWord1.setVisibility(View.VISIBLE);
        item.searchWord2.setVisibility(View.VISIBLE);
        item.searchWord3.setVisibility(View.VISIBLE);
        // One or two words produce a single row at position 0, so position and position+1 here
        // pick words 0 and 1.
        if(list.size()>0&&list.size()<2){
            item.searchWord1.setText(list.get(position).getWord());
            item.searchWord2.setVisibility(View.INVISIBLE);
            item.searchWord3.setVisibility(View.INVISIBLE);
        }else if(list.size()>1&&list.size()<3){
            item.searchWord1.setText(list.get(position).getWord());
            item.searchWord2.setText(list.get(position+1).getWord());
            item.searchWord3.setVisibility(View.INVISIBLE);
        }else if(list.size()>2){
            item.searchWord1.setText(list.get(position*3).getWord());
            // the last row may hold fewer than three words
            if(position*3+1<list.size()){
                item.searchWord2.setText(list.get(position*3+1).getWord());
            }else{
                item.searchWord2.setVisibility(View.INVISIBLE);
            }
            if(position*3+2<list.size()){
                item.searchWord3.setText(list.get(position*3+2).getWord());
            }else{
                item.searchWord3.setVisibility(View.INVISIBLE);
            }
        }
        // The listener reads the word again when the button is clicked, using the same 3n index
        // that filled the button. position is final so the anonymous class can capture it.
        item.searchWord1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word=list.get(position*3).getWord();
                Intent intent=new Intent(mContext, GoodsListActivity.class);
                intent.putExtra("keyword",word);
                intent.putExtra("flag","search");
                mContext.startActivity(intent);
            }
        });
        item.searchWord2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word=list.get(position*3+1).getWord();
                Intent intent=new Intent(mContext, GoodsListActivity.class);
                intent.putExtra("keyword",word);
                intent.putExtra("flag","search");
                mContext.startActivity(intent);
            }
        });
        item.searchWord3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word=list.get(position*3+2).getWord();
                Intent intent=new Intent(mContext, GoodsListActivity.class);
                intent.putExtra("keyword",word);
                intent.putExtra("flag","search");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holder kept in the row tag so that a recycled row reuses its three button references.
     */
    class HoldView{
        Button searchWord1;
        Button searchWord2;
        Button searchWord3;
    }
}
