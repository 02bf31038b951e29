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
 * Player panel, shown when a game ends with a total for the scores table: asks the player's name.
 * GameUI wires the Apply button.
 */
public final class PlayerUI extends JPanel {
	private JLabel
		ivLabelText;
	private JTextField
		ivText1;				//name of the player
	private JButton
		ivButtonApply;
	
	public PlayerUI() {
		super(null,false);
			//no layout, no double buffering
		
		initComponents();
	}

	public JButton getButtonApply() {
		if (ivButtonApply == null) ivButtonApply = Skin.createButton();
		return ivButtonApply;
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
	public JTextField getText1() {
		if (ivText1 == null) {
			ivText1 = new JTextField();
		}
		return ivText1;
	}
	private void initComponents() {
		this.add(getLabelText());
		this.add(getText1());
		this.add(getButtonApply());
		
		updateSkin();

		// Clicks and moves stop here, so the board under the panel gets none.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}
	public void paintComponent(Graphics g) {
		g.drawImage(Skin.getIcon("PlayerUIIcon").getImage(),0,0,null);
	}
	protected void updateSkin() {
		this.setBounds(Skin.getBounds("PlayerUI"));
		
		this.getLabelText().setText(ResMgr.translate("PLAYERUI-TEXT"));
		this.getLabelText().setBounds(10,10,320,30);
		this.getLabelText().setFont(new Font("Dialog",Font.BOLD,16));
		this.getLabelText().setForeground(Color.orange);
		this.getText1().setBounds(40,55,260,28);
		this.getText1().setFont(new Font("Dialog",Font.PLAIN,16));
		
		Skin.updateButton(getButtonApply(), "PlayerUIApply");
	}
}
