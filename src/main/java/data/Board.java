package data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * This class is responsible for the cells of the game and the moves on them.
 * <p>
 * Each change of the cells is made before the event that shows it fires, as
 * BoardUI draws the board from getBlock during each animation.
 */
public final class Board {
	private static final int SIZE = 9;
	private final Game ivGame;
	private final Block[][] ivBlocks = new Block[SIZE][SIZE];
	private Block ivSelectedBlock;

	/**
	 * Creates a new Board for the specified Game.
	 */
	public Board(final Game ivGame) {
		this.ivGame = ivGame;
	}

	/**
	 * Empties the board and drops the selection.
	 */
	void clear() {
		for (int col = 0; col < SIZE; col++) {
			for (int row = 0; row < SIZE; row++) {
				ivBlocks[col][row] = null;
			}
		}

		ivSelectedBlock = null;
	}

	/**
	 * Fires 7 when no block is left on the board; returns true then.
	 */
	private boolean completeLevel() {
		if (getEmptyLocations().size() < getCols() * getRows()) {
			return false;
		}

		fireBoardEvent(7, null, null, null);

		return true;
	}

	/**
	 * Takes off the board each group of at least MIN_BLOCKS_TO_EXPLODE that
	 * holds one of the moved blocks, and fires 4 for each, or 6 when the group
	 * holds a CHILIS. A block in two groups goes with the first. The blocks keep
	 * their Location, where BoardUI draws the explosion. Returns false when
	 * nothing exploded.
	 */
	private boolean explode(final List moves) {
		final Collection exploded = new LinkedHashSet();
		final List groups = new ArrayList();

		for (int i = 0; i < moves.size(); i++) {
			final Block b = ((Move) moves.get(i)).getBlock();

			if (!exploded.contains(b)) {
				final Collection group = getGroup(b);

				if (group.size() >= Game.MIN_BLOCKS_TO_EXPLODE) {
					group.removeAll(exploded);
					exploded.addAll(group);
					groups.add(group);
				}
			}
		}

		for (int i = 0; i < groups.size(); i++) {
			final Collection group = (Collection) groups.get(i);
			boolean chilis = false;
			final Iterator iterator = group.iterator();

			while (iterator.hasNext()) {
				final Block b = (Block) iterator.next();

				ivBlocks[b.getLocation().getCol()][b.getLocation().getRow()] = null;
				chilis = chilis || b.getType() == Block.CHILIS;
			}

			fireBoardEvent(chilis ? 6 : 4, null, null, group);
		}

		return !groups.isEmpty();
	}

	/**
	 * Puts the blocks on random empty cells, as many as there is room for, and
	 * fires 5 with a Move per Block. Returns the Moves.
	 */
	private List fill(final Block[] blocks) {
		final List empty = getEmptyLocations();
		final List moves = new ArrayList();

		for (int i = 0; i < blocks.length && !empty.isEmpty(); i++) {
			final Location target = (Location) empty.remove(Game.RAND
					.nextInt(empty.size()));

			place(blocks[i], target.getCol(), target.getRow());
			moves.add(new Move(blocks[i], null, target));
		}

		fireBoardEvent(5, null, moves, null);

		return moves;
	}

	private void fireBoardEvent(final int type, final Block selected,
			final List moved, final Collection exploded) {
		getGame().boardChanged(new BoardEvent(type, selected, moved, exploded));
	}

	/**
	 * Returns the Block of the cell; an empty or outside cell holds null.
	 */
	public Block getBlock(final int col, final int row) {
		return isInside(col, row) ? ivBlocks[col][row] : null;
	}

	public int getCols() {
		return SIZE;
	}

	private List getEmptyLocations() {
		final List result = new ArrayList();

		for (int col = 0; col < getCols(); col++) {
			for (int row = 0; row < getRows(); row++) {
				if (ivBlocks[col][row] == null) {
					result.add(new Location(col, row));
				}
			}
		}

		return result;
	}

	public Game getGame() {
		return ivGame;
	}

	/**
	 * Returns the group that grows from the Block to each neighbour that a
	 * Block of the group accepts as compatible.
	 */
	private Collection getGroup(final Block b) {
		final List group = new ArrayList();

		group.add(b);

		for (int i = 0; i < group.size(); i++) {
			final Block current = (Block) group.get(i);
			final List neighbours = getNeighbours(current.getLocation());

			for (int j = 0; j < neighbours.size(); j++) {
				final Location l = (Location) neighbours.get(j);
				final Block neighbour = getBlock(l.getCol(), l.getRow());

				if (neighbour != null && !group.contains(neighbour)
						&& current.isCompatible(neighbour)) {
					group.add(neighbour);
				}
			}
		}

		return group;
	}

