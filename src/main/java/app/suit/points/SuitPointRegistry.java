/*
 * Static hand-off of the traced outline between screens: FeatureCutActivity replaces the list on
 * Done with one Point per traced sample, and it is null until then.
 */
package app.suit.points;

import java.util.List;

/**
 * The outline points of the last feature cut; SuitView lifts the cut by the smallest offset.
 */
public class SuitPointRegistry {
    public static List<Point> points;

    /** One traced point; offset is its y in the cut bitmap. */
    public static class Point {
        public float offset;

        public Point(float offset) {
            this.offset = offset;
        }
    }
}
