/*
 * Runs a block-matching game. It fills the shared tables of block templates and spawn weights,
 * owns one Board and one Score, and turns the Board's change callbacks into GameEvents for a
 * single listener. start records type, difficulty and timer mode, clears the score and calls
 * nextLevel, which shortens the tick delay, advances the board and switches to PLAYING. Only
 * setStatus starts or stops the Swing timer, whose ticks raise the time bonus through
 * updateScoreTime while exploding blocks lower it. The game ends when the board reports being
 * blocked or when the bonus reaches 100.
 */
package data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.Timer;

/**
 * <code>Game</code> is the class responsible for providing the main engine for
 * the game.
 * <p>
 * You should never call the blocked or boardChanged methods directly.
 */
public final class Game {
	public static final int SQUARE = 0;
	public static final int HEXAGON = 1;
	public static final int OCTOGON = 2;
	public static final int STOPPED = 0;
	public static final int PLAYING = 1;
	public static final int PAUSED = 2;
	public static final int KIDS = 0;
	public static final int EASY = 1;
	public static final int NORMAL = 2;
	public static final int HARD = 3;
	public static final int EXPERT = 4;
	public static final int MIN_BLOCKS_TO_EXPLODE = 5;
	/**
	 * Indexed by block type 1 to 16, so slot 0 stays null; being static, every new Game rewrites
	 * the same templates.
	 */
	protected static final Block[] DEFAULT_BLOCKS = new Block[17];
	/**
	 * One row per difficulty, one column per block type, holding cumulative percentage thresholds;
	 * randomBlock returns the first type whose threshold is at least its roll, so a type whose
	 * value equals its predecessor's can never spawn at that difficulty.
	 */
	protected static final int[][] RANDOM_BLOCKS = new int[5][17];
	protected static final Random RAND = new Random();
	private int ivType;
	private int ivStatus;
	private int ivDifficulty;
	private final Board ivBoard;
	private final Score ivScore;
	private Block[] ivPreviewBlocks;
	private boolean ivTimer;
	private final Timer ivScoreTimer;
	/**
	 * Carries seconds from ticks minus exploded blocks; the Score sees it only in steps of 5, one
	 * step per call.
	 */
	private int ivScoreTimerValue;
	private GameListener ivListener;

