/*
 * Paints the translated version label, a space and the version from Security, placed at the
 * midpoint of its own bounds through the skin's text drawing.
 */
package gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

class VersionUI extends Component {
    private final GameUI gameUI;
    
    VersionUI(final GameUI inGameUI) {
    	gameUI = inGameUI;
    }
    
    /**
	 * Effective version drawing.
	 * 
	 *@param g objects to display OBJECT
	 */    
    public void paint(Graphics g) {
    	// Version text to show
    	StringBuffer lVersion = new StringBuffer();
    	
        lVersion.append(ResMgr.translate("GAMEUI-VERSION"));
        lVersion.append(" ");
    	lVersion.append(Security.getVersion());

    	// Calculating coordinates
    	int lX = gameUI.ivComponentVersion.getWidth() / 2, lY = gameUI.ivComponentVersion.getHeight() / 2;
    	// Midpoint is half the width and height, e.g. 40,10 for 80 by 20 bounds, read from
    	// GameUI's ivComponentVersion, which getComponentVersion sets to this instance.
    	Point lCoordinates = new Point(lX, lY);
        Skin.drawText(g, gameUI.ivComponentVersion, lVersion.toString(), Skin.getTextPolicy("GameUIVersion"), lCoordinates, 1.0F);
    }
}
