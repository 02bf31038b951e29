package gui;

import data.Game;
import data.GameEvent;
import data.GameListener;
import data.Score;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
* The GameUI is the master window.
*
*
* @Component    - GameUI
* @Container    - GameUI
* @Listener(s)  - KeyPressed
*
*               - getButton[xxxx]
*
* @see Game
*
*/

public final class GameUI extends JPanel implements GameListener {

	// Stores all the elements to display the game in JPanel
    private Game ivGame;
    private Controler ivControler;
    private BoardUI ivBoardUI;
    private PreviewUI ivPreviewUI;
    
    private JButton ivButtonExit;
    private JToggleButton ivFullscreenButton;
    private JButton ivHelpButton;
    private JToggleButton ivButtonKids;
    private JToggleButton ivEasyButton;
    private JToggleButton ivNormalButton;
    private JToggleButton ivHardButton;
    private JToggleButton ivExpertButton;
    private JToggleButton ivSquareButton;
    private JToggleButton ivHexagonButton;
    private JToggleButton ivOctogonButton;
    private JButton ivPlayButton;
    private JToggleButton ivButtonTime;
    private JToggleButton ivButtonSounds;
    private JToggleButton ivButtonMusic;
    private JButton ivAboutButton;

    Component ivComponentVersion;
    Component ivComponentCopy;
    long ivTotal = 0;
    JComponent ivComponentTotal;
    long ivTimer = 0;
    private JComponent ivComponentTimer;
  
    // Others sub-windows
    private PlayerUI ivPlayerUI;
    private HelpUI ivHelpUI;
    private RegisterUI ivRegisterUI;
    
    // Panel that is shown when you hit space to pause a game
    private PauseUI ivPauseUI;
    // Table of the best scores
    private ScoreUIs ivScoreUIs;
    
    
    /**
	 * GameUI constructor.
	 * 
	 *@param controler UI master controler (applet)
	 */
    public GameUI(Controler controler) {
        // Initalisation
    	super(null, false);
        
        // Setting master controler (applet)
    	setControler(controler);
        // The listener is set before initComponents, so the board does not exist yet at that
        // point.
        setGame(new Game());
        
        // Defining the game listener
        getGame().setListener(this);
        
        // Inserting UI components
        initComponents();        
    }

    /**
	 * BlocksDissolved for User Interface.
	 * 
	 *@param event information from the game engine
	 */
    public void doGameBoardDissolveBlocks(GameEvent event) {
        getBoardUI().eventBoardDissolveBlocks(event.getExplodedBlocks(), event.getExplodedValue());        
        
        // Refresh the total score
    	doGameScoreUpdated(event);
    }

    /**
	 * BlocksExploded for User Interface.
	 * 
	 *@param event information from the game engine
	 */
    public void doGameBoardExplodedBlocks(GameEvent event) {
        getBoardUI().eventBoardExplodedBlocks(event.getExplodedBlocks(), event.getExplodedValue());
        
        // Refresh the total score
        doGameScoreUpdated(event);        
    }    
    
    /**
	 * FillBlocks for User Interface.
	 * 
	 *@param event information from the game engine
	 */
    public void doGameBoardFillBlocks(GameEvent event) {
        getBoardUI().eventBoardFillBlocks(event.getMovedBlocks());
    }            

    /**
	 * MovedBlocks for User Interface.
	 * 
	 *@param event information from the game engine
	 */
    public void doGameBoardMovedBlocks(GameEvent event) {
        // Types 11 and 12 both arrive here. The flag is true only for type 11, which is how
        // BoardUI tells the two apart.
        getBoardUI().eventBoardMovedBlocks(event.getMovedBlocks(), (event.getType() == 11));
    }        
   
    /**
	 * Click on a Block for User Interface.
	 * 
	 *@param event information from the game engine
	 */
    public void doGameBoardSelectedBlock(GameEvent event) {
        getBoardUI().eventBoardSelectedBlock(event.getSelectedBlock());
    }    
    
    /**
	 * When you have managed to destroy all the blocks.
	 * 
	 *@param event information from the game engine
	 */
    private void doGameLevelCompleted(GameEvent event) {        
        musicStop();
        Skin.playStopSound("ClipTime05");
        Skin.playStopSound("ClipTime20");
        
        getBoardUI().eventGameLevelCompleted1();
        // These sleeps block the thread delivering the game event for about 3 seconds in total: 1
        // s between the two board phases and 2 s before the music resumes. Interruptions are
        // ignored.
        try { Thread.sleep(1000); } catch (Exception e) {}
        getBoardUI().eventGameLevelCompleted2();
        try { Thread.sleep(2000); } catch (Exception e) {}

        musicPlay();
    }     
    
    /**
	 * the game engine wants the UI to reset itself
	 * 
	 *@param event information from the game engine
	 */
    public void doGameLevelStarted(GameEvent event) {
        getBoardUI().reset();
    }    

    /**
     * To do when the player runs out of moves.
     * 
     *@param event information from the game engine
     */
    private void doGameMovesOver(GameEvent event) {
        getBoardUI().eventGameMovesOver();
    }         
    
    /**
	 * When the game is over.
	 * 
	 *@param event information from the game engine
	 */
    private void doGameOver(GameEvent event, String reason, boolean record) {
    	// Stopping background music
        musicStop();
        Skin.playStopSound("ClipTime05");
        Skin.playStopSound("ClipTime20");
        
    	// Showing the end of game on the board
    	getBoardUI().eventGameOver(reason);

    	// Wait a bit
        if (record) {
	        try { Thread.sleep(500); } catch (Exception e) {}
        }

        // Requesting player name when console mode
        if (getScoreUIs().checkTotal(getGame().getScore().getTotal()) < ScoreUIs.MAX_SCORES) {
            // With a Frame controller the score is not added here. PlayerUI's Apply handler adds
            // it even when record is false, so a cancelled game can still enter the table through
            // that panel.
            if (getControler() instanceof Frame) {
                getPlayerUI().setVisible(true);
                requestFocus();
            } else {
            	// Adding record to be shown in ScoreUIs
            	if (record) {
    	            // Without a Frame controller no name is asked for, and the score goes in under
    	            // "Guest".
    	            updateScoreUIs("Guest");
            	}
            }
        } else { 
        	// Adding record to be shown in ScoreUIs
        	if (record) {
	            updateScoreUIs("Chicken");
	        }
        }    	
    }        

