/*
 * Generic data access contract that every DAO in this package extends, where E is the entity type
 * and PK its Serializable key. It covers create, update, merge, get, load, delete and bulk forms.
 * Query work is split into two steps: callers build a Hibernate Criteria or Query object with one
 * method, then pass it back to an execute method to run it.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.exception.MessageCentralException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;

public interface MsgGenericDAO<E, PK extends Serializable> {

	/**
	 * Returns the key, typed as PK, for the created entity.
	 */
	PK create(E e) throws MessageCentralException;

	E update(E e) throws MessageCentralException;

	E merge(E e) throws MessageCentralException;

	E get(PK id) throws MessageCentralException;

	E load(PK id) throws MessageCentralException;

	/**
	 * The no-argument form targets this DAO's entity; this overload targets any class. Either
	 * result is run through executeCriteria.
	 */
	Criteria getCriteria() throws MessageCentralException;

	Criteria getCriteria(Class entityClass) throws MessageCentralException;

	<V> List<V> executeCriteria(Criteria criteria) throws MessageCentralException;

	<V> V loadObject(Class entityClass, PK id) throws MessageCentralException;

	<V> V getObject(Class entityClass, PK id) throws MessageCentralException;

	<V> V getEntityWithAssociations(Class entityClass, PK id, String... associations) throws MessageCentralException;

	/**
	 * Builds an HQL Query to be run with executeHQLSelectQuery for rows, or with
	 * executeHQLDMLQuery, which returns an int.
	 */
	Query getQueryObject(String queryString) throws MessageCentralException;

	<V> List<V> executeHQLSelectQuery(Query query) throws MessageCentralException;

	int executeHQLDMLQuery(Query query) throws MessageCentralException;

	/**
	 * Takes a plain Object rather than E, so other entity classes can be saved through this DAO;
	 * the key still comes back as PK.
	 */
	PK saveEntity(Object object) throws MessageCentralException;

	void updateEntity(Object object) throws MessageCentralException;

	<E> List<E> findAll() throws MessageCentralException;

	void delete(E e) throws MessageCentralException;

    <T> T findById(Long moduleId);

	<E> List<E> findAll(List<Long> personId);

	/**
	 * Takes Long ids rather than PK values.
	 */
	void deleteAll(List<Long> ids) throws MessageCentralException;

	/**
	 * SQL counterpart of getQueryObject, returning the same Query type.
	 */
	Query getSQLQueryObject(String queryString) throws MessageCentralException;

	/**
	 * Along with findById and findAll by id list, declares no checked exception, unlike the other
	 * methods here.
	 */
	void createAll(Collection<E> es);

	/**
	 * Deletes the given entity instances, whereas deleteAll takes ids.
	 */
	void deleteAllInstance(List<E> es) throws MessageCentralException;
}
