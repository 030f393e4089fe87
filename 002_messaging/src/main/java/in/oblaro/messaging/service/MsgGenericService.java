/*
 * Base contract that most services here extend, with single-entity create, update, delete and find
 * keyed by Long id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.exception.MessageCentralException;

import java.util.Collection;
import java.util.List;

public interface MsgGenericService<T> {
    /**
     * The single-entity methods declare MessageCentralException; the two bulk methods below
     * declare no checked exception.
     */
    Long create(T t) throws MessageCentralException;
    T update(T t) throws MessageCentralException;
    void delete(T t) throws MessageCentralException;
    /**
     * Delete is overloaded: it takes either the entity itself or its id.
     */
    void delete(Long id) throws MessageCentralException;
    T findById(Long id) throws MessageCentralException;
    List<T> findAll() throws MessageCentralException;
	void createAll(Collection<T> messageQueueList);
	void deleteAllInstance(List<T> lsAdvCounselingAppl);
}
