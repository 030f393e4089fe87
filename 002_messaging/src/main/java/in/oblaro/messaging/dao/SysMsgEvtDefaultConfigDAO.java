/*
 * Extends the Long-keyed MsgGenericDAO for SysMsgEvtDefaultConfig with two single-result lookups
 * that take the same event id argument.
 */
package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;

public interface SysMsgEvtDefaultConfigDAO extends MsgGenericDAO<SysMsgEvtDefaultConfig, Long>
{

	SysMsgEvtDefaultConfig findByEventId(Long eventId);

	SysMsgEvtDefaultConfig findSysMsgEvtDefaultConfigByEventId(Long eventId);

}
