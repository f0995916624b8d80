/*
 * Parses a JSON array into PayWay objects, filters them by pay type and wraps the ones that pass
 * in a TGPayWay.
 */
package com.brarorex.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarorex.vo.PayWay;
import com.brarorex.vo.TGPayWay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TGPayWayParser extends BaseParser<TGPayWay> {

    @Override
    public TGPayWay parseJson(String jsonString) throws JSONException {
        // The list and wrapper are created before any check, so null, empty or empty-array input
        // returns a TGPayWay holding an empty list, never null.
        List<PayWay> results = new ArrayList<PayWay>();
        TGPayWay payWays = new TGPayWay();
        if (!TextUtils.isEmpty(jsonString)) {
            List<PayWay> result = JSON.parseArray(jsonString, PayWay.class);
            if (result != null && result.size() > 0) {
                // Input order is kept; for example, types "1", "2", "2" leave the two "2" entries
                // in their original order.
                for (PayWay payWay : result) {
                    // only pay type "2" is kept
                    if (payWay.getPaytype().equals("2")) {
                        results.add(payWay);
                    }
                }
            }
        }
        payWays.setList(results);
        return payWays;
    }
}
