/*
 * Dynamic document applicability: generic CRUD, lookup by recipient type id and configuration
 * level, and execution of caller-supplied SQL strings.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgDynamicDocumentApplicability;

import java.util.List;
import java.util.Map;

public interface MsgDynamicDocumentApplicabilityService extends MsgGenericService<MsgDynamicDocumentApplicability>{

	public MsgDynamicDocumentApplicability findRecipientTypeAndConfigLevel(Long recpntTypeId, String configLevel);

	/**
	 * One query form returns a list of ids; the ad hoc form returns a Long-to-Long map.
	 */
	List<Long> executeSqlQuery(String query);
	
	Map<Long,Long> executeAdhocSqlQuery(String query);

}
