/*
 * Drives a Game on an emptied board: blocks are placed by hand and cells are clicked through
 * Board.playBlock, then the events raised, the blocks left and the score are checked. start must
 * run first in each case, since it builds the game and board the helpers use and clears the event
 * list. The listener fills that list in order; types reads it as type numbers and last finds one
 * event in it.
 */
package data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The rules of the board, played through Board and Game as the program joins them.
 */
class BoardTest {
    private final List<GameEvent> events = new ArrayList<>();
    private Game game;
    private Board board;

    /** Starts a Normal game on an emptied board, with its timer stopped and the same random cells each run. */
    private void start(int type, boolean timer) {
        Game.RAND.setSeed(1);
        game = new Game();
        game.setListener(events::add);
        game.start(type, Game.NORMAL, timer);
        game.getScoreTimer().stop();
        board = game.getBoard();
        board.clear();
        events.clear();
    }

    private Block put(int type, int col, int row) {
        // A clone, so each placed block is its own object and assertSame can tell them apart.
        Block b = (Block) Game.DEFAULT_BLOCKS[type].clone();
        board.place(b, col, row);
        return b;
    }

    /** Selects the block at the source and clicks the target, with a preview that matches nothing here. */
    private void move(int col, int row, int toCol, int toRow) {
        Block[] preview = game.getPreviewBlocks();
        for (int i = 0; i < preview.length; i++) {
            preview[i] = (Block) Game.DEFAULT_BLOCKS[9].clone();
        }
        board.playBlock(col, row);
        board.playBlock(toCol, toRow);
    }

    private List<Integer> types() {
        return events.stream().map(GameEvent::getType).collect(Collectors.toList());
    }

    /**
     * found is overwritten on each match, so the latest event of the type wins; null when none was
     * raised.
     */
    private GameEvent last(int type) {
        GameEvent found = null;
        for (GameEvent e : events) {
            if (e.getType() == type) found = e;
        }
        return found;
    }

    @Test
    void fiveCompatibleBlocksExplodeAndFourDoNot() {
        start(Game.SQUARE, false);
        put(1, 0, 0);
        put(1, 1, 0);
        put(1, 2, 0);
        put(1, 3, 2);
        // Four 1s in row 0 raise no event 13.
        move(3, 2, 3, 0);
        assertEquals(List.of(10, 10, 11, 14, 6), types());
        assertSame(((Move) last(11).getMovedBlocks().get(0)).getBlock(), board.getBlock(3, 0));
        assertNull(board.getBlock(3, 2));

        events.clear();
        put(1, 4, 2);
        // The fifth 1 completes the row: event 13 carries 5 blocks worth 3, the whole total. The
        // board is left empty, yet with the timer flag off no bonus is paid and no event 1 or 2
        // appears.
        move(4, 2, 4, 0);
        assertEquals(List.of(10, 10, 11, 13, 5), types());
        assertEquals(5, last(13).getExplodedBlocks().size());
        assertEquals(3, last(13).getExplodedValue());
        assertEquals(3, game.getScore().getTotal());
        for (int col = 0; col < 5; col++) {
            assertNull(board.getBlock(col, 0));
        }

        // A group of 36 is worth the cap of 16 times the multiplier, as one of 9 is
        start(Game.SQUARE, false);
        // Rows 0 to 2 and columns 0 to 7 of row 3 take 35 blocks; moving the 1 from (8,5) to (8,3)
        // makes the group 36.
        for (int i = 0; i < 35; i++) {
            put(1, i % 9, i / 9);
        }
        put(1, 8, 5);
        put(5, 0, 8);
        move(8, 5, 8, 3);
        assertEquals(36, last(13).getExplodedBlocks().size());
        assertEquals(48, last(13).getExplodedValue());
    }

    @Test
    void eachGroupThatASwapCompletesExplodesOnItsOwn() {
        start(Game.SQUARE, false);
        for (int col = 0; col < 4; col++) {
            put(1, col, 0);
            put(3, col, 1);
        }
        put(3, 4, 0);
        put(1, 4, 1);
        put(5, 8, 8);
        // The swap completes a row of five 1s and a row of five 3s; each raises its own 13 and 5
        // and adds 3, for 6.
        move(4, 0, 4, 1);
        assertEquals(List.of(10, 10, 12, 13, 5, 13, 5), types());
        assertEquals(6, game.getScore().getTotal());
    }

    @Test
    void oneAndTwoJoinOnlyThroughTen() {
        start(Game.SQUARE, false);
        put(1, 0, 0);
        put(1, 1, 0);
        put(2, 2, 0);
        put(2, 3, 0);
        put(2, 8, 8);
        // 1, 1, 2, 2 and the moved 2 fill five cells in a row without exploding.
        move(8, 8, 4, 0);
        assertFalse(types().contains(13));

        start(Game.SQUARE, false);
        put(1, 0, 0);
        put(1, 1, 0);
        put(10, 2, 0);
        put(2, 3, 0);
        put(2, 8, 8);
        // With a 10 between them, the 1s and 2s make one group of five.
        move(8, 8, 4, 0);
        assertEquals(5, last(13).getExplodedBlocks().size());
    }

    /** Four 1s down a column, then a fifth dropped at the target: true if they explode. */
    private boolean explodesBesideColumn(int type, int column, int col, int row) {
        start(type, false);
        for (int r = 0; r < 4; r++) {
            put(1, column, r);
        }
        put(1, 8, 7);
        move(8, 7, col, row);
        return types().contains(13);
    }

