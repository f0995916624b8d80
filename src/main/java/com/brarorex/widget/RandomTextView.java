/*
 * TextView that animates its text like a slot-machine roll, each character scrolling up through a
 * column of earlier digits until its target digit settles on the baseline. setPianyilian must run
 * first to size the per-character position, speed and state arrays. start then parses the text and
 * posts scrollTask, which every 20 ms moves each column up by its speed and invalidates. onDraw
 * paints the columns and stops the task once every column has settled.
 */
package com.brarorex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.brarorex.util.Validator;

import java.util.ArrayList;

public class RandomTextView extends TextView {
    private int textLength;
    private String text;
   /**
    * Rows per column; row maxLine-1 holds the target digit and each row above it holds one value
    * earlier.
    */
   private int maxLine = 10;
    private int viewHeight;
    /**
     * Computed on the first draw; it serves both as the text's vertical baseline and as the
     * spacing between rows.
     */
    private int baseline;
    private Paint paint;
    private float digitWidth;
    private int[] positions;
    private int[] speeds;
    private int[] states;
    private boolean firstDraw = true;
/**
 * Target value for each character, with -1 for a character that is not a digit; filled by start.
 */
private ArrayList<Integer> numbers;
    private boolean running = true;//是否正在运行
    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    //状态 0：运动中 1：处于中间临界状态 2：停止
    /**
     * @param type 0 递减 1 递增 2 恒定
     */
    public void setPianyilian(int type){
        text = getText().toString();
        // The arrays are sized from the current text, so the text must be set before this call and
        // must not grow before start.
        positions = new int[text.length()];
        states = new int[text.length()];
        speeds = new int[text.length()];
                switch(type){
            case 0:
                for(int i=0; i<text.length(); i++){
                    // For a three-character text, type 0 gives speeds of 20, 19 and 18 px per
                    // tick, so the leftmost column settles first; any type outside 0 to 2 leaves
                    // all speeds at 0.
                    speeds[i] = 20-i;
                }
                break;
            case 1:
                for(int i=0; i<text.length(); i++){
                    speeds[i] = 15+i;
                }
                break;
            case 2:
                for(int i=0; i<text.length(); i++){
                    speeds[i] = 15;
                }
                break;
        }
    }
    public void setPianyilian(int[] speeds){
        text = getText().toString();
        positions = new int[speeds.length];
        states = new int[speeds.length];
        // The caller's array is kept as it is, and its entries are set to 0 as columns settle.
        this.speeds = speeds;

    }
    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("RandomTextView", "draw");
        if(firstDraw){
            firstDraw = false;
            super.onDraw(canvas);

            paint = this.getPaint();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            viewHeight = this.getMeasuredHeight();
            Log.d("EEEEEEE", "onDraw: "+viewHeight);
            // Centres the text vertically: a height of 60 with top -30 and bottom 8 gives
            // (60-38)/2+30 = 41.
            baseline = (viewHeight - fm.bottom+ fm.top)/2 - fm.top;
            float widths[] = new float[4];
            paint.getTextWidths("9999", widths);
            digitWidth = widths[0];

            invalidate();
        }

        drawDigits(canvas);
    }
    private void drawDigits(Canvas canvas){
        for(int digit=0; digit<textLength; digit++){
            for(int i=1; i<maxLine; i++){
                if(i == maxLine-1) {
                    // The last row reaches the baseline once positions[digit] <=
                    // -(maxLine-2)*baseline; with maxLine 10, baseline 40 and speed 20, that is
                    // -320, reached after 16 ticks.
                    if (i * baseline + positions[digit] <= baseline) {
                        speeds[digit] = 0;
                        states[digit] = 1;
                        int statesum = 0;
                        for (int k = 0; k < textLength; k++) {
                            statesum = statesum + states[k];
                        }
                        // The sum is 2n-1 only when this column is 1 and every other column is 2,
                        // as in 2+2+1 = 5 for three characters, so the task stops once all columns
                        // have settled.
                        if (statesum == textLength * 2 - 1) {
                            removeCallbacks(scrollTask);
                            if(running){
                                invalidate();
                            }
                            running = false;
                        }
                    }
                }
                    if (states[digit] == 0) {
                        drawDigit(canvas, "" + wrapDigit(numbers.get(digit), maxLine-i-1), digit * digitWidth + 0, i * baseline + positions[digit], paint);
                    } else if (states[digit] == 1) {
                        // A settled column is set back to 1 by the check above on every frame,
                        // drawn at the baseline here, and returned to 2.
                        states[digit]++;
                        int num = numbers.get(digit);
                        String text = num+"";
                        if(num==-1){
                            text = "-";
                        }
                        drawDigit(canvas, text, digit * digitWidth + 0, baseline, paint);
                    }

            }
    }

}
    /**
     * Steps digit back by space modulo 10: digit 3 with space 5 gives -2, which wraps to 8.
     */
    private int wrapDigit(int digit, int space){
        if(space==0){
            return digit;
        }
        int num = (digit - space%10);
        if(num<0){
            return num +10;
        }
        else {
            return num;
        }
    }

    public void start(){
        text = getText().toString();
        textLength = text.length();
        numbers = parseText(text);
        postDelayed(scrollTask, 17); // 17毫秒后开始动画，之后每20毫秒刷新一次
        running = true;
    }
    public void setMaxLine(int maxLine){
        this.maxLine = maxLine;
    }
    private ArrayList<Integer> parseText(String text){
        ArrayList<Integer> digits = new ArrayList<Integer>();
        for(int i=0; i<text.length(); i++){
            String temp  = text.substring(i,i+1);
            if(Validator.isNumeric(temp))
                digits.add(Integer.parseInt(temp));
            else
                digits.add(-1);
        }
        return digits;
    }
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if(running) {
                Log.d("RandomTextView", "" + running);
                // The task reposts itself before moving the columns, so ticks continue every 20 ms
                // until running is false or the callback is removed.
                postDelayed(this, 20);
                for (int i = 0; i < textLength; i++) {
                    positions[i] = positions[i] - speeds[i];

                }

                invalidate();
            }

        }
    };

    public void destroy(){
        running = false;
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    private void drawDigit(Canvas canvas, String digit, float x, float y, Paint paint){
        if(y>=-viewHeight && y<=viewHeight*2) {
            canvas.drawText("" + digit, x, y, paint);
        }
    }
}
