package data;

/**
 * This class is responsible for a cell of a Board.
 */
public final class Location {
	private final int ivCol;
	private final int ivRow;

	/**
	 * Creates a new Location for the specified column and row.
	 */
	public Location(final int ivCol, final int ivRow) {
		this.ivCol = ivCol;
		this.ivRow = ivRow;
	}

	/**
	 * Returns the column of this Location.
	 */
	public int getCol() {
		return ivCol;
	}

	/**
	 * Returns the row of this Location.
	 */
	public int getRow() {
		return ivRow;
	}
}