    @Test
    void eachBoardTypeHasItsNeighbours() {
        // (1,4) meets column 0 only at the corner of (0,3), which Square ignores and Octagon
        // counts; (1,3) is beside it.
        assertFalse(explodesBesideColumn(Game.SQUARE, 0, 1, 4));
        assertTrue(explodesBesideColumn(Game.SQUARE, 0, 1, 3));
        assertTrue(explodesBesideColumn(Game.OCTOGON, 0, 1, 4));
        // Hexagon: side rows row-1 and row from an even column, row and row+1 from an odd one
        assertFalse(explodesBesideColumn(Game.HEXAGON, 0, 1, 4));
        // So (1,4), in odd column 1, looks at the empty rows 4 and 5 of column 0, while (2,4), in
        // even column 2, reaches the 1 at (1,3).
        assertTrue(explodesBesideColumn(Game.HEXAGON, 1, 2, 4));
        // board is the hexagon board of the last call.
        assertEquals(8, board.getRows());
    }

    @Test
    void aBlockGoesOnlyWhereFreeCellsLead() {
        start(Game.SQUARE, false);
        // The 3 and the 5 wall in (0,0).
        put(3, 1, 0);
        put(5, 0, 1);
        Block b = put(1, 4, 4);
        put(Block.ARACHNID, 6, 6);
        // With nothing selected testMoveBlock gives 0, and a click on the arachnid raises no
        // event.
        assertEquals(0, board.testMoveBlock(4, 4));
        board.playBlock(6, 6);
        assertTrue(events.isEmpty());

        board.playBlock(4, 4);
        assertSame(b, last(10).getSelectedBlock());
        // With b selected: 1 for a cell reached through free cells; -1 for the walled-in cell, b's
        // own cell and the arachnid's; 0 for (9,0), past the 9 columns, where a click keeps b
        // selected.
        assertEquals(1, board.testMoveBlock(5, 5));
        assertEquals(-1, board.testMoveBlock(0, 0));
        assertEquals(-1, board.testMoveBlock(4, 4));
        assertEquals(-1, board.testMoveBlock(6, 6));
        assertEquals(0, board.testMoveBlock(9, 0));
        board.playBlock(9, 0);
        assertSame(b, last(10).getSelectedBlock());

        // A click on an unreachable cell clears the selection and raises no event 11, so b stays
        // put.
        board.playBlock(0, 0);
        assertNull(last(10).getSelectedBlock());
        assertSame(b, board.getBlock(4, 4));
        assertFalse(types().contains(11));

        move(4, 4, 5, 5);
        assertSame(b, board.getBlock(5, 5));
        assertNull(board.getBlock(4, 4));
    }

    @Test
    void aNeighbourSwapsAndAFartherBlockIsSelected() {
        start(Game.SQUARE, false);
        Block one = put(1, 2, 2);
        Block three = put(3, 3, 2);
        Block far = put(5, 7, 7);
        board.playBlock(2, 2);
        // A click on a block that is not beside the selected one selects that block instead.
        board.playBlock(7, 7);
        assertSame(far, last(10).getSelectedBlock());

        // move reselects the 1; the click on the 3 beside it swaps the two, and event 12 carries
        // both.
        move(2, 2, 3, 2);
        assertEquals(2, last(12).getMovedBlocks().size());
        assertSame(three, board.getBlock(2, 2));
        assertSame(one, board.getBlock(3, 2));
        assertEquals(3, one.getLocation().getCol());
    }

    @Test
    void aChilisAmongTheExplodedDissolves() {
        start(Game.SQUARE, false);
        for (int col = 0; col < 4; col++) {
            put(1, col, 0);
        }
        put(Block.CHILIS, 8, 8);
        // The chilis completes five in a row; the group comes as event 15 with 5 blocks, not as
        // 13.
        move(8, 8, 4, 0);
        assertEquals(5, last(15).getExplodedBlocks().size());
        assertFalse(types().contains(13));
    }

    @Test
    void aClearedBoardPaysTheBonusAndStartsLevelTwo() {
        start(Game.SQUARE, true);
        for (int col = 0; col < 4; col++) {
            put(1, col, 0);
        }
        put(1, 8, 8);
        move(8, 8, 4, 0);
        // 5 blocks give 1 x 3; the bonus of 30 loses 5 for them and is paid times 3
        assertEquals(3 + 25 * 3, game.getScore().getTotal());
        // The emptied board is dealt again for level 2 with 14 blocks, after events 1 and 2.
        assertEquals(2, game.getScore().getLevel());
        assertTrue(types().containsAll(List.of(1, 2)));
        int blocks = 0;
        for (int col = 0; col < board.getCols(); col++) {
            for (int row = 0; row < board.getRows(); row++) {
                if (board.getBlock(col, row) != null) blocks++;
            }
        }
        assertEquals(14, blocks);
        // Stops the game that was started with its timer flag on.
        game.stop();
    }

    @Test
    void aFullBoardEndsTheGame() {
        start(Game.SQUARE, false);
        for (int col = 0; col < 9; col++) {
            for (int row = 0; row < 9; row++) {
                // Cells are 1 or 3 by the parity of col + row, so no two side-by-side cells match;
                // only (0,0) stays free.
                if (col + row > 0) put((col + row) % 2 == 0 ? 1 : 3, col, row);
            }
        }
        // Moving the 3 into that corner ends the game: event 4 comes last and the status is
        // STOPPED.
        move(1, 0, 0, 0);
        assertEquals(4, types().get(types().size() - 1));
        assertEquals(Game.STOPPED, game.getStatus());
    }
}
