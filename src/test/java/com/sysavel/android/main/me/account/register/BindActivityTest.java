/*
 * Drives the bind screen against a local test backend: a third-party token is bound to a mobile
 * number by requesting a code, reading it back from the backend and submitting it. The login
 * screen is then expected to sign in with that kept token and open the main screen. Each test
 * starts a fresh backend, and afterwards signs out and stops it.
 */
package com.sysavel.android.main.me.account.register;

import android.content.Intent;
import android.widget.EditText;

import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {
    /**
     * Number the bind is made against; the same value is passed to backend.lastCode to read the
     * code the backend issued for it.
     */
    private static final String MOBILE = "13800000001";
    private TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void signOutAndStop() {
        // Logging out clears the user this test signed in on the shared AccountController, so the
        // next test starts signed out.
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void boundWeiboAccountSignsIn() throws Exception {
        Intent intent = new Intent().putExtra(BindActivity.ARG_USER_TYPE, LoginActivity.LOGIN_TYPE_XINA)
                .putExtra(BindActivity.ARG_UNIQUE, "weibo-token-1");
        final BindActivity bind = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.phone)).setText(MOBILE);
        bind.findViewById(R.id.sendCode).performClick();
        // Sending is asynchronous, so the code is read from the backend only after the success
        // toast has appeared.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) bind.findViewById(R.id.code)).setText(backend.lastCode(MOBILE));
        // The bind screen finishing is taken as the sign that the server accepted the code and the
        // token.
        bind.findViewById(R.id.startBind).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bind.isFinishing();
            }
        });

        // A Weibo token kept from an earlier authorisation signs in without asking Weibo again.
        RuntimeEnvironment.getApplication().getSharedPreferences("weibo", 0).edit()
                .putString("token", "weibo-token-1").putLong("expire", System.currentTimeMillis() + 3600000L).commit();
        // The token is written to preferences before the login screen is created, with an expiry
        // one hour (3600000 ms) from now, so the Weibo button finds it already present.
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_weibo_btn).performClick();
        Intent main = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(login).getNextStartedActivity();
            }
        });
        // The next started activity being MainActivity shows that sign-in went through.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AccountController account = AccountController.get(login);
        assertTrue(account.hasLogined());
        // The signed-in user carries the key of the seeded account for the bound number, so the
        // token resolved to that account.
        assertEquals("seedkey0001", account.getUser().getJpushalias());
    }
}
