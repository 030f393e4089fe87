/*
 * Declares building a MessageDTO from a reference id, using the caller's Logger and base URL.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.dto.MessageDTO;

import org.apache.logging.log4j.Logger;

public interface MsgContentBuilderService {
	
	MessageDTO buildContents(Long refId,Logger logger, String appBaseUrl);

}
