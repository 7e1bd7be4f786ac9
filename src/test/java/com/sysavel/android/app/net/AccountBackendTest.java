/*
 * Robolectric tests of the account flow against TestBackend, which is started before each test and
 * stopped after it. One test calls UserService directly, blocking on each call. The other clicks
 * the agreement link on RegisterActivity and polls the main looper until a browser start appears.
 */
package com.sysavel.android.app.net;

import android.content.Intent;

import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.app.net.result.Result;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.BrowserActivity;
import com.sysavel.android.main.me.account.register.RegisterActivity;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountBackendTest {
    /**
     * A fresh backend for each test, so codes and keys don't carry over from one test to the next.
     */
    private TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void registerLoginAndReadTheUser() {
        UserService users = Server.getUserService();
        String mobile = "13900001111";
        // toBlocking().first() waits for the single answer of each call.
        assertTrue(users.sendIdentifyCode1(mobile).toBlocking().first().isSuccess());
        // Reads back the code the backend issued for this number, so the test can register without
        // receiving it.
        String code = backend.lastCode(mobile);

        Result<User> registered = users.register(mobile, mobile, "secret6", "secret6", code).toBlocking().first();
        // getErr() is the assertion message, so a failure shows the server's own error.
        assertTrue(registered.getErr(), registered.isSuccess());

        Result<User> wrong = users.login(mobile, "wrong-password").toBlocking().first();
        assertFalse(wrong.isSuccess());
        assertNotNull(wrong.getErr());

        Result<User> login = users.login(mobile, "secret6").toBlocking().first();
        assertTrue(login.isSuccess());
        // The jpushalias of the login user must equal the key the backend holds for this mobile,
        // and that same key is what getUserInfo takes.
        String key = login.getResult().getJpushalias();
        assertEquals(backend.keyOf(mobile), key);

        Result<User> info = users.getUserInfo(key).toBlocking().first();
        assertTrue(info.isSuccess());
        assertEquals(mobile, info.getResult().getMobile());
    }

    @Test
    public void agreementLinkOpensTheConfiguredPage() throws Exception {
        // A fastlib form POST over https (GetConfig), whose answer opens the browser.
        final RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        register.findViewById(R.id.protocol).performClick();
        // await returns the first non-null start, or fails after 500 rounds of 20 ms.
        Intent browser = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(register).getNextStartedActivity();
            }
        });
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // Only the scheme is checked, not the exact address.
        assertTrue(browser.getStringExtra("url").startsWith("http"));
    }
}
