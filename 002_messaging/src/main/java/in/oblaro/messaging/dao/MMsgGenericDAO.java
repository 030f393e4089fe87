package in.oblaro.messaging.dao;

import in.oblaro.messaging.exception.MessageCentralException;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;

/**
 * Same contract as MsgGenericDAO, but without createAll and deleteAllInstance. Here findById
 * returns E, and findAll(ids) returns List<E>, so both are tied to the entity type. findAll()
 * still declares its own method-level E, so its element type is whatever the call site infers.
 */
public interface MMsgGenericDAO<E, PK extends Serializable> {

    /*
     * Saves a new entity
     */
    PK create(E entity) throws MessageCentralException;

    /*
     * Updates an existing entity
     */
    E update(E entity) throws MessageCentralException;

    /*
     * Save or update an entity
     */
    E merge(E entity) throws MessageCentralException;

    /*
     * Fetch an existing entity
     */
    E get(PK id) throws MessageCentralException;

    /*
     * Load a proxy object. No query is executed
     */
    E load(PK id) throws MessageCentralException;

    /**
     * Criteria over this DAO's own entity; no class argument is needed.
     */
    Criteria getCriteria() throws MessageCentralException;

    /**
     * Takes a raw Class, so any mapped entity can be queried, not only E.
     */
    Criteria getCriteria(Class entityClass) throws MessageCentralException;

    <V> List<V> executeCriteria(Criteria criteria) throws MessageCentralException;

    <V> V loadObject(Class entityClass, PK id) throws MessageCentralException;

    <V> V getObject(Class entityClass, PK id) throws MessageCentralException;

    <V> V getEntityWithAssociations(Class entityClass, PK pk, String... associations) throws MessageCentralException;

    /**
     * The returned Hibernate Query is meant for executeHQLSelectQuery or executeHQLDMLQuery below.
     */
    Query getQueryObject(String queryString) throws MessageCentralException;

    <V> List<V> executeHQLSelectQuery(Query query) throws MessageCentralException;

    /**
     * Returns an int count, not a result list.
     */
    int executeHQLDMLQuery(Query query) throws MessageCentralException;

    //**************************************************************************************************************************//
    /*
     * Saves a new entity
     */
    public PK saveEntity(Object entity) throws MessageCentralException;

    /*
     * Updates an existing entity
     */
    public void updateEntity(Object entity) throws MessageCentralException;

    /**
     * Find all entities.
     *
     * @return The matching entities.
     */
    public <E> List<E> findAll() throws MessageCentralException;

    /**
     * Deletes an entity
     *
     * @param entity The entity to delete.
     */
    public void delete(E entity) throws MessageCentralException;

    /**
     * Find entity
     *
     * @param entityId The id of the entity to find.
     * @return The found entity or null if none.
     */
    public E findById(Long entityId);

    /**
     * Find all entities.
     *
     * @return The matching entities.
     */
    public List<E> findAll(List<Long> ids);

    /**
     * Delete all entities based on list of Ids.
     */
    public void deleteAll(List<Long> ids) throws MessageCentralException;

    /**
     * Returns the same Hibernate Query type as getQueryObject, so its result feeds the same
     * execute methods.
     */
    public Query getSQLQueryObject(String queryString) throws MessageCentralException;

    /*
     * Saves a new entity or updates an existing one
     */
    public void saveOrUpdateEntity(Object entity) throws MessageCentralException;
}
