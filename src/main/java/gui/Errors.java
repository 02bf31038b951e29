package gui;

/**
 * Reports the errors that the game goes on after.
 */
public final class Errors {
	private Errors() {}

	/**
	 * Writes the error and its stack trace to standard error.
	 */
	public static void reportError(Exception e) {
		e.printStackTrace();
	}
}
