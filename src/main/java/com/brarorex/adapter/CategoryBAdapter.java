/*
 * Horizontal strip of sub-category labels. LabelStripAdapter does the inflating, highlighting and
 * click dispatch; this subclass only supplies each SubCategory's title as its label.
 */
package com.brarorex.adapter;

import android.content.Context;

import com.brarorex.vo.SubCategory;

import java.util.List;

/**
 * 横向二级分类列表，selectPos所在的项高亮显示
 */
public class CategoryBAdapter extends LabelStripAdapter<SubCategory> {

    public CategoryBAdapter(Context context, List<SubCategory> items) {
        super(context, items);
    }

    @Override
    protected String labelOf(SubCategory item) {
        return item.getTitle();
    }

    /**
     * Fixes the generic listener's type to SubCategory, so callers can implement it without type
     * arguments and still pass it to setOnItemClickListener.
     */
    public interface OnItemClickListener extends LabelStripAdapter.OnItemClickListener<SubCategory> {
    }
}
