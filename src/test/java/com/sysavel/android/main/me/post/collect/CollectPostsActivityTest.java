/*
 * Checks that long-pressing a favourite post removes it. Before the test, a local backend is
 * started and user 1 is stored as signed in with one favourite, and afterwards the user is signed
 * out and the backend stopped. The test waits for the single post, long-presses it and takes the
 * first menu option. It then waits for the empty view and checks the list, the stored count and
 * the server's favourites.
 */
package com.sysavel.android.main.me.post.collect;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectPostsActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // favoritenum starts at 1 so that the drop to 0 can be checked.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"favoritenum\":1}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void longPressUnfavouritesAPost() throws Exception {
        CollectPostsActivity collected = Robolectric.buildActivity(CollectPostsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) collected.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One message row shows that the list has loaded.
                return Rows.texts(list, R.id.message_tv).size() == 1;
            }
        });
        assertEquals(Collections.singletonList("傍晚的湖边散步。"), Rows.texts(list, R.id.message_tv));
        // The author name comes from the post's poster, not the signed-in user.
        assertEquals(Collections.singletonList("林间漫步"), Rows.texts(list, R.id.name_tv));

        // The first option of the long-press menu is taken as the unfavourite action.
        Rows.longPressAndPickFirst(Rows.row(list, R.id.message_tv, "傍晚的湖边散步。"));
        // The empty layout turning visible marks that the last post was removed.
        final View empty = collected.findViewById(R.id.empty_layout);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(Rows.texts(list, R.id.message_tv).isEmpty());
        // The stored user's favourite count has dropped from 1 to 0.
        assertEquals(0, AccountController.get(collected).getUser().getFavoritenum());
        // The server's first page of favourites, size 20, is empty too.
        assertTrue(Server.getUserService().getMyFavoritePostList("seedkey0001", 1, 20).toBlocking().first()
                .getResult().getList().isEmpty());
    }
}
