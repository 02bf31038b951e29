package gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Holds the skin chosen by Config.getSkin() as static state: its definition (the bounds of the
 * components and the text policies), its images and its sounds, all read from the skin's folder
 * of resources on first use.
 */
public final class Skin {
	/**
	 * How a text is drawn: its font and colour, and its place in the component when no point is
	 * given.
	 */
	public static final class TextPolicy {
		private final Font ivFont;
		private final Color ivColor;
		private final int ivAlignment;
		
		private TextPolicy(String definition) {
			// A policy reads "font,colour,alignment", for example "Dialog-BOLD-28,#FFFFFF,CENTER".
			String[] allValues = definition.split(",");
			
			ivFont = Font.decode(allValues[0]);
			ivColor = Color.decode(allValues[1]);
			if (allValues[2].equals("RIGHT")) ivAlignment = SwingConstants.RIGHT;
			else if (allValues[2].equals("CENTER")) ivAlignment = SwingConstants.CENTER;
			else ivAlignment = SwingConstants.LEFT;
		}
	}
	
	private static Properties
		cvDefinition;			//bounds and text policies of the skin
	private static Map
		cvIcons = new HashMap(),	//key -> ImageIcon
		cvImages = new HashMap(),	//key and size -> block sized Image
		cvPolicies = new HashMap();	//key -> TextPolicy
	static Map
		cvClips = new HashMap();	//clip -> Clip, or null when it cannot play
	
	private Skin() {}
	
