/*
 * Adapts the game's platform calls to MiSdk. initSDK keeps the activity that jumpLeisureSubject
 * and GetVerifiedInfo use later, so it must run first. initBanner only records the banner id,
 * placement and listener; loadBanner reads them to build and attach the view, and showExistBanner
 * and hideBanner toggle that same view. initInsertAd and initVideoAd store key-to-id maps that the
 * show calls look up by key. initFloatIconAd keeps the loaded icon views by id for the show and
 * hide calls, and destroyAd detaches the banner and every icon.
 */
package com.zallavel.lib_xiaomi_sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.sdk.MiSdk;
import com.zallavel.lib_commons.PlatformCommon;
import com.zallavel.lib_commons.SfAdConfig;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfBannerListener;
import com.zallavel.lib_commons.SfInsertAdListener;
import com.zallavel.lib_commons.SfRewardVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Xiaomi platform, loaded by PlatformManager by class name. Ads are kept by key (key -> ad id) and
 * shown through the Xiaomi SDK.
 */
public class XiaoMiManager implements PlatformCommon {
    /**
     * Set only by initSDK and null until then; jumpLeisureSubject and GetVerifiedInfo pass this to
     * the SDK instead of taking an activity argument.
     */
    private Activity activity;
    /**
     * Replaced, not merged, by initVideoAd; showVideoAd looks up the caller's key here, so an
     * unknown key sends null as the ad id.
     */
    private Map<String, String> videoIds = new HashMap<>();
    private Map<String, String> insertIds = new HashMap<>();
    /**
     * Icon views keyed by the id they were loaded with; an entry stays until destroyAd clears the
     * whole map.
     */
    private final Map<String, View> iconViews = new HashMap<>();
    private String bannerId;
    private boolean isTop;
    private Integer w;
    private Integer h;
    /**
     * x becomes the banner's left margin, and y becomes both its top and its bottom margin.
     */
    private int x;
    private int y;
    private SfBannerListener bannerListener;
    /**
     * The banner that is currently attached, or null before the first successful load and after
     * destroyAd.
     */
    private View bannerView;

    @Override
    public void onUserAgreed(Activity activity) {
        MiSdk.onUserAgreed();
    }

    @Override
    public void initSDK(ViewGroup viewGroup, SfAdConfig sfAdConfig, Activity activity, SfAdInitListener sfAdInitListener) {
        this.activity = activity;
        // relay turns the SDK's OK code into onSucceed and every other code into onFailed with the
        // SDK's message.
        MiSdk.init(activity, sfAdConfig.appId, sfAdConfig.appKey, relay(sfAdInitListener));
    }

    @Override
    public void initDanJiSdk(Application application, SfAdConfig sfAdConfig, SfAdInitListener sfAdInitListener) {
        // Starts the SDK on the Application and stores no activity, so the calls that use the
        // activity field still need initSDK.
        MiSdk.init(application, sfAdConfig.appId, sfAdConfig.appKey, relay(sfAdInitListener));
    }

    @Override
    public void initBanner(ViewGroup viewGroup, String bannerId, boolean isTop, boolean isFixed, Integer w, Integer h, int x, int y, Activity activity, SfBannerListener sfBannerListener) {
        this.bannerId = bannerId;
        this.isTop = isTop;
        this.w = w;
        this.h = h;
        this.x = x;
        this.y = y;
        bannerListener = sfBannerListener;
    }

    @Override
    public void initInsertAd(ViewGroup viewGroup, Map<String, String> adIds, int x, int y, Activity activity, SfInsertAdListener sfInsertAdListener) {
        // The caller's map is kept by reference, so its later changes show up in showInsertAd;
        // only its values, the ad ids, are preloaded.
        insertIds = adIds;
        MiSdk.load(adIds.values(), relay(sfInsertAdListener));
    }

    @Override
    public void initVideoAd(Activity activity, Map<String, String> adIds, int x, int y, boolean callBackFirst) {
        videoIds = adIds;
        // No listener is passed in, so the result of the preload is only logged.
        MiSdk.load(adIds.values(), log("initVideoAd"));
    }

    @Override
    public void showVideoAd(Activity activity, String adId, final SfRewardVideoListener sfRewardVideoListener) {
        // The true flag marks a video. Codes other than SHOWN, REWARD and FAILED reach no listener
        // call, and onVideoAdLoaded and onVideoAdSkip are not called from here.
        MiSdk.showAd(activity, videoIds.get(adId), true, new MiSdk.Listener() {
            @Override
            public void onResult(int code, String msg) {
                if (code == MiSdk.SHOWN) {
                    sfRewardVideoListener.onVideoAdShow();
                } else if (code == MiSdk.REWARD) {
                    sfRewardVideoListener.onVideoAdReward();
                } else if (code == MiSdk.FAILED) {
                    sfRewardVideoListener.onVideoAdFailed(msg);
                }
            }
        });
    }

    @Override
    public void showInsertAd(Activity activity, String insertAdId) {
        // The key is looked up in the map from initInsertAd, and the outcome is only logged.
        MiSdk.showAd(activity, insertIds.get(insertAdId), false, log("showInsertAd"));
    }

