/*
 * Checks that Config values survive a save and reload inside a fresh temporary home, that reading
 * an absent file yields zero bytes, and that Skin caches a sound clip only once sounds are
 * switched on.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SkinTest {
    @Test
    void savedSettingsReadBackAndAMissingFileReadsEmpty() throws Exception {
        TestGame.home();
        // The new home is empty, so this name does not exist there and the read must return an
        // empty array rather than throw.
        assertEquals(0, ResMgr.getFileContentFromSystem(ResMgr.getDirForUser() + "none").length);

        Config.generate();
        Config.setGameType(2);
        Config.setTimeOn(true);
        Config.save();
        // Regenerating after the save resets the in-memory values, so the checks below pass only
        // if load restores them from the saved file.
        Config.generate();
        Config.load();
        assertEquals(2, Config.getGameType());
        assertEquals("Lucky Luke", Config.getPlayer());
        assertTrue(Config.isTimeOn());
    }

    @Test
    void noClipStartsWithSoundsOff() {
        Config.setSoundsOn(false);
        Skin.playSound("ClipMovedBlocks");
        Skin.playLoopSound("ClipTime05");
        // With sounds off, neither the one-shot nor the looping call may add a clip to the cache.
        assertTrue(Skin.cvClips.isEmpty());

        Config.setSoundsOn(true);
        Skin.playSound("ClipMovedBlocks");
        assertNotNull(Skin.cvClips.get("ClipMovedBlocks"));
    }
}
