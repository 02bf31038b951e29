/*
 * Drives the panels that GameUI shows over the board: the name panel when a game ends, the scores
 * table that keeps the new entry in the scores file, the pause panel and the help panel.
 * playToTheEnd ends a game as the engine does, so the name panel opens without a full board having
 * to be played.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Game;
import data.GameEvent;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PanelsTest {
    /** Plays a game and ends it as the engine does when the board is full. */
    private static void playToTheEnd(GameUI ui) throws Exception {
        TestGame.onEdt(() -> {
            ui.getButtonPlay().doClick();
            // The game is stopped and event 4 is sent by hand.
            ui.getGame().stop();
            ui.gameChanged(new GameEvent(4, ui.getGame().getScore()));
        });
    }

    private static ScoreUI entry(GameUI ui, int index) {
        return (ScoreUI) ui.getScoreUIs().getScoreUIs().get(index);
    }

    @Test
    void aFinishedGameAsksTheNameThatEntersTheTable() throws Exception {
        Path home = TestGame.home();
        GameUI ui = TestGame.start();
        playToTheEnd(ui);
        assertTrue(ui.getPlayerUI().isVisible());

        TestGame.onEdt(() -> {
            ui.getPlayerUI().getText1().setText("Marsupilami Fan");
            // Enter in the name field applies the name, closes the panel and shows the table.
            TestGame.press(ui.getPlayerUI().getText1(), KeyEvent.VK_ENTER);
            assertFalse(ui.getPlayerUI().isVisible());
            assertTrue(ui.getScoreUIs().isVisible());
            int index = ui.getScoreUIs().getHighlightedIndex();
            assertEquals("Marsupilami Fan", entry(ui, index).getPlayer());
            // The new entry's player label is drawn in green.
            assertEquals(Color.green, ui.getScoreUIs().getLabelPlayers()[index].getForeground());
        });
        // The scores file, named after the product code, sits in the test's home folder.
        assertTrue(Files.readString(home.resolve("scores." + Security.getCode())).contains("Marsupilami Fan"));

        // A second start reads the scores file back into the table and its labels.
        GameUI next = TestGame.start();
        TestGame.onEdt(() -> next.getButtonPlay().doClick());
        assertTrue(next.getScoreUIs().getScoreUIs().stream().anyMatch(s -> ((ScoreUI) s).getPlayer().equals("Marsupilami Fan")));
        assertTrue(Arrays.stream(next.getScoreUIs().getLabelPlayers()).anyMatch(l -> l.getText().equals("Marsupilami Fan")));
    }

    @Test
    void applyWithNoNameUsesTheConfiguredPlayer() throws Exception {
        TestGame.home();
        GameUI ui = TestGame.start();
        // Set after the start, so the name panel picks the player up when the game ends.
        Config.setPlayer("Gaston");
        playToTheEnd(ui);
        TestGame.onEdt(() -> {
            // Apply with an empty field enters the configured player.
            ui.getPlayerUI().getButtonApply().doClick();
            assertEquals("Gaston", entry(ui, ui.getScoreUIs().getHighlightedIndex()).getPlayer());
        });
    }

    @Test
    void spacePausesAndThePanelResumes() throws Exception {
        TestGame.home();
        GameUI ui = TestGame.start();
        TestGame.onEdt(() -> {
            ui.getButtonPlay().doClick();
            // Space pauses the game and stops its score timer.
            TestGame.press(ui, KeyEvent.VK_SPACE);
            assertTrue(ui.getPauseUI().isVisible());
            assertEquals(Game.PAUSED, ui.getGame().getStatus());
            assertFalse(ui.getGame().getScoreTimer().isRunning());

            // The pause panel's exit button resumes play.
            ui.getPauseUI().getButtonExit().doClick();
            assertFalse(ui.getPauseUI().isVisible());
            assertEquals(Game.PLAYING, ui.getGame().getStatus());
        });
    }

    @Test
    void f1OpensHelpAndEscapeClosesIt() throws Exception {
        TestGame.home();
        GameUI ui = TestGame.start();
        TestGame.onEdt(() -> {
            // The first start opens help
            assertTrue(ui.getHelpUI().isVisible());
            // Escape closes help and F1 opens it again.
            TestGame.press(ui, KeyEvent.VK_ESCAPE);
            assertFalse(ui.getHelpUI().isVisible());
            TestGame.press(ui, KeyEvent.VK_F1);
            assertTrue(ui.getHelpUI().isVisible());
            TestGame.press(ui, KeyEvent.VK_ESCAPE);
            assertFalse(ui.getHelpUI().isVisible());
        });
    }
}
