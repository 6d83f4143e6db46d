package com.games.gp.sdks.demo;

import android.view.View;

/**
 * Adds a labelled button to the debug screen.
 */
public interface ICreateButton {
    void createButton(String name, View.OnClickListener listener);
}
