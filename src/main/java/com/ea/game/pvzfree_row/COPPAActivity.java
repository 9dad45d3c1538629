/*
 * Holds a static impressum flag, false until something sets it.
 */
package com.ea.game.pvzfree_row;

public class COPPAActivity {

    /** Set by PvZActivity.SetImpressumRequired. */
    public static boolean gIsImpressumRequired = false;
}
