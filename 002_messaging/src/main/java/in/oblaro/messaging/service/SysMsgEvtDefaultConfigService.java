/*
 * Generic CRUD for default system event configurations, plus lookup of a single configuration by
 * event id.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.SysMsgEvtDefaultConfig;

public interface SysMsgEvtDefaultConfigService extends MsgGenericService<SysMsgEvtDefaultConfig>{

	public SysMsgEvtDefaultConfig findByEventId(Long eventId);

}
