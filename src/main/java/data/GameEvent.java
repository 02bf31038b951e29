package data;

import java.util.Collection;
import java.util.List;

/**
 * This class is responsible for the changes a Game sends to its GameListener.
 * Types: 1 level completed, 2 level started, 3 time over, 4 moves over, 5
 * score, 6 preview, 10 selection, 11 dropped block, 12 swapped blocks, 13
 * exploded blocks, 14 filled blocks, 15 dissolved blocks.
 */
public final class GameEvent {
	private final int ivType;
	private List ivMovedBlocks;
	private Collection ivExplodedBlocks;
	private int ivExplodedValue;
	private Block ivSelectedBlock;
	private Score ivScore;
	private Block[] ivPreviewBlocks;

	/**
	 * Creates a new GameEvent for moved or filled blocks.
	 */
	public GameEvent(final int ivType, final List ivMovedBlocks) {
		this.ivType = ivType;
		this.ivMovedBlocks = ivMovedBlocks;
	}

	/**
	 * Creates a new GameEvent for exploded blocks and the value they gave.
	 */
	public GameEvent(final int ivType, final Collection ivExplodedBlocks,
			final int ivExplodedValue, final Score ivScore) {
		this.ivType = ivType;
		this.ivExplodedBlocks = ivExplodedBlocks;
		this.ivExplodedValue = ivExplodedValue;
		this.ivScore = ivScore;
	}

	/**
	 * Creates a new GameEvent of type 10 for the selected Block, or null when
	 * the selection is dropped.
	 */
	public GameEvent(final Block ivSelectedBlock) {
		this.ivType = 10;
		this.ivSelectedBlock = ivSelectedBlock;
	}

	/**
	 * Creates a new GameEvent for the Score.
	 */
	public GameEvent(final int ivType, final Score ivScore) {
		this.ivType = ivType;
		this.ivScore = ivScore;
	}

	/**
	 * Creates a new GameEvent for the preview blocks.
	 */
	public GameEvent(final int ivType, final Block[] ivPreviewBlocks) {
		this.ivType = ivType;
		this.ivPreviewBlocks = ivPreviewBlocks;
	}

	public Collection getExplodedBlocks() {
		return ivExplodedBlocks;
	}

	public int getExplodedValue() {
		return ivExplodedValue;
	}

	public List getMovedBlocks() {
		return ivMovedBlocks;
	}

	public Block[] getPreviewBlocks() {
		return ivPreviewBlocks;
	}

	public Score getScore() {
		return ivScore;
	}

	public Block getSelectedBlock() {
		return ivSelectedBlock;
	}

	/**
	 * Returns the type of this event.
	 */
	public int getType() {
		return ivType;
	}
}
