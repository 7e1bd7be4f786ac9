/*
 * Runs the password reset screen against a local test backend. It requests a code for a seeded
 * number, reads the code back from the backend and submits a new password twice. It then checks
 * through the user service that the new password logs in and the old one no longer does. The
 * backend is started before the test and stopped after it.
 */
package com.sysavel.android.main.me.account.reset;

import android.widget.EditText;
import android.widget.TextView;

import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResetActivityTest {
    /**
     * A seeded account; its old password "123456" is checked at the end to be refused.
     */
    private static final String MOBILE = "13800000001";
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
    public void resetPasswordSignsInWithTheNewOne() throws Exception {
        final ResetActivity reset = Robolectric.setupActivity(ResetActivity.class);
        ((EditText) reset.findViewById(R.id.phone_edit)).setText(MOBILE);
        final TextView request = (TextView) reset.findViewById(R.id.request_verification_code_tv);
        request.performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The request button's text switching to its resend prefix is taken as the sign
                // that the code was sent.
                return request.getText().toString().startsWith("重新发送");
            }
        });
        ((EditText) reset.findViewById(R.id.verification_code_edit)).setText(backend.lastCode(MOBILE));
        ((EditText) reset.findViewById(R.id.password_edit)).setText("fresh99");
        ((EditText) reset.findViewById(R.id.password_confirm_edit)).setText("fresh99");
        // With the code and two matching passwords filled in, the submit view must be enabled
        // before it is clicked.
        assertTrue(reset.findViewById(R.id.reset_password_view).isEnabled());
        reset.findViewById(R.id.reset_password_view).performClick();
        // The screen finishing marks that the reset request completed.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reset.isFinishing();
            }
        });
        // Logs in directly through the user service, blocking on the first result, so the check
        // does not depend on any screen.
        assertTrue(Server.getUserService().login(MOBILE, "fresh99").toBlocking().first().isSuccess());
        assertFalse(Server.getUserService().login(MOBILE, "123456").toBlocking().first().isSuccess());
    }
}
