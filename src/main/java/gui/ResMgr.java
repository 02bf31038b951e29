package gui;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

/**
 * Gives the translated strings, the web addresses of the strings file, and the files of the user.
 */
public final class ResMgr {
	private final static String
		STRINGS = "/strings/en.properties";
	
	private static Properties
		cvStrings;				//the English strings, read on first use
	
	private ResMgr() {}
	
	public static String getDirForUser() {
		return System.getProperty("user.home") + File.separator;
	}
	/**
	 * Returns the lines of the file, or an empty array when the file does not exist yet.
	 */
	public static Object[] getFileContentFromSystem(String path) throws Exception {
		File leFile = new File(path);
		
		if (!leFile.exists()) return new Object[0];
		
		return Files.readAllLines(leFile.toPath(), StandardCharsets.UTF_8).toArray();
	}
	public static URL getRegisterURL() throws Exception {
		return new URL(translate("REGISTERURL"));
	}
	private static Properties getStrings() {
		if (cvStrings == null) {
			cvStrings = new Properties();
			try (Reader leReader = new InputStreamReader(ResMgr.class.getResourceAsStream(STRINGS), StandardCharsets.UTF_8)) {
				cvStrings.load(leReader);
			} catch (Exception e) {
				Errors.reportError(e);
			}
		}
		return cvStrings;
	}
	/**
	 * Writes the lines to the file, one a line.
	 */
	public static void setFileContentFromSystem(String path, List lines) throws Exception {
		Files.write(new File(path).toPath(), lines, StandardCharsets.UTF_8);
	}
	public static String translate(String key) {
		return getStrings().getProperty(key);
	}
}
