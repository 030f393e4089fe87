/*
 * Each operation opens or joins a Spring transaction and passes straight to the DAO that a
 * subclass returns from getBaseDAO. Apart from the transaction, nothing is added except a lookup
 * in delete by id. Spring applies these transactions only on calls through the bean proxy, so a
 * subclass calling these methods on itself runs them in whatever transaction is already active.
 */
package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.service.MsgGenericService;

import java.util.Collection;
import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Base of the message services: the generic CRUD operations, each run through the DAO that the
 * subclass gives in getBaseDAO.
 */
public abstract class MsgGenericServiceImpl<T> implements MsgGenericService<T> {

	/**
	 * Called on every operation; return the same DAO each time, and never null.
	 */
	public abstract MsgGenericDAO<T, Long> getBaseDAO();

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Long create(T t) throws MessageCentralException {
		return getBaseDAO().create(t);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public T update(T t) throws MessageCentralException {
		return getBaseDAO().update(t);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void delete(T t) throws MessageCentralException {
		getBaseDAO().delete(t);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void delete(Long id) throws MessageCentralException {
		T t = getBaseDAO().get(id);
		// When the lookup yields null for the id, nothing is deleted and no error is raised, so
		// deleting an absent id is a silent no-op.
		if (t != null) {
			getBaseDAO().delete(t);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public T findById(Long id) throws MessageCentralException {
		return getBaseDAO().findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<T> findAll() throws MessageCentralException {
		return getBaseDAO().findAll();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void createAll(Collection<T> messageQueueList) {
		getBaseDAO().createAll(messageQueueList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteAllInstance(List<T> lsAdvCounselingAppl) {
		getBaseDAO().deleteAllInstance(lsAdvCounselingAppl);
	}
}
