/*
 * Opens the payment screen with an entry code and a fee, picks Alipay and presses pay. It then
 * checks that the cancelled payment is reported by a toast and that the screen stays open. Unlike
 * its siblings, this test sets no screen-height qualifier.
 */
package com.sysavel.android.main.sport.match;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.sport.match.enrol.PayMatchActivity;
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

@RunWith(RobolectricTestRunner.class)
public class PayMatchActivityTest {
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
    public void payingAnEntryStaysUnpaid() throws Exception {
        // The fee goes as a float extra of 20f, and "code" names the entry being paid for.
        Intent intent = new Intent().putExtra("code", "E100").putExtra("entryfee", 20f);
        final PayMatchActivity pay = Robolectric.buildActivity(PayMatchActivity.class, intent).setup().get();
        // The test waits until the pay-by-money section is visible before it chooses a method.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.findViewById(R.id.payByMoney).getVisibility() == View.VISIBLE;
            }
        });
        // Alipay is chosen first; the pay button is pressed only afterwards.
        pay.findViewById(R.id.alipay_layout).performClick();
        pay.findViewById(R.id.pay).performClick();
        // Polls the latest toast until it reads the cancel text; any other toast in between keeps
        // the wait going.
        String toast = MainLooper.await(new Callable<String>() {
            @Override
            public String call() {
                String t = ShadowToast.getTextOfLatestToast();
                return "取消支付".equals(t) ? t : null;
            }
        });
        assertEquals("取消支付", toast);
        // A cancelled payment leaves the screen open, so the entry stays unpaid.
        assertFalse(pay.isFinishing());
    }
}
