package in.oblaro.messaging.dto;

import java.io.Serializable;

/**
 * A file read into memory: its content and its file name. Travels inside MessageDTO, so it is
 * Serializable. The getter and setter hand over the same array, without copying.
 */
public class Attachment implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] bytes;
	private String fileName;

	public byte[] getByte() {
		return bytes;
	}

	public void setByte(byte[] bytes) {
		this.bytes = bytes;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
