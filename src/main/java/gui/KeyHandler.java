package gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
* The KeyHandler class forwards key presses to GameUI.
*
*
* @see GameUI
* @see KeyEvent
*/
class KeyHandler extends KeyAdapter {
    private final GameUI gameUI;
    
    KeyHandler(final GameUI inGameUI) {
    	gameUI = inGameUI;
    }
    
    /**
     * Key touched.
     * 
     *@param event the key event
     */
    public void keyPressed(KeyEvent event) {
    	// Keys arrive only while the game panel has focus. That is why the handlers call
    	// requestFocus after each click.
    	gameUI.playKeyPressed(event);
    }    
}
