/*
 * Walks the match enrolment screen against a TestBackend, with user 1 signed in with name, ID
 * number and ID picture on the account. enrolFilledIn loads a match's detail from the backend,
 * builds the screen from it and types the contact details in. chooseSizeL opens the size chooser
 * from the first goods row, picks the second size and feeds the result back. teamStep skips step 1
 * by putting SecondFragment in its container with entries it is given, either made on the backend
 * or never held there. The tests check which entry reaches the pay screen and with what fee, two
 * refusals shown as toasts, and that leaving while an order is being made opens nothing.
 */
package com.sysavel.android.main.sport.match;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.CompetitionItem;
import com.sysavel.android.bean.EnrollInfo;
import com.sysavel.android.bean.MatchDetail;
import com.sysavel.android.bean.MyVoucher;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.sport.match.enrol.ChooseSizeActivity;
import com.sysavel.android.main.sport.match.enrol.MatchEnrolActivity;
import com.sysavel.android.main.sport.match.enrol.PayMatchActivity;
import com.sysavel.android.main.sport.match.enrol.SecondFragment;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// A tall screen, so the member form below the items is laid out.
@Config(qualifiers = "h2000dp")
public class MatchEnrolActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // The account carries the member's name, sex, ID number and ID picture, which the form
        // takes as the leader's details.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"realname\":\"王明\","
                + "\"sex\":\"男\",\"idcardnum\":\"330102199001011234\",\"idcardpic\":\"/Uploads/seed/idcard_1.png\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
        // Write storage permission is granted up front, before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /** The enrol screen for a match, its form filled: the leader from the account, the contact typed in. */
    private static MatchEnrolActivity enrolFilledIn(long matchId) {
        // Fetches the detail synchronously with toBlocking, in the form the detail screen passes
        // it on.
        MatchDetail detail = Server.getMatchService().getMatchDetailById(matchId).toBlocking().first().getResult();
        Intent intent = new Intent().putExtra("match_detail", detail);
        MatchEnrolActivity enrol = Robolectric.buildActivity(MatchEnrolActivity.class, intent).setup().get();
        // The contact fields are inside the RecyclerView form, so they are looked up from it.
        RecyclerView form = (RecyclerView) enrol.findViewById(R.id.recycler_view);
        ((EditText) form.findViewById(R.id.contacts_name_edit)).setText("王父");
        ((EditText) form.findViewById(R.id.contacts_phone_edit)).setText("13900000001");
        return enrol;
    }

    /** The T-shirt needs a size: picks L in the size chooser. */
    private static void chooseSizeL(MatchEnrolActivity enrol, ExpandableListView goods) {
        // Clicking the first goods row, position 0 with id 0, starts ChooseSizeActivity.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent choose = shadowOf(enrol).getNextStartedActivity();
        ChooseSizeActivity sizes = Robolectric.buildActivity(ChooseSizeActivity.class, choose).setup().get();
        ((ListView) sizes.findViewById(R.id.list_view)).getChildAt(1).findViewById(R.id.add_view).performClick();
        sizes.findViewById(R.id.complete_tv).performClick();
        // Robolectric does not return results between activities on its own, so the chooser's
        // result intent is handed to the enrol screen here.
        shadowOf(enrol).receiveResult(choose, Activity.RESULT_OK, shadowOf(sizes).getResultIntent());
        // Bound clicks are debounced until the main looper runs again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEntryWithGoodsGoesOnToPayTheFee() throws Exception {
        final MatchEnrolActivity enrol = enrolFilledIn(1);
        // Next moves on to the goods step; the expandable list only exists once that step's view
        // is made, so it is awaited.
        enrol.findViewById(R.id.next_btn).performClick();
        final ExpandableListView goods = MainLooper.await(new Callable<ExpandableListView>() {
            @Override
            public ExpandableListView call() {
                return (ExpandableListView) enrol.findViewById(R.id.expanded_list_view);
            }
        });
        chooseSizeL(enrol, goods);
        enrol.findViewById(R.id.pay_view).performClick();
        Intent pay = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(enrol).getNextStartedActivity();
            }
        });
        assertEquals(PayMatchActivity.class.getName(), pay.getComponent().getClassName());
        // The fee passed to the pay screen for match 1's single entry is 50.
        assertEquals(50f, pay.getFloatExtra("entryfee", 0), 0);
        // The entry is kept under the order number paid for, with the contact typed in.
        List<MyVoucher> mine = Server.getMatchService().getVoucherByMatchId("seedkey0001", 1).toBlocking().first().getResult();
        assertEquals(1, mine.size());
        // The entry's order code matches the code extra sent to the pay screen.
        assertEquals(pay.getStringExtra("code"), mine.get(0).getOrgcode());
        assertEquals("王父", mine.get(0).getUrgentlinker());
    }

    @Test
    public void aSecondEntryToTheSameMatchIsRefused() throws Exception {
        // User 1 has entered match 2 already.
        assertRefused(enrolFilledIn(2), R.id.next_btn, "您已报名该赛事");
    }

    /** The button shows the toast and the screen opens nothing. */
    private static void assertRefused(MatchEnrolActivity enrol, int button, String text) throws Exception {
        enrol.findViewById(button).performClick();
        String toast = MainLooper.await(new Callable<String>() {
            @Override
            public String call() {
                return ShadowToast.getTextOfLatestToast();
            }
        });
        assertEquals(text, toast);
        // Refusing must not start any screen.
        assertNull(shadowOf(enrol).getNextStartedActivity());
    }

    /**
     * Step 2 of match 1's team item (三人接力, 120 a head), with the entries that step 1 hands on:
     * the team entered as its form would, or, when entered is false, an entry the backend never
     * held.
     */
    private static ActivityController<MatchEnrolActivity> teamStep(boolean entered) {
        MatchDetail detail = Server.getMatchService().getMatchDetailById(1).toBlocking().first().getResult();
        // Index 1 of the competition items is the team item.
        CompetitionItem team = detail.getCompetitionitem().get(1);
        // Each pipe-separated field lists the three members in the same order: phones, names,
        // sexes, ID numbers, ID pictures, contact names and contact phones.
        ArrayList<EnrollInfo> entries = entered ? Server.getMatchService().entryMatch2("seedkey0001", 1, team.getId(), 0,
                "13800000001|13900000002|13900000003", "王明|李雷|韩梅", "男|男|女",
                "330102199001011234|330102199002021234|330102199003031234", "/Uploads/seed/idcard_1.png|/a.png|/b.png",
                "王父|王父|王父", "13900000001|13900000001|13900000001").toBlocking().first().getResult()
                : new ArrayList<>(Arrays.asList(new Gson().fromJson("{\"orgcode\":\"E000\"}", EnrollInfo.class)));
        ActivityController<MatchEnrolActivity> screen = Robolectric.buildActivity(MatchEnrolActivity.class,
                new Intent().putExtra("match_detail", detail)).setup();
        // SecondFragment replaces step 1 in the same container, found through the parent of step
        // 1's view.
        View first = screen.get().getSupportFragmentManager().getFragments().get(0).getView();
        screen.get().getSupportFragmentManager().beginTransaction()
                .replace(((View) first.getParent()).getId(), SecondFragment.newInstance(detail, team, null, entries)).commitNow();
        chooseSizeL(screen.get(), (ExpandableListView) screen.get().findViewById(R.id.expanded_list_view));
        return screen;
    }

    @Test
    public void aTeamItemsTotalIsTheAmountCharged() throws Exception {
        final MatchEnrolActivity enrol = teamStep(true).get();
        // The team item's fee hint names the three-person group.
        assertEquals("参赛费用(3人组)", ((TextView) enrol.findViewById(R.id.fee_hint)).getText().toString());
        String total = ((TextView) enrol.findViewById(R.id.total_fee_tv)).getText().toString();
        enrol.findViewById(R.id.pay_view).performClick();
        Intent pay = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(enrol).getNextStartedActivity();
            }
        });
        // 3 members × 120 a head = 360, and both the total shown and the fee charged must be 360.
        assertEquals(360f, pay.getFloatExtra("entryfee", 0), 0);
        assertEquals("360.0", total);
    }

    @Test
    public void aRefusedOrderStaysOffThePayScreen() throws Exception {
        // With an entry the backend never held, the pay button gets the order-failure toast and
        // nothing opens.
        assertRefused(teamStep(false).get(), R.id.pay_view, "创建订单失败");
    }

    @Test
    public void leavingWhileTheOrderIsMadeOpensNoPayScreen() {
        final ActivityController<MatchEnrolActivity> screen = teamStep(true);
        final List<Throwable> crashes = new ArrayList<>();
        // A subscriber's failure goes to this hook, which on a device ends the app.
        RxJavaHooks.setOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Collects errors instead of letting them end the test process.
                crashes.add(e);
            }
        });
        try {
            // The pay click and the screen's destruction both happen while the backend holds its
            // answers, so the order's reply arrives only after the screen is gone.
            backend.holdingAnswers(new Runnable() {
                @Override
                public void run() {
                    screen.get().findViewById(R.id.pay_view).performClick();
                    screen.pause().stop().destroy();
                }
            });
            // Idling delivers the held reply to whatever is still subscribed.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Reset in finally so the collecting hook does not stay installed for other tests.
            RxJavaHooks.reset();
        }
        // No subscriber failed and no pay screen was started for the destroyed screen.
        assertEquals(Collections.<Throwable>emptyList(), crashes);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
