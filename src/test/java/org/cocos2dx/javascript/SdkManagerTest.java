/*
 * Robolectric tests for SdkManager's game-facing calls: start-up, reward video, insert ad, banner
 * and vibration, including the offline and no-ad paths. Results are read from the log, where the
 * bridge writes each evalString, and from the shown dialogs, toasts, the vibrator and the game
 * view. freshProcess, logged and close are static so that PlatformManagerTest can reuse them.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallavel.sdk_manager.PlatformManager;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    AppActivity activity;

    @Before
    public void start() throws Exception {
        // setup runs onCreate, which calls SdkManager.initSdk, so the start-up log lines exist
        // before any test body runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        freshProcess();
    }

    // Statics outlive a test here, unlike a new app process: the next showBanner loads again.
    static void freshProcess() throws Exception {
        // setAccessible lets the test write the field whatever its access, and because the field
        // is static, null is passed as the target.
        Field loadFirst = SdkManager.class.getDeclaredField("loadFirst");
        loadFirst.setAccessible(true);
        loadFirst.set(null, true);
    }

    static boolean logged(String text) {
        // Matches a substring in any captured log message, whatever its tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static void close(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the click and dismiss callbacks that the dialog posts, so
        // their effects are visible when this returns.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startInitialisesSdksAndPreloadsAds() {
        // The second line is the video preload result: on success MiSdk reports a null message,
        // which log prints as -initVideoAd--null.
        assertTrue(logged("联运sdk初始化成功"));
        assertTrue(logged("-initVideoAd--null"));
        assertTrue(logged("- onSucceed----onSucceed-----"));
    }

    @Test
    public void closingVideoRewardsAndCallsGameFunction() {
        // The video shows as a dialog, and the reward only comes when that dialog is dismissed.
        SdkManager.showVideoAd("onReward", "");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(logged("evalString onReward()"));
        close(dialog, AlertDialog.BUTTON_POSITIVE);
        // Dismissing reports REWARD and then CLOSED, and the reward reaches the game as evalString
        // onReward().
        assertTrue(logged("evalString onReward()"));
    }

    @Test
    public void videoOfflineOrMissingShowsToast() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the video is refused with a toast and no dialog opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SdkManager.showVideoAd("onReward", "");
        assertEquals("当前网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());

        // Back online, an empty video map leaves no ad id for the key, so a different toast shows
        // and still no dialog opens.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        PlatformManager.initVideoAd(new HashMap<String, String>(), false);
        SdkManager.showVideoAd("onReward", "");
        assertEquals("暂无广告,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void insertAdShows() {
        SdkManager.showInsertAd("");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("插屏广告", shadowOf(dialog).getTitle());
    }

    @Test
    public void bannerLoadsAtBottomOfGameViewAndHides() {
        ViewGroup game = PlatformManager.viewGroup;
        // The first call loads the banner into the game view, pinned to the bottom.
        SdkManager.showBanner();
        assertEquals(1, game.getChildCount());
        View banner = game.getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        SdkManager.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        // assertSame shows that this call showed the hidden view again instead of loading a new
        // one.
        SdkManager.showBanner();
        assertEquals(1, game.getChildCount());
        assertSame(banner, game.getChildAt(0));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void shakeVibrates90ForOneElse80() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // 1 gives 90 ms; 3 stands for any other value, which gives 80 ms.
        SdkManager.shake(1);
        assertEquals(90, shadowOf(vibrator).getMilliseconds());
        SdkManager.shake(3);
        assertEquals(80, shadowOf(vibrator).getMilliseconds());
    }
}
