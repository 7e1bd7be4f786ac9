/*
 * Tests the publish screen against the test backend, with user 1 signed in holding two posts.
 * `ActivityChoiceTag.mSelected` is static and is read by the publish screen, so it is cleared
 * before and after each test to keep chosen tags from carrying over. The first test publishes a
 * real photo with text and a tag, then checks the toast and the account's post count. It also
 * reads the new post back from the server and checks its tag on the detail page. The second test
 * checks that deleting the photo in the preview removes it from the post being written, even when
 * the preview gets its own copy of the extras.
 */
package com.sysavel.android.main.moments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.MyPost;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.moments.ui.activity.ActivityChoiceTag;
import com.sysavel.android.main.moments.ui.activity.ActivityMomentsDetail;
import com.sysavel.android.main.moments.ui.activity.ActivityPreviewWithDelete;
import com.sysavel.android.main.moments.ui.activity.ActivityPublishMoments;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishMomentsTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // `tiebanum` 2 is the starting post count that a successful publish should raise to 3.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"tiebanum\":2}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
        ActivityChoiceTag.mSelected.clear();
    }

    @After
    public void signOut() {
        ActivityChoiceTag.mSelected.clear();
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void publishingUploadsThePhotoAndPostsTextAndTags() throws Exception {
        // A real 64×48 PNG is written to the cache directory so the upload step has a readable
        // image file to send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "run.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent start = new Intent().putExtra(ActivityPublishMoments.ARG_IMAGE, photo.getAbsolutePath());
        final ActivityPublishMoments publish = Robolectric.buildActivity(ActivityPublishMoments.class, start).setup().get();
        // The tag goes in after `setup()` but before the publish tap, since it is only read when
        // the post is sent.
        ActivityChoiceTag.mSelected.put("骑行", "2"); // as ActivityChoiceTag leaves it
        ((EditText) publish.findViewById(R.id.content)).setText("晨骑二十公里");
        // The right-hand title text sends the post; the screen finishes only after the backend
        // replies, so the test waits on `isFinishing`.
        publish.findViewById(R.id.rightText).performClick();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return publish.isFinishing();
            }
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, AccountController.get(publish).getUser().getTiebanum());

        // The test asks the server directly for page 1, 20 per page, of user 1's posts. It blocks
        // on the first emission so it can count them.
        List<MyPost> mine = Server.getUserService().getPostPage("seedkey0001", 1, 20).toBlocking().first().getResult().getList();
        // Three posts means the two seeded ones plus the new post, which comes first in the list.
        assertEquals(3, mine.size());
        assertEquals("晨骑二十公里", mine.get(0).getDescription());
        assertEquals(1, mine.get(0).getMedia().size());
        // A path under `/Uploads/` shows the photo went through the upload and was stored by the
        // server.
        assertTrue(mine.get(0).getMedia().get(0).getFilepath().startsWith("/Uploads/"));
        // The tag shows on the new post's page.
        ActivityMomentsDetail detail = Robolectric.buildActivity(ActivityMomentsDetail.class,
                new Intent().putExtra("id", Long.toString(mine.get(0).getId()))).setup().get();
        // Tag views are added only after the detail loads, so the test waits until exactly one
        // child exists.
        final ViewGroup tags = (ViewGroup) detail.findViewById(R.id.tags);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getChildCount() == 1;
            }
        });
        assertEquals("骑行", ((TextView) tags.getChildAt(0)).getText().toString());
        // The location line was left alone, so the post has no place.
        assertEquals(View.GONE, detail.findViewById(R.id.position).getVisibility());
    }

    @Test
    public void deletingInThePreviewRemovesThePhotoFromThePost() {
        Intent start = new Intent().putExtra(ActivityPublishMoments.ARG_IMAGE, "/sdcard/a.jpg");
        ActivityPublishMoments publish = Robolectric.buildActivity(ActivityPublishMoments.class, start).setup().get();
        GridView photos = (GridView) publish.findViewById(R.id.photos);
        // The photo grid always adds an "add" cell after the photos, so one photo gives a count of
        // 2.
        assertEquals(2, photos.getAdapter().getCount()); // the photo and the "add" cell

        // Position 0 is the photo itself; clicking it starts the preview screen rather than the
        // picker.
        photos.performItemClick(null, 0, 0);
        Intent preview = shadowOf(publish).getNextStartedActivity();
        assertEquals(ActivityPreviewWithDelete.class.getName(), preview.getComponent().getClassName());
        // A device hands the started activity a copy of the extras, not the sender's list.
        Parcel parcel = Parcel.obtain();
        preview.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        preview = Intent.CREATOR.createFromParcel(parcel);
        ActivityPreviewWithDelete delete = Robolectric.buildActivity(ActivityPreviewWithDelete.class, preview).setup().get();
        ViewGroup content = (ViewGroup) delete.findViewById(android.R.id.content);
        // The delete icon is the last child added to the content view, which is why the last index
        // is clicked.
        content.getChildAt(content.getChildCount() - 1).performClick(); // the delete icon
        // Idling lets the deletion reach the publish screen before its grid is counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the "add" cell is left, so the photo is gone from the post.
        assertEquals(1, photos.getAdapter().getCount());
        assertEquals(true, delete.isFinishing());
    }
}
