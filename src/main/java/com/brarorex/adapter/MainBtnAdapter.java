/*
 * Backs a grid of home-screen buttons, each showing a title and an icon loaded by one FinalBitmap
 * created with the adapter. getView decides the icon's click behaviour per entry. An isMore of "1"
 * opens AllMainBtnActivity. Types other than 1 and 6 get a MainBtnClickListener built from the
 * type, url, tips image and position, linked to the index listener. Type 1 calls the sign listener
 * when one was supplied. The second constructor delegates to the first with no index listener and
 * then stores the sign listener.
 */
package com.brarorex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.action.MainBtnClickListener;
import com.brarorex.ui.AllMainBtnActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.MainBtn;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MainBtnAdapter extends BaseAdapter {
    private List<MainBtn> mainBtns;
    private Activity activity;
    private FinalBitmap bitmapUtil;
    /**
     * This listener is passed to every MainBtnClickListener that getView creates; it is null when
     * the adapter is built through the sign constructor.
     */
    private MainBtnClickListener.IndexListener indexListener;
    public MainBtnAdapter(Activity activity, List<MainBtn> mainBtns,
            MainBtnClickListener.IndexListener indexListener) {
        this.activity = activity;
        this.mainBtns = mainBtns;
        this.indexListener = indexListener;

        bitmapUtil = FinalBitmap.create(activity);
    }

    /**
     * 旧版首页（IndexLsFragment）的签到按钮回调：type为1的按钮点击时调用sign()
     */
    public interface SignListener {
        void sign();
    }

    private SignListener signListener;
    private String signState = "0";// 签到状态，"1"为已签到
    private MainActivity cateGoryListener;

    /**
     * 旧版首页用：context必须是Activity
     */
    public MainBtnAdapter(Context context, List<MainBtn> mainBtns, SignListener signListener) {
        // The cast on context throws ClassCastException for a non-Activity. Casting null to
        // IndexListener selects the Activity constructor instead of this one.
        this((Activity) context, mainBtns, (MainBtnClickListener.IndexListener) null);
        this.signListener = signListener;
    }

    /**
     * The value is only stored here; getView does not consult it.
     */
    public void setCateGoryListener(MainActivity cateGoryListener) {
        this.cateGoryListener = cateGoryListener;
    }

    public void setSignState(String signState) {
        this.signState = signState;
    }

    @Override public int getCount() {
        // A null list counts as empty, and getItem returns null rather than indexing it.
        if (mainBtns == null) {
            return 0;
        }
        return mainBtns.size();
    }

    @Override public Object getItem(int position) {
        if (mainBtns == null) {
            return null;
        }
        return mainBtns.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        MainBtnViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new MainBtnViewHolder();
            LayoutInflater convertView_ = LayoutInflater.from(activity);
            view = convertView_.inflate(R.layout.item_main_btn, null);
            viewHolder.iconImage = (ImageView) view.findViewById(R.id.btn_img);
            viewHolder.titleText = (TextView) view.findViewById(R.id.tv_txt);
            viewHolder.tips = (ImageView) view.findViewById(R.id.btn_img_tips);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (MainBtnViewHolder) view.getTag();
        }
        MainBtn mainBtn = mainBtns.get(position);
        viewHolder.titleText.setText(mainBtn.getTitle());
        bitmapUtil.display(viewHolder.iconImage, mainBtn.getPre_img());
        // The isMore check runs first, so a "more" entry opens the full button list whatever its
        // type.
        if (mainBtn.getIsMore() != null && mainBtn.getIsMore().equals("1")) {
            viewHolder.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent it = new Intent();
                    it.setClass(activity, AllMainBtnActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(it);
                }
            });
        } else {
            int type = mainBtn.getType();
            // Types 1 and 6 get no listener here (type 1 only the sign listener, when one is given),
            // and their listener is cleared so a recycled view drops the one from its previous entry.
            if (type != 1 && type != 6) {
                // A new listener is built on every bind, replacing the one from a recycled view,
                // and receives this row's tips image and position.
                MainBtnClickListener listener =
                        new MainBtnClickListener(activity, mainBtn.getType(), mainBtn.getUrl(),
                                viewHolder.tips, null, position);
                listener.setIndexListener(indexListener);
                viewHolder.iconImage.setOnClickListener(listener);
            } else if (type == 1 && signListener != null) {
                viewHolder.iconImage.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        signListener.sign();
                    }
                });
            } else {
                viewHolder.iconImage.setOnClickListener(null);
            }
        }

        return view;
    }

    class MainBtnViewHolder {
        ImageView iconImage;
        TextView titleText;
        ImageView tips;
    }

}
