/*
 * Adds to the Long-keyed MsgGenericDAO a query that returns the SysMsgEvtDefaultScope list for one
 * default config id.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.SysMsgEvtDefaultScope;

import java.util.List;

public interface SysMsgEvtDefaultScopeDAO extends MsgGenericDAO<SysMsgEvtDefaultScope, Long>
{

	List<SysMsgEvtDefaultScope> findBySysMsgEvtDefaultConfigId(Long sysMsgEvtDefaultConfigId);

}
