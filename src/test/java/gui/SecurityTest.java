/*
 * Checks the licence as the panels show it: wrong keys leave the game unregistered, each start
 * counts a trial, and past the last trial RegisterUI cannot be closed and keeps the board from
 * taking clicks. A total past 300 ends an unregistered game. Each test starts from a fresh home
 * folder, so the trials file begins absent.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Board;
import data.Game;
import data.GameEvent;
import data.ScoreAccess;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SecurityTest {
    private static boolean says(RegisterUI panel, String key) {
        for (Component c : panel.getComponents()) {
            // Only direct child labels are compared with the translated text.
            if (c instanceof JLabel && ResMgr.translate(key).equals(((JLabel) c).getText())) return true;
        }
        return false;
    }

    @Test
    void aWrongKeyLeavesTheGameUnregistered() throws Exception {
        TestGame.home();
        GameUI ui = TestGame.start();
        TestGame.onEdt(() -> {
            RegisterUI panel = ui.getRegisterUI();
            panel.getText1().setText("Lucky Luke");
            // 16 hex digits, the form testKey builds, but not the digest of this name.
            panel.getText2().setText("0123456789ABCDEF");
            panel.getButtonApply().doClick();
            assertFalse(Security.isRegistered());
            assertTrue(says(panel, "REGISTERUI-SORRY"));

            // The message is cleared so the second check sees a new one.
            panel.setMessage("");
            panel.getText2().setText("");
            panel.getButtonApply().doClick();
            assertFalse(Security.isRegistered());
            assertTrue(says(panel, "REGISTERUI-SORRY"));
        });
    }

    @Test
    void eachStartCountsATrialAndPastTheLastThePanelStays() throws Exception {
        Path home = TestGame.home();
        TestGame.start();
        TestGame.start();
        // A missing file counts as 0, so two starts leave 2, well under MAXTRIALS.
        assertEquals(2, Security.getTrials());
        GameUI third = TestGame.start();
        TestGame.onEdt(() -> {
            assertTrue(third.getRegisterUI().isVisible());
            third.getRegisterUI().getButtonExit().doClick();
            assertFalse(third.getRegisterUI().isVisible());
        });

        // A count that can't be read is past the last trial too, and the panel keeps the board
        Files.write(home.resolve("trials." + Security.getCode()), new byte[] {'3', '5', (byte) 0xff, '\n'});
        // The byte 0xff is not valid UTF-8, so reading the count fails and countTrial sets
        // MAXTRIALS + 1.
        GameUI damaged = TestGame.start();
        assertTrue(Security.isOutOfTrials());
        TestGame.onEdt(() -> {
            assertTrue(damaged.getRegisterUI().isVisible());
            damaged.getButtonSquare().doClick();
            damaged.getButtonPlay().doClick();
            assertEquals(Game.PLAYING, damaged.getGame().getStatus());
            Board board = damaged.getGame().getBoard();
            int col = 0, row = 0;
            while (board.getBlock(col, row) == null || !board.getBlock(col, row).isMovable()) {
                col = (col + 1) % 9;
                if (col == 0) row++;
            }
            Window frame = SwingUtilities.getWindowAncestor(damaged);
            // The cell centre, at 50 pixels a cell, in the frame's coordinates, so the press goes
            // through the frame.
            Point p = SwingUtilities.convertPoint(damaged.getBoardUI(), col * 50 + 25, row * 50 + 25, frame);
            frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
            // testMoveBlock gives 0 only while nothing is selected, so the press did not select
            // the block.
            assertEquals(0, board.testMoveBlock(col, row));
        });

        Files.writeString(home.resolve("trials." + Security.getCode()), Trialware.MAXTRIALS + "\n");
        // A stored 30 becomes 31 at this start, one past the last trial, so Exit leaves the panel
        // up.
        GameUI last = TestGame.start();
        assertTrue(Security.isOutOfTrials());
        TestGame.onEdt(() -> {
            last.getRegisterUI().getButtonExit().doClick();
            assertTrue(last.getRegisterUI().isVisible());
            assertTrue(says(last.getRegisterUI(), "REGISTERUI-END"));
        });
    }

    @Test
    void anUnregisteredGameEndsPastTheDemoTotal() throws Exception {
        TestGame.home();
        GameUI ui = TestGame.start();
        TestGame.onEdt(() -> {
            ui.getButtonNormal().doClick();
            ui.getButtonPlay().doClick();
            Game game = ui.getGame();
            // A total of 300 keeps the game going; 301 stops it and opens the name panel, once
            // events 5 and 6 are sent.
            ScoreAccess.setTotal(game.getScore(), 300);
            ui.gameChanged(new GameEvent(5, game.getScore()));
            ui.gameChanged(new GameEvent(6, game.getPreviewBlocks()));
            assertEquals(Game.PLAYING, game.getStatus());

            ScoreAccess.setTotal(game.getScore(), 301);
            ui.gameChanged(new GameEvent(5, game.getScore()));
            ui.gameChanged(new GameEvent(6, game.getPreviewBlocks()));
            assertEquals(Game.STOPPED, game.getStatus());
            assertTrue(ui.getPlayerUI().isVisible());
        });
    }
}
