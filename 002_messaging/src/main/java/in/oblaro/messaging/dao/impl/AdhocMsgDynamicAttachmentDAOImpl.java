/*
 * Looks up the dynamic attachments that belong to one adhoc message event configuration. It builds
 * a Hibernate Criteria from the inherited generic DAO and filters it on the configuration's id.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.AdhocMsgDynamicAttachmentDAO;
import in.oblaro.messaging.entity.AdhocMsgDynamicAttachment;
import in.oblaro.messaging.exception.MessageCentralException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Implementation of AdhocMsgDynamicAttachmentDAO interface Contains basic CRUD
 * methods for AdhocMsgDynamicAttachments entity
 *
 */
@Repository(value = "adhocMsgDynamicAttachmentDAO")
public class AdhocMsgDynamicAttachmentDAOImpl
		extends MsgGenericDAOImpl<AdhocMsgDynamicAttachment, Long>
		implements AdhocMsgDynamicAttachmentDAO {

	/**
	 * Constructor
	 */
	public AdhocMsgDynamicAttachmentDAOImpl() {
		// Passes the entity class up so the inherited criteria and CRUD methods work on
		// AdhocMsgDynamicAttachment.
		super(AdhocMsgDynamicAttachment.class);
	}

	/**
	 * Implementation of findAllByMsgEventConfigId method
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<AdhocMsgDynamicAttachment> findAllByMsgEventConfigId(
			Long msgEventConfigId) throws MessageCentralException {
		Criteria criteria = getCriteria();
		// Compares against the foreign key of the msgEventConfig association, so no join is
		// needed; an id with no attachments yields an empty list.
		criteria.add(Restrictions.eq("msgEventConfig.id", msgEventConfigId));
		return criteria.list();
	}
}
