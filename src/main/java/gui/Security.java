package gui;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The licence of this copy. Each desktop start counts one trial, kept with the registration in a
 * file of its own in the user's folder: the count, then the registered name and key.
 */
public final class Security {
	private final static String
		CODE = "blk5",			//short code of the product, in the names of its files
		VERSION = "1.0";
	private final static int
		STATUS = 1;				//0 freeware, 1 trial, 2 commercial, 3 wrapped
	private final static String
		FILENAME = "trials." + CODE;
	
	private static int
		cvTrials;				//how many starts were counted
	private static String
		cvName,					//registered name, null while unregistered
		cvKey;					//registered key
	
	private Security() {}
	
	/**
	 * Counts this start as one trial and reads the registration back. A count that cannot be read
	 * or saved counts as all the trials used.
	 */
	protected static void countTrial() throws Exception {
		cvName = null;
		try {
			Object[] allLines = ResMgr.getFileContentFromSystem(ResMgr.getDirForUser() + FILENAME);
			
			cvTrials = Trialware.MAXTRIALS;
			if (allLines.length == 0) cvTrials = 0;
			else if (((String) allLines[0]).matches("\\d{1,9}")) cvTrials = Integer.parseInt((String) allLines[0]);
			cvTrials++;
			if (allLines.length == 3) testKey((String) allLines[1], (String) allLines[2]);
			
			save();
		} catch (Exception e) {
			cvTrials = Trialware.MAXTRIALS + 1;
			throw e;
		}
	}
	public static String getCode() {
		return CODE;
	}
	public static String getHomepage() {
		return ResMgr.translate("HOMEPAGE");
	}
	public static int getStatus() {
		return STATUS;
	}
	public static int getTrials() {
		return cvTrials;
	}
	public static String getVersion() {
		return VERSION;
	}
	public static boolean isOutOfTrials() {
		return cvTrials > Trialware.MAXTRIALS;
	}
	public static boolean isRegistered() {
		return cvName != null;
	}
	private static void save() throws Exception {
		List allBareLines = new ArrayList(3);
		
		allBareLines.add(String.valueOf(cvTrials));
		if (isRegistered()) {
			allBareLines.add(cvName);
			allBareLines.add(cvKey);
		}
		
		ResMgr.setFileContentFromSystem(ResMgr.getDirForUser() + FILENAME, allBareLines);
	}
	/**
	 * Registers the name when the key is the digest of the name and the code.
	 */
	private static void testKey(String name, String key) throws Exception {
		byte[] allBytes = MessageDigest.getInstance("SHA-256").digest((name + CODE).getBytes("UTF-8"));
		StringBuffer leDigest = new StringBuffer();
		
		for (int i = 0; i < 8; i++) leDigest.append(String.format("%02X", allBytes[i]));
		
		if (name.trim().length() > 0 && leDigest.toString().equalsIgnoreCase(key.trim())) {
			cvName = name;
			cvKey = key;
		}
	}
	/**
	 * Checks the key against the name; when it holds, the game is registered and both are kept, so
	 * the next start is registered too. Otherwise nothing changes.
	 */
	protected static void testRegistration(String name, String key) throws Exception {
		if (isRegistered()) return;
		
		testKey(name, key);
		if (isRegistered()) save();
	}
}