    /**
	 * Refresh for the next displayed piece.
	 * 
	 *@param event information from the game engine
	 */
    private void doGamePreviewUpdated(GameEvent event) {
        getPreviewUI().setBlocks(event.getPreviewBlocks());        

        // Exiting when demo playing is over
        if (!Security.isRegistered() && (getTotal() > (100 * (getGame().getDifficulty() + 1)))) {        
	    	getGame().stop();
	        doGameOver(null, "DEMO", true);
        }
    }                
    
    /**
	 * Refresh the overall score OR the clock.
	 * 
	 *@param event information from the game engine
	 */
    private void doGameScoreUpdated(GameEvent event) {
        // Total score
        Score score = event.getScore();
        setTotal(score.getTotal());

        // Clock
        setTimer(score.getBonus());
        
        // Set better sounds
        if (getTimer() >= 90) {
        	Skin.playStopSound("ClipTime20");
        	Skin.playLoopSound("ClipTime05");
        } else if (getTimer() >= 75) {
        	Skin.playStopSound("ClipTime05");
        	Skin.playLoopSound("ClipTime20");
        } else {
        	Skin.playStopSound("ClipTime05");
        	Skin.playStopSound("ClipTime20");
        }
    }
    
    /**
     * Finalize.
     * 
     *@exception Throwable when finalize fails
     */
    protected void finalize() throws java.lang.Throwable {
    	// stop() also ends the game and shows the scores table. The listener is then cleared so
    	// the game no longer calls back into this panel.
    	stop();
        getGame().setListener(null);
        super.finalize();
    }     
    
    
	/**
	 * React to game events.
	 * 
	 *@param event information from the game engine
	 */
    public void gameChanged(GameEvent event) {
        // Types not listed, including 7–9, are ignored.
        switch (event.getType()) {
            case 1:
                doGameLevelCompleted(event);
                break;              

            case 2:
                doGameLevelStarted(event);
                break;  

            case 3:
            	doGameOver(event, "TIME", true);
                break;        
                
            case 4:
            	doGameOver(event, "MOVES", true);
                break;        
                
        	case 5:
                doGameScoreUpdated(event);
                break;              
            
            case 6:
                doGamePreviewUpdated(event);
                break;  

            case 10:
                doGameBoardSelectedBlock(event);
                break;                                  
            
            case 11:
                doGameBoardMovedBlocks(event);
                break;   
                
            case 12:
                doGameBoardMovedBlocks(event);
                break;   
                
            case 13:
                doGameBoardExplodedBlocks(event);
                break;              
            
            case 14:
                doGameBoardFillBlocks(event);
                break;              
            
            case 15:
                doGameBoardDissolveBlocks(event);
                break;                                  
                
            default:
                break;
        }
    }
    
    /**
     * Give access to the BoardUI.
     * 
     *@return the BoardUI instance
     */
    protected BoardUI getBoardUI() {
        return ivBoardUI;
    }      
    
    /**
     * Access to the "About" button.
     * 
     *@return the "About" button
     */
    protected JButton getButtonAbout() {
        // All buttons share this setup. setRequestFocusEnabled(false) keeps a mouse click from
        // taking keyboard focus away from this panel, which must hold focus for KeyHandler to
        // receive keys.
        if (ivAboutButton == null) {
            ivAboutButton = new JButton();
            ivAboutButton.setOpaque(false);
            ivAboutButton.setContentAreaFilled(false);
            ivAboutButton.setBorderPainted(false);
            ivAboutButton.setFocusPainted(false);
            ivAboutButton.setRolloverEnabled(true);
            ivAboutButton.setRequestFocusEnabled(false);            
        }
        return ivAboutButton;
    }    

    /**
     * Access to the "Easy" button.
     * 
     *@return the "Easy" button
     */
    protected JToggleButton getButtonEasy() {    	
        if (ivEasyButton == null) {
            ivEasyButton = new JToggleButton();
            ivEasyButton.setOpaque(false);
            ivEasyButton.setContentAreaFilled(false);
            ivEasyButton.setBorderPainted(false);
            ivEasyButton.setFocusPainted(false);
            ivEasyButton.setRolloverEnabled(true);
            ivEasyButton.setRequestFocusEnabled(false);            
        }
        return ivEasyButton;
    }        
 
    /**
     * Access to the "Exit" button.
     * 
     *@return the "Exit" button
     */
    protected JButton getButtonExit() {
        if (ivButtonExit == null) {
            ivButtonExit = new JButton();
            ivButtonExit.setOpaque(false);
            ivButtonExit.setContentAreaFilled(false);
            ivButtonExit.setBorderPainted(false);
            ivButtonExit.setFocusPainted(false);
            ivButtonExit.setRolloverEnabled(true);
            ivButtonExit.setRequestFocusEnabled(false);            
        }
        return ivButtonExit;
    }            
    
    /**
     * Access to the "Expert" button.
     * 
     *@return the "Expert" button
     */
    protected JToggleButton getButtonExpert() {
        if (ivExpertButton == null) {
            ivExpertButton = new JToggleButton();
            ivExpertButton.setOpaque(false);
            ivExpertButton.setContentAreaFilled(false);
            ivExpertButton.setBorderPainted(false);
            ivExpertButton.setFocusPainted(false);
            ivExpertButton.setRolloverEnabled(true);
            ivExpertButton.setRequestFocusEnabled(false);            
        }
        return ivExpertButton;
    }        
    
    /**
     * Access to the Fullscreen button.
     * 
     *@return the Fullscreen button
     */
    protected JToggleButton getButtonFullscreen() {
        if (ivFullscreenButton == null) {
            ivFullscreenButton = new JToggleButton();
            ivFullscreenButton.setOpaque(false);
            ivFullscreenButton.setContentAreaFilled(false);
            ivFullscreenButton.setBorderPainted(false);
            ivFullscreenButton.setFocusPainted(false);
            ivFullscreenButton.setRolloverEnabled(true);
            ivFullscreenButton.setRequestFocusEnabled(false);            
        }
        return ivFullscreenButton;
    }        
    