	/**
	 * Returns a button that the skin's icons alone draw, made like GameUI's: not opaque, no border,
	 * no focus painted, rollover on, and a click takes no keyboard focus from GameUI.
	 */
	static JButton createButton() {
		JButton leButton = new JButton();
		
		leButton.setOpaque(false);
		leButton.setContentAreaFilled(false);
		leButton.setBorderPainted(false);
		leButton.setFocusPainted(false);
		leButton.setRolloverEnabled(true);
		leButton.setRequestFocusEnabled(false);
		return leButton;
	}
	/**
	 * Draws the text with the policy's font and colour and the given opacity, centred on the point,
	 * or, where the point is null, placed inside the component as the policy says.
	 */
	public static void drawText(Graphics g, Component component, String text, TextPolicy policy, Point point, float alpha) {
		Graphics2D g2D = (Graphics2D) g.create();
		
		g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2D.setFont(policy.ivFont);
		g2D.setColor(policy.ivColor);
		
		FontMetrics metrics = g2D.getFontMetrics();
		int lWidth = metrics.stringWidth(text), lX, lY;
		
		if (point != null) {
			lX = point.x - lWidth / 2;
			lY = point.y + (metrics.getAscent() - metrics.getDescent()) / 2;
		} else {
			lY = (component.getHeight() + metrics.getAscent() - metrics.getDescent()) / 2;
			if (policy.ivAlignment == SwingConstants.RIGHT) lX = component.getWidth() - lWidth;
			else if (policy.ivAlignment == SwingConstants.CENTER) lX = (component.getWidth() - lWidth) / 2;
			else lX = 0;
		}
		g2D.drawString(text, lX, lY);
		g2D.dispose();
	}
	public static Image getBlock(int type) {
		return getBlockImage("BoardUIBlock" + type);
	}
	/**
	 * Returns the skin's image for the key, scaled to BoardUI.BLOCKSIZE pixels.
	 */
	private static Image getBlockImage(String key) {
		String lKey = key + "@" + BoardUI.BLOCKSIZE;
		
		if (!cvImages.containsKey(lKey)) {
			BufferedImage leImage = new BufferedImage(BoardUI.BLOCKSIZE, BoardUI.BLOCKSIZE, BufferedImage.TYPE_INT_ARGB);
			Graphics g = leImage.getGraphics();
			
			g.drawImage(getIcon(key).getImage(), 0, 0, BoardUI.BLOCKSIZE, BoardUI.BLOCKSIZE, null);
			g.dispose();
			cvImages.put(lKey, leImage);
		}
		return (Image) cvImages.get(lKey);
	}
	public static Rectangle getBounds(String key) {
		// Bounds read "x,y,width,height".
		String[] allValues = getDefinition().getProperty(key).split(",");
		
		return new Rectangle(
			Integer.parseInt(allValues[0].trim()),
			Integer.parseInt(allValues[1].trim()),
			Integer.parseInt(allValues[2].trim()),
			Integer.parseInt(allValues[3].trim()));
	}
	/**
	 * Returns the clip, opened on first use; a clip that cannot play is reported once and stays null.
	 */
	private static Clip getClip(String clip) {
		if (!cvClips.containsKey(clip)) {
			Clip leClip = null;
			
			try {
				Clip leOpened = AudioSystem.getClip();
				
				leOpened.open(AudioSystem.getAudioInputStream(Skin.class.getResource(getDir() + clip + ".wav")));
				leClip = leOpened;
			} catch (Exception e) {
				Errors.reportError(e);
			}
			cvClips.put(clip, leClip);
		}
		return (Clip) cvClips.get(clip);
	}
	public static Image getCursorCancel() {
		return getBlockImage("BoardUICursorCancel");
	}
	public static Image getCursorMoving() {
		return getBlockImage("BoardUICursorMoving");
	}
	private static Properties getDefinition() {
		if (cvDefinition == null) {
			cvDefinition = new Properties();
			try (InputStream leStream = Skin.class.getResourceAsStream(getDir() + "skin.properties")) {
				cvDefinition.load(leStream);
			} catch (Exception e) {
				Errors.reportError(e);
			}
		}
		return cvDefinition;
	}
	private static String getDir() {
		return "/skins/" + Config.getSkin() + "/";
	}
	/**
	 * Returns the image of one of the 20 steps of an explosion.
	 */
	public static Image getExplodedBlock(int step) {
		return getBlockImage("BoardUIExploded" + step);
	}
	public static ImageIcon getIcon(String key) {
		if (!cvIcons.containsKey(key)) {
			cvIcons.put(key, new ImageIcon(Skin.class.getResource(getDir() + key + ".png")));
		}
		return (ImageIcon) cvIcons.get(key);
	}
	public static Image getSelectedBlock() {
		return getBlockImage("BoardUISelected");
	}
	public static TextPolicy getTextPolicy(String key) {
		if (!cvPolicies.containsKey(key)) {
			cvPolicies.put(key, new TextPolicy(getDefinition().getProperty(key + "Text")));
		}
		return (TextPolicy) cvPolicies.get(key);
	}
	/**
	 * Loops the clip unless it is playing already.
	 */
	private static void loop(String clip) {
		Clip leClip = getClip(clip);
		
		if (leClip != null && !leClip.isRunning()) {
			leClip.setFramePosition(0);
			leClip.loop(Clip.LOOP_CONTINUOUSLY);
		}
	}
	/**
	 * Loops the background music; callers check Config.isMusicOn() first.
	 */
	public static void playLoopMusic() {
		loop("ClipMusic");
	}
	public static void playLoopSound(String clip) {
		if (Config.isSoundsOn()) loop(clip);
	}
	/**
	 * Plays the clip once from its start, while the sounds are on.
	 */
	public static void playSound(String clip) {
		if (!Config.isSoundsOn()) return;
		
		Clip leClip = getClip(clip);
		
		if (leClip != null) {
			leClip.stop();
			leClip.setFramePosition(0);
			leClip.start();
		}
	}
	public static void playStopMusic() {
		playStopSound("ClipMusic");
	}
	/**
	 * Stops the clip if it was ever played.
	 */
	public static void playStopSound(String clip) {
		Clip leClip = (Clip) cvClips.get(clip);
		
		if (leClip != null) leClip.stop();
	}
	/**
	 * Places the panel's button and gives it the skin's icons for the key.
	 */
	static void updateButton(AbstractButton button, String key) {
		button.setBounds(getBounds(key));
		button.setIcon(getIcon(key + "Icon"));
		button.setPressedIcon(getIcon(key + "PressedIcon"));
		button.setRolloverIcon(getIcon(key + "RolloverIcon"));
	}
}
