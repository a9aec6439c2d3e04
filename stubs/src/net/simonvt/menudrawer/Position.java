// Stand-in for the MenuDrawer library's drawer side.
package net.simonvt.menudrawer;

public enum Position {
    /**
     * Only LEFT exists here.
     */
    LEFT
}