    /**
     * Access to the "Hard" button.
     * 
     *@return the "Hard" button
     */
    protected JToggleButton getButtonHard() {
        if (ivHardButton == null) {
            ivHardButton = new JToggleButton();
            ivHardButton.setOpaque(false);
            ivHardButton.setContentAreaFilled(false);
            ivHardButton.setBorderPainted(false);
            ivHardButton.setFocusPainted(false);
            ivHardButton.setRolloverEnabled(true);
            ivHardButton.setRequestFocusEnabled(false);            
        }
        return ivHardButton;
    }            

    /**
     * Access to the "Help" button.
     * 
     *@return the "Help" button
     */
    protected JButton getButtonHelp() {
        if (ivHelpButton == null) {
            ivHelpButton = new JButton();
            ivHelpButton.setOpaque(false);
            ivHelpButton.setContentAreaFilled(false);
            ivHelpButton.setBorderPainted(false);
            ivHelpButton.setFocusPainted(false);
            ivHelpButton.setRolloverEnabled(true);
            ivHelpButton.setRequestFocusEnabled(false);            
        }
        return ivHelpButton;
    }     
    
    /**
     * Access to the "Hexagon" button.
     * 
     *@return the "Hexagon" button
     */
    protected JToggleButton getButtonHexagon() {
        if (ivHexagonButton == null) {
            ivHexagonButton = new JToggleButton();
            ivHexagonButton.setOpaque(false);
            ivHexagonButton.setContentAreaFilled(false);
            ivHexagonButton.setBorderPainted(false);
            ivHexagonButton.setFocusPainted(false);
            ivHexagonButton.setRolloverEnabled(true);
            ivHexagonButton.setRequestFocusEnabled(false);            
        }
        return ivHexagonButton;
    }         
    
    /**
     * Access to the "Kids" button.
     * 
     *@return the "Kids" button
     */
    protected JToggleButton getButtonKids() {
        if (ivButtonKids == null) {
            ivButtonKids = new JToggleButton();
            ivButtonKids.setOpaque(false);
            ivButtonKids.setContentAreaFilled(false);
            ivButtonKids.setBorderPainted(false);
            ivButtonKids.setFocusPainted(false);
            ivButtonKids.setRolloverEnabled(true);
            ivButtonKids.setRequestFocusEnabled(false);            
        }
        return ivButtonKids;
    }            
    
    /**
     * Access to the "Music" button.
     * 
     *@return the "Music" button
     */
    protected JToggleButton getButtonMusic() {
        if (ivButtonMusic == null) {
            ivButtonMusic = new JToggleButton();
            ivButtonMusic.setOpaque(false);
            ivButtonMusic.setContentAreaFilled(false);
            ivButtonMusic.setBorderPainted(false);
            ivButtonMusic.setFocusPainted(false);
            ivButtonMusic.setRolloverEnabled(true);
            ivButtonMusic.setRequestFocusEnabled(false);            
        }
        return ivButtonMusic;
    }            
    
    /**
     * Access to the "Normal" button.
     * 
     *@return the "Normal" button
     */
    protected JToggleButton getButtonNormal() {
        if (ivNormalButton == null) {
            ivNormalButton = new JToggleButton();
            ivNormalButton.setOpaque(false);
            ivNormalButton.setContentAreaFilled(false);
            ivNormalButton.setBorderPainted(false);
            ivNormalButton.setFocusPainted(false);
            ivNormalButton.setRolloverEnabled(true);
            ivNormalButton.setRequestFocusEnabled(false);            
        }
        return ivNormalButton;
    }                
    
    /**
     * Give access to the "Octogon" button.
     * 
     *@return the "Octogon" button
     */
    protected JToggleButton getButtonOctogon() {
        if (ivOctogonButton == null) {
            ivOctogonButton = new JToggleButton();
            ivOctogonButton.setOpaque(false);
            ivOctogonButton.setContentAreaFilled(false);
            ivOctogonButton.setBorderPainted(false);
            ivOctogonButton.setFocusPainted(false);
            ivOctogonButton.setRolloverEnabled(true);
            ivOctogonButton.setRequestFocusEnabled(false);            
        }
        return ivOctogonButton;
    }         
    
    /**
     * Give access to the "Play" button.
     * 
     *@return the "Play" button
     */
    protected JButton getButtonPlay() {
        if (ivPlayButton == null) {
            ivPlayButton = new JButton();
            ivPlayButton.setOpaque(false);
            ivPlayButton.setContentAreaFilled(false);
            ivPlayButton.setBorderPainted(false);
            ivPlayButton.setFocusPainted(false);
            ivPlayButton.setRolloverEnabled(true);
            ivPlayButton.setRequestFocusEnabled(false);            
        }
        return ivPlayButton;
    }      
    
    /**
     * Give access to the "Sounds" button.
     * 
     *@return the "Sounds" button
     */
    protected JToggleButton getButtonSounds() {
        if (ivButtonSounds == null) {
            ivButtonSounds = new JToggleButton();
            ivButtonSounds.setOpaque(false);
            ivButtonSounds.setContentAreaFilled(false);
            ivButtonSounds.setBorderPainted(false);
            ivButtonSounds.setFocusPainted(false);
            ivButtonSounds.setRolloverEnabled(true);
            ivButtonSounds.setRequestFocusEnabled(false);            
        }
        return ivButtonSounds;
    }           
    
    /**
     * Access to the "Square" button.
     * 
     *@return the "Square" button
     */
    protected JToggleButton getButtonSquare() {
        if (ivSquareButton == null) {
            ivSquareButton = new JToggleButton();
            ivSquareButton.setOpaque(false);
            ivSquareButton.setContentAreaFilled(false);
            ivSquareButton.setBorderPainted(false);
            ivSquareButton.setFocusPainted(false);
            ivSquareButton.setRolloverEnabled(true);
            ivSquareButton.setRequestFocusEnabled(false);            
        }
        return ivSquareButton;
    }         
    
    /**
     * Access to the "Time" button.
     * 
     *@return the "Time" button
     */
    protected JToggleButton getButtonTime() {
        if (ivButtonTime == null) {
            ivButtonTime = new JToggleButton();
            ivButtonTime.setOpaque(false);
            ivButtonTime.setContentAreaFilled(false);
            ivButtonTime.setBorderPainted(false);
            ivButtonTime.setFocusPainted(false);
            ivButtonTime.setRolloverEnabled(true);
            ivButtonTime.setRequestFocusEnabled(false);            
        }
        return ivButtonTime;
    }         
    
