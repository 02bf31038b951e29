package gui;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URI;

import javax.swing.JFrame;

/**
* The GameFrame is the desktop window of the game, and its start.
*
*
* @see GameUI
*/
public final class GameFrame extends JFrame implements Controler {
    private final GameUI ivGameUI;
    
    /**
	 * GameFrame constructor: the GameUI as content, sized by the skin.
	 */
    public GameFrame() {
        super(ResMgr.translate("GAMEUI-TITLE"));
        
        ivGameUI = new GameUI(this);
        ivGameUI.setPreferredSize(Skin.getBounds("GameUI").getSize());
        setContentPane(ivGameUI);
        setResizable(false);
        
        // Exit and closing the window save the settings and end the program
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        ivGameUI.getButtonExit().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exit();
            }
        });
        
        // Full screen while the toggle is selected
        ivGameUI.getButtonFullscreen().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                getGraphicsConfiguration().getDevice().setFullScreenWindow(
                    ivGameUI.getButtonFullscreen().isSelected() ? GameFrame.this : null);
                
                // Giving back focus to keyboard
                ivGameUI.requestFocus();
            }
        });
        
        pack();
        setLocationRelativeTo(null);
    }
    
    /**
	 * Opens the address in the desktop's browser.
	 * 
	 *@param url address of the page
	 */
    public void displayURL(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            Errors.reportError(e);
        }
    }
    
    /**
	 * Saves the settings and ends the program.
	 */
    private void exit() {
        try {
            Config.save();
        } catch (Exception e) {
            Errors.reportError(e);
        }
        System.exit(0);
    }
    
    /**
	 * Starts the game: reads the settings, counts this start as one trial and shows the window.
	 * 
	 *@param args not used
	 */
    public static void main(String[] args) {
        // A first start has no config file yet, and a damaged one falls back to the defaults
        try {
            Config.load();
        } catch (Exception e) {
            Config.generate();
        }
        
        try {
            Security.countTrial();
        } catch (Exception e) {
            Errors.reportError(e);
        }
        
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                GameFrame frame = new GameFrame();
                
                frame.setVisible(true);
                // GameUI gets the keys only while it has the focus
                frame.ivGameUI.requestFocus();
            }
        });
    }
}
