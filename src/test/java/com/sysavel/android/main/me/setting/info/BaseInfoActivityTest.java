/*
 * Follows the city-editing flow of BaseInfoActivity. Tapping the city row starts LocationActivity
 * for a result; the test builds that picker from the same Intent, searches for a city and taps the
 * single match, then feeds the picker's result back to BaseInfoActivity. The signed-in user is
 * fetched from the TestBackend rather than built locally, so the city row starts from the server's
 * stored province and city. The final check reads the user back from the server to confirm the
 * province was saved along with the picked city.
 */
package com.sysavel.android.main.me.setting.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.location.LocationActivity;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Legacy graphics: the picker's search opens after a circular reveal, which native graphics never finishes here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BaseInfoActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // Blocking on the first emitted response gives the full stored user, which the city row
        // needs for its starting text.
        User user = Server.getUserService().getUserInfo("seedkey0001").toBlocking().first().getResult();
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void cityPickedBySearchIsSavedWithItsProvince() throws Exception {
        final BaseInfoActivity base = Robolectric.setupActivity(BaseInfoActivity.class);
        final TextView cityTv = (TextView) base.findViewById(R.id.city_tv);
        // The city row joins province and city with a middle dot.
        assertEquals("浙江·杭州", cityTv.getText().toString());

        base.findViewById(R.id.edit_city_view).performClick();
        // The picker is started for a result, so the request is captured; its Intent is reused to
        // build the picker and later to deliver the result.
        ShadowActivity.IntentForResult request = shadowOf(base).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), request.intent.getComponent().getClassName());
        final LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, request.intent).setup().get();
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler_view);
        // Opens the search field before typing; the class comment explains why legacy graphics is
        // needed for this step to finish.
        picker.findViewById(R.id.search_view).performClick();
        ((EditText) picker.findViewById(R.id.search_edit)).setText("苏州");
        // Waits until the filtered list shows exactly one row, the searched city, before tapping
        // it.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, R.id.text).equals(Collections.singletonList("苏州"));
            }
        });
        list.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("苏州", result.getStringExtra(LocationActivity.CITY));
        // Picking a city also stores it in the picker's private location preferences.
        assertEquals("苏州", picker.getSharedPreferences("location", Context.MODE_PRIVATE).getString("city", null));

        // The picker was built on its own, so its result is delivered to BaseInfoActivity by hand.
        shadowOf(base).receiveResult(request.intent, Activity.RESULT_OK, result);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The result Intent is only checked for the city, yet the row must also show the
                // province, and the province is saved below; BaseInfoActivity is expected to fill
                // it in.
                return "江苏·苏州".equals(cityTv.getText().toString());
            }
        });
        User saved = Server.getUserService().getUserInfo("seedkey0001").toBlocking().first().getResult();
        assertEquals("江苏", saved.getProvince());
        assertEquals("苏州", saved.getCity());
    }
}
