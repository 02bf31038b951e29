package gui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Pause panel, shown over the board while the game is paused, with a button that resumes it.
 * GameUI wires the button.
 */
public final class PauseUI extends JPanel {
	private JLabel
		ivLabelText;
	private JButton
		ivButtonExit;
	
	public PauseUI() {
		super(null,false);
			//no layout, no double buffering
		
		initComponents();
	}

	public JButton getButtonExit() {
		if (ivButtonExit == null) ivButtonExit = Skin.createButton();
		return ivButtonExit;
	}
	private JLabel getLabelText() {
		if (ivLabelText == null) {
			ivLabelText = new JLabel();
			ivLabelText.setHorizontalAlignment(SwingConstants.CENTER);
			ivLabelText.setOpaque(false);
			ivLabelText.setRequestFocusEnabled(false);
		}
		return ivLabelText;
	}
	private void initComponents() {
		this.add(getLabelText());
		this.add(getButtonExit());
		
		updateSkin();

		// Clicks and moves stop here, so the board under the panel gets none.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}
	public void paintComponent(Graphics g) {
		g.drawImage(Skin.getIcon("PauseUIIcon").getImage(),0,0,null);
	}
	protected void updateSkin() {
		this.setBounds(Skin.getBounds("PauseUI"));
		
		this.getLabelText().setText(ResMgr.translate("PAUSEUI-TEXT"));
		this.getLabelText().setBounds(10,10,280,40);
		this.getLabelText().setFont(new Font("Dialog",Font.BOLD,22));
		this.getLabelText().setForeground(Color.white);
		
		Skin.updateButton(getButtonExit(), "PauseUIExit");
	}
}
