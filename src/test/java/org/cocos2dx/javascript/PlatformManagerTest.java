/*
 * Robolectric tests that drive PlatformManager's static calls through XiaoMiManager and MiSdk, and
 * check the results in the log, the shown dialogs, the requested permissions and the view tree.
 * Each test builds a new AppActivity, which sets PlatformManager's activity and game view, and
 * then resets SdkManager's loadFirst flag. The logged and close helpers are shared with
 * SdkManagerTest.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.SdkManagerTest.close;
import static org.cocos2dx.javascript.SdkManagerTest.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.zallavel.sdk_manager.PlatformManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {
    AppActivity activity;

    @Before
    public void start() throws Exception {
        // setup runs onCreate, so the managers are already wired and SdkManager.initSdk has run
        // before each test body.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        SdkManagerTest.freshProcess();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void userAgreedReachesSdk() {
        PlatformManager.onUserAgreed();
        assertTrue(logged("user agreed to the privacy terms"));
    }

    @Test
    public void requestPermissionAsksOnlyForMissing() {
        PlatformManager.requestPermission();
        // Nothing is granted at first, so both permissions are requested, in XiaoMiManager's
        // order.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // After one permission is granted, only the other is still missing and requested.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PlatformManager.requestPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void verifiedInfoFailsBeforeLoginThenAnswers() {
        // No account is stored yet in the test app's preferences, so verification fails first.
        PlatformManager.GetVerifiedInfo();
        assertTrue(logged("-GetVerifiedInfo--failed: not logged in"));
        // Login creates and stores an account, and verification then reports it.
        PlatformManager.login(activity);
        assertTrue(logged("-Login--"));
        PlatformManager.GetVerifiedInfo();
        assertTrue(logged("verified, adult"));
    }

    @Test
    public void leisureSubjectOpensOverGame() {
        PlatformManager.jumpLeisureSubject();
        // jumpLeisureSubject shows on the activity that was stored when initSDK ran.
        assertTrue(dialog().isShowing());
        assertEquals("休闲专题", shadowOf(dialog()).getTitle());
    }

    @Test
    public void exitFinishesOnlyWhenConfirmed() {
        PlatformManager.exit();
        // The cancel button has no handler, so the exit listener never runs and the activity
        // stays.
        close(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        PlatformManager.exit();
        // Confirming calls the exit listener, and XiaoMiManager then finishes the activity.
        close(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iconAdShowsAtSizeAndHides() {
        // No icon was loaded under this id, so show only logs and returns.
        PlatformManager.showIconAd("never", 80, 80);
        assertTrue(logged("-showFloatIconAd--no icon ad never"));
        PlatformManager.initIconAd("icon");
        PlatformManager.showIconAd("icon", 80, 60);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Index 1, because child 0 is the game frame layout set as the content view, and
        // addContentView appends the icon after it.
        View icon = content.getChildAt(1);
        assertEquals(80, icon.getLayoutParams().width);
        assertEquals(60, icon.getLayoutParams().height);
        PlatformManager.hideIconAd("icon");
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void destroyRemovesBannerAndIcons() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // With loadFirst reset, this loads the banner into the game view.
        SdkManager.showBanner();
        PlatformManager.initIconAd("icon");
        PlatformManager.showIconAd("icon", 80, 60);
        PlatformManager.destroyAd();
        // destroyAd detached the banner from the game view and the icon from the content, so only
        // the game view is left there.
        assertEquals(0, PlatformManager.viewGroup.getChildCount());
        assertEquals(1, content.getChildCount());
        // The banner settings survive destroyAd, so loading again attaches a new banner.
        PlatformManager.loadBanner();
        assertEquals(1, PlatformManager.viewGroup.getChildCount());
        // XiaoMiManager.onDestory calls destroyAd, so the reloaded banner is removed as well.
        PlatformManager.onDestroy();
        assertEquals(0, PlatformManager.viewGroup.getChildCount());
    }
}