    /**
     * Access to the Timer component.
     * 
     *@return the Timer component
     */
    protected JComponent getComponentTimer() {
        if (ivComponentTimer == null) {
        	ivComponentTimer = new TimerUI(this);
        	ivComponentTimer.setOpaque(false);
        }
        return ivComponentTimer;
    }          
    
    /**
     * Access to the Copyright component.
     * 
     *@return Copyright component
     */
    public Component getComponentCopy() {
        if (ivComponentCopy == null) {
            ivComponentCopy = new CopyrightUI(this);
        }
        return ivComponentCopy;
    }        
    
    /**
     * Access to the total component.
     * 
     *@return total component
     */
    protected JComponent getComponentTotal() {
        if (ivComponentTotal == null) {
            ivComponentTotal = new TotalUI(this);
            ivComponentTotal.setOpaque(false);
        }
        return ivComponentTotal;
    }        
    
    /**
     * Access to the Version component.
     * 
     *@return Version component
     */
    public Component getComponentVersion() {
        if (ivComponentVersion == null) {
        	ivComponentVersion = new VersionUI(this);
        }
        return ivComponentVersion;
    }            
    
   /**
    * Access to the master UI controler (applet).
    * 
    *@return master UI controler (applet)
    */
    public Controler getControler() {
        return ivControler;
    }           
    
    /**
     * Give access to the Game.
     * 
     *@return the Game instance
     */
    protected Game getGame() {
        return ivGame;
    }                    
    
    /**
     * Give access to the HelpUI.
     * 
     *@return the HelpUI instance
     */
    protected HelpUI getHelpUI() {
        if (ivHelpUI == null) {
            ivHelpUI = new HelpUI();	
            ivHelpUI.setVisible(false);            
        }
        return ivHelpUI;
    }    
    
    
    /**
     * Give access to the PauseUI.
     * 
     *@return the PauseUI instance
     */
    protected PauseUI getPauseUI() {
        if (ivPauseUI == null) {
            ivPauseUI = new PauseUI();	
            ivPauseUI.setVisible(false);            
        }
        return ivPauseUI;
    }        
    
    /**
     * Give access to the PlayerUI.
     * 
     *@return the PlayerUI instance
     */
    protected PlayerUI getPlayerUI() {
        if (ivPlayerUI == null) {
            ivPlayerUI = new PlayerUI();	
            ivPlayerUI.setVisible(false);            
        }
        return ivPlayerUI;
    }            
    
    /**
     * Give access to the PreviewUI.
     * 
     *@return the PreviewUI instance
     */
    protected PreviewUI getPreviewUI() {
        if (ivPreviewUI == null) {
            ivPreviewUI = new PreviewUI(50);
        }
        return ivPreviewUI;
    }          
    
    /**
     * Give access to the RegisterUI.
     * 
     *@return the RegisterUI instance
     */
    protected RegisterUI getRegisterUI() {
        if (ivRegisterUI == null) {
            ivRegisterUI = new RegisterUI();	
            ivRegisterUI.setVisible(false);            
        }
        return ivRegisterUI;
    }            
    
    /**
     * Give access to the ScoreUIs.
     * 
     *@return the ScoreUIs instance
     */
    protected ScoreUIs getScoreUIs() {
        if (ivScoreUIs == null) {
            ivScoreUIs = new ScoreUIs();	
            ivScoreUIs.setVisible(false);            
        }
        return ivScoreUIs;
    }       
    
    /**
     * Access to the timer property.
     * 
     *@return timer
     */
    private long getTimer() {
        return ivTimer;
    }            
    
    /**
     * Access to the total score property.
     * 
     *@return total score
     */
    private long getTotal() {
        return ivTotal;
    }          
    
    /**
     * Activate the HelpUI component.
     * 
     */
    private void help() {
    	// Inverse current display on screen
    	getHelpUI().setVisible(!getHelpUI().isVisible());

    	// Refocus main Panel to process keyboard
        requestFocus();
    }
    
    /**
	 * Allocate components and declare listeners.
	 * 
	 */    
    private void initComponents() {
    	// Inserting components
    	add(getHelpUI());
    	// The overlay panels, like the help panel above, are added before the board. Swing paints
    	// lower-index children last, so under the null layout they appear on top of the board and
    	// preview.
    	add(getPlayerUI());
    	add(getRegisterUI());
        add(getScoreUIs());
    	add(getPauseUI());    	    

    	add(getComponentTotal());		
    	add(getComponentVersion());
    	add(getComponentCopy());
    	
    	add(getButtonExit());
        add(getButtonFullscreen());
        add(getButtonHelp());
        
        add(getButtonKids());
        add(getButtonEasy());      
        add(getButtonNormal());
        add(getButtonHard());
        add(getButtonExpert());

        add(getButtonSquare());
        add(getButtonHexagon());
        add(getButtonOctogon());

        add(getButtonPlay());
        
    	add(getButtonTime());
        add(getButtonSounds());
        add(getButtonMusic());

        add(getButtonAbout());
        add(getComponentTimer());
        
    	// Selection groups (Level / Board type)
    	ButtonGroup lLevels = new ButtonGroup();
    	lLevels.add(getButtonKids());
        lLevels.add(getButtonEasy());
        lLevels.add(getButtonNormal());
        lLevels.add(getButtonHard());
        lLevels.add(getButtonExpert());
    	
    	ButtonGroup lTypes = new ButtonGroup();
    	lTypes.add(getButtonSquare());
        lTypes.add(getButtonHexagon());
        lTypes.add(getButtonOctogon());
        
        // Pressing the level buttons according to the config file
        getButtonKids().setSelected(Config.getGameDifficulty() == Game.KIDS);
        // Only the button matching the configured value is selected. A value outside 0–4 leaves no
        // level button selected.
        getButtonEasy().setSelected(Config.getGameDifficulty() == Game.EASY);
        getButtonNormal().setSelected(Config.getGameDifficulty() == Game.NORMAL);
        getButtonHard().setSelected(Config.getGameDifficulty() == Game.HARD);
        getButtonExpert().setSelected(Config.getGameDifficulty() == Game.EXPERT);

        // Pressing the board type buttons according to the config file
        getButtonSquare().setSelected(Config.getGameType() == Game.SQUARE);
        getButtonHexagon().setSelected(Config.getGameType() == Game.HEXAGON);
        getButtonOctogon().setSelected(Config.getGameType() == Game.OCTOGON);

        // Pressing the game options according to the config file
        getButtonTime().setSelected(!Config.isTimeOn());
        // These toggles are inverted: selected means the option is off. Every handler and start()
        // read them with the same negation.
        getButtonSounds().setSelected(!Config.isSoundsOn());
        getButtonMusic().setSelected(!Config.isMusicOn());
        
        // Disable control buttons when applet
        if (getControler() instanceof Applet) {
        	// Exit and fullscreen stay disabled when running as an applet.
        	getButtonExit().setEnabled(false);
        	getButtonFullscreen().setEnabled(false);
        }

        // Creating & inserting the game display (smaller tiles in an applet)
        int tileSize = (getControler() instanceof Applet) ? 25 : 50;
        // The board is created here, not lazily, and getBoardUI returns null until then. It must
        // exist before updateSkin runs below.
        setBoardUI(new BoardUI(getGame().getBoard(), tileSize));
    	add(getBoardUI());
    	
        // Creating &  inserting the display panel
        add(getPreviewUI());
        
        // Applying skin
        updateSkin();

        // Listening keyboard
        initListeners();
        
    	// Focusing on the current Panel (a component nust have the focus to receive the KeyEvent)
        requestFocus();
        
        // Open help on the first trial, registration from the third one
        if (!Security.isRegistered()) {
	        // Unregistered copies open help on trial 1, show nothing on trial 2, and show the
	        // register panel from trial 3 on.
	        if (Security.getTrials() == 1) {
	        	help();
	        } else if (Security.getTrials() > 2) {
	            getRegisterUI().display(Security.getTrials());
	        }
        }
    } 
    
