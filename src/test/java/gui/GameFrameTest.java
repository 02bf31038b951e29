/*
 * Checks the desktop window: its size comes from the skin's GameUI bounds, a mouse move over a
 * reachable cell repaints the board, and settings saved by Exit are read by the next start.
 * ExitRun runs in a separate JVM whose user.home is the test folder, so its files land where the
 * later starts read them.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Board;

import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.RepaintManager;

import org.junit.jupiter.api.Test;

class GameFrameTest {
    /** A start that picks Hard and Hexagon and presses Exit. */
    public static final class ExitRun {
        public static void main(String[] args) throws Exception {
            // Runs only in the JVM that exitSavesTheSettingsThatTheNextStartReads launches.
            GameUI ui = TestGame.start();
            TestGame.onEdt(() -> {
                ui.getButtonHard().doClick();
                ui.getButtonHexagon().doClick();
                ui.getButtonExit().doClick();
            });
        }
    }

    @Test
    void mainShowsTheGameWindow() throws Exception {
        TestGame.home();
        GameUI ui = TestGame.start();
        TestGame.onEdt(() -> {
            assertTrue(ui.isShowing());
            assertEquals(Skin.getBounds("GameUI").getSize(), ui.getSize());
            assertTrue(ui.getBoardUI().isShowing());

            // Over a cell that the selected block reaches, the board asks to be repainted with the marker
            ui.getButtonPlay().doClick();
            Board board = ui.getGame().getBoard();
            int cell = 0;
            while (board.getBlock(cell % 9, cell / 9) == null || !board.getBlock(cell % 9, cell / 9).isMovable()) cell++;
            board.playBlock(cell % 9, cell / 9);
            int free = 0;
            while (board.testMoveBlock(free % 9, free / 9) != 1) free++;
            BoardUI boardUI = ui.getBoardUI();
            RepaintManager repaints = RepaintManager.currentManager(boardUI);
            // Cleared first, so any dirty region afterwards comes from the mouse move.
            repaints.markCompletelyClean(boardUI);
            boardUI.dispatchEvent(new MouseEvent(boardUI, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0,
                    free % 9 * 50 + 25, free / 9 * 50 + 25, 0, false));
            assertFalse(repaints.getDirtyRegion(boardUI).isEmpty());
        });
    }

    @Test
    void exitSavesTheSettingsThatTheNextStartReads() throws Exception {
        Path home = TestGame.home();
        // Same Java and class path, with user.home set to the test folder; exit code 0 means
        // ExitRun finished.
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "-Duser.home=" + home, ExitRun.class.getName()).inheritIO().start();
        assertEquals(0, run.waitFor());

        GameUI ui = TestGame.start();
        assertTrue(ui.getButtonHard().isSelected() && ui.getButtonHexagon().isSelected());

        // A damaged settings file starts with the defaults
        Files.writeString(home.resolve("config." + Security.getCode()), "a line of text\n");
        GameUI next = TestGame.start();
        assertTrue(next.getButtonNormal().isSelected() && next.getButtonSquare().isSelected());
    }
}
