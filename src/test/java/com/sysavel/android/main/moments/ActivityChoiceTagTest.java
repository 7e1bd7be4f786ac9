/*
 * Checks ActivityChoiceTag, which loads tags from the TestBackend as child views and records the
 * user's picks in the static mSelected map. Because mSelected is static it outlives each activity,
 * so it is cleared before and after every test to keep picks from leaking between tests. The test
 * toggles tags, confirms with the right-hand title text, and checks both the stored selection and
 * the activity result.
 */
package com.sysavel.android.main.moments;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.main.moments.ui.activity.ActivityChoiceTag;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityChoiceTagTest {
    private TestBackend backend;

    @Before
    public void start() throws Exception {
        backend = TestBackend.start();
        ActivityChoiceTag.mSelected.clear();
    }

    @After
    public void stop() {
        ActivityChoiceTag.mSelected.clear();
        backend.stop();
    }

    /**
     * Collects each child's text in order; every child of the tags container is assumed to be a
     * TextView.
     */
    private static List<String> names(ViewGroup tags) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++)
            names.add(((TextView) tags.getChildAt(i)).getText().toString());
        return names;
    }

    @Test
    public void choosingTagsReturnsThemSelected() throws Exception {
        ActivityChoiceTag choose = Robolectric.buildActivity(ActivityChoiceTag.class).setup().get();
        final ViewGroup tags = (ViewGroup) choose.findViewById(R.id.tags);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for all four tags to be added as views before reading or clicking them.
                return tags.getChildCount() == 4;
            }
        });
        assertEquals(Arrays.asList("跑步", "骑行", "登山", "健走"), names(tags));
        tags.getChildAt(1).performClick();
        tags.getChildAt(2).performClick();
        tags.getChildAt(2).performClick(); // toggled off again
        // Confirming sets RESULT_OK and finishes; the selection is then read from mSelected, not
        // from a result Intent.
        choose.findViewById(R.id.rightText).performClick();

        // After the third tag is toggled twice, only the second tag remains; the map holds it
        // under its name with the string value 2.
        assertEquals(Collections.singletonMap("骑行", "2"), ActivityChoiceTag.mSelected);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertTrue(choose.isFinishing());
    }
}
