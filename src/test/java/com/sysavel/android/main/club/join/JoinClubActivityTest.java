/*
 * Robolectric tests of JoinClubActivity against a TestBackend, signed in as a seeded user who has
 * no club. The first test waits for the contact phone to load and checks that tapping it starts a
 * dial intent. It then enters an unknown club code, expecting a toast and the screen to stay open,
 * and finally a valid code, expecting the screen to finish and the stored user to belong to club
 * 1. The second test waits until a tap on the what-is row starts an activity and checks the page
 * it opens.
 */
package com.sysavel.android.main.club.join;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinClubActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // Seed user 4 belongs to no club.
        User user = new Gson().fromJson("{\"id\":4,\"mobile\":\"13800000004\",\"jpushalias\":\"seedkey0004\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        shadowOf(Looper.getMainLooper()).idle();
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneJoinsTheClub() throws Exception {
        final JoinClubActivity join = Robolectric.buildActivity(JoinClubActivity.class).setup().get();
        final TextView phone = (TextView) join.findViewById(R.id.phone_view);
        // The phone text comes from the backend, so the test waits for it before tapping.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0571-88888888".equals(phone.getText().toString());
            }
        });
        phone.performClick();
        // The tap starts an intent whose data is a tel: URI built from the number shown.
        assertEquals("tel:0571-88888888", shadowOf(join).getNextStartedActivity().getDataString());
        // Draining the main looper between taps lets the next click on this screen through.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) join.findViewById(R.id.code_edit)).setText("ORG999");
        join.findViewById(R.id.join_view).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A refused code shows up only as the toast text; the screen staying open is
                // checked next.
                return "俱乐部代码无效".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(join.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) join.findViewById(R.id.code_edit)).setText("ORG001");
        join.findViewById(R.id.join_view).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With a valid code the activity ends by finishing itself.
                return join.isFinishing();
            }
        });
        // The join is stored as well: the user held by AccountController now carries company id 1.
        assertEquals(1, AccountController.get(join).getUser().getCompanyid());
    }

    @Test
    public void whatIsAClubOpensTheIntroductionPage() throws Exception {
        final JoinClubActivity join = Robolectric.buildActivity(JoinClubActivity.class).setup().get();
        final Intent[] opened = new Intent[1];
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The click sits inside the polled check, so it is repeated until a tap actually
                // starts an activity. The intent goes into a one-element array because the
                // anonymous class can only capture final locals.
                join.findViewById(R.id.what_view).performClick();
                opened[0] = shadowOf(join).getNextStartedActivity();
                return opened[0] != null;
            }
        });
        assertEquals("http://share-page.example/page/clubintro.html", opened[0].getDataString());
    }
}
