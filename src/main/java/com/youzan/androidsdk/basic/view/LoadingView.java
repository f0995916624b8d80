/*
 * Full-size overlay that inflates the loading layout into itself and shows either a frame
 * animation or an image loaded through Glide. It is clickable from construction, so it consumes
 * taps meant for views beneath it until blockPage(false) is called.
 */
package com.youzan.androidsdk.basic.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.youzan.androidsdk.basic.R;

public class LoadingView extends RelativeLayout {

    ImageView imageView;

    LinearLayout contentLayout;
    ImageView backupImage;

    public LoadingView(Context context) {
        this(context, null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // With this view as root the layout is attached here, so the lookups below search its
        // children.
        final View view = inflate(context, R.layout.view_loading, this);

        contentLayout = view.findViewById(R.id.ll_content);
        imageView = view.findViewById(R.id.image);

        setClickable(true);
    }

    public void setImage() {
        // The cast requires the loading drawable to be an animation list; any other drawable type
        // throws ClassCastException.
        imageView.setImageResource(R.drawable.loading);
        ((AnimationDrawable) imageView.getDrawable()).start();
    }

    public void setLoadImage(String imageUrl) {
        Glide.with(imageView.getContext()).load(imageUrl)
                .into(imageView);
    }

    public void setLoadImage(int resId) {
        Glide.with(imageView.getContext()).load(resId)
                .into(imageView);
    }

    public LoadingView blockPage(boolean isBlock) {
        // Returns this so calls can be chained; false lets touches pass through.
        setClickable(isBlock);
        return this;
    }

}
