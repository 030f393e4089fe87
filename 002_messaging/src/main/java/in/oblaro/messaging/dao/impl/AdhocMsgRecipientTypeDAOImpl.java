/*
 * Lists every adhoc recipient type together with its recipient type and that type's data provider,
 * joined in one criteria query.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.AdhocMsgRecipientTypeDAO;
import in.oblaro.messaging.entity.AdhocMsgRecipientType;
import in.oblaro.messaging.exception.MessageCentralException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation of AdhocMsgRecipientTypeDAO interface Contains basic CRUD
 * methods for AdhocMsgRecipientType entity
 *
 */
@Repository(value = "adhocMsgRecipientTypeDAO")
public class AdhocMsgRecipientTypeDAOImpl
		extends MsgGenericDAOImpl<AdhocMsgRecipientType, Long>
		implements AdhocMsgRecipientTypeDAO {

	/**
	 * Constructor
	 */
	public AdhocMsgRecipientTypeDAOImpl() {
		super(AdhocMsgRecipientType.class);
	}

	/**
	 * Implementation of findAll method
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<AdhocMsgRecipientType> findAll() throws MessageCentralException {
		Criteria criteria = getCriteria();
		criteria.createAlias("msgRecipientType", "msgRecipientTypeAlias",
				JoinType.LEFT_OUTER_JOIN);
		// This path starts from the alias created just above, so this join must follow it. Both
		// joins are left outer, so types lacking a recipient type or a data provider still appear
		// in the list.
		criteria.createAlias("msgRecipientTypeAlias.dataProvider",
				"dataProviderAlias", JoinType.LEFT_OUTER_JOIN);
		List list = criteria.list();
		return list;
	}
}
