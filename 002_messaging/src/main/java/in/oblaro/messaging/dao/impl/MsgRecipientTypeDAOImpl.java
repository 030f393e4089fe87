package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgRecipientTypeDAO;
import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.exception.MessageCentralException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation implements the methods used to perform the CRUD operations on
 * the database for MsgRecipientType table
 */
@Repository("msgRecipientTypeDAO")
public class MsgRecipientTypeDAOImpl extends MsgGenericDAOImpl<MsgRecipientType, Long> implements MsgRecipientTypeDAO {

	/**
	 * Default constructor of the class MsgRecipientTypeDAOImpl
	 */
	public MsgRecipientTypeDAOImpl() {
		super(MsgRecipientType.class);
	}

	/**
	 * Method finds List of MsgRecipientType object from Database
	 * 
	 * @return List of MsgRecipientType object retrieved from database
	 * @throws MessageCentralException on failure
	 */
	@Override
	public List<MsgRecipientType> findAll() throws MessageCentralException {
		// The left outer join keeps recipient types that have no data provider. Results are sorted
		// ascending by code.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("dataProvider", "dataProviderAlias", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("code"));
		return criteria.list();
	}

	/**
	 * Method finds map of MsgRecipientType object from Database based on List of
	 * recipientCodes
	 * 
	 * @param recipientCodes List of recipient Codes
	 * @return Map of MsgRecipientType object retrieved from database based on List
	 *         of recipientCodes
	 * @throws MessageCentralException on failure
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Long> findRecipientTypesByCodes(List<String> recipientCodes) throws MessageCentralException {
		Criteria criteria = this.getCriteria();
		Map<String, Long> msgRecipientTypeMap = new HashMap<>();
		// A null or empty code list skips the query entirely, so no empty IN clause is ever sent
		// and an empty map is returned.
		if(recipientCodes != null && recipientCodes.size() > 0) {
			criteria.add(Restrictions.in("code", recipientCodes));
			List<MsgRecipientType> msgRecipientTypeList = criteria.list();
			if(msgRecipientTypeList != null && msgRecipientTypeList.size() > 0) {
				for(MsgRecipientType msgRecipientType : msgRecipientTypeList) {
					// Keys have spaces replaced by underscores, so code "Class Teacher" becomes
					// key "Class_Teacher". Codes that differ only by a space versus an underscore
					// share a key, and the last one read wins.
					msgRecipientTypeMap.put(msgRecipientType.getCode().replace(" ", "_"), msgRecipientType.getId());
				}
			}
			
		}
		return msgRecipientTypeMap;
	}
}
