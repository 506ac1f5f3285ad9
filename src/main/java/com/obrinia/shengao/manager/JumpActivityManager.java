/*
 * Turns a push message's type code into navigation. goToOpointActivity starts a screen at once:
 * MainActivity plus an RxBus event for types 0 to 2, or WebsiteActivity for 3 and 4. buildIntent
 * only builds an Intent for later use, such as in a PendingIntent: SpaceSecondActivity for 0 to 2,
 * SpaceDetailWebActivity for 3 and WebsiteActivity for 4 and 5. One lazily created instance holds
 * the Context from the first getInstance call, and both methods use that context.
 */
package com.obrinia.shengao.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.common.util.RxBusUtil;

import com.elvishew.xlog.XLog;
import com.obrinia.shengao.MainActivity;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.event.NotifyMessageEvent;
import com.obrinia.shengao.ui.space.SpaceDetailWebActivity;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;

public class JumpActivityManager {
    /**
     * volatile lets other threads see the fully built instance once the double check in
     * getInstance publishes it.
     */
    private volatile static JumpActivityManager jumpActivityManager = null;
    /**
     * Set only when the instance is first created. Later getInstance calls ignore their context
     * argument, so every later start uses the first caller's context.
     */
    private static Context mContext;

    // 防止多次调用，所以线程锁，双重锁定
    public static JumpActivityManager getInstance(Context context) {
        if (jumpActivityManager == null) {
            synchronized (JumpActivityManager.class) {
                if (jumpActivityManager == null) {
                    mContext = context;
                    jumpActivityManager = new JumpActivityManager();
                }
            }
        }
        return jumpActivityManager;
    }

    /**
     * MainActivity gets an empty bundle. The RxBus event carrying the request code is posted only
     * after the activity is asked to open.
     */
    public void goToOpointActivity(NotifyMessageEvent result) {
        Bundle bundle = new Bundle();
        int type = result.getType();
        String link = result.getLink();
        String linkH5 = result.getLinkH5();
        XLog.e(type + "type" + linkH5);
        // Types 1 and 2 act the same here, and any type other than 0 to 4 does nothing.
        switch (type) {
            case 0:
                MainActivity.openActivity(mContext, bundle);
                RxBusUtil.getDefault().post(new Event(CommonConstant.RequestCode.JUMP_TO_SPACE));
                break;

            case 1:
                MainActivity.openActivity(mContext, bundle);
                RxBusUtil.getDefault().post(new Event(CommonConstant.RequestCode.JUMP_TO_DESIGN));
                break;
            case 2:
                MainActivity.openActivity(mContext, bundle);
                RxBusUtil.getDefault().post(new Event(CommonConstant.RequestCode.JUMP_TO_DESIGN));
                break;
            // Types 3 and 4 share one branch: the H5 link goes under LINK_URL and the plain link
            // under title.
            case 3:
            case 4:
                bundle.putString("LINK_URL", linkH5);
                bundle.putString("title", link);

                WebsiteActivity.open(mContext,bundle);
                break;
        }
    }

    /**
     * Never returns null, because unknown types get an empty Intent with no component. Nothing is
     * started here; the caller decides how to use the Intent.
     */
    public Intent buildIntent(NotifyMessageEvent result) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        int type = result.getType();
        String link = result.getLink();
        String linkH5 = result.getLinkH5();
        int linkId = result.getLinkId();
        // For example, type 1 with linkId 42 targets SpaceSecondActivity with type "0" and
        // seriesId "42"; type 2 gives type "1"; type 0 sets no type key at all.
        switch (type) {
            case 0:
                intent = new Intent(mContext, SpaceSecondActivity.class);
                bundle.putString("LINK_URL", linkH5);
                bundle.putString("title", link);
                bundle.putString("seriesId", String.valueOf(linkId));
                // Cases 0 to 2 also attach the whole event under MESSAGE_EVENT, which compiles
                // only because NotifyMessageEvent is Serializable.
                bundle.putSerializable("MESSAGE_EVENT", result);
                intent.putExtras(bundle);
                break;
            case 1:
                intent = new Intent(mContext, SpaceSecondActivity.class);
                bundle.putString("LINK_URL", linkH5);
                bundle.putString("title", link);
                bundle.putString("type", "0");
                bundle.putString("seriesId", String.valueOf(linkId));
                bundle.putSerializable("MESSAGE_EVENT", result);
                intent.putExtras(bundle);
                break;
            case 2:
                intent = new Intent(mContext, SpaceSecondActivity.class);
                bundle.putString("LINK_URL", linkH5);
                bundle.putString("type", "1");
                bundle.putString("title", link);
                bundle.putString("seriesId", String.valueOf(linkId));
                bundle.putSerializable("MESSAGE_EVENT", result);
                intent.putExtras(bundle);
                break;
            case 3:
                intent = new Intent(mContext, SpaceDetailWebActivity.class);
                bundle.putString("title", link);
                bundle.putString("LINK_URL", linkH5);
                intent.putExtras(bundle);
                break;
            case 4:
                intent = new Intent(mContext, WebsiteActivity.class);
                bundle.putString("title", link);
                bundle.putString("LINK_URL", linkH5);
                bundle.putString("seriesId", String.valueOf(linkId));
                // For WebsiteActivity the bundle is nested under the "bundle" extra rather than
                // merged with putExtras, so the receiver must read it by that key.
                intent.putExtra("bundle", bundle);
                break;
            // Type 5 differs from 4 only in leaving out seriesId.
            case 5:
                intent = new Intent(mContext, WebsiteActivity.class);
                bundle.putString("title", link);
                bundle.putString("LINK_URL", linkH5);
                intent.putExtra("bundle", bundle);
                break;
            default:
                intent = new Intent();
                break;
        }
        return intent;
    }
}
