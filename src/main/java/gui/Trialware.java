package gui;

/**
 * The terms of the trial version.
 */
public final class Trialware {
	public final static int
		MAXTRIALS = 30;
		//is how many starts the trial version allows

	private Trialware() {}
}
