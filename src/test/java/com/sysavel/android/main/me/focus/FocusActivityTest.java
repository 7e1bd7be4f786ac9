/*
 * Checks that long-pressing a followed user on the focus list unfollows them. Before the test, a
 * local backend is started and user 1 is stored as signed in with two followed users, and
 * afterwards the user is signed out and the backend stopped. The test waits for both rows,
 * long-presses one and takes the first menu option. It then checks the list, the stored follow
 * count and the server's follow list.
 */
package com.sysavel.android.main.me.focus;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.User;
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
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // focusnum starts at 2 so that the drop to 1 in the stored user can be checked.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"focusnum\":2}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void longPressUnfollows() throws Exception {
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) focus.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two name rows show that the list has loaded.
                return Rows.texts(list, R.id.name_view).size() == 2;
            }
        });
        assertEquals(Arrays.asList("山野骑行", "林间漫步"), Rows.texts(list, R.id.name_view));

        // The first option of the long-press menu is taken as the unfollow action.
        Rows.longPressAndPickFirst(Rows.row(list, R.id.name_view, "山野骑行"));
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until only the other followed user remains in the list.
                return Rows.texts(list, R.id.name_view).equals(Collections.singletonList("林间漫步"));
            }
        });
        // The stored user's follow count has gone from 2 to 1.
        assertEquals(1, AccountController.get(focus).getUser().getFocusnum());
        // The server query with page 1 and size 30 confirms the unfollow reached the backend.
        assertEquals(1, Server.getUserService().getMyFocusList("seedkey0001", 1, 30).toBlocking().first()
                .getResult().getList().size());
    }
}
