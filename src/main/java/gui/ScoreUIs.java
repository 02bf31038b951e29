/*
 * A Swing panel that shows up to MAX_SCORES high scores as a table of labels at fixed pixel
 * positions over a skin image. The scores live in ivScoreUIs, sorted from highest to lowest total.
 * addScoreUI() finds the slot with checkTotal(), inserts there, highlights the new row, trims the
 * list with purge() and refreshes the labels with updateValues(). load() first builds sample
 * scores with generate(), then replaces them with the lines of a per-user scores file if it has
 * any; save() writes one line per score. The labels are created lazily by their getters, added in
 * initComponents() and placed and styled by updateSkin().
 */
package gui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class ScoreUIs extends JPanel {
	/**
	 * Sizes both the label arrays and the list cap; updateValues() indexes the label arrays by
	 * list position, so the list must never hold more entries than this.
	 */
	public final static int
		MAX_SCORES = 12;
		//is the maximum number of scores that are kept

	private List ivScoreUIs = new ArrayList();
		//instance: List<ScoreUI> elements, that is order from high->low
	private int
		ivHighlightedIndex = -1;
	private JLabel
		ivLabelTitle,
		ivLabelTitlePlayer,
		ivLabelTitleMode,
		ivLabelTitleLevel,
		ivLabelTitleScore;
	private JLabel[]
		ivLabelPlayers,
		ivLabelModes,
		ivLabelLevels,
		ivLabelScores;
	private JLabel
		ivLabelNext;
	
	public ScoreUIs() {
		// With no layout manager, every child needs explicit bounds, which updateSkin() sets.
		super(null,false);
			//no layout, no double buffering
		
		initComponents();
	}

	/**
	 * A tie goes below the existing equal totals: with totals 900, 500, 500, a new 500 gets index
	 * 3. With the list full and the new total lowest, the index is 12, so the entry is inserted,
	 * then purged, and nothing is highlighted.
	 */
	protected void addScoreUI(ScoreUI toImport) throws Exception {
		int i;
		
		i = checkTotal(toImport.getTotal());
		ivScoreUIs.add(i,toImport);
		if (i < MAX_SCORES) setHighlightedIndex(i);
		else setHighlightedIndex(-1);
		// purge() must run before updateValues(), which would index past the label arrays if the
		// list held more than MAX_SCORES entries.
		purge();
		
		updateValues();
	}
	/**
	 * Linear scan returning the first index whose total is strictly lower than toTest; an empty
	 * list, or one where all totals are greater or equal, gives the list size.
	 */
	protected int checkTotal(long toTest) {
		//post : the check is done for the given total, the returned value is
		//  the next index to input
		int i;
		
		//(1) go over the list
		i = 0;
		while (i < ivScoreUIs.size() && ((ScoreUI) ivScoreUIs.get(i)).getTotal() >= toTest) i++;
		
		return i;
	}
	/**
	 * Each sample total is higher than all earlier ones, so each insertion lands at index 0 and
	 * the last one (2003) ends up highlighted. A failure is reported through Errors instead of
	 * being thrown.
	 */
	private void generate() {
		//(1) create scores
		ivScoreUIs = new ArrayList();
		try {
			addScoreUI(new ScoreUI("Jerry",1,1,246L));
			addScoreUI(new ScoreUI("Bunny",0,1,426L));
			addScoreUI(new ScoreUI("Spirou",1,2,624L));
			addScoreUI(new ScoreUI("Dingo",2,2,814L));
			addScoreUI(new ScoreUI("Tintin",0,3,1237L));
			addScoreUI(new ScoreUI("Batman",1,4,1662L));
			addScoreUI(new ScoreUI("Asterix",2,4,2003L));
		} catch (Exception e) {
			Errors.reportError(e);
		}
	}
	/**
	 * Integer division truncates: the seven sample totals sum to 7012, and 7012 / 7 gives 1001.
	 */
	public long getAverageTotal() {
		long result;
		
		if (ivScoreUIs.isEmpty()) return 0;
		
		//(1) get average
		result = 0;
		for (int i = 0; i < ivScoreUIs.size(); i++) {
			result += ((ScoreUI) ivScoreUIs.get(i)).getTotal();
		}
		result /= ivScoreUIs.size();
		
		return result;
	}
	public int getHighlightedIndex() {
		return ivHighlightedIndex;
	}
	/**
	 * Builds MAX_SCORES centred, transparent labels on the first call and returns the same array
	 * afterwards; every label getter below follows this pattern.
	 */
	public JLabel[] getLabelLevels() {
		if (ivLabelLevels == null) {
			ivLabelLevels = new JLabel[MAX_SCORES];
			for (int i = 0; i < MAX_SCORES; i++) {
				ivLabelLevels[i] = new JLabel();
				ivLabelLevels[i].setHorizontalAlignment(SwingConstants.CENTER);
				ivLabelLevels[i].setVerticalAlignment(SwingConstants.CENTER);
				ivLabelLevels[i].setOpaque(false);
				ivLabelLevels[i].setRequestFocusEnabled(false);
			}
		}
		return ivLabelLevels;
	}
	public JLabel[] getLabelModes() {
		if (ivLabelModes == null) {
			ivLabelModes = new JLabel[MAX_SCORES];
			for (int i = 0; i < MAX_SCORES; i++) {
				ivLabelModes[i] = new JLabel();
				ivLabelModes[i].setHorizontalAlignment(SwingConstants.CENTER);
				ivLabelModes[i].setVerticalAlignment(SwingConstants.CENTER);
				ivLabelModes[i].setOpaque(false);
				ivLabelModes[i].setRequestFocusEnabled(false);
			}
		}
		return ivLabelModes;
	}
	public JLabel getLabelNext() {
		if (ivLabelNext == null) {
			ivLabelNext = new JLabel();
			ivLabelNext.setHorizontalAlignment(SwingConstants.CENTER);
			ivLabelNext.setVerticalAlignment(SwingConstants.CENTER);
			ivLabelNext.setOpaque(false);
			ivLabelNext.setRequestFocusEnabled(false);
		}
		return ivLabelNext;
	}
	public JLabel[] getLabelPlayers() {
		if (ivLabelPlayers == null) {
			ivLabelPlayers = new JLabel[MAX_SCORES];
			for (int i = 0; i < MAX_SCORES; i++) {
				ivLabelPlayers[i] = new JLabel();
				ivLabelPlayers[i].setHorizontalAlignment(SwingConstants.CENTER);
				ivLabelPlayers[i].setVerticalAlignment(SwingConstants.CENTER);
				ivLabelPlayers[i].setOpaque(false);
				ivLabelPlayers[i].setRequestFocusEnabled(false);
			}
		}
		return ivLabelPlayers;
	}
	public JLabel[] getLabelScores() {
		if (ivLabelScores == null) {
			ivLabelScores = new JLabel[MAX_SCORES];
			for (int i = 0; i < MAX_SCORES; i++) {
				ivLabelScores[i] = new JLabel();
				ivLabelScores[i].setHorizontalAlignment(SwingConstants.CENTER);
				ivLabelScores[i].setVerticalAlignment(SwingConstants.CENTER);
				ivLabelScores[i].setOpaque(false);
				ivLabelScores[i].setRequestFocusEnabled(false);
			}
		}
		return ivLabelScores;
	}
	public JLabel getLabelTitle() {
		if (ivLabelTitle == null) {
			ivLabelTitle = new JLabel();
			ivLabelTitle.setHorizontalAlignment(SwingConstants.CENTER);
			ivLabelTitle.setVerticalAlignment(SwingConstants.CENTER);
			ivLabelTitle.setOpaque(false);
			ivLabelTitle.setRequestFocusEnabled(false);
		}
		return ivLabelTitle;
	}
	public JLabel getLabelTitleLevel() {
		if (ivLabelTitleLevel == null) {
			ivLabelTitleLevel = new JLabel();
			ivLabelTitleLevel.setHorizontalAlignment(SwingConstants.CENTER);
			ivLabelTitleLevel.setVerticalAlignment(SwingConstants.CENTER);
			ivLabelTitleLevel.setOpaque(false);
			ivLabelTitleLevel.setRequestFocusEnabled(false);
		}
		return ivLabelTitleLevel;
	}
	public JLabel getLabelTitleMode() {
		if (ivLabelTitleMode == null) {
			ivLabelTitleMode = new JLabel();
			ivLabelTitleMode.setHorizontalAlignment(SwingConstants.CENTER);
			ivLabelTitleMode.setVerticalAlignment(SwingConstants.CENTER);
			ivLabelTitleMode.setOpaque(false);
			ivLabelTitleMode.setRequestFocusEnabled(false);
		}
		return ivLabelTitleMode;
	}
	public JLabel getLabelTitlePlayer() {
		if (ivLabelTitlePlayer == null) {
			ivLabelTitlePlayer = new JLabel();
			ivLabelTitlePlayer.setHorizontalAlignment(SwingConstants.CENTER);
			ivLabelTitlePlayer.setVerticalAlignment(SwingConstants.CENTER);
			ivLabelTitlePlayer.setOpaque(false);
			ivLabelTitlePlayer.setRequestFocusEnabled(false);
		}
		return ivLabelTitlePlayer;
	}
	public JLabel getLabelTitleScore() {
		if (ivLabelTitleScore == null) {
			ivLabelTitleScore = new JLabel();
			ivLabelTitleScore.setHorizontalAlignment(SwingConstants.CENTER);
			ivLabelTitleScore.setVerticalAlignment(SwingConstants.CENTER);
			ivLabelTitleScore.setOpaque(false);
			ivLabelTitleScore.setRequestFocusEnabled(false);
		}
		return ivLabelTitleScore;
	}
	/**
	 * The list is sorted high to low, so the first entry holds the highest total; an empty list
	 * gives 0.
	 */
	public long getMaxTotal() {
		if (ivScoreUIs.isEmpty()) return 0;
		
		return ((ScoreUI) ivScoreUIs.get(0)).getTotal();
	}
	/**
	 * The last entry holds the lowest total; an empty list gives 0.
	 */
	public long getMinTotal() {
		if (ivScoreUIs.isEmpty()) return 0;
		
		return ((ScoreUI) ivScoreUIs.get(ivScoreUIs.size() - 1)).getTotal();
	}
	/**
	 * Returns the live list, so changes made through it bypass purge() and updateValues().
	 */
	protected List getScoreUIs() {
		return ivScoreUIs;
	}
	
	/**
	 * The adding order is also the z-order among the children. Enabling mouse-motion events makes
	 * AWT deliver them to processMouseMotionEvent even when no listener is registered.
	 */
	private void initComponents() {
		//(1) add all components in right order
		this.add(getLabelTitle());
		this.add(getLabelTitlePlayer());
		this.add(getLabelTitleMode());
		this.add(getLabelTitleLevel());
		this.add(getLabelTitleScore());
		for (int i = 0; i < MAX_SCORES; i++) {
			this.add(getLabelPlayers()[i]);
			this.add(getLabelModes()[i]);
			this.add(getLabelLevels()[i]);
			this.add(getLabelScores()[i]);
		}
		this.add(getLabelNext());
		
		updateSkin();

		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}
	/**
	 * generate() runs first, so an empty file leaves the sample scores in place.
	 */
	protected void load() throws Exception {
		String leFilename;
		Object[] allLines;

		generate();

		//(1) read from the scores file
		leFilename = ResMgr.getDirForUser() + "scores." + Security.getCode();
		allLines = ResMgr.getFileContentFromSystem(leFilename);

		//(2) check if this is the first time
		if (allLines.length == 0) return;
		
		//(3) create scores
		ivScoreUIs = new ArrayList();
		// Lines are added in file order without sorting or trimming, so the descending order
		// relies on the file having been written by save().
		for (int i = 0; i < allLines.length; i++) {
			ivScoreUIs.add(new ScoreUI((String) allLines[i]));
		}

		//(4) refresh this baby
		updateValues();
	}
	/**
	 * Draws only the skin image at the origin; the labels are non-opaque, so it shows through
	 * behind them.
	 */
	public void paintComponent(Graphics g) {
		g.drawImage(Skin.getIcon("ScoreUIsIcon").getImage(),0,0,null);
	}
	/**
	 * Repeatedly removes the entry at index MAX_SCORES, dropping the lowest totals beyond the cap.
	 */
	private void purge() {
		while (ivScoreUIs.size() > MAX_SCORES) ivScoreUIs.remove(MAX_SCORES);
	}
	/**
	 * Writes one line per score, highest first, which is the order load() expects.
	 */
	protected void save() throws Exception {
		String fileSave = ResMgr.getDirForUser() + "scores." + Security.getCode();
		List allBareLines = new ArrayList(ivScoreUIs.size());

		//(1) generate an array with the scores as bare strings
		for (int i = 0; i < ivScoreUIs.size(); i++) {
			allBareLines.add(((ScoreUI) ivScoreUIs.get(i)).toString());
		}

		ResMgr.setFileContentFromSystem(fileSave,allBareLines);
	}
	/**
	 * Only repaints; the label colours change when updateValues() next runs.
	 */
	protected void setHighlightedIndex(int toSet) {
		ivHighlightedIndex = toSet;
		
		//(1) refresh
		repaint();
	}
	/**
	 * Columns start at x 20, 188, 269 and 350, each one pixel past the end of the one before
	 * (20+167=187, 188+80=268, 269+80=349). Rows start at y = 105 + 23*i and are 22 high, leaving
	 * a one-pixel gap; row 11 spans 358 to 380, above the label at 408.
	 */
	protected void updateSkin() {
		Font	
			font1,
			font2,
			font3,
			font4;
		
		this.setBounds(Skin.getBounds("ScoreUIs"));
		font1 = new Font("Dialog",Font.BOLD,22);
		font2 = new Font("Dialog",Font.BOLD,16);
		font3 = new Font("Dialog",Font.PLAIN,16);
		font4 = new Font("Dialog",Font.PLAIN,14);
		
		this.getLabelTitle().setText(ResMgr.translate("SCOREUI-TITLE"));
		this.getLabelTitle().setBounds(20,20,410,28);
		this.getLabelTitle().setFont(font1);
		this.getLabelTitle().setForeground(Color.orange);
		this.getLabelTitlePlayer().setText(ResMgr.translate("SCOREUI-PLAYER"));
		this.getLabelTitlePlayer().setBounds(20,70,167,22);
		this.getLabelTitlePlayer().setFont(font2);
		this.getLabelTitlePlayer().setForeground(Color.white);
		this.getLabelTitleMode().setText(ResMgr.translate("SCOREUI-GAME"));
		this.getLabelTitleMode().setBounds(188,70,80,22);
		this.getLabelTitleMode().setFont(font2);
		this.getLabelTitleMode().setForeground(Color.white);
		this.getLabelTitleLevel().setText(ResMgr.translate("SCOREUI-LEVEL"));
		this.getLabelTitleLevel().setBounds(269,70,80,22);
		this.getLabelTitleLevel().setFont(font2);
		this.getLabelTitleLevel().setForeground(Color.white);
		this.getLabelTitleScore().setText(ResMgr.translate("SCOREUI-SCORE"));
		this.getLabelTitleScore().setBounds(350,70,80,22);
		this.getLabelTitleScore().setFont(font2);
		this.getLabelTitleScore().setForeground(Color.white);
		for (int i = 0; i < MAX_SCORES; i++) {
			this.getLabelPlayers()[i].setBounds(
				20,
				105 + 23 * i,
				167,
				22);
			this.getLabelPlayers()[i].setFont(font3);
			this.getLabelModes()[i].setBounds(
				188,
				105 + 23 * i,
				80,
				22);
			this.getLabelModes()[i].setFont(font3);
			this.getLabelLevels()[i].setBounds(
				269,
				105 + 23 * i,
				80,
				22);
			this.getLabelLevels()[i].setFont(font3);
			this.getLabelScores()[i].setBounds(
				350,
				105 + 23 * i,
				80,
				22);
			this.getLabelScores()[i].setFont(font3);
		}
		this.getLabelNext().setText(ResMgr.translate("SCOREUI-NEXT"));
		this.getLabelNext().setBounds(20,408,410,22);
		this.getLabelNext().setFont(font4);
		this.getLabelNext().setForeground(Color.orange);
	}
	protected void updateValues() {
		ScoreUI
			currentScore;
		
		// Only rows up to the list size get new text; rows beyond it keep whatever they showed
		// before.
		for (int i = 0; i < ivScoreUIs.size(); i++) {
			currentScore = (ScoreUI) ivScoreUIs.get(i);
			
			//(1) put values
			this.getLabelPlayers()[i].setText(currentScore.getPlayer());
			// Game 0 shows x4, 1 shows x6 and 2 shows x8.
			this.getLabelModes()[i].setText("x" + (currentScore.getGame() * 2 + 4));
			// Levels 0 to 4 show one to five marker characters; any other level leaves the
			// previous text in the label.
			if (currentScore.getLevel() == 0)
				this.getLabelLevels()[i].setText("\u00A4");
			else if (currentScore.getLevel() == 1)
				this.getLabelLevels()[i].setText("\u00A4 \u00A4");
			else if (currentScore.getLevel() == 2)
				this.getLabelLevels()[i].setText("\u00A4 \u00A4 \u00A4");
			else if (currentScore.getLevel() == 3)
				this.getLabelLevels()[i].setText("\u00A4 \u00A4 \u00A4 \u00A4");
			else if (currentScore.getLevel() == 4)
				this.getLabelLevels()[i].setText("\u00A4 \u00A4 \u00A4 \u00A4 \u00A4");
			this.getLabelScores()[i].setText(String.valueOf(currentScore.getTotal()));
			
			//(2) highlight?
			if (i == ivHighlightedIndex) {
				this.getLabelPlayers()[i].setForeground(Color.green);
				this.getLabelModes()[i].setForeground(Color.green);
				this.getLabelLevels()[i].setForeground(Color.green);
				this.getLabelScores()[i].setForeground(Color.green);
			}
			else {
				this.getLabelPlayers()[i].setForeground(Color.white);
				this.getLabelModes()[i].setForeground(Color.white);
				this.getLabelLevels()[i].setForeground(Color.white);
				this.getLabelScores()[i].setForeground(Color.white);
			}
		}

		repaint();
	}
}
