package com.games.gp.sdks.demo;

/**
 * A page of the debug screen: it asks the creator for one button per action.
 */
public interface ITestPage {
    void createViews(ICreateButton creator);
}
