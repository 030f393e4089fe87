/*
 * Data access for DataProvider entities keyed by Long, using only the inherited operations.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.DataProvider;

public interface DataProviderDAO extends MsgGenericDAO<DataProvider, Long>{
}
