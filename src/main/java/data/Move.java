package data;

/**
 * This class is responsible for a Block that goes from one Location to another.
 */
public final class Move {
	private final Block ivBlock;
	private final Location ivSourceLocation;
	private final Location ivTargetLocation;

	/**
	 * Creates a new Move. A Block that comes onto the Board has no source, so
	 * its source Location is null.
	 */
	public Move(final Block ivBlock, final Location ivSourceLocation,
			final Location ivTargetLocation) {
		this.ivBlock = ivBlock;
		this.ivSourceLocation = ivSourceLocation;
		this.ivTargetLocation = ivTargetLocation;
	}

	/**
	 * Returns the moved Block.
	 */
	public Block getBlock() {
		return ivBlock;
	}

	/**
	 * Returns the Location the Block comes from, or null for a filled Block.
	 */
	public Location getSourceLocation() {
		return ivSourceLocation;
	}

	/**
	 * Returns the Location the Block goes to.
	 */
	public Location getTargetLocation() {
		return ivTargetLocation;
	}
}
