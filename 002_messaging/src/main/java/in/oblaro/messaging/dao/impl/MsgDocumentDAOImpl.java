package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgDocumentDAO;
import in.oblaro.messaging.entity.MsgDocument;

import org.springframework.stereotype.Repository;

/**
 * Implementation of MsgDocumentDAO interface Contains basic CRUD methods for
 * MsgDocument entity
 *
 *
 */
@Repository(value = "msgDocumentDAO")
public class MsgDocumentDAOImpl extends MsgGenericDAOImpl<MsgDocument, Long>
		implements MsgDocumentDAO {

	/**
	 * Constructor
	 */
	public MsgDocumentDAOImpl() {
		// Has only the inherited generic CRUD methods, bound to MsgDocument.
		super(MsgDocument.class);
	}

}
