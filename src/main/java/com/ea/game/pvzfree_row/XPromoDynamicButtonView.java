/*
 * Holds a static tablet flag that other code sets and reads.
 */
package com.ea.game.pvzfree_row;

public class XPromoDynamicButtonView {

    /** Set by PvZActivity.onCreate from isTabletDevice. */
    public static boolean mIsTablet = false;
}
