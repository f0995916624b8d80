/*
 * Shows picture paths in a RecyclerView, and each cell loads its image through FinalBitmap with a
 * placeholder bitmap decoded once per adapter. In type 0 the adapter reports one cell more than
 * the list holds. That trailing cell shows a camera icon, and a tap on it is handed to
 * OnAddPhotoListener so the host can add a picture. Tapping any picture cell opens ShowPicActivity
 * with the path in the "picpath" extra. The host owns picList and must notify the adapter after
 * changing the list or the type.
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

public class FixImageAdapter extends RecyclerView.Adapter<FixImageAdapter.MyViewHolder> {
    private Context context;
    private List<String> picList;
    /**
     * Placeholder that FinalBitmap shows while a picture loads; both constructors decode it from
     * empty_photo.
     */
    private Bitmap bmp;
    private OnAddPhotoListener onAddPhotoListener;
    private int type = 0;  //类型  0，需要增加拍照功能  1，查看图片

    /**
     * Leaves type at 0, so the add-photo cell is shown.
     */
    public FixImageAdapter(Context context, List<String> picList) {
        this.context = context;
        this.picList = picList;
        bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
    }

    public FixImageAdapter(Context context, List<String> picList, int type) {
        this.context = context;
        this.picList = picList;
        this.type = type;
        bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pic,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
        // Only the position one past the last path is the add-photo cell. With three paths,
        // positions 0 to 2 are pictures and position 3 is the camera icon, which matches the size
        // + 1 from getItemCount.
        if(type == 0 && i == picList.size()) {
            myViewHolder.img_check.setImageResource(R.drawable.paizhao);
            myViewHolder.img_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, tapping the camera icon does nothing.
                    if(onAddPhotoListener != null) {
                        onAddPhotoListener.addPhoto();
                    }
                }
            });
        } else {
            // Kept final so the click listener below captures the path bound to this cell.
            final String item = picList.get(i);
            if (item == null) {
                return;
            }
            // bmp is shown in the cell until the image at this path has loaded.
            FinalBitmap.create(context).display(myViewHolder.img_check, item, bmp);

            myViewHolder.img_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("picpath", item);
                    intent.setClass(context, ShowPicActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With a null list, type 0 still reports one cell (only the add-photo tile) while type 1
        // reports none.
        if(type == 0) {
            return picList != null ? picList.size() + 1 : 1;
        } else {
            return picList != null ? picList.size() : 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_check;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_check = itemView.findViewById(R.id.img);
        }
    }

    public interface OnAddPhotoListener {
        void addPhoto();
    }


    public OnAddPhotoListener getOnAddPhotoListener() {
        return onAddPhotoListener;
    }

    public void setOnAddPhotoListener(OnAddPhotoListener onAddPhotoListener) {
        this.onAddPhotoListener = onAddPhotoListener;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type changes the item count, so the caller must notify the adapter afterwards
     * for the list to redraw.
     */
    public void setType(int type) {
        this.type = type;
    }
}
