/*
 * Init rule configurations use only the generic CRUD of MsgGenericService.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgInitRuleConfig;

public interface MsgInitRuleConfigService extends MsgGenericService<MsgInitRuleConfig> {

}
