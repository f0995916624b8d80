/*
 * RecyclerView adapter for a picture grid. In type 0 it adds one trailing "add" cell that calls
 * OnAddListener, so the caller can start picking a new photo. Every other cell loads its path
 * through FinalBitmap with a placeholder, and a tap opens ShowPicActivity with that path. Type 1
 * shows only the pictures, with no add cell.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.ui.R;
import com.brarorex.wm.ui.main.ShowPicActivity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.PicHolder> {

    private Context context;
    private List<String> picList;
    private int type=0; // 0:可用于新增图片；1：只能用来显示 ,默认0
    /**
     * Decoded once in each constructor and shared by all cells while their images load.
     */
    private Bitmap placeholder;
    private OnAddListener addListener;

    public PicAdapter(Context context, List<String> picList) {
        this.context = context;
        this.picList = picList;
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
    }

    public PicAdapter(Context context, List<String> picList, int type) {
        this.context = context;
        this.picList = picList;
        this.type = type;
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(PicHolder picHolder, int i) {
        bindPic(picHolder, i);
    }

    public PicHolder inflateHolder(ViewGroup parent, int type) {

        PicHolder holder = new PicHolder(
                LayoutInflater.from(context).inflate(R.layout.item_pic, parent, false));

        return holder;
    }

    public void bindPic(final PicHolder holder, final int position) {

        int picSize = picList.size();

        // The add cell sits just past the last picture. With 3 pictures, getItemCount is 4 and
        // position 3 becomes the add cell.
        if(type==0  &&  position == picSize){

            // The add cell shows a fixed camera drawable instead of a loaded image.
            holder.imageView.setImageResource(R.drawable.paizhao);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (addListener != null) {
                        addListener.onAddClick();
                    }
                }
            });
        }else{

            final String picPath = picList.get(position);
            if(picPath == null) return;
            FinalBitmap.create(context).display(holder.imageView, picPath, placeholder);//有placeholder等待加载前显示需要占位的图
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    // ShowPicActivity reads the path from the "picpath" extra.
                    intent.putExtra("picpath",picPath);
                    intent.setClass(context, ShowPicActivity.class);
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {

        if(type==0){
            // In type 0 the count is one more than the picture count, so an empty or null list
            // still shows just the add cell.
            return picList!=null ? picList.size()+1 : 1;
        }else{
            // In display-only mode a null list shows nothing.
            return picList!=null ? picList.size() : 0;
        }

    }

    public void setOnAddListener(OnAddListener listener) {
        this.addListener = listener;
    }

    public interface OnAddListener {
        void onAddClick();
    }

    class PicHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public PicHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
