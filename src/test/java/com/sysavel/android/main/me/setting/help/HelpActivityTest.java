/*
 * Checks that HelpActivity lists help entries fetched from the TestBackend, and that tapping one
 * opens its page in BrowserActivity titled with the entry's text. The backend is started before
 * each test and stopped after; no user is signed in here.
 */
package com.sysavel.android.main.me.setting.help;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.main.BrowserActivity;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void tappingAHelpEntryOpensItsPage() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        final ListView list = (ListView) help.findViewById(R.id.list_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the adapter count and the laid-out child count must reach three, because
                // getChildAt below needs the row views to exist, not just the data.
                return list.getAdapter().getCount() == 3 && list.getChildCount() == 3;
            }
        });
        assertEquals("如何报名赛事", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());

        // The second entry is tapped; its expected page is number 2, and its expected title
        // matches the row text read above.
        shadowOf(list).performItemClick(1);
        Intent browser = shadowOf(help).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://share-page.example/page/help/2.html", browser.getStringExtra(BrowserActivity.URL));
        assertEquals("如何报名赛事", browser.getStringExtra(BrowserActivity.TITLE));
    }
}
