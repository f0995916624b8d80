package com.brarorex.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * MessageBadgeClickListener under the name some screens import.
 */
public class BtnOnclickListener extends MessageBadgeClickListener {

    /**
     * Only passes both arguments to the MessageBadgeClickListener constructor.
     */
    public BtnOnclickListener(Context context, ImageView messageBadge) {
        super(context, messageBadge);
    }
}
