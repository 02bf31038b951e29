/*
 * Tests call home first, then start to launch the game and get its GameUI, then drive it with
 * onEdt and press; Step lets a lambda throw checked exceptions into onEdt.
 */
package gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Starts the game as its main does, in a home folder of the test's own, and works its screen on
 * the event thread.
 */
final class TestGame {
    interface Step {
        void run() throws Exception;
    }

    static Path home() throws Exception {
        Path home = Files.createTempDirectory("home");
        // This changes user.home for the whole JVM, so anything that reads it afterwards sees the
        // new folder.
        System.setProperty("user.home", home.toString());
        return home;
    }

    static GameUI start() throws Exception {
        // Frames already open are remembered so that a window from an earlier start is not taken
        // for the new one.
        List<Frame> before = Arrays.asList(Frame.getFrames());
        GameFrame.main(new String[0]);
        // Waiting on an empty task lets the event thread finish whatever main queued before it, so
        // the new frame exists when the frames are scanned.
        SwingUtilities.invokeAndWait(() -> { });
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof GameFrame && !before.contains(frame)) return (GameUI) ((GameFrame) frame).getContentPane();
        }
        throw new AssertionError("no game window");
    }

    static void onEdt(Step step) throws Exception {
        // The one-element array carries the exception out of the lambda, and it is rethrown on the
        // calling thread so the test fails there.
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) throw failure[0];
    }

    static void press(Component component, int key) {
        // The press has no modifiers and no character, and it reaches the component's listeners
        // before this call returns.
        component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
    }
}
