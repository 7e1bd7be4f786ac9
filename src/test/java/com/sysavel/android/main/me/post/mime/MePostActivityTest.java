/*
 * Checks that long-pressing one of the signed-in user's own posts deletes it. Before the test, a
 * local backend is started and user 1 is stored as signed in with two posts, and afterwards the
 * user is signed out and the backend stopped. The test waits for both posts, long-presses one and
 * takes the first menu option. It then checks the list, the stored post count and the server's
 * post page.
 */
package com.sysavel.android.main.me.post.mime;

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
public class MePostActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // tiebanum starts at 2 so that the drop to 1 can be checked.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"tiebanum\":2}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void longPressDeletesAPost() throws Exception {
        MePostActivity posts = Robolectric.buildActivity(MePostActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) posts.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two message rows show that the list has loaded.
                return Rows.texts(list, R.id.message_tv).size() == 2;
            }
        });
        // The posts must show in this order.
        assertEquals(Arrays.asList("周末一起爬山吗？", "今天西湖边跑了十公里！"), Rows.texts(list, R.id.message_tv));

        // The first option of the long-press menu is taken as the delete action.
        Rows.longPressAndPickFirst(Rows.row(list, R.id.message_tv, "周末一起爬山吗？"));
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until only the other post remains.
                return Rows.texts(list, R.id.message_tv).equals(Collections.singletonList("今天西湖边跑了十公里！"));
            }
        });
        // The stored user's post count has gone from 2 to 1.
        assertEquals(1, AccountController.get(posts).getUser().getTiebanum());
        // The server's first page of posts, size 20, now holds a single post.
        assertEquals(1, Server.getUserService().getPostPage("seedkey0001", 1, 20).toBlocking().first()
                .getResult().getList().size());
    }
}
