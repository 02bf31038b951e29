package data;

/**
 * This class is responsible for the blocks in the game.
 */
public final class Block implements Cloneable {
	public static final int DOLLARS = 14;
	public static final int CHILIS = 15;
	public static final int ARACHNID = 16;
	private final int ivType;
	/**
	 * Compatibility is one-way: isCompatible checks only this list, so a type must list its
	 * partners for a match to be found from its side.
	 */
	private final int[] ivCompatibleTypes;
	private final boolean ivMovable;
	private Location ivLocation;

	/**
	 * Creates a new Block with the specified information.
	 */
	public Block(final int ivType, final int[] ivCompatibleTypes,
			final boolean ivMovable) {
		this.ivType = ivType;
		this.ivCompatibleTypes = ivCompatibleTypes;
		this.ivMovable = ivMovable;
	}

	/**
	 * Returns a new Block that is a copy of this Block.
	 */
	@Override
	public Object clone() {
		// The copy gets its own compatible-types array and no Location, so a clone placed on a
		// Board shares no state with the Block it came from.
		return new Block(ivType, ivCompatibleTypes.clone(), ivMovable);
	}

	/**
	 * Returns an array of block types that are compatible with this Block.
	 */
	public final int[] getCompatibleTypes() {
		// This returns the internal array, so writing to it changes which blocks this one matches.
		return ivCompatibleTypes;
	}

	/**
	 * Returns the Location of this Block. If the Block has not been added to a
	 * Board, then null is returned.
	 */
	public Location getLocation() {
		return ivLocation;
	}

	/**
	 * Returns the type of this Block.
	 */
	public final int getType() {
		return ivType;
	}

	/**
	 * Returns true if the specified Block is compatible with this Block; false
	 * otherwise.
	 */
	public boolean isCompatible(final Block b) {
		final int type = b.getType();

		for (int i = 0; i < ivCompatibleTypes.length; i++) {
			if (type == ivCompatibleTypes[i]) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns true if this Block can be moved on a Board; false otherwise.
	 */
	public final boolean isMovable() {
		return ivMovable;
	}

	/**
	 * Sets the Location of this Block within a Board.
	 */
	protected void setLocation(final Location ivLocation) {
		this.ivLocation = ivLocation;
	}
}
