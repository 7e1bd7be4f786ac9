/*
 * Tests receive-address management and the bill screens for user 1 against the test backend. The
 * address tests add an address, then set it as default and delete the old one through the
 * long-press menu of ActivityReceiveAddressList. They also check that an order screen which picked
 * an address forgets it once that address is deleted. The bill tests open ActivityMyBill, wait for
 * its two orders, open one in ActivityBillDetail, and either confirm receipt or pay with points.
 * Activity results are handed over by hand with receiveResult or onActivityResult, since
 * Robolectric does not pass results between activities built separately.
 */
package com.sysavel.android.main.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.discover.bean.AddressData;
import com.sysavel.android.main.discover.bean.PrepareOrderData;
import com.sysavel.android.main.discover.ui.activity.ActivityAddReceiveAddress;
import com.sysavel.android.main.discover.ui.activity.ActivityBillDetail;
import com.sysavel.android.main.discover.ui.activity.ActivityGoodsChangeCommit;
import com.sysavel.android.main.discover.ui.activity.ActivityMyBill;
import com.sysavel.android.main.discover.ui.activity.ActivityReceiveAddressList;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressAndBillTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // forzen is the points balance that paying is checked against. It goes from 1200 to 900
        // after paying the unpaid order, so that order costs 300 points.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"forzen\":\"1200\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /**
     * Polls until the list holds count rows, counted by their receiver text, then returns the
     * ListView so callers can pick rows.
     */
    private static ListView awaitRows(ActivityReceiveAddressList list, final int count) throws Exception {
        final ListView rows = (ListView) list.findViewById(R.id.list);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(rows, R.id.receiver).size() == count;
            }
        });
        return rows;
    }

    /**
     * A long press opens a list dialog, and idling lets it show before clickOnItem picks an entry
     * by index. The tests use 0 to set the default and 2 to delete, so reordering that menu breaks
     * them.
     */
    private static void pick(View row, int which) {
        row.performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(which);
    }

    @Test
    public void anAddedAddressBecomesDefaultAndTheOldOneIsDeleted() throws Exception {
        ActivityAddReceiveAddress add = Robolectric.buildActivity(ActivityAddReceiveAddress.class).setup().get();
        ((EditText) add.findViewById(R.id.receiver)).setText("李静");
        ((EditText) add.findViewById(R.id.phone)).setText("13800000002");
        ((TextView) add.findViewById(R.id.location)).setText("浙江 宁波");
        ((EditText) add.findViewById(R.id.address)).setText("中山路8号");
        add.findViewById(R.id.commit).performClick();
        // The anonymous Callable can only capture a final local.
        final ActivityAddReceiveAddress a = add;
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        // The added address comes back as a Parcelable extra in the result. isdefault is 0, so it
        // is not yet the default.
        AddressData added = shadowOf(add).getResultIntent().getParcelableExtra("address");
        assertEquals("宁波", added.city);
        assertEquals(0, added.isdefault);

        ActivityReceiveAddressList list = Robolectric.buildActivity(ActivityReceiveAddressList.class,
                new Intent().putExtra("config", true)).setup().get();
        ListView rows = awaitRows(list, 2);
        // Expected order is the existing address first, then the new one.
        assertEquals(Arrays.asList("收件人:王明", "收件人:李静"), Rows.texts(rows, R.id.receiver));
        pick(Rows.row(rows, R.id.receiver, "收件人:李静"), 0);
        final ListView r = rows;
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is looked up again on each poll because the list may rebuild its views
                // after the update.
                return Rows.row(r, R.id.receiver, "收件人:李静").findViewById(R.id.defaultAddress).getVisibility() == View.VISIBLE;
            }
        });
        // Only the newly chosen address shows the default marker; the old one's marker is gone.
        assertEquals(View.GONE, Rows.row(rows, R.id.receiver, "收件人:王明").findViewById(R.id.defaultAddress).getVisibility());

        // Deletes the old address, after which only the new one should remain.
        pick(Rows.row(rows, R.id.receiver, "收件人:王明"), 2);
        awaitRows(list, 1);
        assertEquals(Arrays.asList("收件人:李静"), Rows.texts(rows, R.id.receiver));
    }

    @Test
    public void deletingTheAddressPickedForAnOrderClearsItThere() throws Exception {
        // Gson builds a minimal order in which only id, orderno and truename are set.
        PrepareOrderData order = new Gson().fromJson("{\"id\":2,\"orderno\":\"G201609120002\",\"truename\":\"王明\"}", PrepareOrderData.class);
        final ActivityGoodsChangeCommit commit = Robolectric.buildActivity(ActivityGoodsChangeCommit.class,
                new Intent().putExtra(ActivityGoodsChangeCommit.ARG_ORDER, order)).setup().get();
        commit.findViewById(R.id.addressLayout).performClick();
        // The commit screen opens the address list, and the same Intent is passed to receiveResult
        // later so the result matches that request.
        Intent open = shadowOf(commit).getNextStartedActivity();
        ActivityReceiveAddressList list = Robolectric.buildActivity(ActivityReceiveAddressList.class, open).setup().get();
        ListView rows = awaitRows(list, 1);
        // Tapping a row returns that address as the list's result, which is then handed back to
        // the commit screen.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(commit).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        commit.findViewById(R.id.addressLayout).performClick();
        // On the second visit, deleting the chosen address must clear it on the commit screen,
        // which then shows the placeholder text.
        list = Robolectric.buildActivity(ActivityReceiveAddressList.class, shadowOf(commit).getNextStartedActivity()).setup().get();
        pick(awaitRows(list, 1).getChildAt(0), 2);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请添加收货地址".equals(((TextView) commit.findViewById(R.id.name)).getText().toString());
            }
        });
    }

    /** My bill, with the seed's unpaid and shipped orders; opens the detail of the row with this status. */
    private static ActivityBillDetail openBill(final ActivityMyBill bills, String status) throws Exception {
        final ListView rows = (ListView) bills.findViewById(R.id.list);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until both orders show, in this order, before looking up a row by its
                // status.
                return Rows.texts(rows, R.id.status).equals(Arrays.asList("待付款", "待收货"));
            }
        });
        View row = Rows.row(rows, R.id.status, status);
        // indexOfChild of the laid-out row is used as the item position.
        rows.performItemClick(row, rows.indexOfChild(row), 0);
        Intent open = shadowOf(bills).getNextStartedActivity();
        assertEquals(ActivityBillDetail.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityBillDetail.class, open).setup().get();
    }

    private static void awaitStatus(final ActivityBillDetail detail, final String text) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) detail.findViewById(R.id.status)).getText().toString());
            }
        });
    }

    @Test
    public void aShippedOrderIsConfirmedReceived() throws Exception {
        ActivityMyBill bills = Robolectric.buildActivity(ActivityMyBill.class).setup().get();
        final ListView rows = (ListView) bills.findViewById(R.id.list);
        // This is the bill screen's own ListView, so it shows the reload once the result is fed
        // back.
        ActivityBillDetail detail = openBill(bills, "待收货");
        awaitStatus(detail, "待收货");
        assertEquals("订单编号：G201609100001", ((TextView) detail.findViewById(R.id.orderCode)).getText().toString());
        assertTrue(detail.findViewById(R.id.commit).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.commit).performClick();
        awaitStatus(detail, "已收货");
        // The list reloads from the server with the new status.
        bills.onActivityResult(1, shadowOf(detail).getResultCode(), null);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(rows, R.id.status).equals(Arrays.asList("待付款", "已收货"));
            }
        });
    }

    @Test
    public void anUnpaidOrderIsPaidWithPoints() throws Exception {
        ActivityBillDetail detail = openBill(Robolectric.buildActivity(ActivityMyBill.class).setup().get(), "待付款");
        awaitStatus(detail, "待付款");
        detail.findViewById(R.id.pay).performClick();
        awaitStatus(detail, "待发货");
        // The success message is a support-library Snackbar, found through its text view id.
        assertEquals("兑换成功", ((TextView) detail.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The balance was 1200 before and is 900 after, so the account held by AccountController
        // carries the new balance.
        assertEquals("900", AccountController.get(detail).getUser().getForzen());
    }
}
