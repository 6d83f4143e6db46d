/*
 * Debug activity that lists test buttons. onCreate builds a vertical list inside a scroll view,
 * then passes itself as the ICreateButton to AdTestHelper and then GameTestHelper; each page calls
 * createButton once per action, and each call appends a button, so ad tests come before game
 * tests.
 */
package com.games.gp.sdks.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.games.gp.sdks.utils.GlobalHelper;

/**
 * The debug screen: one scrolling list of the buttons of every test page.
 */
public class TestActivity extends Activity implements ICreateButton {
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers itself as the current activity, so GlobalHelper calls made by the buttons use
        // this screen.
        GlobalHelper.setmCurrentActivity(this);
        ScrollView scrollView = new ScrollView(this);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        setContentView(scrollView);
        // mList must be in place before the pages add their buttons.
        new AdTestHelper().createViews(this);
        new GameTestHelper().createViews(this);
    }

    @Override
    public void createButton(String name, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(listener);
        // Appended at the end, so buttons appear in the order the pages create them.
        mList.addView(button);
    }
}
