/*
 * Stand-in for the maker's file library: reads and writes whole files on the local file system.
 * Written from its callers (ImageFileResource, SystemInternalMessagesResource,
 * SysInternalMsgQueueListener) and used by the document generation stand-in.
 */
package in.oblaro.file.handler;

import in.oblaro.file.exception.FileOperationException;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Component;

@Component("fileHandler")
public class FileHandler {

	/**
	 * Returns the bytes of the file at the given path.
	 */
	public byte[] read(String path) {
		try {
			return FileUtils.readFileToByteArray(new File(path));
		} catch (IOException e) {
			throw new FileOperationException("Could not read file " + path, e);
		}
	}

	/**
	 * Writes the bytes to the given path, creating missing parent folders and replacing an
	 * existing file.
	 */
	public void write(String path, byte[] content) {
		try {
			FileUtils.writeByteArrayToFile(new File(path), content);
		} catch (IOException e) {
			throw new FileOperationException("Could not write file " + path, e);
		}
	}
}
