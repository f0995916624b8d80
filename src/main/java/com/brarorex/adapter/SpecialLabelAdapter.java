/*
 * Horizontal strip of special-topic labels built on LabelStripAdapter; the only behavior it adds
 * is using each SpecialLabel's name as its text.
 */
package com.brarorex.adapter;

import android.content.Context;

import com.brarorex.vo.SpecialLabel;

import java.util.List;

/**
 * 横向专题标签列表，selectPos所在的项高亮显示
 */
public class SpecialLabelAdapter extends LabelStripAdapter<SpecialLabel> {

    public SpecialLabelAdapter(Context context, List<SpecialLabel> items) {
        super(context, items);
    }

    @Override
    protected String labelOf(SpecialLabel item) {
        return item.getName();
    }

    /**
     * Binds the generic listener to SpecialLabel so that implementers need no type argument.
     */
    public interface OnItemClickListener extends LabelStripAdapter.OnItemClickListener<SpecialLabel> {
    }
}
