/*
 * Tests the moments tab inside `MainActivity` against the test backend, with user 1 signed in;
 * user 1 follows two people and has one favourite. `openFeed` builds a new `MainActivity` on each
 * call, checks the moments tab and picks out the feed fragment's view. It replaces `main`, `page`
 * and `list`, so later lookups always reach the newest feed. The tests cover the feed's order and
 * the posts and authors it opens, filtering by tag, and a like that the backend keeps. They also
 * cover favourites kept in step with the account, unfollowing from a card, and starting a post
 * from an album pick.
 */
package com.sysavel.android.main.moments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.moments.ui.activity.ActivityMomentsDetail;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;
import com.sysavel.android.main.moments.ui.activity.ActivityPublishMoments;
import com.sysavel.android.main.moments.ui.fragment.FragmentMoments;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A very tall screen lets all six cards be laid out at once, so every post's row can be found by
 * its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FragmentMomentsTest {
    private TestBackend backend;
    private MainActivity main;
    private View page;
    private ViewGroup list;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // `focusnum` 2 and `favoritenum` 1 are the starting counts that the favourite and unfollow
        // tests later see move.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"focusnum\":2,\"favoritenum\":1}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /** Opens the moments tab and waits until the feed shows this many cards. */
    private void openFeed(final int cards) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_moments)).setChecked(true);
        // If more than one fragment matched, the loop would keep the last; `page` keeps its
        // earlier value when none matches.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentMoments) page = f.getView();
        list = (ViewGroup) page.findViewById(R.id.list);
        awaitCards(cards);
    }

    /**
     * Only rows that have a content view are counted, so the wait ends when the feed shows exactly
     * `cards` posts.
     */
    private void awaitCards(final int cards) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, R.id.content).size() == cards;
            }
        });
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsRecommendedThenLatestAndOpensPostAndAuthor() throws Exception {
        // Six is two recommended cards plus four latest ones, and a post listed in both sections
        // appears twice.
        openFeed(6);
        // Recommended: posts 4 and 1, in the server's order; latest: all four, newest first.
        List<String> shown = Rows.texts(list, R.id.content);
        assertEquals(Arrays.asList("骑行一百公里打卡。", "今天西湖边跑了十公里！", "骑行一百公里打卡。", "傍晚的湖边散步。",
                "周末一起爬山吗？", "今天西湖边跑了十公里！"), shown);
        // `Rows.row` is given the walk post's text, which shows only once in the feed, so it picks
        // out that single card.
        View walk = Rows.row(list, R.id.content, "傍晚的湖边散步。");
        assertEquals("林间漫步", text(walk, R.id.name));
        // The favourite count starts at 1 because the seed has user 1 already collecting post 3.
        assertEquals("1", text(walk, R.id.favorCount));

        walk.performClick();
        // `getNextStartedActivity` removes the intent it returns, so the next call sees only the
        // avatar's launch.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMomentsDetail.class.getName(), detail.getComponent().getClassName());
        // Tapping the card opens the detail page with the post's id, which is 3.
        assertEquals("3", detail.getStringExtra("id"));
        // The avatar opens the author's page, so the id sent is the author's (2), not the post's.
        walk.findViewById(R.id.avatar).performClick();
        Intent personal = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPersonal.class.getName(), personal.getComponent().getClassName());
        assertEquals("2", personal.getStringExtra("id"));
    }

    @Test
    public void tappingATagShowsOnlyItsPosts() throws Exception {
        openFeed(6);
        // Its first tag child is the cycling tag that the filter is run on.
        ViewGroup tags = (ViewGroup) Rows.row(list, R.id.content, "骑行一百公里打卡。").findViewById(R.id.tags);
        assertEquals("骑行", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After filtering, the cycling post is the only text left; it still shows twice,
                // as it did in the full feed.
                return Rows.texts(list, R.id.content).equals(Arrays.asList("骑行一百公里打卡。", "骑行一百公里打卡。"));
            }
        });
    }

    @Test
    public void likeIsKeptByTheBackend() throws Exception {
        openFeed(6);
        final TextView thumb = (TextView) Rows.row(list, R.id.content, "傍晚的湖边散步。").findViewById(R.id.thumb);
        // Nobody has liked the walk post before this test.
        assertEquals("0", thumb.getText().toString());
        thumb.performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The label changes only after the backend accepts the like, so the test waits for
                // it.
                return "1".equals(thumb.getText().toString());
            }
        });
        // `openFeed` replaces `list`, so the old `thumb` view belongs to the feed that was dropped
        // and cannot show the reread value.
        openFeed(6); // a new feed reads the like back
        assertEquals("1", text(Rows.row(list, R.id.content, "傍晚的湖边散步。"), R.id.thumb));
        // A second tap takes the like back.
        final TextView again = (TextView) Rows.row(list, R.id.content, "傍晚的湖边散步。").findViewById(R.id.thumb);
        // The view is fetched again from the new feed, because the earlier one is no longer on
        // screen.
        again.performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(again.getText().toString());
            }
        });
    }

    @Test
    public void favouriteCountsOnCardAndAccount() throws Exception {
        openFeed(6);
        final TextView favor = (TextView) Rows.row(list, R.id.content, "傍晚的湖边散步。").findViewById(R.id.favorCount);
        // Seed: user 1 already collected post 3.
        favor.performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(favor.getText().toString());
            }
        });
        // The signed-in account's favourite count follows the card, going from 1 to 0.
        assertEquals(0, AccountController.get(main).getUser().getFavoritenum());
        // Rows redrawn (scrolling, paging) keep the new count.
        ((BaseAdapter) ((HeaderViewListAdapter) ((ListView) list).getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // The count survives the rebind, so it is stored in the row's data and not only in the
        // view.
        assertEquals("0", text(Rows.row(list, R.id.content, "傍晚的湖边散步。"), R.id.favorCount));
        // A second tap collects the post again, taking the card back to 1 and the account back to
        // 1.
        favor.performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(favor.getText().toString());
            }
        });
        assertEquals(1, AccountController.get(main).getUser().getFavoritenum());
    }

    @Test
    public void unfollowingTheAuthorUpdatesTheirCardsAndIsHiddenOnOwnPosts() throws Exception {
        openFeed(6);
        // The hiking post is user 1's own, so its card hides the follow button entirely.
        assertEquals(View.GONE, Rows.row(list, R.id.content, "周末一起爬山吗？").findViewById(R.id.favor).getVisibility());
        View walk = Rows.row(list, R.id.content, "傍晚的湖边散步。");
        assertEquals("已关注", text(walk, R.id.favor));
        // Tapping the follow button on a followed author unfollows them, which lowers the
        // account's follow count from 2 to 1.
        walk.findViewById(R.id.favor).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The feed shows the follow label with a full-width plus sign, unlike the ASCII
                // plus sign the personal page uses, so the two expected strings differ.
                return "＋关注".equals(text(Rows.row(list, R.id.content, "傍晚的湖边散步。"), R.id.favor));
            }
        });
        assertEquals(1, AccountController.get(main).getUser().getFocusnum());
        // A fresh feed is built so the label is read back from the backend rather than from the
        // card's local state.
        openFeed(6);
        assertEquals("＋关注", text(Rows.row(list, R.id.content, "傍晚的湖边散步。"), R.id.favor));
    }

    @Test
    public void albumPickFromTheTitleBarStartsAPostWithThePhoto() throws Exception {
        openFeed(6);
        // The title bar's left icon opens a picker with an album choice; idling lets it appear.
        page.findViewById(R.id.leftIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.pickByAlbum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The album choice starts an ACTION_PICK activity for a result, which is how the test gets
        // the intent to answer.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // `findViewById` returns null because the picker's views are gone once a choice is made.
        assertEquals(null, main.findViewById(R.id.pickByAlbum)); // the picker closed

        // The returned file URI becomes a plain path on the publish screen's "image" extra, which
        // is the URI's path part.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/run.jpg")));
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPublishMoments.class.getName(), publish.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/run.jpg", publish.getStringExtra("image"));

        // A long press skips the picker and opens the publish screen directly.
        page.findViewById(R.id.leftIcon).performLongClick();
        assertEquals(ActivityPublishMoments.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