    /**
     * When you need to add listeners.
     * 
     */    
    private void initListeners() {
    	// When keyboard is used
    	this.addKeyListener(new KeyHandler(this));
    	// The text fields hand their keys on too, so Enter applies while one of them has the focus
    	getPlayerUI().getText1().addKeyListener(new KeyHandler(this));
    	getRegisterUI().getText1().addKeyListener(new KeyHandler(this));
    	getRegisterUI().getText2().addKeyListener(new KeyHandler(this));
    	
        // What to do when you click the mouse
        getButtonHelp().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
            	help();
            }
        });
        
        // Level selection
        getButtonKids().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                Config.setGameDifficulty(Game.KIDS);
            }
        });

        getButtonEasy().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                Config.setGameDifficulty(Game.EASY);
            }
        });

        getButtonNormal().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                Config.setGameDifficulty(Game.NORMAL);
            }
        });

        getButtonHard().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                Config.setGameDifficulty(Game.HARD);
            }
        });

        getButtonExpert().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                Config.setGameDifficulty(Game.EXPERT);
            }
        });
        
        // Board type selection
        getButtonSquare().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                Config.setGameType(Game.SQUARE);
            }
        });

        getButtonHexagon().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                Config.setGameType(Game.HEXAGON);
            }
        });

        getButtonOctogon().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                Config.setGameType(Game.OCTOGON);
            }
        });

        // Starting the game (or resyncing the controls with the program state)
        getButtonPlay().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
            	
            	// Playing if in Pause state
                if (isPaused()) {
                	// A paused game is resumed first, so start() sees it as playing and takes the
                	// stop path.
                	pause();
                }
                
            	// Starting game
            	start();
        		
        		// Giving back focus to keyboard
                requestFocus();
            }
        });
        
        // Timer on / off
        getButtonTime().addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                
                // Only the stored option changes here. start() reads the button when the next game
                // begins.
                Config.setTimeOn(!getButtonTime().isSelected());
                
                // Giving back focus to keyboard
                requestFocus();
            }
        });
        
        // Sounds on / off
        getButtonSounds().addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                
                Config.setSoundsOn(!getButtonSounds().isSelected());
                
                // Giving back focus to keyboard
                requestFocus();
            }
        });
        
        // Background music on / off
        getButtonMusic().addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                
                // Unlike the time option, music follows the toggle immediately.
                Config.setMusicOn(!getButtonMusic().isSelected());
                
                // On/Off
                if (Config.isMusicOn()) {
                	Skin.playLoopMusic();
                } else {
                	Skin.playStopMusic();
                }
                
                // Giving back focus to keyboard
                requestFocus();
            }
        });
        
        // Starting the http: browser
        getButtonAbout().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
            	getControler().displayURL(Security.getHomepage());
            	
        		// Giving back focus to keyboard
                requestFocus();
            }
        });
        
        // Closing pause window
        getPauseUI().getButtonExit().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                pause();
                
                // Giving back focus to keyboard
                requestFocus();
            }
        });
        
        // Closing big help window
        getHelpUI().getButtonExit().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                
                getHelpUI().setVisible(false);
                
                // Giving back focus to keyboard
                requestFocus();
            }
        });        
        
        // Applying registration info
        getRegisterUI().getButtonApply().addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                
                String lText1 = getRegisterUI().getText1().getText();
                String lText2 = getRegisterUI().getText2().getText();
                
            	// Testing the registration info
            	try {
	                // A failed test is reported and then treated like any other result: the
	                // registration status alone decides the message.
	                Security.testRegistration(lText1, lText2);     
	            } catch (Exception err) {
	            	Errors.reportError(err);
	            }
            	
                // Checking the registration result
                if (Security.isRegistered()) {
            		getRegisterUI().setMessage(ResMgr.translate("REGISTERUI-THANKS"));
            		getRegisterUI().setVisible(false);
                    getComponentCopy().repaint();
                } else {
            		getRegisterUI().setMessage(ResMgr.translate("REGISTERUI-SORRY"));
                }
                
                // Giving back focus to keyboard
                requestFocus();
            }
        });
        
        // Closing register window
        getRegisterUI().getButtonExit().addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                // While unregistered with no trials left, the panel stays open and focus is not
                // returned.
                Skin.playSound("ClipButtonAction");
                
                // Check for end of trials
        		if ((!Security.isRegistered()) && (Security.isOutOfTrials())) {
        			// Reinforce failed status ...
            		getRegisterUI().setMessage(ResMgr.translate("REGISTERUI-END"));
        		} else {
        			// ... or allow to continue
        			getRegisterUI().setVisible(false);
        		
	                // Giving back focus to keyboard
	                requestFocus();
        		}
            }
        });
        
        // Starting the http: browser
        getRegisterUI().getButtonHelp().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                
                try {
            		getControler().displayURL(ResMgr.getRegisterURL().toString());
                } catch (Exception err) {
                	Errors.reportError(err);
                }
                
        		// Giving back focus to keyboard
                requestFocus();
            }
        });
        
        // Starting the http: browser
        getRegisterUI().getButtonWeb().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                getControler().displayURL(Security.getHomepage());
                
        		// Giving back focus to keyboard
                requestFocus();
            }
        });
        
        // Applying username for Score
        getPlayerUI().getButtonApply().addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                Skin.playSound("ClipButtonAction");
                
            	String lPlayer;
                // An empty name falls back to the configured player. The chosen name is then
                // stored as the new default.
                if (getPlayerUI().getText1().getText().length() == 0) {
                    lPlayer = Config.getPlayer();
                } else {
                    lPlayer = getPlayerUI().getText1().getText();
                }
            	
            	// Adding the score of the player to the scores table
                updateScoreUIs(lPlayer);
                getPlayerUI().setVisible(false);
                Config.setPlayer(lPlayer);
                
                // Giving back focus to keyboard
                requestFocus();
            }
        });
    }
    
    
   /**
	 * The game is paused.
	 * 
	 *@return true if paused
	 */    
    public boolean isPaused() {        
        return (getGame().getStatus() == Game.PAUSED);
    }         
    
   /**
	 * A game is in progress (playing or paused).
	 * 
	 *@return true if a game is in progress
	 */    
    public boolean isPlaying() {        
        return (getGame().getStatus() != Game.STOPPED);
    }    
    
    /**
     * Play the music.
     * 
     */
    private void musicPlay() {    	
    	// Check for music validation in user preferences
    	if (Config.isMusicOn()) {	
    		Skin.playLoopMusic();	
    	}
    }    
    
    /**
     * Stop the music.
     * 
     */
    private void musicStop() {
    	Skin.playStopMusic();
    }    
        
    /**
	 * When refreshing the window.
	 * 
	 *@param g used to display objects
	 */
    public void paint(Graphics g) {
        // Displaying background image
        g.drawImage(Skin.getIcon("GameUIIcon").getImage(), 0, 0, null);        
        // Only the background and children are drawn. The panel's own paintComponent and border
        // are skipped.
        super.paintChildren(g);
    }
    
    /**
     * Put Pause when in game, cancel Pause when paused.
     * 
     */
    private void pause() {
        // This toggles between running and paused and does nothing in other states. The pause
        // panel then follows the resulting status, so it is hidden whenever the game is not
        // paused.
        if (isPaused()) {
            getGame().resume();
        } else if (getGame().getStatus() == Game.PLAYING) {
            getGame().pause();
        }

        // Adjusting PauseUI display according to the new game status
    	if (isPaused()) {
            getPauseUI().setVisible(true);
        } else {
            getPauseUI().setVisible(false);
        }
    }
    
    /**
	 * React to a keypad.
	 * 
	 *@param event information on the type of button hit
	 */
    final void playKeyPressed(KeyEvent event) {
		// Enter key
    	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
    		// Only the first visible panel, in this order, handles Enter: help, player, scores,
    		// register, pause.
    		if (getHelpUI().isVisible()) {
    			// do nothing if Help is on
	        } else if (getPlayerUI().isVisible()) {
	            getPlayerUI().getButtonApply().doClick();
	        } else if (getScoreUIs().isVisible()) {
	           // do nothing if Score is on
	        } else if (getRegisterUI().isVisible()) {
	        	getRegisterUI().getButtonApply().doClick();
	        } else if (getPauseUI().isVisible()) {
	        	getPauseUI().getButtonExit().doClick();
	        }
    	}
    	
		// Escape key
    	if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
    		// Escape closes help or register only. The player, scores and pause panels ignore it.
    		if (getHelpUI().isVisible()) {
    			getHelpUI().getButtonExit().doClick();
	        } else if (getPlayerUI().isVisible()) {
	        	// do nothing if Player is on
	        } else if (getScoreUIs().isVisible()) {
	            // do nothing if Score is on
	        } else if (getRegisterUI().isVisible()) {
	        	getRegisterUI().getButtonExit().doClick();
	        } else if (getPauseUI().isVisible()) {
	            // do nothing if Pause is on
	        }
    	}
    		
		// help key
        if (event.getKeyCode() == KeyEvent.VK_F1) {            
            // Opens the help window if it's not already showing
    		if (!getHelpUI().isVisible()) {
	            // doClick goes through the button handler, so the click sound plays. F1 only opens
	            // help and never closes it.
	            getButtonHelp().doClick();
    		}
        }
     
    	// Space toggles pause whatever panel is showing.
    	if (event.getKeyCode() == KeyEvent.VK_SPACE) {
    		pause();
        }       
        
    }

    /**
	 * Define the board display.
	 * 
	 *@param panel BoardUI to define
	 */
    private void setBoardUI(BoardUI panel) {
        ivBoardUI = panel;
    }
    
    /**
     * Set the timer.
     * 
     *@param inTimer timer to define
     */
    private void setTimer(long inTimer) {
        // Repaints synchronously only when the value changes. Setting 0 makes TimerUI draw
        // nothing.
        if (ivTimer != inTimer) {
            ivTimer = inTimer;
            getComponentTimer().paintImmediately(0, 0, getComponentTimer().getWidth(), getComponentTimer().getHeight());
        }
    }    
    
    /**
     * Define the master UI controler (applet).
     * 
     *@param value master UI controler (applet)
     */
    private void setControler(Controler value) {
        ivControler = value;
    }           
    
    /**
     * Define the game instance.
     * 
     *@param game instance to define into this UI section
     */
    private void setGame(Game game) {
        ivGame = game;
    }

    /**
     * Set the total score.
     * 
     *@param inTotal of the overall score
     */
    private void setTotal(long inTotal) {
        // Same as setTimer: the total component is repainted at once, and only on change.
        if (ivTotal != inTotal) {
            ivTotal = inTotal;
            getComponentTotal().paintImmediately(0, 0, getComponentTotal().getWidth(), getComponentTotal().getHeight());
        }
    }            
    
    /**
     * Initialize a new game.
     * 
     */
    private void start() {
    	// Running the garbage collector
        System.gc();

        // Hiding help
		getHelpUI().setVisible(false);
    	
        // Reinitializing the game when already playing
    	if (isPlaying()) {
    		// stopping game
    		getGame().stop();

    		// last chance ...
            if ((getScoreUIs().checkTotal(getGame().getScore().getTotal()) < ScoreUIs.MAX_SCORES) && (getGame().getScore().getTotal() > 0)) {
                doGameOver(null, "CANCEL", false);
                return;
            }
    	}
    	
        // Reset the score
        setTotal(0);
        setTimer(0);

        // Reading options from config
        int type = Config.getGameType();
        int difficulty = Config.getGameDifficulty();

        // Starting the game
        getGame().start(type, difficulty, !getButtonTime().isSelected());
        
        // Showing game screen, hiding ScoreUIs
        getScoreUIs().setVisible(false);
        getBoardUI().setVisible(true);

        // Reset the board
        getBoardUI().reset();

        // Loading records when console mode
        if (getControler() instanceof Frame) {
        	// Records are loaded only with a Frame controller. A failed load is ignored and the
        	// table keeps its current contents.
        	try {
	            getScoreUIs().load();
	        } catch (Exception err) {
	        }
        }
        
        // Starts background music
        if (Config.isMusicOn()) {
        	Skin.playLoopMusic();
        }
        // Both countdown loops are silenced at every start.
        Skin.playStopSound("ClipTime05");
    	Skin.playStopSound("ClipTime20");
    }

    /**
     * Stop the game and show the scores.
     * 
     */
    protected void stop() {
        musicStop();
        Skin.playStopSound("ClipTime05");
    	Skin.playStopSound("ClipTime20");
        
    	// Stopping the game
        getGame().stop();
        // The scores table is shown, but the board is left visible.
        getScoreUIs().setVisible(true);
    }
        
    /**
     * Add the current score to the scores table and display it.
     * 
     */
    private void updateScoreUIs(String player) {
        // Add current score to scores table
        ScoreUI score = new ScoreUI(player, getGame().getType(), getGame().getDifficulty(), getGame().getScore().getTotal());

        // A failed add is ignored. Saving happens only with a Frame controller, and its failures
        // are reported.
        try {
	        getScoreUIs().addScoreUI(score);
        } catch (Exception err) {
    	}
        
    	// Saving records when console mode
        if (getControler() instanceof Frame) {
        	try {
        		getScoreUIs().save();
	        } catch (Exception err) {
	        	Errors.reportError(err);
	        }
        }

        // Displaying scores table
        getBoardUI().setVisible(false);
        getScoreUIs().setVisible(true);
    }        
    
    /**
     * Apply the skin to all components.
     * 
     */
    protected void updateSkin() {
        // Positioning componants
        getBoardUI().setBounds(Skin.getBounds("GameUIBoard"));
        // Requires the board created in initComponents. The preview is created on first access.
        getPreviewUI().setBounds(Skin.getBounds("GameUIPreview"));
        
        getButtonExit().setBounds(Skin.getBounds("GameUIExit"));
        getButtonExit().setIcon(Skin.getIcon("GameUIExitIcon"));
        getButtonExit().setPressedIcon(Skin.getIcon("GameUIExitPressedIcon"));
        getButtonExit().setRolloverIcon(Skin.getIcon("GameUIExitRolloverIcon"));
        getButtonExit().setDisabledIcon(Skin.getIcon("GameUIExitDisabledIcon"));

        getButtonFullscreen().setBounds(Skin.getBounds("GameUIFullscreen"));
        getButtonFullscreen().setIcon(Skin.getIcon("GameUIFullscreenIcon"));
        getButtonFullscreen().setPressedIcon(Skin.getIcon("GameUIFullscreenPressedIcon"));
        getButtonFullscreen().setRolloverIcon(Skin.getIcon("GameUIFullscreenRolloverIcon"));
        getButtonFullscreen().setSelectedIcon(Skin.getIcon("GameUIFullscreenSelectedIcon"));
        getButtonFullscreen().setRolloverSelectedIcon(Skin.getIcon("GameUIFullscreenRolloverSelectedIcon"));        
        
        getButtonHelp().setBounds(Skin.getBounds("GameUIHelp"));
        getButtonHelp().setIcon(Skin.getIcon("GameUIHelpIcon"));
        getButtonHelp().setPressedIcon(Skin.getIcon("GameUIHelpPressedIcon"));
        getButtonHelp().setRolloverIcon(Skin.getIcon("GameUIHelpRolloverIcon"));
        
        getButtonKids().setBounds(Skin.getBounds("GameUIKids"));
        getButtonKids().setIcon(Skin.getIcon("GameUIKidsIcon"));
        getButtonKids().setPressedIcon(Skin.getIcon("GameUIKidsPressedIcon"));
        getButtonKids().setRolloverIcon(Skin.getIcon("GameUIKidsRolloverIcon"));
        // Level and board-type buttons reuse the pressed icon for their selected looks.
        getButtonKids().setSelectedIcon(Skin.getIcon("GameUIKidsPressedIcon"));
        getButtonKids().setRolloverSelectedIcon(Skin.getIcon("GameUIKidsPressedIcon"));

        getButtonEasy().setBounds(Skin.getBounds("GameUIEasy"));
        getButtonEasy().setIcon(Skin.getIcon("GameUIEasyIcon"));
        getButtonEasy().setPressedIcon(Skin.getIcon("GameUIEasyPressedIcon"));
        getButtonEasy().setRolloverIcon(Skin.getIcon("GameUIEasyRolloverIcon"));
        getButtonEasy().setSelectedIcon(Skin.getIcon("GameUIEasyPressedIcon"));
        getButtonEasy().setRolloverSelectedIcon(Skin.getIcon("GameUIEasyPressedIcon"));

        getButtonNormal().setBounds(Skin.getBounds("GameUINormal"));
        getButtonNormal().setIcon(Skin.getIcon("GameUINormalIcon"));
        getButtonNormal().setPressedIcon(Skin.getIcon("GameUINormalPressedIcon"));
        getButtonNormal().setRolloverIcon(Skin.getIcon("GameUINormalRolloverIcon"));
        getButtonNormal().setSelectedIcon(Skin.getIcon("GameUINormalPressedIcon"));
        getButtonNormal().setRolloverSelectedIcon(Skin.getIcon("GameUINormalPressedIcon"));

        getButtonHard().setBounds(Skin.getBounds("GameUIHard"));
        getButtonHard().setIcon(Skin.getIcon("GameUIHardIcon"));
        getButtonHard().setPressedIcon(Skin.getIcon("GameUIHardPressedIcon"));
        getButtonHard().setRolloverIcon(Skin.getIcon("GameUIHardRolloverIcon"));
        getButtonHard().setSelectedIcon(Skin.getIcon("GameUIHardPressedIcon"));
        getButtonHard().setRolloverSelectedIcon(Skin.getIcon("GameUIHardPressedIcon"));

        getButtonExpert().setBounds(Skin.getBounds("GameUIExpert"));
        getButtonExpert().setIcon(Skin.getIcon("GameUIExpertIcon"));
        getButtonExpert().setPressedIcon(Skin.getIcon("GameUIExpertPressedIcon"));
        getButtonExpert().setRolloverIcon(Skin.getIcon("GameUIExpertRolloverIcon"));
        getButtonExpert().setSelectedIcon(Skin.getIcon("GameUIExpertPressedIcon"));
        getButtonExpert().setRolloverSelectedIcon(Skin.getIcon("GameUIExpertPressedIcon"));
                        
        getButtonSquare().setBounds(Skin.getBounds("GameUISquare"));
        getButtonSquare().setIcon(Skin.getIcon("GameUISquareIcon"));
        getButtonSquare().setPressedIcon(Skin.getIcon("GameUISquarePressedIcon"));
        getButtonSquare().setRolloverIcon(Skin.getIcon("GameUISquareRolloverIcon"));
        getButtonSquare().setSelectedIcon(Skin.getIcon("GameUISquarePressedIcon"));
        getButtonSquare().setRolloverSelectedIcon(Skin.getIcon("GameUISquarePressedIcon"));
        
        getButtonHexagon().setBounds(Skin.getBounds("GameUIHexagon"));
        getButtonHexagon().setIcon(Skin.getIcon("GameUIHexagonIcon"));
        getButtonHexagon().setPressedIcon(Skin.getIcon("GameUIHexagonPressedIcon"));
        getButtonHexagon().setRolloverIcon(Skin.getIcon("GameUIHexagonRolloverIcon"));
        getButtonHexagon().setSelectedIcon(Skin.getIcon("GameUIHexagonPressedIcon"));
        getButtonHexagon().setRolloverSelectedIcon(Skin.getIcon("GameUIHexagonPressedIcon"));

        getButtonOctogon().setBounds(Skin.getBounds("GameUIOctogon"));
        getButtonOctogon().setIcon(Skin.getIcon("GameUIOctogonIcon"));
        getButtonOctogon().setPressedIcon(Skin.getIcon("GameUIOctogonPressedIcon"));
        getButtonOctogon().setRolloverIcon(Skin.getIcon("GameUIOctogonRolloverIcon"));
        getButtonOctogon().setSelectedIcon(Skin.getIcon("GameUIOctogonPressedIcon"));
        getButtonOctogon().setRolloverSelectedIcon(Skin.getIcon("GameUIOctogonPressedIcon"));
        
        getButtonPlay().setBounds(Skin.getBounds("GameUIPlay"));
        getButtonPlay().setIcon(Skin.getIcon("GameUIPlayIcon"));
        getButtonPlay().setPressedIcon(Skin.getIcon("GameUIPlayPressedIcon"));
        getButtonPlay().setRolloverIcon(Skin.getIcon("GameUIPlayRolloverIcon"));
                
        getButtonTime().setBounds(Skin.getBounds("GameUITime"));
        getButtonTime().setIcon(Skin.getIcon("GameUITimeIcon"));
        getButtonTime().setPressedIcon(Skin.getIcon("GameUITimePressedIcon"));
        getButtonTime().setRolloverIcon(Skin.getIcon("GameUITimeRolloverIcon"));
        getButtonTime().setSelectedIcon(Skin.getIcon("GameUITimeSelectedIcon"));
        getButtonTime().setRolloverSelectedIcon(Skin.getIcon("GameUITimeRolloverSelectedIcon"));

        getButtonSounds().setBounds(Skin.getBounds("GameUISounds"));
        getButtonSounds().setIcon(Skin.getIcon("GameUISoundsIcon"));
        getButtonSounds().setPressedIcon(Skin.getIcon("GameUISoundsPressedIcon"));
        getButtonSounds().setRolloverIcon(Skin.getIcon("GameUISoundsRolloverIcon"));
        getButtonSounds().setSelectedIcon(Skin.getIcon("GameUISoundsSelectedIcon"));
        getButtonSounds().setRolloverSelectedIcon(Skin.getIcon("GameUISoundsRolloverSelectedIcon"));
        
        getButtonMusic().setBounds(Skin.getBounds("GameUIMusic"));
        getButtonMusic().setIcon(Skin.getIcon("GameUIMusicIcon"));
        getButtonMusic().setPressedIcon(Skin.getIcon("GameUIMusicPressedIcon"));
        getButtonMusic().setRolloverIcon(Skin.getIcon("GameUIMusicRolloverIcon"));
        getButtonMusic().setSelectedIcon(Skin.getIcon("GameUIMusicSelectedIcon"));
        getButtonMusic().setRolloverSelectedIcon(Skin.getIcon("GameUIMusicRolloverSelectedIcon"));
        
        getButtonAbout().setBounds(Skin.getBounds("GameUIAbout"));
        getButtonAbout().setIcon(Skin.getIcon("GameUIAboutIcon"));
        getButtonAbout().setPressedIcon(Skin.getIcon("GameUIAboutPressedIcon"));
        getButtonAbout().setRolloverIcon(Skin.getIcon("GameUIAboutRolloverIcon"));
        
        getComponentTotal().setBounds(Skin.getBounds("GameUIComponentTotal"));
        getComponentTimer().setBounds(Skin.getBounds("GameUIComponentTimer"));
        getComponentVersion().setBounds(Skin.getBounds("GameUIComponentVersion"));
        getComponentCopy().setBounds(Skin.getBounds("GameUIComponentCopy"));

        // propagating the new skin
        getHelpUI().updateSkin();
        getPlayerUI().updateSkin();
        getScoreUIs().updateSkin();
        getRegisterUI().updateSkin();
        getPauseUI().updateSkin();
        
        // updating whole display
        repaint();
    }
}