	/**
	 * Returns the cells of the board around the specified Location: left,
	 * right, up and down on SQUARE, and the four diagonals too on OCTOGON. On
	 * HEXAGON, up and down and, in each side column, rows row-1 and row from an
	 * even column, row and row+1 from an odd one.
	 */
	private List getNeighbours(final Location location) {
		final int col = location.getCol();
		final int row = location.getRow();
		final int top = col % 2 == 0 ? row - 1 : row;
		final List result = new ArrayList();

		for (int c = col - 1; c <= col + 1; c++) {
			for (int r = row - 1; r <= row + 1; r++) {
				final boolean neighbour;

				if (c == col && r == row) {
					neighbour = false;
				} else if (getGame().getType() == Game.HEXAGON) {
					neighbour = c == col || r == top || r == top + 1;
				} else if (getGame().getType() == Game.OCTOGON) {
					neighbour = true;
				} else {
					neighbour = c == col || r == row;
				}

				if (neighbour && isInside(c, r)) {
					result.add(new Location(c, r));
				}
			}
		}

		return result;
	}

	/**
	 * A hexagon board is one row shorter, as BoardUI draws its columns a
	 * quarter cell down and odd columns half a cell lower.
	 */
	public int getRows() {
		return getGame().getType() == Game.HEXAGON ? SIZE - 1 : SIZE;
	}

	private boolean isInside(final int col, final int row) {
		return col >= 0 && col < getCols() && row >= 0 && row < getRows();
	}

	private boolean isNeighbour(final Location location, final int col,
			final int row) {
		final List neighbours = getNeighbours(location);

		for (int i = 0; i < neighbours.size(); i++) {
			final Location l = (Location) neighbours.get(i);

			if (l.getCol() == col && l.getRow() == row) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns true if the empty cell can be reached from the Location through
	 * empty neighbour cells.
	 */
	private boolean isReachable(final Location location, final int col,
			final int row) {
		final boolean[][] visited = new boolean[SIZE][SIZE];
		final List reached = new ArrayList();

		reached.add(location);

		for (int i = 0; i < reached.size(); i++) {
			final List neighbours = getNeighbours((Location) reached.get(i));

			for (int j = 0; j < neighbours.size(); j++) {
				final Location l = (Location) neighbours.get(j);

				if (!visited[l.getCol()][l.getRow()]
						&& ivBlocks[l.getCol()][l.getRow()] == null) {
					if (l.getCol() == col && l.getRow() == row) {
						return true;
					}

					visited[l.getCol()][l.getRow()] = true;
					reached.add(l);
				}
			}
		}

		return false;
	}

	/**
	 * Empties the board, puts the initial blocks of the level on random empty
	 * cells, then asks the Game for the preview.
	 */
	public void nextLevel(final int level) {
		clear();
		fill(getGame().generateInitialBlocks());
		getGame().generatePreviewBlocks();
	}

	/**
	 * Puts the Block on the cell.
	 */
	void place(final Block b, final int col, final int row) {
		b.setLocation(new Location(col, row));
		ivBlocks[col][row] = b;
	}

	/**
	 * Plays a click on the cell: selects a movable block, drops the selection,
	 * or moves or swaps the selected block and then settles the board.
	 */
	public void playBlock(final int col, final int row) {
		final Block b = getBlock(col, row);
		final Block selected = ivSelectedBlock;
		final int state = testMoveBlock(col, row);

		if (state == 0) {
			if (b != null && b.isMovable()) {
				select(b);
			}

			return;
		}

		select(null);

		if (state == -1) {
			return;
		}

		final Location source = selected.getLocation();
		final List moves = new ArrayList();

		if (b == null) {
			ivBlocks[source.getCol()][source.getRow()] = null;
			place(selected, col, row);
			moves.add(new Move(selected, source, selected.getLocation()));
			fireBoardEvent(3, null, moves, null);
		} else {
			final Location target = b.getLocation();

			place(selected, target.getCol(), target.getRow());
			place(b, source.getCol(), source.getRow());
			moves.add(new Move(selected, source, target));
			moves.add(new Move(b, target, source));
			fireBoardEvent(2, null, moves, null);
		}

		settle(moves);
	}

	private void select(final Block b) {
		ivSelectedBlock = b;
		fireBoardEvent(1, b, null, null);
	}

	/**
	 * Explodes the groups of the moved blocks. If nothing exploded, the preview
	 * blocks come on and their groups explode the same way; then a full board
	 * ends the game, else the Game makes the next preview. After an explosion
	 * the preview waits for the next move.
	 */
	private void settle(final List moves) {
		if (explode(moves)) {
			completeLevel();
			return;
		}

		if (explode(fill(getGame().getPreviewBlocks())) && completeLevel()) {
			return;
		}

		if (getEmptyLocations().isEmpty()) {
			getGame().blocked();
		} else {
			getGame().generatePreviewBlocks();
		}
	}

	/**
	 * Returns 1 where a click would move or swap the selected block, -1 where
	 * it would only drop the selection, and 0 otherwise.
	 */
	public int testMoveBlock(final int col, final int row) {
		final Block b = getBlock(col, row);

		if (ivSelectedBlock == null || !isInside(col, row)) {
			return 0;
		}

		if (b == null) {
			return isReachable(ivSelectedBlock.getLocation(), col, row) ? 1 : -1;
		}

		if (b == ivSelectedBlock || !b.isMovable()) {
			return -1;
		}

		return isNeighbour(ivSelectedBlock.getLocation(), col, row) ? 1 : 0;
	}
}
