/*
 * Stand-in for the Youzan SDK's file chooser event (web store SDK, not served): the page wants a
 * file; the app starts the intent and hands the answer back through YouzanBrowser.receiveFile.
 */
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent extends Event {
    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
