package in.oblaro.messaging.utility;

import java.io.File;

/**
 * Resolves the stored path of an attachment to the file to read.
 */
public final class ColdFileUtility {

	private ColdFileUtility() {
	}

	public static String getFilePath(String path) {
		return new File(path).getAbsolutePath();
	}
}
