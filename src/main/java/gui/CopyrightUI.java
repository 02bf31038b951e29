package gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

/**
* The CopyrightUI class displays the license status of this app.
*
*
* @see GameUI
*/

class CopyrightUI extends Component {    
    private final GameUI gameUI;
    
    CopyrightUI(final GameUI inGameUI) {
    	gameUI = inGameUI;
    }
    
    /**
	 * Effective license status drawing.
	 * 
	 *@param g objects to display OBJECT
	 */    
    public void paint(Graphics g) {
    	// String to show defined by modes
    	StringBuffer lCopyright = new StringBuffer();
    	
    	// Adjusting text displayed
    	if (Security.getStatus() == 0) {
        	// Statuses 0, 2, 3 and 1 each pick a text. Any other status draws an empty string.
        	lCopyright.append(ResMgr.translate("GAMEUI-FREEWARE"));
    	} else if (Security.getStatus() == 2) {
    		lCopyright.append(ResMgr.translate("GAMEUI-COMMERCIAL"));
    	} else if (Security.getStatus() == 3) {
    		lCopyright.append(ResMgr.translate("GAMEUI-WRAPPED"));
    	} else if (Security.getStatus() == 1) {
    		if (Security.isRegistered()) {
    			lCopyright.append(ResMgr.translate("GAMEUI-REGISTERED"));
    		} else {
    			lCopyright.append(ResMgr.translate("GAMEUI-TRIALS"));
    			lCopyright.append(" ");
    			// Shows trials used against the maximum, for example "… 3 / " followed by
    			// MAXTRIALS.
    			lCopyright.append(Security.getTrials());
    			lCopyright.append(" / ");
    			lCopyright.append(Trialware.MAXTRIALS);
    		}
    	}
    	
    	// Calculating coordinates
    	int lX = gameUI.ivComponentCopy.getWidth() / 2, lY = gameUI.ivComponentCopy.getHeight() / 2;
    	Point lCoordinates = new Point(lX, lY);
        Skin.drawText(g, gameUI.ivComponentCopy, lCopyright.toString(), Skin.getTextPolicy("GameUICopy"), lCoordinates, 1.0F);
    }
}
