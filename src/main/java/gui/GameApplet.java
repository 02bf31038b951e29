package gui;

import java.net.URL;

import javax.swing.JApplet;

/**
* The GameApplet shows the game in an applet host, with the small board.
*
*
* @see GameUI
*/
public final class GameApplet extends JApplet implements Controler {
    
    /**
	 * Takes the default settings, as an applet reads and writes no files, and makes the GameUI
	 * its content.
	 */
    public void init() {
        Config.generate();
        setContentPane(new GameUI(this));
    }
    
    /**
	 * Hands the address to the applet host.
	 * 
	 *@param url address of the page
	 */
    public void displayURL(String url) {
        try {
            getAppletContext().showDocument(new URL(url), "_blank");
        } catch (Exception e) {
            Errors.reportError(e);
        }
    }
}
