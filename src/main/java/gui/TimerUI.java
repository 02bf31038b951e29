package gui;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
* The TimerUI class draw the timer.
*
*
* @see GameUI
*/

class TimerUI extends JComponent {
    private final GameUI gameUI;
        
    TimerUI(final GameUI inGameUI) {
    	gameUI = inGameUI;
    }
    
    /**
	 * Effective timer drawing.
	 * 
	 *@param g objects to display OBJECT
	 */    
    public void paint(Graphics g) {
    	// Only show if number of seconds left
    	if (gameUI.ivTimer > 0) {
    		// The icon key embeds the value. For example, a timer of 42 looks up
    		// "GameUITimer42Icon", so the skin needs an icon for each value the bonus can reach.
    		g.drawImage(Skin.getIcon("GameUITimer" + gameUI.ivTimer + "Icon").getImage(), 0, 0, null);
    	}
    }
}
