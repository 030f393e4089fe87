/*
 * Generic CRUD for recipient types, plus resolving a list of type codes to a code-to-id map.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgRecipientType;

import java.util.List;
import java.util.Map;

public interface MsgRecipientTypeService  extends MsgGenericService<MsgRecipientType>{

	public Map<String,Long> findRecipientTypesByCodes(List<String> recipineTypeCodes);
}
