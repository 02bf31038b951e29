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
 * Help panel, shown over the board: how to play, and a button that closes it. GameUI wires the
 * button.
 */
public final class HelpUI extends JPanel {
	private JLabel
		ivLabelText;
	private JButton
		ivButtonExit;
	
	public HelpUI() {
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
			ivLabelText.setVerticalAlignment(SwingConstants.TOP);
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
		g.drawImage(Skin.getIcon("HelpUIIcon").getImage(),0,0,null);
	}
	protected void updateSkin() {
		this.setBounds(Skin.getBounds("HelpUI"));
		
		this.getLabelText().setText(ResMgr.translate("HELPUI-TEXT"));
		this.getLabelText().setBounds(20,20,410,370);
		this.getLabelText().setFont(new Font("Dialog",Font.PLAIN,14));
		this.getLabelText().setForeground(Color.white);
		
		Skin.updateButton(getButtonExit(), "HelpUIExit");
	}
}
