package gui;

/**
* The Controler is the master UI controler that holds a GameUI: the desktop
* window (GameFrame) or the applet (GameApplet).
*
*
* @see GameUI
*/
public interface Controler {
    /**
	 * Shows a web page.
	 * 
	 *@param url address of the page
	 */
    void displayURL(String url);
}
