/*
 * Exercises ActivityMomentsDetail, which shows one post as a header row in a ListView, followed by
 * its comments. The open helper starts the screen for a post id and waits until the header content
 * and at least one more row are present, so each test begins with data loaded from the
 * TestBackend. The tests cover the header's counts and liker views, posting a comment and then a
 * reply chosen by tapping a comment row, opening a photo in ActivityPreviewImage, and sharing
 * through a sheet fragment. The tall screen qualifier gives the ListView room to lay out every row
 * as a child, so rows can be read by child index.
 */
package com.sysavel.android.main.moments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.moments.ui.activity.ActivityMomentsDetail;
import com.sysavel.android.main.moments.ui.activity.ActivityPreviewImage;
import com.sysavel.android.main.moments.ui.activity.ActivityThumbList;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ActivityMomentsDetailTest {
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

    /**
     * Reads a TextView's text under any parent view; it is used for list rows as well as the
     * preview's decor view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Passes the post id as the id extra, and returns only after the list has loaded.
     */
    private ActivityMomentsDetail open(String id) throws Exception {
        final ActivityMomentsDetail detail = Robolectric.buildActivity(ActivityMomentsDetail.class,
                new Intent().putExtra("id", id)).setup().get();
        final ListView list = (ListView) detail.findViewById(R.id.list);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs some content text already bound and at least two adapter rows, the post
                // header plus a comment, before the tests read child views.
                return !Rows.texts(list, R.id.content).isEmpty() && list.getAdapter().getCount() > 1;
            }
        });
        return detail;
    }

    @Test
    public void detailShowsThePostItsLikersAndComments() throws Exception {
        ActivityMomentsDetail detail = open("1");
        ListView list = (ListView) detail.findViewById(R.id.list);
        // Child 0 is the header row for the post itself.
        View head = list.getChildAt(0);
        assertEquals("跑者小明", text(head, R.id.name));
        assertEquals("今天西湖边跑了十公里！", text(head, R.id.content));
        // The header shows a like count of 2, which matches the two liker views checked below.
        assertEquals("2", text(head, R.id.thumb));
        assertEquals("评论(1)", text(head, R.id.commentCount));
        assertEquals(2, ((ViewGroup) head.findViewById(R.id.likes)).getChildCount());
        assertEquals(View.GONE, head.findViewById(R.id.favor).getVisibility()); // own post
        assertEquals(Arrays.asList("今天西湖边跑了十公里！", "厉害！"), Rows.texts(list, R.id.content));
        // Index 1 of the name texts is the first comment's author, because index 0 is the post's
        // author in the header.
        assertEquals(Collections.singletonList("林间漫步"), Rows.texts(list, R.id.name).subList(1, 2));

        head.findViewById(R.id.thumbBg).performClick();
        // Tapping the like area opens the likers list for the same post id.
        Intent likers = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityThumbList.class.getName(), likers.getComponent().getClassName());
        assertEquals("1", likers.getStringExtra("id"));
    }

    @Test
    public void commentThenReplyToAComment() throws Exception {
        ActivityMomentsDetail detail = open("1");
        final ListView list = (ListView) detail.findViewById(R.id.list);
        // The comment field is taken from the same bar that holds the send button.
        View bar = (View) detail.findViewById(R.id.sendComment).getParent();
        final EditText comment = (EditText) bar.findViewById(R.id.comment);
        comment.setText("一起跑");
        detail.findViewById(R.id.sendComment).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three content rows means the post text, the seeded comment and the new one.
                return Rows.texts(list, R.id.content).size() == 3;
            }
        });
        assertEquals("", comment.getText().toString());

        // Tapping 林间漫步's comment (row 1 after the header) replies to her.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Tapping a comment switches the field's hint to a reply prompt that names that comment's
        // author.
        assertEquals("回复给林间漫步", comment.getHint().toString());
        comment.setText("谢谢");
        detail.findViewById(R.id.sendComment).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are waited on, so that neither assertion below runs before the
                // list and the header count have refreshed.
                return Rows.texts(list, R.id.content).size() == 4
                        && "评论(3)".equals(text(list.getChildAt(0), R.id.commentCount));
            }
        });
        // A reply is shown with a reply prefix and the author's name before its text, while a
        // plain comment is shown exactly as typed.
        assertEquals(Arrays.asList("今天西湖边跑了十公里！", "厉害！", "一起跑", "回复林间漫步：谢谢"), Rows.texts(list, R.id.content));
        // The count goes from 1 to 3: one new comment plus one reply.
        assertEquals("评论(3)", text(list.getChildAt(0), R.id.commentCount));
    }

    @Test
    public void tappingAPhotoOpensItsPreview() throws Exception {
        ActivityMomentsDetail detail = open("1");
        // The photo grid sits inside the header row.
        final GridView photos = (GridView) ((ListView) detail.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.photos);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid only has an adapter once the post's images are bound, so clicking
                // earlier would have nothing to act on.
                return photos.getAdapter() != null;
            }
        });
        // Taps the first photo by position.
        photos.performItemClick(null, 0, 0);
        Intent start = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityPreviewImage.class.getName(), start.getComponent().getClassName());
        // The preview gets the full list of the post's image URLs, which here holds one entry.
        assertEquals(Collections.singletonList("http://api.example/Uploads/seed/post_1.png"), start.getStringArrayListExtra("images"));

        ActivityPreviewImage preview = Robolectric.buildActivity(ActivityPreviewImage.class, start).setup().get();
        // The index label counts from 1 over the total, so a single photo shows 1/1.
        assertEquals("1/1", text(preview.getWindow().getDecorView(), R.id.index));
        preview.findViewById(R.id.image).performClick();
        // Tapping the image closes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void sharingAPostWithAPhotoToAWeChatFriendHandsItOn() throws Exception {
        final ActivityMomentsDetail detail = open("1");
        detail.findViewById(R.id.rightIcon).performClick();
        // Lets the fragment transaction started by the share icon commit before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The share sheet is placed in android.R.id.content, so it is found by that container id.
        Fragment sheet = detail.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(sheet instanceof ActivityMomentsDetail.ShareFragment);
        // The photo is fetched, made a thumbnail and handed to WeChat; then the sheet closes.
        sheet.getView().findViewById(R.id.shareToWechat).performClick();
        // The test waits for the sheet to be removed from android.R.id.content.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.getSupportFragmentManager().findFragmentById(android.R.id.content) == null;
            }
        });
        // No toast means no error was reported during the share.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
