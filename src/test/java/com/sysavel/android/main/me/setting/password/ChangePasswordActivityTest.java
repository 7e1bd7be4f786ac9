/*
 * Checks ChangePasswordActivity end to end against the TestBackend. The submit view is disabled
 * while the repeat field is still empty. After submitting, the server accepts the new password and
 * rejects the old one. The user is signed in locally from JSON before the test and signed out
 * after.
 */
package com.sysavel.android.main.me.setting.password;

import android.widget.EditText;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.bean.User;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void newPasswordSignsInAndTheOldOneNoLonger() throws Exception {
        final ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.old_password_edit)).setText("123456");
        ((EditText) change.findViewById(R.id.new_password_edit)).setText("changed7");
        // With the repeat field still empty, the submit view must be disabled.
        assertFalse(change.findViewById(R.id.reset_password_view).isEnabled());
        ((EditText) change.findViewById(R.id.new_repassword_edit)).setText("changed7");
        change.findViewById(R.id.reset_password_view).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The activity finishing marks the change as done.
                return change.isFinishing();
            }
        });
        UserService users = Server.getUserService();
        // Logins go straight to the server through UserService, so the outcome reflects the stored
        // password rather than local state.
        assertTrue(users.login("13800000001", "changed7").toBlocking().first().isSuccess());
        // The old password typed into the form is the seeded one, and it is expected to stop
        // working once the change succeeds.
        assertFalse(users.login("13800000001", "123456").toBlocking().first().isSuccess());
    }
}
