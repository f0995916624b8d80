/*
 * Stand-in for the Youzan SDK's basic resource class (web store SDK, not served). In a real build
 * a library's resources are merged into the app's; here the few the app's copy of LoadingView
 * reads are the app's own (res/layout/view_loading.xml, res/drawable/loading).
 */
package com.youzan.androidsdk.basic;

public final class R {
    public static final class layout {
        public static final int view_loading = com.brarorex.ui.R.layout.view_loading;
    }

    public static final class id {
        public static final int ll_content = com.brarorex.ui.R.id.ll_content;
        public static final int image = com.brarorex.ui.R.id.image;
    }

    public static final class drawable {
        public static final int loading = com.brarorex.ui.R.drawable.loading;
    }
}
