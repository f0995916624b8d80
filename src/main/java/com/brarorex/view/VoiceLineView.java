/*
 * Draws an animated voice level indicator in one of two modes read from styled attributes: a
 * centre line with twenty layered sine waves, or bars that scroll to the right. onDraw draws the
 * current mode and then calls run, which requests the next frame, so the view redraws
 * continuously. setVolume raises targetHeight above a noise threshold. updateWave in line mode, or
 * advanceScroll in bar mode, then steps currentHeight up toward that target and back down to a
 * floor of 10.
 */
package com.brarorex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.brarorex.ui.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VoiceLineView extends View {
    /**
     * 线性展示模式、bar展示模式
     */
    private final int LINE = 0, RECTANGLE = 1;

    private Paint paint; // 画笔
    private int lineColor = Color.BLACK; // 画笔颜色

    private int barColor = Color.BLACK; // 音波颜色
    private float lineWidth = 4f; // 线宽
    private int sensibility = 4; // 敏感度
    private float maxVolume = 100f; // 最大音量
    private float phase = 0f; // 相差
    private boolean volumeRising = false; // 声音升降
    private float amplitude = 1f; // 振幅
    private float currentHeight = 10f;
    private int fineness = 1;
    private float targetHeight = 1;
    private long scrollOffset = 50;
    private Paint barPaint;
    private float barWidth = 25;
    private float barGap = 5;
    private float barHeight = 4;
    private List<Rect> bars;
    private int mode;
    private long lastTime = 0;
    private int lineSpeed = 90;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.voiceView);
        mode = typedArray.getInt(9, LINE);
        barColor = typedArray.getColor(10,
                Color.BLACK);
        maxVolume = typedArray.getFloat(2, 100);
        sensibility = typedArray.getInt(8, 4);
        // Bar sizes are read only in bar mode. Line colour, width, speed, step and the twenty
        // paths are set only in line mode, which is the only mode that draws the paths.
        if (mode == RECTANGLE) {
            barWidth = typedArray.getDimension(
                    7, 25);
            barGap = typedArray.getDimension(
                    6, 5);
            barHeight = typedArray.getDimension(
                    5, 4);
        } else {
            lineColor = typedArray.getColor(3,
                    Color.BLACK);
            lineWidth = typedArray.getDimension(4,
                    4);
            lineSpeed = typedArray.getInt(1, 90);
            fineness = typedArray.getInt(0, 1);
            paths = new ArrayList<Path>(20);
            for (int i = 0; i < 20; i++) {
                paths.add(new Path());
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == RECTANGLE) {
            drawBars(canvas);
        } else {
            drawLine(canvas);
            drawWaves(canvas);
        }
        run();
    }

    private void drawLine(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(lineColor);
            paint.setAntiAlias(true);
        }
        canvas.save();
        canvas.drawRect(0, getHeight() / 2 - lineWidth / 2, getWidth(),
                getHeight() / 2 + lineWidth / 2, paint);
        canvas.restore();
    }

    private void drawWaves(Canvas canvas) {
        // Advances the phase and height at most once per lineSpeed milliseconds, so the frames in
        // between redraw the same wave.
        updateWave();

        if (barPaint == null) {
            barPaint = new Paint();
            barPaint.setColor(barColor);
            barPaint.setAntiAlias(true);

            barPaint.setStyle(Paint.Style.STROKE);
            barPaint.setStrokeWidth(2);
        }
        canvas.save();

        int midHeight = getHeight() / 2;
        int maxAmplitude = 4;
        for (int j = 0; j < paths.size(); j++) {
            paths.get(j).reset();
            paths.get(j).moveTo(getWidth(), getHeight() / 2);
        }
        for (float x = getWidth() - 1; x >= 0; x -= fineness) {

            // The envelope 4·h·(x/W)·(1−x/W) is 0 at both edges and peaks at currentHeight at
            // mid-width: with h 40, x at half the width gives 4·40·0.5·0.5 = 40.
            amplitude = maxAmplitude * currentHeight * x / getWidth() - maxAmplitude
                    * currentHeight * x * x / getWidth() / getWidth();

            for (int i = 1; i <= paths.size(); i++) {
                // Each path is shifted by 1.22^i degrees. Its vertical scale runs from -0.65y for
                // path 1 to 1.25y for path 20, which gives the layered look.
                float y = amplitude * (float) Math.sin(Math.PI * (x - Math.pow(1.22, i)) / 180 - phase);
                paths.get(i - 1).lineTo(x, i * 2 * y / paths.size() - y * 15f / paths.size() + midHeight);
            }

        }

        for (int pathSize = 0; pathSize < paths.size(); pathSize++) {
            if (pathSize == paths.size() - 1) {
                barPaint.setAlpha(255);
            } else {
                // Alpha rises with the index: path 0 gets 0 and is skipped, path 10 gets 65, and
                // the last path is drawn fully opaque.
                barPaint.setAlpha(pathSize * 130 / paths.size());
            }
            if (barPaint.getAlpha() > 0) {
                canvas.drawPath(paths.get(pathSize), barPaint);
            }
        }
        canvas.restore();
    }

    private void drawBars(Canvas canvas) {
        if (barPaint == null) {
            barPaint = new Paint();
            barPaint.setColor(barColor);
            barPaint.setAntiAlias(true);
            barPaint.setStyle(Paint.Style.STROKE);
            barPaint.setStrokeWidth(2);
        }
        if (bars == null) {
            bars = new LinkedList<Rect>();
        }
        int mod = (int) (barGap + barWidth);
        // advanceScroll adds 6 per frame, so this window of 6 is hit about once per bar-plus-gap
        // span. Example with the defaults 25 and 5: offset 62 gives 62 % 30 = 2, so a bar from x
        // -95 to -70 is added, and the translate by 62 draws it at -33 to -8.
        if (scrollOffset % mod < 6) {
            int left = (int) (-barWidth - 10 - scrollOffset + (scrollOffset % mod));
            // The bar grows by currentHeight around the centre, except at the resting value 10,
            // where only barHeight is used.
            int top = (int) (getHeight() / 2 - barHeight / 2 - (currentHeight == 10 ? 0
                    : currentHeight / 2));
            int right = (int) (-10-scrollOffset+(scrollOffset%mod));
            int bottom = (int) (getHeight() / 2 + barHeight / 2 + (
                    currentHeight == 10 ? 0 : currentHeight / 2));
            Rect rect = new Rect(left, top, right, bottom);
            // Keeps at most the number of bars that fit the width plus two, dropping the oldest
            // first.
            if (bars.size() > getWidth() / (barGap + barWidth) + 2)
                bars.remove(0);
            bars.add(rect);
        }
        canvas.translate(scrollOffset, 0);
        for (int i = bars.size() - 1; i >= 0; i--) {
            Rect bar = bars.get(i);
            canvas.drawRect(bar, barPaint);
        }
        advanceScroll();
    }

    /**
     * call it to set the fluctuation for every voice value changed
     *
     * @param volume
     */
    public void setVolume(int volume) {
        // With the defaults the threshold is 100·4/25 = 16; a volume of 50 on a 400-pixel view
        // sets targetHeight to 400·50/2/100 = 100.
        if (volume > maxVolume * sensibility / 25f) {
            volumeRising = true;
            targetHeight = getHeight() * volume / 2 / maxVolume;
        }
    }

    private void updateWave() {

        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
            this.phase += 1.5d;
        } else {
            if (System.currentTimeMillis() - lastTime <= lineSpeed) {
                return;
            }
            lastTime = System.currentTimeMillis();
            this.phase += 1.5d;
        }
        if (currentHeight < targetHeight && volumeRising) {
            // getHeight()/30 is integer division, so a 300-pixel view rises by 10 per step;
            // falling stops at the floor of 10.
            currentHeight += getHeight() / 30;
        } else {
            volumeRising = false;
            if (currentHeight <= 10) {
                currentHeight = 10;
            } else if (currentHeight < getHeight() / 30) {
                currentHeight -= getHeight() / 60;
            } else {
                currentHeight -= getHeight() / 30;
            }
        }
    }

    private void advanceScroll() {
        scrollOffset += 6;
        if (currentHeight < targetHeight && volumeRising) {
            currentHeight += getHeight() / 30;
        } else {
            volumeRising = false;
            if (currentHeight <= 10) {
                currentHeight = 10;
            } else if (currentHeight < getHeight() / 30) {
                currentHeight -= getHeight() / 60;
            } else {
                currentHeight -= getHeight() / 30;
            }
        }
    }

    public void run() {
        if (mode == RECTANGLE) {
            // Bar mode waits 30 ms between frames; line mode invalidates at once and relies on the
            // lineSpeed throttle in updateWave.
            postInvalidateDelayed(30);
        } else {
            invalidate();
        }
    }

    List<Path> paths = null;
}
