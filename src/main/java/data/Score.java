package data;

/**
 * This class is responsible for managing the score.
 */
public final class Score {
	public static int POINTS_PER_BLOCK = 1;
	public static int POINTS_MODIFIER = 3;
	private long ivTotal = 0;
	private int ivLevel = 0;
	private long ivBonus = 0;
	private int ivBlocks = 0;

	/**
	 * Returns the block count.
	 */
	public int getBlocks() {
		return ivBlocks;
	}

	public long getBonus() {
		return ivBonus;
	}

	/**
	 * Returns the score for a set of blocks.
	 */
	public int getExplodedValue(final int blocks, final boolean dollars,
			final int difficulty) {
		if (dollars) {
			return 0;
		}

		int result = 1;

		// The value doubles for each block beyond 5 and is capped at 16 before the multiplier: 5
		// blocks give 1, 7 give 4, and 9 or more give 16.
		for (int i = 6; i <= blocks && result < 16; i++) {
			result *= 2;
		}

		return Math.min(16, result) * difficulty;
	}

	/**
	 * Returns the level.
	 */
	public int getLevel() {
		return ivLevel;
	}

	/**
	 * Returns the total score.
	 */
	public long getTotal() {
		return ivTotal;
	}

	protected void reset() {
		reset(0, 0, 0, 0);
	}

	/**
	 * This method resets the score to the values given below.
	 */
	protected void reset(final long total, final int level, final long bonus,
			final int blocks) {
		ivTotal = total;
		ivLevel = level;
		ivBonus = bonus;
		ivBlocks = blocks;
	}

	/**
	 * Updates the block score.
	 */
	protected void updateBlocks(final int blocks, final int value,
			final boolean dollars) {
		if (blocks == 0 || dollars) {
			return;
		}

		ivBlocks -= blocks;
		ivTotal += value;
	}

	/**
	 * Updates the bonus for getting a level done.
	 */
	protected void updateBonus(final int difficulty) {
		if (ivBonus == 0) {
			return;
		}

		// The bonus is paid once, times the multiplier: a bonus of 30 at multiplier 3 adds 90,
		// then the bonus is cleared.
		ivTotal += ivBonus * difficulty;
		ivBonus = 0;
	}

	/**
	 * Updates the time.
	 */
	protected void updateTime(final int time) {
		ivBonus += time;

		// The bonus is kept between 0 and 100.
		if (ivBonus > 100) {
			ivBonus = 100;
		}

		if (ivBonus < 0) {
			ivBonus = 0;
		}
	}
}
