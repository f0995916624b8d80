/*
 * Shows the image of the Scratch passed in the intent extra, scaled to 85% of the screen width, in
 * a screen that does not close on outside touches. Tapping the image opens NormalWebActivity with
 * the Scratch's action URL and closes this screen. Tapping the delete image only closes it.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.vo.Scratch;

public class ScratchActivity extends BaseFragment implements View.OnClickListener {

    private ImageView deleteImage,picImage;
    /**
     * Read from the "Scratch" extra in onCreate; init uses it right away, so the extra must be
     * present.
     */
    private Scratch scratch;
    private int screenWidth;
    /**
     * Fraction of the screen width given to the image.
     */
    private Double imageScale = 0.85;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_scratch);
        scratch= (Scratch) getIntent().getSerializableExtra("Scratch");
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        setFinishOnTouchOutside(false);
        init();
    }

    private  void init(){
        deleteImage = (ImageView) findViewById(R.id.del_imgv_mainscratch);
        picImage = (ImageView) findViewById(R.id.pic_imgv_mainscratch);
        deleteImage.setOnClickListener(this);
        picImage.setOnClickListener(this);
        loadImage(scratch.getImgUrl());
    }

    public void loadImage(String url){
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The bitmap is loaded through the application's shared image loader with memory and disk
        // caching and RGB_565, which takes two bytes per pixel. Start, failure and cancel are
        // ignored, so the image view stays empty if loading fails.
        BrarorexApplication.instance.imageLoader.loadImage(url, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1,
                                        FailReason arg2) {
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1,
                                          Bitmap arg2) {

                picImage.setImageBitmap(arg2);
                ViewGroup.LayoutParams params = picImage.getLayoutParams();
                params.width = (int)(screenWidth*imageScale);
                // Height keeps the bitmap's aspect ratio: on a 1080-pixel screen the width is 918,
                // and a 600×400 bitmap gets 918 / 600 × 400 = 612.
                params.height = (int)(screenWidth*imageScale/arg2.getWidth()*arg2.getHeight());
                picImage.setLayoutParams(params);
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {

            }
        });
    }

    @Override
    public void onClick(View v) {
		switch (v.getId()){
		case R.id.del_imgv_mainscratch:
			finish();
			break;
		case R.id.pic_imgv_mainscratch:
			Intent intent = new Intent(this,NormalWebActivity.class);
			intent.putExtra("url",scratch.getActUrl());
			startActivity(intent);
			// Finishing after starting the web screen removes this one, so it is not shown again
			// when the web screen closes.
			finish();
			break;
		}

    }

}
