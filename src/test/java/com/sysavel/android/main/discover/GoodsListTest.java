/*
 * Tests the points mall: the two goods lists opened from ActivityScoreMall, and the payment-method
 * screen. User 2 is logged in with 300 points, so the affordable list holds only the bottle while
 * the full list holds both goods. openList clicks a mall button, takes the Intent that click
 * started and builds ActivityGoodsSecond from it, so which list is shown depends only on that
 * Intent. The pay-center test makes no backend wait.
 */
package com.sysavel.android.main.discover;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.discover.ui.activity.ActivityGoodsDetail;
import com.sysavel.android.main.discover.ui.activity.ActivityGoodsSecond;
import com.sysavel.android.main.discover.ui.activity.ActivityPayCenter;
import com.sysavel.android.main.discover.ui.activity.ActivityScoreMall;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // User 2 has 300 points: enough for the bottle (300), not the T-shirt (800).
        User user = new Gson().fromJson("{\"id\":2,\"mobile\":\"13800000002\",\"jpushalias\":\"seedkey0002\",\"forzen\":\"300\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /**
     * The same screen class serves both lists. The button clicked decides which list through the
     * Intent it starts.
     */
    private static ActivityGoodsSecond openList(ActivityScoreMall mall, int button) {
        mall.findViewById(button).performClick();
        Intent open = shadowOf(mall).getNextStartedActivity();
        assertEquals(ActivityGoodsSecond.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityGoodsSecond.class, open).setup().get();
    }

    /**
     * Waits until the title column of the rows equals the given titles, in order, then returns the
     * list.
     */
    private static ListView awaitTitles(ActivityGoodsSecond goods, final String... titles) throws Exception {
        final ListView list = (ListView) goods.findViewById(R.id.list);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, R.id.title).equals(Arrays.asList(titles));
            }
        });
        return list;
    }

    @Test
    public void theGoodsListsShowAllGoodsOrThoseThePointsBuy() throws Exception {
        ActivityScoreMall mall = Robolectric.buildActivity(ActivityScoreMall.class).setup().get();
        ActivityGoodsSecond affordable = openList(mall, R.id.canChange);
        assertEquals("可兑换商品", ((TextView) affordable.findViewById(R.id.title)).getText().toString());
        awaitTitles(affordable, "运动水壶");

        ActivityGoodsSecond all = openList(mall, R.id.refreshGoods);
        assertEquals("所有商品", ((TextView) all.findViewById(R.id.title)).getText().toString());
        // Two goods per row, newest first.
        ListView list = awaitTitles(all, "速干T恤");
        // The row's second cell is reached through item2, and the assertion expects the bottle
        // there.
        TextView second = (TextView) list.getChildAt(0).findViewById(R.id.item2).findViewById(R.id.title);
        assertEquals("运动水壶", second.getText().toString());
        // The change button on a cell opens the detail for that cell's goods, which here has id 1.
        list.getChildAt(0).findViewById(R.id.item2).findViewById(R.id.change).performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(ActivityGoodsDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("goodsId", 0));
    }

    @Test
    public void thePayCenterKeepsOneChoiceAndReturnsOk() {
        ActivityPayCenter pay = Robolectric.buildActivity(ActivityPayCenter.class).setup().get();
        CheckBox alipay = (CheckBox) pay.findViewById(R.id.checkAlipay);
        CheckBox weChat = (CheckBox) pay.findViewById(R.id.checkWeChat);
        // Tapping either row checks its own box and unchecks the other, so exactly one method
        // stays chosen.
        pay.findViewById(R.id.wxpay_layout).performClick();
        assertTrue(weChat.isChecked());
        assertFalse(alipay.isChecked());
        pay.findViewById(R.id.alipay_layout).performClick();
        assertTrue(alipay.isChecked());
        assertFalse(weChat.isChecked());
        // Pay finishes the screen at once with RESULT_OK.
        pay.findViewById(R.id.pay).performClick();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }
}
