package gui;

/**
 * One entry of the scores table. toString gives the entry as one line of the scores file, which
 * the line constructor reads back.
 */
public final class ScoreUI {
	private String
		ivPlayer;				//name of the player
	private int
		ivGame,					//board type, 0 to 2
		ivLevel;				//difficulty, 0 to 4
	private long
		ivTotal;				//score of the game
	
	public ScoreUI(String player, int game, int level, long total) {
		ivPlayer = player;
		ivGame = game;
		ivLevel = level;
		ivTotal = total;
	}
	/**
	 * Reads back a line written by toString.
	 */
	public ScoreUI(String line) {
		// The player comes last, so a name with spaces or separators reads back whole.
		String[] allValues = line.split(";", 4);
		
		ivTotal = Long.parseLong(allValues[0]);
		ivGame = Integer.parseInt(allValues[1]);
		ivLevel = Integer.parseInt(allValues[2]);
		ivPlayer = allValues[3];
	}
	
	public int getGame() {
		return ivGame;
	}
	public int getLevel() {
		return ivLevel;
	}
	public String getPlayer() {
		return ivPlayer;
	}
	public long getTotal() {
		return ivTotal;
	}
	public String toString() {
		return ivTotal + ";" + ivGame + ";" + ivLevel + ";" + ivPlayer;
	}
}
