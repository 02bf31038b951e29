package gui;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
* The TotalUI class draw the global score.
*
*
* @see GameUI
*/

class TotalUI extends JComponent {
    private final GameUI gameUI;
    
    TotalUI(final GameUI inGameUI) {
    	gameUI = inGameUI;
    }
    
    /**
	 * Effective score drawing.
	 * 
	 *@param g objects to display OBJECT
	 */    
    public void paint(Graphics g) {
        // The total is drawn as a plain decimal, with no anchor point, leaving placement to the
        // text policy.
        Skin.drawText(g, gameUI.ivComponentTotal, String.valueOf(gameUI.ivTotal), Skin.getTextPolicy("GameUITotal"), null, 1.0F);
    }
}
