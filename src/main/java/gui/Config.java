/*
 * Keeps the game settings in static fields shared by the whole program, so every caller sees the
 * same values without holding an instance. generate() fills in fixed defaults, load() overwrites
 * them from a per-user file, and save() writes them back. The file is seven lines read and written
 * by position in one order: game type, difficulty, skin, player, timer, music, sounds.
 */
package gui;

import data.Game;

import java.util.ArrayList;
import java.util.List;

public final class Config {
	/**
	 * The file sits in the directory from ResMgr.getDirForUser(), and its suffix comes from
	 * Security.getCode(), so load() and save() always address the same file.
	 */
	private final static String
		FILENAME = "config." + Security.getCode();
	
	private static int
		cvGameType,				//board type: square, hexagon or octogon
		cvGameDifficulty,		//choice of difficulty
		cvSkin;					//what is the color/background
	private static String
		cvPlayer;				//name of the current player
	private static boolean
		cvTimeOn,				//is the timer enabled
		cvMusicOn,				//is the background music on
		cvSoundsOn;				//are the sounds in the game on
	
	/**
	 * Private constructor: every member is static, so the class is never instantiated.
	 */
	private Config() {}
	
	/**
	 * Resets every field to a default; nothing reaches disk until save() runs.
	 */
	protected static void generate() {
		cvGameType = Game.SQUARE;
		cvGameDifficulty = Game.NORMAL;
		cvSkin = 0;
		cvPlayer = "Lucky Luke";
		cvTimeOn = false;
		cvMusicOn = true;
		cvSoundsOn = true;
	}
	
	public static int getGameDifficulty() {
		return cvGameDifficulty;
	}
	public static int getGameType() {
		return cvGameType;
	}
	public static String getPlayer() {
		return cvPlayer;
	}
	public static int getSkin() {
		return cvSkin;
	}
	public static boolean isMusicOn() {
		return cvMusicOn;
	}
	public static boolean isSoundsOn() {
		return cvSoundsOn;
	}
	public static boolean isTimeOn() {
		return cvTimeOn;
	}
	
	/**
	 * Reads lines by index, so fewer than seven lines throws ArrayIndexOutOfBoundsException and a
	 * non-numeric first three lines throws NumberFormatException; the boolean lines give true only
	 * for the text "true", ignoring case, and false for anything else.
	 */
	protected static void load() throws Exception {
		Object[] allLines = ResMgr.getFileContentFromSystem(ResMgr.getDirForUser() + FILENAME);
		
		setGameType(new Integer((String) allLines[0]).intValue());
		setGameDifficulty(new Integer((String) allLines[1]).intValue());
		setSkin(new Integer((String) allLines[2]).intValue());
		setPlayer((String) allLines[3]);
		setTimeOn(new Boolean((String) allLines[4]).booleanValue());
		setMusicOn(new Boolean((String) allLines[5]).booleanValue());
		setSoundsOn(new Boolean((String) allLines[6]).booleanValue());
	}
	/**
	 * Writes the fields in exactly the order load() reads them back; reordering one method without
	 * the other shifts every value.
	 */
	protected static void save() throws Exception {
		String fileSave = ResMgr.getDirForUser() + FILENAME;
		List allBareLines = new ArrayList(6);
		
		allBareLines.add(String.valueOf(cvGameType));
		allBareLines.add(String.valueOf(cvGameDifficulty));
		allBareLines.add(String.valueOf(cvSkin));
		allBareLines.add(String.valueOf(cvPlayer));
		allBareLines.add(String.valueOf(cvTimeOn));
		allBareLines.add(String.valueOf(cvMusicOn));
		allBareLines.add(String.valueOf(cvSoundsOn));
		
		ResMgr.setFileContentFromSystem(fileSave,allBareLines);
	}
	
	public static void setGameDifficulty(int newVal) {
		cvGameDifficulty = newVal;
	}
	public static void setGameType(int newVal) {
		cvGameType = newVal;
	}
	public static void setMusicOn(boolean newVal) {
		cvMusicOn = newVal;
	}
	public static void setPlayer(String newVal) {
		cvPlayer = newVal;
	}
	public static void setSkin(int newVal) {
		cvSkin = newVal;
	}
	public static void setSoundsOn(boolean newVal) {
		cvSoundsOn = newVal;
	}
	public static void setTimeOn(boolean newVal) {
		cvTimeOn = newVal;
	}
}
