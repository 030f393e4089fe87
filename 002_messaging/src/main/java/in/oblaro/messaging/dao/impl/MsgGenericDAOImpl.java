/*
 * Generic Hibernate data access that runs every call on the factory's current session and rethrows
 * HibernateException as MessageCentralException. Create and update paths first pass the entity to
 * the injected validation service with CreateGroup or UpdateGroup, so an entity that fails
 * validation never reaches the session. Typed reads use the entity class fixed by the subclass
 * constructor, while the raw-Class variants let a subclass reach any mapped entity through the
 * same session. Spring injects the session factory and validation service after construction, so
 * no method works until both are set.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.groups.CreateGroup;
import in.oblaro.messaging.groups.UpdateGroup;
import in.oblaro.messaging.service.ValidationService;
import in.oblaro.messaging.service.utility.MessagingUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;
import org.springframework.beans.factory.annotation.Autowired;

public class MsgGenericDAOImpl<E, PK extends Serializable> implements MsgGenericDAO<E, PK> {

	private static final String FAILED_TO_INSERT = "Failed to insert  ";
	protected SessionFactory sessionFactory;

	@Autowired
	protected ValidationService msgValidationService;

	/**
	 * Target class for get, load, getCriteria(), findAll() and findById, so a subclass only has to
	 * pass its entity class once.
	 */
	private final Class<? extends E> _entityClass;

	public MsgGenericDAOImpl(Class<? extends E> entityClass) {
		_entityClass = entityClass;

	}

	/**
	 * Returns the session bound to the current context rather than opening one, so all methods in
	 * one call chain share a session and its pending changes.
	 */
	protected Session getCrntSession() throws MessageCentralException {

		 Session session = null;

			try {
				session = sessionFactory.getCurrentSession();
			} catch (HibernateException ex) {

				ex.printStackTrace();
				throw new MessageCentralException("Failed to get thread session ", ex);
			}


		return session;

	}

	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Flushes right after save so the INSERT runs here and database errors surface as
	 * MessageCentralException now, not at commit; the second getCrntSession call yields the same
	 * current session.
	 */
	public PK create(E newInstance) throws MessageCentralException {

		msgValidationService.validate(newInstance, CreateGroup.class);

		PK id = null;
		Session session = getCrntSession();
		try {
			id = (PK) session.save(newInstance);

			getCrntSession().flush();

		} catch (HibernateException ex) {

			ex.printStackTrace();
			throw new MessageCentralException(FAILED_TO_INSERT + newInstance, ex);
		}
		return id;
	}

	/**
	 * Merge copies the argument's state onto the managed instance and returns that instance, so
	 * callers should keep the returned object, not the argument.
	 */
	public E update(E entity) throws MessageCentralException {

		msgValidationService.validate(entity, UpdateGroup.class);

		try {
			return (E) getCrntSession().merge(entity);
		} catch (HibernateException e) {

			e.printStackTrace();
			throw new MessageCentralException("Exception while updating entity ", e);
		}
	}

	/**
	 * ConstraintViolationException is a HibernateException, so it must be caught first; its
	 * message becomes the new exception's text and the cause is not passed on.
	 */
	public E merge(E entity) throws MessageCentralException {

		msgValidationService.validate(entity, UpdateGroup.class);

		try {
			return (E) getCrntSession().merge(entity);
		} catch (ConstraintViolationException e) {
			throw new MessageCentralException(e.getMessage());
		} catch (HibernateException e) {
			throw new MessageCentralException("Exception while updating entity ", e);
		}
	}

	/**
	 * Returns null when no row matches, unlike load, which may hand back a proxy that fails on
	 * first access.
	 */
	public E get(PK id) throws MessageCentralException {

		try {
			return (E) getCrntSession().get(_entityClass, id);
		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while getting entity ", e);
		}
	}

	public E load(PK id) throws MessageCentralException {

		try {
			return (E) getCrntSession().load(_entityClass, id);
		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while loading entity ", e);
		}
	}

	public Criteria getCriteria() throws MessageCentralException {

		try {
			return getCrntSession().createCriteria(_entityClass);
		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while creating criteria ", e);
		}
	}

	public Criteria getCriteria(Class entityclass) throws MessageCentralException {

		try {
			return getCrntSession().createCriteria(entityclass);
		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while getting criteria ", e);
		}
	}

	/**
	 * The element type V is chosen by the caller and not checked against the criteria's results.
	 */
	public <V> List<V> executeCriteria(Criteria criteria) throws MessageCentralException {

		try {
			return criteria.list();
		} catch (HibernateException e) {

			e.printStackTrace();
			throw new MessageCentralException("Exception while executing criteria " + criteria, e);
		}

	}

	public <V> V loadObject(Class classs, PK id) throws MessageCentralException {

		try {
			return (V) getCrntSession().load(classs, id);
		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while load entity ", e);
		}
	}

	public <V> V getObject(Class classs, PK id) throws MessageCentralException {

		try {
			return (V) getCrntSession().get(classs, id);
		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while get entity ", e);
		}
	}

	/**
	 * Filters on the property "id" and joins each named association under an alias equal to its
	 * own name; with no names it behaves like a plain lookup. A collection join can repeat the
	 * root across rows, so only the first row is returned, or null when none match.
	 */
	public <V> V getEntityWithAssociations(Class entityClass, PK entityId, String... entityAssociations)
			throws MessageCentralException {

		V dataObject = null;

		Criteria criteria = getCriteria(entityClass);

		try {
			for (String associationName : entityAssociations) {
				// join type 1 is a left outer join
				criteria.createAlias(associationName, associationName, 1);
			}
			criteria.add(Restrictions.eq("id", entityId));

			List<V> entityList = executeCriteria(criteria);

			if (entityList.size() > 0) {

				dataObject = entityList.get(0);
			}
			return dataObject;
		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while executing getEntityWithAssociations " + criteria, e);
		}

	}

	public Query getQueryObject(String hql) throws MessageCentralException {

		Query query = null;
		try {
			query = getCrntSession().createQuery(hql);
			return query;
		} catch (HibernateException e) {
			throw new MessageCentralException("Exception while creating query object " + hql, e);
		}
	}

	public <V> List<V> executeHQLSelectQuery(Query query) throws MessageCentralException {

		try {
			return query.list();
		} catch (HibernateException e) {
			throw new MessageCentralException("Exception while executing hq query  " + query, e);
		}
	}

	public int executeHQLDMLQuery(Query query) throws MessageCentralException {

		try {
			return query.executeUpdate();
		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while executing hq query  " + query, e);
		}
	}

	/**
	 * Unlike create, this accepts any object and does not flush, so the INSERT and any database
	 * error may come only at the next flush or commit.
	 */
	public PK saveEntity(Object newInstance) throws MessageCentralException {

		msgValidationService.validate(newInstance, CreateGroup.class);

		PK id = null;

		Session session = getCrntSession();
		try {
			id = (PK) session.save(newInstance);

		} catch (HibernateException ex) {

			throw new MessageCentralException("Failed to insert  " + newInstance + " successfully", ex);
		}
		return id;
	}

	/**
	 * Reattaches the given instance to the session instead of merging it, so the argument itself
	 * becomes the managed object.
	 */
	public void updateEntity(Object newInstance) throws MessageCentralException {

		msgValidationService.validate(newInstance, UpdateGroup.class);

		try {

			getCrntSession().update(newInstance);

		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while refresh entity ", e);
		}
	}

	/**
	 * The method's own type parameter E shadows the class's E; the result is every row of the
	 * entity class, unfiltered.
	 */
	public <E> List<E> findAll() throws MessageCentralException {

		Criteria criteria = getCriteria(_entityClass);
		List<E> list = executeCriteria(criteria);

		return list;
	}

	public void delete(E newInstance) throws MessageCentralException {

		try {
			getCrntSession().delete(newInstance);
		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while deleting entity ", e);
		}
	}

	/**
	 * uniqueResult yields null when no row has this id.
	 */
	public <T>T findById(Long id){

		Criteria criteria = getCriteria(_entityClass);
		criteria.add(Restrictions.eq("id", id));
		return (T)criteria.uniqueResult();
	}

	/**
	 * A null or empty id list returns a fresh empty list without running a query.
	 */
	public <E> List<E> findAll(List<Long> ids){
		if( ids == null || ids.size() <= 0)
			return new ArrayList<>();

		Criteria criteria = getCriteria(_entityClass);
		criteria.add(Restrictions.in("id", ids));
		return criteria.list();
	}

	public void deleteAll(List<Long> ids) throws MessageCentralException {

	}

	public Query getSQLQueryObject(String hql) throws MessageCentralException {
		return null;
	}

	/**
	 * Every batchSize saves the session is flushed and cleared to keep it small; for example, with
	 * batchSize 50 and 120 entities it flushes after 50 and 100, and the final flush writes the
	 * last 20. Clearing detaches saved entities, a non-numeric property throws
	 * NumberFormatException, and a batchSize of zero throws ArithmeticException at the modulus.
	 */
	public void createAll(Collection<E> entities) {
		Integer batchSize = Integer.valueOf(MessagingUtil.readProperty());
		Session session = getCrntSession();
		int i = 0;
		for (E entity : entities) {

			try {
				session.save(entity);
			} catch (HibernateException ex) {

				ex.printStackTrace();
				throw new MessageCentralException(FAILED_TO_INSERT + entity, ex);
			}
			i++;
			if (i % batchSize == 0) {
				session.flush();
				session.clear();
			}
		}

		session.flush();
		session.clear();

	}

	/**
	 * Deletes are only scheduled here; the SQL runs at the session's next flush.
	 */
	public void deleteAllInstance(List<E> entities) {
		try {
			Session session = getCrntSession();
			for(E entity : entities) {
				session.delete(entity);
			}
		} catch (HibernateException e) {

			throw new MessageCentralException("Exception while deleting entity ", e);
		}
	}

}
