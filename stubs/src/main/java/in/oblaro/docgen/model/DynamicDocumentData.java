/*
 * Stand-in for the document generation library's generated document, written from its callers
 * (DocumentGeneratorQueueListener, SysMsgEventDocGenQueueListener): the file name and the PDF
 * bytes.
 */
package in.oblaro.docgen.model;

import java.io.Serializable;

public class DynamicDocumentData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private byte[] data;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
