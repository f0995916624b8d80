/*
 * Turns the product info reply into a ProductDetail with fastjson; an empty or null body returns
 * null, which GoodsDetailActivity treats as nothing to show.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.ProductDetail;

import org.json.JSONException;

public class ProductDetailParser extends BaseParser<ProductDetail> {
    @Override
    public ProductDetail parseJson(String jsonString) throws JSONException {
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, ProductDetail.class);
        }
        return null;
    }
}
