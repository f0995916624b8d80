/*
 * Stand-in for the Youzan SDK's sign-in request event (web store SDK, not served): the store page
 * asks the app for its user; needLogin says whether the page requires one.
 */
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent extends Event {
    public abstract void call(Context context, boolean needLogin);
}
