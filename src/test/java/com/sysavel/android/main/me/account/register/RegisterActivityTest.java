/*
 * Exercises the registration screen against a local test backend. fillForm requests a code, reads
 * it back from the backend, fills both passwords and ticks the agreement box. One test submits a
 * valid form and expects a signed-in user and the main screen; the other submits a password
 * mismatch and then a wrong code and expects only refusal toasts. awaitToast tells each new toast
 * apart from the one before it.
 */
package com.sysavel.android.main.me.account.register;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.me.home.HomeActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * This number has no account at the start, so backend.keyOf(MOBILE) stays null unless a
     * registration succeeds; the refusal test relies on that.
     */
    private static final String MOBILE = "13900002222";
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

    /** Requests a code for MOBILE and fills the form with it; the agreement is accepted. */
    private RegisterActivity fillForm(String password, String repassword) throws Exception {
        final RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.phone_edit)).setText(MOBILE);
        register.findViewById(R.id.request_verification_code_tv).performClick();
        // The request button turning disabled marks that the code request has gone out, so
        // lastCode is read only after it.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !register.findViewById(R.id.request_verification_code_tv).isEnabled();
            }
        });
        ((EditText) register.findViewById(R.id.verification_code_edit)).setText(backend.lastCode(MOBILE));
        ((EditText) register.findViewById(R.id.password_edit)).setText(password);
        ((EditText) register.findViewById(R.id.password_confirm_edit)).setText(repassword);
        ((CheckBox) register.findViewById(R.id.commitProtocol)).setChecked(true);
        // Checking the button here confirms the form counts as complete before any test presses
        // it.
        assertTrue(register.findViewById(R.id.register_btn).isEnabled());
        return register;
    }

    /**
     * Polls until the latest toast is non-null and differs from `not`, then returns it; the
     * Callable yields null while there is no toast or it still equals `not`. For example, with
     * `not` set to the code-sent toast, the first refusal toast after it is returned.
     */
    private static String awaitToast(final String not) throws Exception {
        return MainLooper.await(new Callable<String>() {
            @Override
            public String call() {
                String t = ShadowToast.getTextOfLatestToast();
                return t == null || t.equals(not) ? null : t;
            }
        });
    }

    @Test
    public void registeringSignsInAndOpensMain() throws Exception {
        final RegisterActivity register = fillForm("secret6", "secret6");
        register.findViewById(R.id.register_btn).performClick();
        // Registration is asynchronous, so the test waits for the next started activity to appear.
        Intent main = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(register).getNextStartedActivity();
            }
        });
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The screen must report RESULT_OK and finish, not just open MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());
        AccountController account = AccountController.get(register);
        assertTrue(account.hasLogined());
        assertEquals(MOBILE, account.getUser().getMobile());
        // The stored user's jpushalias must equal the key the backend created for MOBILE.
        assertEquals(backend.keyOf(MOBILE), account.getUser().getJpushalias());

        // The new account's home page header has its place, still unknown, with no "null" in it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The new account's home page is opened to check how an unknown place is shown.
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A single non-empty name row shows the header has loaded.
                return Rows.texts(list, R.id.name).size() == 1 && !Rows.texts(list, R.id.name).get(0).isEmpty();
            }
        });
        // The place text must not show the literal "null" for a location that was never set.
        assertFalse(Rows.texts(list, R.id.currentPosition).get(0).contains("null"));
    }

    @Test
    public void mismatchedPasswordsOrAWrongCodeAreRefused() throws Exception {
        RegisterActivity register = fillForm("secret6", "secret7");
        // The toast left by fillForm is recorded so that awaitToast skips it and returns only the
        // refusal.
        String sent = ShadowToast.getTextOfLatestToast();
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("两次密码不一致", awaitToast(sent));

        ((EditText) register.findViewById(R.id.password_confirm_edit)).setText("secret6");
        String code = backend.lastCode(MOBILE);
        // Replaces the sixth character with the next digit, modulo 10, so the result always
        // differs from the real code: "123459" becomes "123450", and "123454" becomes "123455".
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        ((EditText) register.findViewById(R.id.verification_code_edit)).setText(wrong);
        register.findViewById(R.id.register_btn).performClick();
        // Passing the mismatch text means only a new toast after that refusal counts.
        assertEquals("验证码错误", awaitToast("两次密码不一致"));

        // After both refusals, nothing was started, the screen stays open, no user is signed in
        // and the backend holds no key for MOBILE.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(register.isFinishing());
        assertFalse(AccountController.get(register).hasLogined());
        assertNull(backend.keyOf(MOBILE));
    }
}
