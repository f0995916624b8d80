/*
 * Stand-in for the Youzan SDK's shared goods (web store SDK, not served): what the share handlers
 * read.
 */
package com.youzan.androidsdk.model.goods;

public class GoodsShareModel {
    private String title;
    private String desc;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
