/*
 * Robolectric tests of LoginActivity against a TestBackend. typeAndLogin stores 13800000001 as the
 * last username, starts the screen and checks that the name is prefilled and the button is enabled
 * only once a password is typed, then clicks it. The password 123456 must start MainActivity and
 * leave the account signed in with the backend's alias. A wrong password must show a non-empty
 * toast, keep the user signed out and keep the screen open. signOutAndStop logs out after each
 * test before stopping the backend.
 */
package com.sysavel.android.main.me.account.login;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.main.MainActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void signOutAndStop() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    private LoginActivity typeAndLogin(String password) {
        // commit writes synchronously, so the activity's prefill reads the name on start.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginPresenter.LAST_SP_NAME, 0)
                .edit().putString("username", "13800000001").commit();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText username = (EditText) login.findViewById(R.id.username_edit);
        Button button = (Button) login.findViewById(R.id.login_btn);
        assertEquals("13800000001", username.getText().toString());
        // Disabled while the password is empty.
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        assertTrue(button.isEnabled());
        button.performClick();
        return login;
    }

    @Test
    public void lastUserSignsInAndReachesMain() throws Exception {
        final LoginActivity login = typeAndLogin("123456");
        // Waits for the intent started after the backend accepts the login.
        Intent main = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(login).getNextStartedActivity();
            }
        });
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AccountController account = AccountController.get(login);
        assertTrue(account.hasLogined());
        // The alias comes from the user the backend returns.
        assertEquals("seedkey0001", account.getUser().getJpushalias());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        final LoginActivity login = typeAndLogin("654321");
        // Waits for the toast that the failed login shows.
        String toast = MainLooper.await(new Callable<String>() {
            @Override
            public String call() {
                return ShadowToast.getTextOfLatestToast();
            }
        });
        assertFalse(toast.isEmpty());
        assertFalse(AccountController.get(login).hasLogined());
        // The screen stays open for another try.
        assertFalse(login.isFinishing());
    }
}