    //横幅放在游戏视图的顶部或底部，宽高为null或0时取整宽和自身高度
    @Override
    public void loadBanner(Activity activity, ViewGroup viewGroup) {
        // The old view is detached first so that repeated loads do not stack banners in the game
        // view.
        remove(bannerView);
        // Any result that arrives through this listener is treated as a failure; a successful load
        // shows only as a non-null view.
        bannerView = MiSdk.loadBanner(activity, bannerId, new MiSdk.Listener() {
            @Override
            public void onResult(int code, String msg) {
                bannerListener.onBannerFailed(msg);
            }
        });
        // A null view means the SDK refused and has already reported it through the listener, so
        // nothing is added.
        if (bannerView == null) {
            return;
        }
        // Example: w null, h 0 and isTop false give MATCH_PARENT by WRAP_CONTENT, pinned to the
        // bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(w, ViewGroup.LayoutParams.MATCH_PARENT),
                size(h, ViewGroup.LayoutParams.WRAP_CONTENT), isTop ? Gravity.TOP : Gravity.BOTTOM);
        // Because y is applied to both top and bottom, it offsets the banner from whichever edge
        // its gravity pins it to.
        params.setMargins(x, y, 0, y);
        viewGroup.addView(bannerView, params);
        bannerListener.onBannerLoaded();
    }

    @Override
    public void showExistBanner() {
        // Shows the last loaded banner again without reloading it; does nothing before loadBanner
        // or after destroyAd.
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBanner() {
        if (bannerView != null) {
            // GONE rather than INVISIBLE, so the banner takes up no space in the layout while it
            // is hidden.
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyAd() {
        // The view is detached before the reference is dropped; otherwise it would stay on screen
        // with no way to reach it.
        remove(bannerView);
        bannerView = null;
        // Clearing the map as well means a later showFloatIconAd only logs until initFloatIconAd
        // runs again.
        for (View icon : iconViews.values()) {
            remove(icon);
        }
        iconViews.clear();
    }

    @Override
    public void requestPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        // Only permissions that are not yet granted are requested, always with request code 1, and
        // no request is made when both are already granted.
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    @Override
    public void Login(Activity activity) {
        // The account that the SDK returns is only logged.
        MiSdk.login(activity, log("Login"));
    }

    @Override
    public void onDestory(Activity activity) {
        // Only the ads are torn down; the SDK state and the stored activity are left as they are.
        destroyAd();
    }

    @Override
    public void jumpLeisureSubject() {
        MiSdk.openLeisurePage(activity);
    }

    @Override
    public void GetVerifiedInfo() {
        MiSdk.verifiedInfo(activity, log("GetVerifiedInfo"));
    }

    @Override
    public void exit(final Activity activity) {
        // The activity finishes as soon as the SDK calls back, whatever code it reports.
        MiSdk.exit(activity, new MiSdk.Listener() {
            @Override
            public void onResult(int code, String msg) {
                activity.finish();
            }
        });
    }

    @Override
    public void initFloatIconAd(Activity activity, String iconAdId) {
        // A null view means the SDK refused; nothing is stored, so a later show only logs and
        // returns.
        View icon = MiSdk.loadIcon(activity, iconAdId, log("initFloatIconAd"));
        if (icon != null) {
            iconViews.put(iconAdId, icon);
        }
    }

    @Override
    public void showFloatIconAd(Activity activity, String iconAdId, int width, int height) {
        View icon = iconViews.get(iconAdId);
        if (icon == null) {
            Log.d("---", "-showFloatIconAd--no icon ad " + iconAdId);
            return;
        }
        // Detaching first lets an icon that is already on screen be added again; adding a view
        // that still has a parent throws.
        remove(icon);
        // This undoes an earlier hideFloatIconAd.
        icon.setVisibility(View.VISIBLE);
        // The icon goes into the activity's content, not the game view, at exactly width by height
        // pixels.
        activity.addContentView(icon, new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void hideFloatIconAd(String iconAdId) {
        View icon = iconViews.get(iconAdId);
        if (icon != null) {
            // The icon stays attached while hidden; only showFloatIconAd or destroyAd detaches it.
            icon.setVisibility(View.GONE);
        }
    }

    private static MiSdk.Listener relay(final SfAdInitListener sfAdInitListener) {
        return new MiSdk.Listener() {
            @Override
            public void onResult(int code, String msg) {
                if (code == MiSdk.OK) {
                    sfAdInitListener.onSucceed();
                } else {
                    sfAdInitListener.onFailed(msg);
                }
            }
        };
    }

    private static MiSdk.Listener log(final String call) {
        return new MiSdk.Listener() {
            @Override
            public void onResult(int code, String msg) {
                // Example: for Login with code FAILED and msg x this logs -Login--failed: x, while
                // any other code logs -Login--x.
                Log.d("---", "-" + call + "--" + (code == MiSdk.FAILED ? "failed: " : "") + msg);
            }
        };
    }

    private static int size(Integer value, int whole) {
        // Example: size(null, MATCH_PARENT) and size(0, MATCH_PARENT) give MATCH_PARENT, and
        // size(300, MATCH_PARENT) gives 300.
        return value == null || value == 0 ? whole : value;
    }

    private static void remove(View view) {
        // Does nothing for null or for a view without a parent; the parent is assumed to be a
        // ViewGroup.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
