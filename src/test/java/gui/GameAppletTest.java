/*
 * Starts the game as an applet and checks the applet build: blocks of 25 pixels, Exit and
 * Fullscreen disabled, and a finished game that records its score under Guest without showing the
 * name panel.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import data.GameEvent;

import org.junit.jupiter.api.Test;

class GameAppletTest {
    private static GameUI init() {
        GameApplet applet = new GameApplet();
        applet.init();
        return (GameUI) applet.getContentPane();
    }

    @Test
    void initMakesTheSmallBoardWithExitDisabled() throws Exception {
        TestGame.onEdt(() -> {
            GameUI ui = init();
            assertEquals(25, BoardUI.BLOCKSIZE);
            assertFalse(ui.getButtonExit().isEnabled());
            assertFalse(ui.getButtonFullscreen().isEnabled());
        });
    }

    @Test
    void aFinishedGameEntersGuestWithoutAskingTheName() throws Exception {
        TestGame.home();
        TestGame.onEdt(() -> {
            GameUI ui = init();
            ui.getButtonPlay().doClick();
            ui.getGame().stop();
            // Event 4 is sent by hand after stopping the game, as the engine does at the end.
            ui.gameChanged(new GameEvent(4, ui.getGame().getScore()));
            assertFalse(ui.getPlayerUI().isVisible());
            // The highlighted entry of the scores table is the one just added.
            assertEquals("Guest", ((ScoreUI) ui.getScoreUIs().getScoreUIs().get(ui.getScoreUIs().getHighlightedIndex())).getPlayer());
        });
    }
}
