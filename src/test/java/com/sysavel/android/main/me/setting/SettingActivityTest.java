/*
 * Drives SettingActivity under Robolectric against a TestBackend, with a user signed in through
 * AccountController before each test and signed out after. Each test taps a row and checks its
 * effect. Signing out also finishes an already running MainActivity and sends it to LoginActivity.
 * The about and support rows open pages in BrowserActivity, and the clear-cache row empties both
 * cache directories. Actions that need confirming are completed by clicking the positive button of
 * the latest AlertDialog and then idling the main looper, so posted work runs before the
 * assertions.
 */
package com.sysavel.android.main.me.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.BrowserActivity;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.main.me.account.login.LoginActivity;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // The user is built from JSON with Gson rather than fetched, so only id, mobile and
        // jpushalias are set; Gson leaves every other field at its default.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void exitSignsOutAndMainGoesToLogin() throws Exception {
        // MainActivity is kept alive through its controller so the test can see that signing out
        // finishes it and starts LoginActivity from it; it is destroyed at the end of the test.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.exit_view).getVisibility());

        setting.findViewById(R.id.exit_view).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the account and finishing state are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        AccountController account = AccountController.get(setting);
        assertFalse(account.hasLogined());
        assertNull(account.getUser());
        assertTrue(setting.isFinishing());
        // The login screen is expected to be started from main, not from the settings screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        mainController.destroy();
    }

    @Test
    public void aboutOpensTheConfiguredPageInTheBrowser() throws Exception {
        final SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.about_view).performClick();
        // The browser Intent may only appear after queued work runs, so it is polled for through
        // MainLooper.await rather than read at once.
        Intent browser = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(setting).getNextStartedActivity();
            }
        });
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://share-page.example/page/about.html", browser.getStringExtra(BrowserActivity.URL));
        assertEquals("关于我们", browser.getStringExtra(BrowserActivity.TITLE));
    }

    @Test
    public void supportOpensItsPageInTheBrowserWhenNoOtherAppCan() throws Exception {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.support_view).performClick();
        Intent browser = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                // The Intent is looked for on the application, not the activity, and must carry
                // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from
                // a non-activity context.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        });
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://share-page.example/page/support.html", browser.getStringExtra(BrowserActivity.URL));
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void clearCacheEmptiesBothCacheDirsOnConfirm() throws Exception {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // One file is planted in the internal cache dir and one in an image subfolder of the
        // external cache dir, so the test proves that both locations are emptied.
        File internal = new File(setting.getCacheDir(), "weather");
        File image = new File(new File(setting.getExternalCacheDir(), "image"), "1000");
        assertTrue(internal.createNewFile());
        // mkdirs is needed because the image folder does not exist yet; if it already existed
        // mkdirs would return false and the assertion would fail.
        assertTrue(image.getParentFile().mkdirs() && image.createNewFile());

        setting.findViewById(R.id.clear_cache_view).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(internal.exists());
        assertFalse(image.exists());
    }
}
