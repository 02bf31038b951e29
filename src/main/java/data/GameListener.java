package data;

/**
 * The listener that a Game tells of its changes.
 */
public interface GameListener {
	/**
	 * Called by a Game each time it changes.
	 */
	void gameChanged(GameEvent event);
}
