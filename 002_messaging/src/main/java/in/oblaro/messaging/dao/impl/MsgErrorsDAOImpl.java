/*
 * Repository bean for MsgErrors with no queries of its own; all access comes from the generic
 * base.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgErrorsDAO;
import in.oblaro.messaging.entity.MsgErrors;

import org.springframework.stereotype.Repository;

@Repository("msgErrorsDAO")
public class MsgErrorsDAOImpl extends MsgGenericDAOImpl<MsgErrors, Long> implements MsgErrorsDAO {

	public MsgErrorsDAOImpl() {
		super(MsgErrors.class);
	}

}
