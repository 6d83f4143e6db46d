/*
 * Sets up TestActivity and checks that it registers itself as GlobalHelper's current activity. It
 * then checks the number, order and labels of the buttons in its list, and that clicking one runs
 * code that logs under the Unity tag.
 */
package com.games.gp.sdks.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;

import com.games.gp.sdks.utils.GlobalHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void listsBothPagesAndTapsReachTheirCode() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        assertSame(activity, GlobalHelper.getmCurrentActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The button list is found by the same two-level path DebugScreenRunner uses: the content
        // view's first child, then its first child.
        ViewGroup list = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // The total of 29 is written as 11 + 18, so adding or removing a button on either side
        // means updating the matching term.
        assertEquals(11 + 18, list.getChildCount());
        assertEquals("admob中介初始化", ((Button) list.getChildAt(0)).getText().toString());
        Button last = (Button) list.getChildAt(list.getChildCount() - 1);
        assertEquals("发送本地push", last.getText().toString());
        Button status = (Button) list.getChildAt(25);
        assertEquals("获取相机权限状态", status.getText().toString());
        status.performClick();
        // Expects exactly the button's label, a colon, and 0.
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.equals("获取相机权限状态:0")));
    }
}
