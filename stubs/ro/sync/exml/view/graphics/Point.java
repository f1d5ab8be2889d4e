// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.view.graphics;

/** A point in screen or component coordinates. */
public class Point {

    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