	/**
	 * Creates a <code>Game</code>.
	 */
	public Game() {
		generateDefaultBlocks();
		generateRandomBlocks();
		ivBoard = new Board(this);
		ivScore = new Score();
		// Starts at one second; nextLevel replaces the delay for every level, and the timer only
		// runs while the status is PLAYING.
		ivScoreTimer = new Timer(1000, new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				updateScoreTime(1);
			}
		});
	}

	/**
	 * Called when the board is blocked; ends the game.
	 */
	protected void blocked() {
		doGameOver(4);
	}

	/**
	 * Called by a <code>Board</code>.
	 */
	public void boardChanged(final BoardEvent event) {
		// BoardEvent codes 4 and 6 both score an explosion; they differ only in the GameEvent type
		// sent (13 versus 15).
		switch (event.getType()) {
		case 5:
			doBoardFillBlocks(event);
			break;
		case 3:
			doBoardDropBlocks(event);
			break;
		case 4:
			doBoardExplodedBlocks(event);
			break;
		case 2:
			doBoardSwapBlocks(event);
			break;
		case 1:
			doBoardSelectedBlock(event);
			break;
		case 6:
			doBoardExplodedBlocks(event);
			break;
		case 7:
			doLevelCompleted();
			break;

		}
	}

	private void doBoardDropBlocks(final BoardEvent event) {
		fireGameEvent(new GameEvent(11, event
				.getMovedBlocks()));
	}

	private void doBoardExplodedBlocks(final BoardEvent event) {
		final Object[] blocks = event.getExplodedBlocks().toArray();
		final int size = blocks.length;
		// Score gives 1 for up to 5 blocks and doubles for each block from the sixth on, capped at
		// 16, then multiplies by difficulty plus one; 7 blocks at NORMAL give 4 * 3 = 12.
		final int value = getScore().getExplodedValue(size, false,
				getDifficulty() + 1);
		boolean dollarEffect = false;

		// A single DOLLARS block anywhere in the set doubles the whole value, so the 12 above
		// becomes 24.
		for (int i = 0; i < size; i++) {
			final Block b = (Block) blocks[i];

			if (b.getType() == Block.DOLLARS) {
				dollarEffect = true;
			}
		}

		final int explodedValue = dollarEffect ? 2 * value : value;

		// With the dollars flag false this subtracts the count from the block tally and adds the
		// value to the total; an empty set changes nothing.
		getScore().updateBlocks(size, explodedValue, false);

		final int type = event.getType() == 6 ? 15 : 13;

		fireGameEvent(new GameEvent(type, event.getExplodedBlocks(), explodedValue,
				getScore()));
		// Each exploded block takes one second off the accumulator, two when dollars were present,
		// so 6 blocks with a dollar push it down by 12, of which only 5 reach the bonus in this
		// call.
		updateScoreTime(-size * (dollarEffect ? 2 : 1));
	}

	private void doBoardFillBlocks(final BoardEvent event) {
		fireGameEvent(new GameEvent(14, event
				.getMovedBlocks()));
	}

	private void doBoardSelectedBlock(final BoardEvent event) {
		fireGameEvent(new GameEvent(event.getSelectedBlock()));
	}

	private void doBoardSwapBlocks(final BoardEvent event) {
		fireGameEvent(new GameEvent(12, event
				.getMovedBlocks()));
	}

	/**
	 * The timer is stopped before the listener hears the game-over code, so no tick can arrive
	 * afterwards.
	 */
	private void doGameOver(final int event) {
		setStatus(STOPPED);
		fireGameEvent(new GameEvent(event, getScore()));
	}

	/**
	 * Pausing first stops the timer; the bonus is banked into the total and zeroed before event 1
	 * reports it, then nextLevel restarts play before event 2.
	 */
	private void doLevelCompleted() {
		setStatus(PAUSED);
		getScore().updateBonus(getDifficulty() + 1);
		fireGameEvent(new GameEvent(1, getScore()));
		nextLevel();
		fireGameEvent(new GameEvent(2, getScore()));
	}

	private void fireGameEvent(final GameEvent event) {
		if (ivListener != null) {
			ivListener.gameChanged(event);
		}
	}

	/**
	 * Each plain type lists itself, its shared partner (10 to 13 pair with 1/2, 3/4, 5/6, 7/8) and
	 * the three special types; type 9 has no partner. isCompatible only checks the argument's type
	 * against this block's own list.
	 */
	private void generateDefaultBlocks() {
		DEFAULT_BLOCKS[1] = new Block(
				1,
				new int[] { 1, 10, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[2] = new Block(
				2,
				new int[] { 2, 10, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[3] = new Block(
				3,
				new int[] { 3, 11, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[4] = new Block(
				4,
				new int[] { 4, 11, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[5] = new Block(
				5,
				new int[] { 5, 12, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[6] = new Block(
				6,
				new int[] { 6, 12, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[7] = new Block(
				7,
				new int[] { 7, 13, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[8] = new Block(
				8,
				new int[] { 8, 13, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[9] = new Block(9, new int[] { 9, Block.DOLLARS,
				Block.CHILIS, Block.ARACHNID }, true);
		DEFAULT_BLOCKS[10] = new Block(
				10,
				new int[] { 1, 2, 10, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[11] = new Block(
				11,
				new int[] { 3, 4, 11, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[12] = new Block(
				12,
				new int[] { 5, 6, 12, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[13] = new Block(
				13,
				new int[] { 7, 8, 13, Block.DOLLARS, Block.CHILIS,
						Block.ARACHNID }, true);
		DEFAULT_BLOCKS[Block.DOLLARS] = new Block(
				Block.DOLLARS,
				new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
						Block.DOLLARS, Block.CHILIS, Block.ARACHNID }, true);
		DEFAULT_BLOCKS[Block.CHILIS] = new Block(
				Block.CHILIS,
				new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
						Block.DOLLARS, Block.CHILIS, Block.ARACHNID }, true);
		DEFAULT_BLOCKS[Block.ARACHNID] = new Block(
				Block.ARACHNID,
				new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
						Block.DOLLARS, Block.CHILIS, Block.ARACHNID }, false); // not movable
	}

	/**
	 * Returns an array of random blocks.
	 */
	protected Block[] generateInitialBlocks() {
		// The board starts with fewer blocks on harder settings: 18 for KIDS down to 10 for
		// EXPERT.
		final Block[] b = new Block[18 - 2 * getDifficulty()];

		for (int i = 0; i < b.length; i++) {
			b[i] = randomBlock();
		}

		return b;
	}

	/**
	 * Returns an array of random blocks.
	 */
	protected Block[] generatePreviewBlocks() {
		// The preview grows by one per call until it holds difficulty plus one blocks, then drops
		// back to one; at NORMAL the sizes run 1, 2, 3, 1, 2, 3.
		final int length = getPreviewBlocks() == null ? 0
				: getPreviewBlocks().length;
		final int size = length < getDifficulty() + 1 ? length + 1 : 1;

		setPreviewBlocks(new Block[size]);

		for (int i = 0; i < ivPreviewBlocks.length; i++) {
			ivPreviewBlocks[i] = randomBlock();
		}

		// Listeners get the stored array itself, which the next call replaces rather than refills.
		fireGameEvent(new GameEvent(6, ivPreviewBlocks));

		return ivPreviewBlocks;
	}

	/**
	 * Calculates the random blocks table used to generate random blocks.
	 */
	private void generateRandomBlocks() {
		// Difficulty 0 (kids)
		RANDOM_BLOCKS[KIDS][1] = 12;
		RANDOM_BLOCKS[KIDS][2] = 24;
		RANDOM_BLOCKS[KIDS][3] = 36;
		RANDOM_BLOCKS[KIDS][4] = 48;
		RANDOM_BLOCKS[KIDS][5] = 60;
		RANDOM_BLOCKS[KIDS][6] = 72;
		RANDOM_BLOCKS[KIDS][7] = 72;
		RANDOM_BLOCKS[KIDS][8] = 72;
		RANDOM_BLOCKS[KIDS][9] = 72;
		RANDOM_BLOCKS[KIDS][10] = 78;
		RANDOM_BLOCKS[KIDS][11] = 84;
		RANDOM_BLOCKS[KIDS][12] = 90;
		RANDOM_BLOCKS[KIDS][13] = 90;
		RANDOM_BLOCKS[KIDS][Block.DOLLARS] = 100;
		RANDOM_BLOCKS[KIDS][Block.CHILIS] = 100;
		RANDOM_BLOCKS[KIDS][Block.ARACHNID] = 100;

		// Difficulty 1 (easy)
		RANDOM_BLOCKS[EASY][1] = 10;
		RANDOM_BLOCKS[EASY][2] = 20;
		RANDOM_BLOCKS[EASY][3] = 30;
		RANDOM_BLOCKS[EASY][4] = 40;
		RANDOM_BLOCKS[EASY][5] = 50;
		RANDOM_BLOCKS[EASY][6] = 60;
		RANDOM_BLOCKS[EASY][7] = 70;
		RANDOM_BLOCKS[EASY][8] = 70;
		RANDOM_BLOCKS[EASY][9] = 70;
		RANDOM_BLOCKS[EASY][10] = 76;
		RANDOM_BLOCKS[EASY][11] = 82;
		RANDOM_BLOCKS[EASY][12] = 88;
		RANDOM_BLOCKS[EASY][13] = 88;
		RANDOM_BLOCKS[EASY][Block.DOLLARS] = 96;
		RANDOM_BLOCKS[EASY][Block.CHILIS] = 100;
		RANDOM_BLOCKS[EASY][Block.ARACHNID] = 100;

		// Difficulty 2 (normal)
		RANDOM_BLOCKS[NORMAL][1] = 10;
		RANDOM_BLOCKS[NORMAL][2] = 20;
		RANDOM_BLOCKS[NORMAL][3] = 30;
		RANDOM_BLOCKS[NORMAL][4] = 40;
		RANDOM_BLOCKS[NORMAL][5] = 50;
		RANDOM_BLOCKS[NORMAL][6] = 60;
		RANDOM_BLOCKS[NORMAL][7] = 60;
		RANDOM_BLOCKS[NORMAL][8] = 60;
		RANDOM_BLOCKS[NORMAL][9] = 70;
		RANDOM_BLOCKS[NORMAL][10] = 76;
		RANDOM_BLOCKS[NORMAL][11] = 82;
		RANDOM_BLOCKS[NORMAL][12] = 88;
		RANDOM_BLOCKS[NORMAL][13] = 88;
		RANDOM_BLOCKS[NORMAL][Block.DOLLARS] = 94;
		RANDOM_BLOCKS[NORMAL][Block.CHILIS] = 98;
		RANDOM_BLOCKS[NORMAL][Block.ARACHNID] = 100;

		// Difficulty 3 (hard)
		RANDOM_BLOCKS[HARD][1] = 8;
		RANDOM_BLOCKS[HARD][2] = 16;
		RANDOM_BLOCKS[HARD][3] = 24;
		RANDOM_BLOCKS[HARD][4] = 32;
		RANDOM_BLOCKS[HARD][5] = 40;
		RANDOM_BLOCKS[HARD][6] = 48;
		RANDOM_BLOCKS[HARD][7] = 56;
		RANDOM_BLOCKS[HARD][8] = 64;
		RANDOM_BLOCKS[HARD][9] = 68;
		RANDOM_BLOCKS[HARD][10] = 72;
		RANDOM_BLOCKS[HARD][11] = 76;
		RANDOM_BLOCKS[HARD][12] = 80;
		RANDOM_BLOCKS[HARD][13] = 84;
		RANDOM_BLOCKS[HARD][Block.DOLLARS] = 90;
		RANDOM_BLOCKS[HARD][Block.CHILIS] = 96;
		RANDOM_BLOCKS[HARD][Block.ARACHNID] = 100;

		// Difficulty 4 (expert)
		RANDOM_BLOCKS[EXPERT][1] = 7;
		RANDOM_BLOCKS[EXPERT][2] = 14;
		RANDOM_BLOCKS[EXPERT][3] = 21;
		RANDOM_BLOCKS[EXPERT][4] = 28;
		RANDOM_BLOCKS[EXPERT][5] = 35;
		RANDOM_BLOCKS[EXPERT][6] = 42;
		RANDOM_BLOCKS[EXPERT][7] = 49;
		RANDOM_BLOCKS[EXPERT][8] = 56;
		RANDOM_BLOCKS[EXPERT][9] = 64;
		RANDOM_BLOCKS[EXPERT][10] = 68;
		RANDOM_BLOCKS[EXPERT][11] = 72;
		RANDOM_BLOCKS[EXPERT][12] = 76;
		RANDOM_BLOCKS[EXPERT][13] = 80;
		RANDOM_BLOCKS[EXPERT][Block.DOLLARS] = 84;
		RANDOM_BLOCKS[EXPERT][Block.CHILIS] = 92;
		RANDOM_BLOCKS[EXPERT][Block.ARACHNID] = 100;
	}

	public final Board getBoard() {
		return ivBoard;
	}

	/**
	 * Returns the difficulty set for the game.
	 */
	public int getDifficulty() {
		return ivDifficulty;
	}

	/**
	 * Returns the GameListener of this Game.
	 */
	public GameListener getListener() {
		return ivListener;
	}

	/**
	 * Returns an array of blocks for the previews.
	 */
	public Block[] getPreviewBlocks() {
		return ivPreviewBlocks;
	}

	public final Score getScore() {
		return ivScore;
	}

	public final Timer getScoreTimer() {
		return ivScoreTimer;
	}

	/**
	 * Returns the score timer value.
	 */
	public int getScoreTimerValue() {
		return ivScoreTimerValue;
	}

	/**
	 * Returns the game status. Status types are defined by the STOPPED,
	 * PLAYING, and PAUSED constants.
	 */
	public int getStatus() {
		return ivStatus;
	}

	/**
	 * Returns the game type. Types are defined by the SQUARE, HEXAGON, and
	 * OCTOGON constants.
	 */
	public int getType() {
		return ivType;
	}

	/**
	 * Returns true if there is a time limit for a level; false otherwise.
	 */
	public boolean isTimer() {
		return ivTimer;
	}

	/**
	 * Sets up the game for the next level and starts the score timer.
	 */
	public void nextLevel() {
		// The Score holds the finished level, so after start resets it to 0 the first level played
		// is 1.
		final int level = getScore().getLevel() + 1;
		int delay = 1000;

		// Each level shortens the timer delay by 10%, truncated every step
		for (int i = 2; i <= level; i++) {
			// Level 1 keeps 1000 ms; level 3 gives 900 and then 810 ms.
			delay = (int) (delay * 0.9f);
		}

		getScoreTimer().setDelay(delay);
		getBoard().nextLevel(level);

		// Only the total survives the reset; a timed game restarts the bonus at (difficulty + 1) *
		// 10, for example 40 at HARD, and the block tally at 0.
		final long total = getScore().getTotal();
		final int time = isTimer() ? (getDifficulty() + 1) * 10 : 0;

		getScore().reset(total, level, time, 0);
		ivScoreTimerValue = 0;
		setStatus(PLAYING);
		fireGameEvent(new GameEvent(5, getScore()));
	}

	/**
	 * Pauses the game timer; if the game is not already in the Status of
	 * PLAYING, this method has no effect.
	 */
	public void pause() {
		if (ivStatus == PLAYING) {
			setStatus(PAUSED);
		}
	}

	/**
	 * Returns a random Block, chosen using the random blocks table of the
	 * current difficulty.
	 */
	protected Block randomBlock() {
		// This tier comes from the total score, not the game level; harder settings need more
		// points per tier, from 30 at KIDS to 480 at EXPERT.
		int level = 0;

		if (getDifficulty() == KIDS) {
			level = (int) (getScore().getTotal() / 30);
		} else if (getDifficulty() == EASY) {
			level = (int) (getScore().getTotal() / 60);
		} else if (getDifficulty() == NORMAL) {
			level = (int) (getScore().getTotal() / 120);
		} else if (getDifficulty() == HARD) {
			level = (int) (getScore().getTotal() / 240);
		} else if (getDifficulty() == EXPERT) {
			level = (int) (getScore().getTotal() / 480);
		}

		// With tier 0 the test below always passes and rolls cover 1 to 100; from tier 7 on only 3
		// draws in 10 do, the rest are capped at 80.
		final int denominator = Math.max(3, 10 - level);
		final int rand = RAND.nextInt(10) < denominator ? 0 : 20;
		// A capped roll of 1 to 80 never reaches the special types, whose thresholds start at 84
		// or more; at NORMAL it stops at type 11 (76 < 80 <= 82).
		final int percentage = RAND.nextInt(100 - rand) + 1;

		for (int i = 1; i < Game.DEFAULT_BLOCKS.length; i++) {
			if (percentage <= RANDOM_BLOCKS[getDifficulty()][i]) {
				return (Block) Game.DEFAULT_BLOCKS[i].clone();
			}
		}

		// Every row ends at 100 and the roll is at most 100, so the loop returns before this
		// point.
		return null;
	}

	/**
	 * Resumes the game timer; if the game is not already in the Status of
	 * PAUSED, this method has no effect.
	 */
	public void resume() {
		if (ivStatus == PAUSED) {
			setStatus(PLAYING);
		}
	}

	private void setDifficulty(final int ivDifficulty) {
		this.ivDifficulty = ivDifficulty;
	}

	/**
	 * Sets the GameListener of this Game.
	 */
	public void setListener(final GameListener ivListener) {
		this.ivListener = ivListener;
	}

	private void setPreviewBlocks(final Block[] ivPreviewBlocks) {
		this.ivPreviewBlocks = ivPreviewBlocks;
	}

	/**
	 * Setting the current status again does nothing; otherwise the timer runs only in PLAYING and
	 * is stopped for both PAUSED and STOPPED.
	 */
	private void setStatus(final int ivStatus) {
		if (ivStatus == this.ivStatus) {
			return;
		}

		this.ivStatus = ivStatus;

		if (this.ivStatus == PLAYING) {
			if (!ivScoreTimer.isRunning()) {
				ivScoreTimer.start();
			}
		} else {
			if (this.ivStatus == PAUSED) {
				if (ivScoreTimer.isRunning()) {
					ivScoreTimer.stop();
				}
			} else {
				if (ivScoreTimer.isRunning()) {
					ivScoreTimer.stop();
				}
			}
		}
	}

	private void setTimer(final boolean ivTimer) {
		this.ivTimer = ivTimer;
	}

	private void setType(final int ivType) {
		this.ivType = ivType;
	}

	/**
	 * Starts the game. Resets the <code>Score</code> and sets up the first
	 * level.
	 */
	public void start(final int type, final int difficulty, final boolean timer) {
		setType(type);
		setDifficulty(difficulty);
		setTimer(timer);
		getScore().reset();
		// Clearing the previews makes the next generatePreviewBlocks call restart at a size of
		// one.
		setPreviewBlocks(null);
		nextLevel();
	}

	/**
	 * Stops the game.
	 */
	public void stop() {
		setStatus(STOPPED);
	}

	/**
	 * Called by the score timer and when blocks explode to update the time.
	 */
	private void updateScoreTime(int time) {
		// Without a time limit each call pins the bonus at 0 and still sends a score event.
		if (!isTimer()) {
			getScore().updateTime(0);
			ivScoreTimerValue = 0;
			fireGameEvent(new GameEvent(5, getScore()));
			return;
		}

		ivScoreTimerValue += time;

		// At most one 5-second step moves per call; Score clamps the bonus to 0 through 100, so
		// extra carry stays in the accumulator.
		if (ivScoreTimerValue >= 5) {
			time = 5;
			getScore().updateTime(time);
			ivScoreTimerValue -= time;
			fireGameEvent(new GameEvent(5, getScore()));
		} else if (ivScoreTimerValue <= -5) {
			time = -5;
			getScore().updateTime(time);
			ivScoreTimerValue -= time;
			fireGameEvent(new GameEvent(5, getScore()));
		}

		// Only timed games get here, since untimed ones return above; ticks raise the bonus from
		// its starting value and explosions lower it, and hitting 100 ends the game with code 3.
		if (getScore().getBonus() == 100) {
			doGameOver(3);
		}
	}
}
