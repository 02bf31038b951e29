package data;

/**
 * Gives a Score a total, as the engine does when a level starts.
 */
public final class ScoreAccess {
    public static void setTotal(Score score, long total) {
        score.reset(total, 1, 0, 0);
    }
}
