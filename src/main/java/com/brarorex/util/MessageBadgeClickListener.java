/*
 * Click handler for a message icon. Its constructor shows or hides the badge from the unread count
 * saved under PrefUtil.msgDotKey. A click, when logged in, clears that count, hides the badge and
 * opens the message screen; when not logged in, it opens the login screen and leaves the badge as
 * it is.
 */
package com.brarorex.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brarorex.net.ApiClient2;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.msg.MsgMainActivity;

public class MessageBadgeClickListener implements View.OnClickListener {

    private Context context;
    private ImageView badgeView;

    public MessageBadgeClickListener(Context context, ImageView messageBadge) {
        this.context = context;
        badgeView = messageBadge;

        int badgeCount = PrefUtil.getInt(context, PrefUtil.msgDotKey, 0);
        if(badgeCount == 0){
            badgeView.setVisibility(View.GONE);
        }else{
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(ApiClient2.isLoggedIn(context)){
            PrefUtil.saveInt(context, PrefUtil.msgDotKey, 0);
            badgeView.setVisibility(View.GONE);
            Intent intent = new Intent();
            // NEW_TASK lets startActivity run from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, MsgMainActivity.class);
            context.startActivity(intent);
        }else{
            Intent intent2 = new Intent();
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.setClass(context, LoginActivity.class);
            context.startActivity(intent2);
        }
    }

}
