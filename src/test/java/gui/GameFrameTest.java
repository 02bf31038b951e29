package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class GameFrameTest {
    /** A start that picks Hard and Hexagon and presses Exit. */
    public static final class ExitRun {
        public static void main(String[] args) throws Exception {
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
        });
    }

    @Test
    void exitSavesTheSettingsThatTheNextStartReads() throws Exception {
        Path home = TestGame.home();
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
