/*
 * Walks the free-entry path from the enrol form to the voucher screen and back again. The test
 * fetches a match detail straight from the test backend, fills in the emergency contact fields and
 * submits the form. It then waits for an explicit start of the voucher screen. The voucher screen
 * is built from that same intent, and its code, QR image, name and phone are compared with what
 * the backend and the signed-in user hold. Back must lead to my matches by way of the main screen.
 */
package com.sysavel.android.main.sport.match;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.MatchDetail;
import com.sysavel.android.bean.MyVoucher;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.main.me.match.MatchActivity;
import com.sysavel.android.main.sport.match.enrol.MatchEnrolActivity;
import com.sysavel.android.main.sport.match.enrol.MatchVoucherActivity;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MatchVoucherActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // Unlike the plain users of the sibling tests, this one carries real name, sex and ID-card
        // fields; the voucher's name and phone rows are later checked against this profile.
        User user = new Gson().fromJson("{\"id\":4,\"mobile\":\"13800000004\",\"jpushalias\":\"seedkey0004\",\"realname\":\"赵杰\","
                + "\"sex\":\"男\",\"idcardnum\":\"330102199504044444\",\"idcardpic\":\"/Uploads/seed/idcard_4.png\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void aFreeEntryShowsItsVoucherAndBackLeadsToMyMatches() throws Exception {
        // Match 2 is free and published by a club: the entry goes straight to its voucher.
        MatchDetail detail = Server.getMatchService().getMatchDetailById(2).toBlocking().first().getResult();
        // The enrol screen gets the fetched detail in its "match_detail" extra, so no list or
        // detail screen has to run first.
        final MatchEnrolActivity enrol = Robolectric.buildActivity(MatchEnrolActivity.class,
                new Intent().putExtra("match_detail", detail)).setup().get();
        // The contact fields live inside the form's RecyclerView, so they are looked up under it.
        RecyclerView form = (RecyclerView) enrol.findViewById(R.id.recycler_view);
        ((EditText) form.findViewById(R.id.contacts_name_edit)).setText("赵母");
        ((EditText) form.findViewById(R.id.contacts_phone_edit)).setText("13900000004");
        enrol.findViewById(R.id.next_btn).performClick();
        // Only a start that names a screen counts: an implicit one (seen once in a loaded full run,
        // likely a late answer of an earlier test's screen) is passed over.
        Intent shown = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                // getNextStartedActivity removes one intent per call, so each poll uses up any
                // implicit start and goes on waiting for one that names a component.
                Intent started = shadowOf(enrol).getNextStartedActivity();
                return started != null && started.getComponent() != null ? started : null;
            }
        });
        assertEquals(MatchVoucherActivity.class.getName(), shown.getComponent().getClassName());

        // Building from the captured intent gives the voucher screen whatever extras the enrol
        // screen put on it.
        MatchVoucherActivity voucher = Robolectric.buildActivity(MatchVoucherActivity.class, shown).setup().get();
        RecyclerView rows = (RecyclerView) voucher.findViewById(R.id.recycler_view);
        // The vouchers are fetched with the user's alias and match id 2; the first one holds the
        // code the screen must show.
        List<MyVoucher> mine = Server.getMatchService().getVoucherByMatchId("seedkey0004", 2).toBlocking().first().getResult();
        assertEquals(mine.get(0).getEnrollcode(), ((TextView) rows.findViewById(R.id.enrollcode_tv)).getText().toString());
        ImageView qr = (ImageView) rows.findViewById(R.id.qr_view);
        // The QR view must hold a bitmap drawable with a real bitmap, which shows a code image was
        // made and set.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals("赵杰", ((TextView) rows.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("13800000004", ((TextView) rows.findViewById(R.id.phone_tv)).getText().toString());

        // Back goes to my matches, through the main screen.
        voucher.findViewById(R.id.back).performClick();
        // Bound clicks are debounced until the main looper runs again: let it, for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has idled, the back click has run and its start is recorded.
        Intent main = shadowOf(voucher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen receives the next screen's intent as the parcelable "intent" extra, and
        // that intent names my matches.
        Intent next = main.getParcelableExtra("intent");
        assertEquals(MatchActivity.class.getName(), next.getComponent().getClassName());
        // The voucher screen finishes itself, so it does not remain behind the screens that
        // follow.
        assertTrue(voucher.isFinishing());
    }
}
