// Plain stand-in for the Xiaomi ad and game-centre SDK, written from XiaoMiManager's calls only:
// no ad server and no Xiaomi account. Ads are placeholder views and plain dialogs, sign-in is one
// local account kept in the app's preferences.
package com.xiaomi.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collection;
import java.util.UUID;

/**
 * Every method answers through Listener.onResult with one of the int codes above. Any null or
 * empty ad id reports FAILED and does nothing else; load stops at the first such id and never
 * reports OK. showAd reports SHOWN as soon as its dialog opens, and its dismissal later reports
 * REWARD (video only), then CLOSED. login saves a random UUID in the "mi_sdk" preferences on first
 * use, and verifiedInfo fails until that has happened.
 */
public class MiSdk {
    public static final int OK = 0;
    public static final int FAILED = 1;
    public static final int SHOWN = 2;
    public static final int REWARD = 3;
    public static final int CLOSED = 4;

    public interface Listener {
        void onResult(int code, String msg);
    }

    public static void init(Context context, String appId, String appKey, Listener listener) {
        if (isEmpty(appId) || isEmpty(appKey)) {
            listener.onResult(FAILED, "appId or appKey is empty");
        } else {
            listener.onResult(OK, appId);
        }
    }

    public static void onUserAgreed() {
        Log.d("MiSdk", "user agreed to the privacy terms");
    }

    public static void load(Collection<String> adIds, Listener listener) {
        for (String adId : adIds) {
            if (refused(adId, listener)) {
                return;
            }
        }
        listener.onResult(OK, null);
    }

    public static View loadBanner(Context context, String adId, Listener listener) {
        return refused(adId, listener) ? null : placeholder(context, "广告", Color.rgb(21, 101, 192));
    }

    public static View loadIcon(Context context, String adId, Listener listener) {
        return refused(adId, listener) ? null : placeholder(context, "图标", Color.rgb(230, 81, 0));
    }

    // Shows the ad as a dialog; closing a video rewards it first.
    public static void showAd(Activity activity, final String adId, final boolean video, final Listener listener) {
        if (refused(adId, listener)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(video ? "视频广告" : "插屏广告")
                .setMessage(adId)
                .setPositiveButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (video) {
                            listener.onResult(REWARD, adId);
                        }
                        listener.onResult(CLOSED, adId);
                    }
                })
                .show();
        listener.onResult(SHOWN, adId);
    }

    public static void login(Context context, Listener listener) {
        String account = account(context);
        if (account == null) {
            account = UUID.randomUUID().toString();
            context.getSharedPreferences("mi_sdk", Context.MODE_PRIVATE).edit().putString("account", account).apply();
        }
        listener.onResult(OK, account);
    }

    public static void verifiedInfo(Context context, Listener listener) {
        String account = account(context);
        if (account == null) {
            listener.onResult(FAILED, "not logged in");
        } else {
            listener.onResult(OK, account + " verified, adult");
        }
    }

    public static void openLeisurePage(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("休闲专题").setPositiveButton("关闭", null).show();
    }

    public static void exit(Activity activity, final Listener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResult(OK, null);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String account(Context context) {
        return context.getSharedPreferences("mi_sdk", Context.MODE_PRIVATE).getString("account", null);
    }

    private static boolean refused(String adId, Listener listener) {
        if (isEmpty(adId)) {
            listener.onResult(FAILED, "no ad id");
        }
        return isEmpty(adId);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static View placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        return view;
    }
}
