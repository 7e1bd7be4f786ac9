/*
 * Checks the fans list of a signed-in user against a local test backend. Each test first starts
 * the backend and stores a user built from JSON as the signed-in account, and afterwards signs out
 * and stops the backend. One test reads the two seeded fans and taps one to open their personal
 * page. The other registers and follows with 21 extra users over the service and raw HTTP, then
 * scrolls until the second page has been appended.
 */
package com.sysavel.android.main.me.fans;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.app.net.api.UserService;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;
import com.sysavel.android.server.TestBackend;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // The user is built from JSON rather than by logging in; id 1 and key seedkey0001 match
        // the seeded account, so backend calls made with this key act for user 1.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void fansAreListedAndATapOpensTheirPage() throws Exception {
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) fans.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly two name rows show that the first load has finished.
                return Rows.texts(list, R.id.name_view).size() == 2;
            }
        });
        // Users 3 and 2 follow user 1, the later one first.
        assertEquals(Arrays.asList("山野骑行", "林间漫步"), Rows.texts(list, R.id.name_view));
        // The second row, user 2, shows its run-day count.
        assertEquals("持续运动12天", Rows.texts(list, R.id.days_tv).get(1));

        // Tapping the fan must open ActivityPersonal with the user id passed as the string "2".
        Rows.row(list, R.id.name_view, "林间漫步").performClick();
        Intent personal = shadowOf(fans).getNextStartedActivity();
        assertEquals(ActivityPersonal.class.getName(), personal.getComponent().getClassName());
        assertEquals("2", personal.getStringExtra("id"));
    }

    @Test
    public void reachingTheBottomAppendsTheNextPage() throws Exception {
        // 21 new users follow user 1, so with the 2 seeded fans there are 23: one page of 20 and 3 more.
        UserService users = Server.getUserService();
        OkHttpClient http = new OkHttpClient();
        for (int i = 0; i < 21; i++) {
            // Gives "13900000000" through "13900000020", a distinct number for each new user.
            String mobile = String.format("139000000%02d", i);
            // A code is requested first so that lastCode can return it for the register call.
            users.sendIdentifyCode1(mobile).toBlocking().first();
            String key = users.register("新粉丝" + i, mobile, "abcdef", "abcdef", backend.lastCode(mobile))
                    .toBlocking().first().getResult().getJpushalias();
            // Following is sent as a plain HTTP form POST with the new user's key and focuseduid
            // 1.
            Request follow = new Request.Builder().url("http://api.example/UserTieba/AddFocus")
                    .post(new FormBody.Builder().add("key", key).add("focuseduid", "1").build()).build();
            try (Response r = http.newCall(follow).execute()) {
                // Each follow must answer status 200, or the later count of 23 fans would not
                // hold.
                assertTrue(r.body().string().contains("\"status\":200"));
            }
        }

        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) fans.findViewById(R.id.recycler_view);
        // With newest first, the first page of 20 runs from "新粉丝20" down to "新粉丝1", so waiting for
        // "新粉丝20" waits for that page.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, R.id.name_view).contains("新粉丝20");
            }
        });
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The scroll is repeated on every poll because the list grows as the page arrives,
                // and the end must stay in view until the last seeded fan shows.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return Rows.texts(list, R.id.name_view).contains("林间漫步");
            }
        });
        List<String> shown = Rows.texts(list, R.id.name_view);
        // The appended page holds the last three of 23: "新粉丝0", then the two seeded fans, later
        // follower first.
        assertEquals(Arrays.asList("新粉丝0", "山野骑行", "林间漫步"), shown.subList(shown.size() - 3, shown.size()));
    }
}
