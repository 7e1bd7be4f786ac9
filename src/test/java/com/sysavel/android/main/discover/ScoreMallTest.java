/*
 * Robolectric tests of the points mall, run against a TestBackend with user 1 signed in and
 * holding 1200 points in the forzen field. The tests follow the flow mall → goods detail → confirm
 * → pay result → bill detail, building each next activity from the intent the previous one
 * started. order drives the goods detail screen and its model dialog as far as the confirm screen.
 * The text and awaitText helpers read, or wait for, a TextView's text under a view or an
 * activity's decor view.
 */
package com.sysavel.android.main.discover;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.discover.ui.activity.ActivityBillDetail;
import com.sysavel.android.main.discover.ui.activity.ActivityGoodsChangeCommit;
import com.sysavel.android.main.discover.ui.activity.ActivityGoodsDetail;
import com.sysavel.android.main.discover.ui.activity.ActivityPayResult;
import com.sysavel.android.main.discover.ui.activity.ActivityScoreMall;
import com.sysavel.android.main.moments.widget.AutofitGridView;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreMallTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // forzen 1200 is the points balance these tests spend and check.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"forzen\":\"1200\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /**
     * Casts the view to TextView, so id must name a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void awaitText(Activity activity, int id, String text) throws Exception {
        awaitText(activity.getWindow().getDecorView(), id, text);
    }

    /**
     * Polls until the TextView under root shows exactly text.
     */
    private static void awaitText(final View root, final int id, final String text) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    @Test
    public void theMallShowsPointsAndGoodsAndOpensOne() throws Exception {
        ActivityScoreMall mall = Robolectric.buildActivity(ActivityScoreMall.class).setup().get();
        // The balance comes straight from the signed-in user.
        assertEquals("1200", text(mall, R.id.score));
        View fresh = mall.findViewById(R.id.line1);
        // Newest first: the T-shirt, then the bottle.
        awaitText(fresh.findViewById(R.id.item1), R.id.title, "速干T恤");
        // The second card of the first line is goods 1, priced at 300 points.
        assertEquals("300", text(fresh.findViewById(R.id.item2), R.id.fee));
        awaitText(mall.findViewById(R.id.line2).findViewById(R.id.item2), R.id.title, "运动水壶");

        // Its change button opens the goods detail, with the id as a long extra.
        fresh.findViewById(R.id.item2).findViewById(R.id.change).performClick();
        Intent detail = shadowOf(mall).getNextStartedActivity();
        assertEquals(ActivityGoodsDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("goodsId", 0));
    }

    /** Opens the goods, picks the first value of each model and the quantity, and returns the order screen started. */
    private Intent order(long goodsId, int quantity) throws Exception {
        // Opens the goods detail for goodsId and drives it to the confirm screen.
        ActivityGoodsDetail detail = Robolectric.buildActivity(ActivityGoodsDetail.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        // Waiting for the price shows the goods has loaded: goods 1 costs 300, and any other id is
        // expected at 800.
        awaitText(detail, R.id.score, goodsId == 1 ? "300" : "800");
        detail.findViewById(R.id.commit).performClick();
        // Runs the queued work, so the model dialog fragment is added under the tag dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ViewGroup models = (ViewGroup) dialog.findViewById(R.id.attrMain);
        ((AutofitGridView) models.getChildAt(0).findViewById(R.id.attributes)).findViewByPosition(1).performClick();
        // Quantity starts at one, so quantity 2 takes a single increase tap.
        for (int i = 1; i < quantity; i++)
            dialog.findViewById(R.id.increase).performClick();
        dialog.findViewById(R.id.commit).performClick();
        final ActivityGoodsDetail d = detail;
        // Waits for the confirm screen's intent, which starts only after the order is placed.
        return MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(d).getNextStartedActivity();
            }
        });
    }

    @Test
    public void exchangingGoodsPaysWithPoints() throws Exception {
        // Goods 1 ×2 at 300 points each.
        Intent confirm = order(1, 2);
        assertEquals(ActivityGoodsChangeCommit.class.getName(), confirm.getComponent().getClassName());
        ActivityGoodsChangeCommit commit = Robolectric.buildActivity(ActivityGoodsChangeCommit.class, confirm).setup().get();
        // 300 × 2 = 600.
        assertEquals("600", text(commit, R.id.price));
        // The recipient comes from the backend's stored address for user 1.
        assertEquals("收件人：王明", text(commit, R.id.name));
        assertEquals("x 2", text(commit, R.id.buyCount));

        commit.findViewById(R.id.commit).performClick();
        final ActivityGoodsChangeCommit c = commit;
        Intent result = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(c).getNextStartedActivity();
            }
        });
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        // Defaults to false, so a missing extra fails the check.
        assertTrue(result.getBooleanExtra("isSuccess", false));
        // 1200 − 600 leaves 600.
        assertEquals("600", AccountController.get(commit).getUser().getForzen());

        ActivityPayResult paid = Robolectric.buildActivity(ActivityPayResult.class, result).setup().get();
        paid.findViewById(R.id.checkDetail).performClick();
        Intent bill = shadowOf(paid).getNextStartedActivity();
        assertEquals(ActivityBillDetail.class.getName(), bill.getComponent().getClassName());
        ActivityBillDetail detail = Robolectric.buildActivity(ActivityBillDetail.class, bill).setup().get();
        // A paid order awaits shipment.
        awaitText(detail, R.id.status, "待发货");
    }

    @Test
    public void tooFewPointsLeaveTheOrderUnpaid() throws Exception {
        // Goods 2 ×2 at 800 points each costs 1600, which is more than the 1200 held.
        ActivityGoodsChangeCommit commit = Robolectric.buildActivity(ActivityGoodsChangeCommit.class, order(2, 2)).setup().get();
        assertEquals("1600", text(commit, R.id.price));
        commit.findViewById(R.id.commit).performClick();
        final ActivityGoodsChangeCommit c = commit;
        Intent result = MainLooper.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(c).getNextStartedActivity();
            }
        });
        // Defaults to true, so a missing extra fails the check.
        assertFalse(result.getBooleanExtra("isSuccess", true));
        assertEquals("积分不足", result.getStringExtra("message"));
        // A refused payment leaves the balance untouched.
        assertEquals("1200", AccountController.get(commit).getUser().getForzen());

        // The order stays unpaid: paying it from its bill detail is refused with the backend's message.
        ActivityPayResult refused = Robolectric.buildActivity(ActivityPayResult.class, result).setup().get();
        refused.findViewById(R.id.checkDetail).performClick();
        final ActivityBillDetail detail = Robolectric.buildActivity(ActivityBillDetail.class,
                shadowOf(refused).getNextStartedActivity()).setup().get();
        awaitText(detail, R.id.status, "待付款");
        // Tries to pay again from the bill detail.
        detail.findViewById(R.id.pay).performClick();
        // Waits until the design library's snackbar text view appears in the screen.
        TextView message = MainLooper.await(new Callable<TextView>() {
            @Override
            public TextView call() {
                return (TextView) detail.findViewById(android.support.design.R.id.snackbar_text);
            }
        });
        assertEquals("积分不足", message.getText().toString());
        assertEquals("待付款", text(detail, R.id.status));
    }
}
