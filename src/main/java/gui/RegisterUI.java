/*
 * Builds the registration overlay as a panel with no layout manager. Each child is made on the
 * first call to its getter, and later calls return the same instance. initComponents adds the
 * children, and updateSkin then places and styles them from the skin bounds and translated texts.
 * display fills in the trials line and shows the panel; setMessage replaces the status line.
 */
package gui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Register panel of the trial version: the trials used, the name and key to register, a message,
 * and buttons to apply, to close, to open the registration page and the homepage. GameUI wires the
 * buttons.
 */
public final class RegisterUI extends JPanel {
	private JLabel
		ivLabelText,
		ivLabelTrials,
		ivLabelName,
		ivLabelKey,
		ivLabelMessage;
	private JTextField
		ivText1,				//name to register
		ivText2;				//key of the name
	private JButton
		ivButtonApply,
		ivButtonExit,
		ivButtonHelp,
		ivButtonWeb;
	
	public RegisterUI() {
		super(null,false);
			//no layout, no double buffering
		
		initComponents();
	}

	/**
	 * Shows the panel with the trials used against the maximum.
	 */
	protected void display(int trials) {
		// With trials 3, the label reads the translated GAMEUI-TRIALS text, a space, then "3 / "
		// and Trialware.MAXTRIALS. The count is not checked against the maximum, so a higher count
		// is shown as it is.
		getLabelTrials().setText(ResMgr.translate("GAMEUI-TRIALS") + " " + trials + " / " + Trialware.MAXTRIALS);
		// The label is set before the panel is shown, so it never first appears with the count of
		// an earlier call.
		setVisible(true);
	}
	/**
	 * The button getters are public so the caller can attach listeners. Each button is made by
	 * Skin.createButton on the first call.
	 */
	public JButton getButtonApply() {
		if (ivButtonApply == null) ivButtonApply = Skin.createButton();
		return ivButtonApply;
	}
	public JButton getButtonExit() {
		if (ivButtonExit == null) ivButtonExit = Skin.createButton();
		return ivButtonExit;
	}
	public JButton getButtonHelp() {
		if (ivButtonHelp == null) ivButtonHelp = Skin.createButton();
		return ivButtonHelp;
	}
	public JButton getButtonWeb() {
		if (ivButtonWeb == null) ivButtonWeb = Skin.createButton();
		return ivButtonWeb;
	}
	private JLabel getLabelKey() {
		if (ivLabelKey == null) {
			ivLabelKey = new JLabel();
			ivLabelKey.setOpaque(false);
			ivLabelKey.setRequestFocusEnabled(false);
		}
		return ivLabelKey;
	}
	private JLabel getLabelMessage() {
		if (ivLabelMessage == null) {
			ivLabelMessage = new JLabel();
			ivLabelMessage.setHorizontalAlignment(SwingConstants.CENTER);
			ivLabelMessage.setOpaque(false);
			ivLabelMessage.setRequestFocusEnabled(false);
		}
		return ivLabelMessage;
	}
	private JLabel getLabelName() {
		if (ivLabelName == null) {
			ivLabelName = new JLabel();
			ivLabelName.setOpaque(false);
			ivLabelName.setRequestFocusEnabled(false);
		}
		return ivLabelName;
	}
	private JLabel getLabelText() {
		if (ivLabelText == null) {
			ivLabelText = new JLabel();
			ivLabelText.setVerticalAlignment(SwingConstants.TOP);
			ivLabelText.setOpaque(false);
			ivLabelText.setRequestFocusEnabled(false);
		}
		return ivLabelText;
	}
	private JLabel getLabelTrials() {
		if (ivLabelTrials == null) {
			ivLabelTrials = new JLabel();
			ivLabelTrials.setHorizontalAlignment(SwingConstants.CENTER);
			ivLabelTrials.setOpaque(false);
			ivLabelTrials.setRequestFocusEnabled(false);
		}
		return ivLabelTrials;
	}
	/**
	 * The fields are public so the caller can read the name and key. Nothing here checks or trims
	 * their text.
	 */
	public JTextField getText1() {
		if (ivText1 == null) {
			ivText1 = new JTextField();
		}
		return ivText1;
	}
	public JTextField getText2() {
		if (ivText2 == null) {
			ivText2 = new JTextField();
		}
		return ivText2;
	}
	/**
	 * The children must be added before updateSkin runs. With a null layout, a child shows nowhere
	 * until setBounds gives it a size.
	 */
	private void initComponents() {
		this.add(getLabelText());
		this.add(getLabelTrials());
		this.add(getLabelName());
		this.add(getText1());
		this.add(getLabelKey());
		this.add(getText2());
		this.add(getLabelMessage());
		this.add(getButtonApply());
		this.add(getButtonExit());
		this.add(getButtonHelp());
		this.add(getButtonWeb());
		
		updateSkin();

		// Clicks and moves stop here, so the board under the panel gets none.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}
	/**
	 * super.paintComponent is not called, so the skin image drawn at 0,0 is the only background
	 * behind the non-opaque labels.
	 */
	public void paintComponent(Graphics g) {
		g.drawImage(Skin.getIcon("RegisterUIIcon").getImage(),0,0,null);
	}
	/**
	 * The text goes into a centred 410 by 50 box. Plain text that is too long is cut off rather
	 * than wrapped.
	 */
	protected void setMessage(String text) {
		getLabelMessage().setText(text);
	}
	/**
	 * Each caption sits at x 20 and is 80 pixels wide, and its field starts at x 100. Caption and
	 * field share a 28-pixel row at y 185 for the name and y 225 for the key.
	 */
	protected void updateSkin() {
		Font
			font1 = new Font("Dialog",Font.PLAIN,14),
			font2 = new Font("Dialog",Font.BOLD,16);
		
		// Only the panel's own place comes from the skin. Child positions are fixed pixels, so
		// smaller RegisterUI bounds would clip the lower or right-hand children.
		this.setBounds(Skin.getBounds("RegisterUI"));
		
		this.getLabelText().setText(ResMgr.translate("REGISTERUI-TEXT"));
		this.getLabelText().setBounds(20,20,410,120);
		this.getLabelText().setFont(font1);
		this.getLabelText().setForeground(Color.white);
		this.getLabelTrials().setBounds(20,145,410,24);
		this.getLabelTrials().setFont(font2);
		this.getLabelTrials().setForeground(Color.orange);
		this.getLabelName().setText(ResMgr.translate("REGISTERUI-NAME"));
		this.getLabelName().setBounds(20,185,80,28);
		this.getLabelName().setFont(font2);
		this.getLabelName().setForeground(Color.white);
		this.getText1().setBounds(100,185,330,28);
		this.getText1().setFont(font1);
		this.getLabelKey().setText(ResMgr.translate("REGISTERUI-KEY"));
		this.getLabelKey().setBounds(20,225,80,28);
		this.getLabelKey().setFont(font2);
		this.getLabelKey().setForeground(Color.white);
		this.getText2().setBounds(100,225,330,28);
		this.getText2().setFont(font1);
		this.getLabelMessage().setBounds(20,270,410,50);
		this.getLabelMessage().setFont(font2);
		this.getLabelMessage().setForeground(Color.orange);
		
		// Button bounds and images come from the skin by key, unlike the fixed label boxes.
		Skin.updateButton(getButtonApply(), "RegisterUIApply");
		Skin.updateButton(getButtonExit(), "RegisterUIExit");
		Skin.updateButton(getButtonHelp(), "RegisterUIHelp");
		Skin.updateButton(getButtonWeb(), "RegisterUIWeb");
	}
}
