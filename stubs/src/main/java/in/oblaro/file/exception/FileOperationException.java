/*
 * Stand-in for the maker's file library: the exception its file handler throws, written from its
 * callers (ERPRestClientService, ImageFileResource, SystemInternalMessagesResource). Unchecked,
 * as those callers neither catch nor declare it.
 */
package in.oblaro.file.exception;

public class FileOperationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FileOperationException(String message, Throwable cause) {
		super(message, cause);
	}
}
