package data;

import java.util.Collection;
import java.util.List;

/**
 * This class is responsible for the changes a Board sends to its Game. Types: 1
 * selection, 2 swapped blocks, 3 a dropped block, 4 exploded blocks, 5 blocks
 * filled in, 6 exploded blocks among which a CHILIS block, 7 a cleared board.
 */
public final class BoardEvent {
	private final int ivType;
	private final Block ivSelectedBlock;
	private final List ivMovedBlocks;
	private final Collection ivExplodedBlocks;

	/**
	 * Creates a new BoardEvent; the values that its type does not use are null.
	 */
	public BoardEvent(final int ivType, final Block ivSelectedBlock,
			final List ivMovedBlocks, final Collection ivExplodedBlocks) {
		this.ivType = ivType;
		this.ivSelectedBlock = ivSelectedBlock;
		this.ivMovedBlocks = ivMovedBlocks;
		this.ivExplodedBlocks = ivExplodedBlocks;
	}

	/**
	 * Returns the exploded blocks.
	 */
	public Collection getExplodedBlocks() {
		return ivExplodedBlocks;
	}

	/**
	 * Returns the list of Move of the moved or filled blocks.
	 */
	public List getMovedBlocks() {
		return ivMovedBlocks;
	}

	/**
	 * Returns the selected Block, or null when the selection is dropped.
	 */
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
