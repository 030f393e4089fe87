/*
 * Declares a single method returning a list of PicklistEnum entities.
 */
package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.PicklistEnum;

import java.util.List;

public interface PicklistEnumService {

	public List<PicklistEnum> findAll();

}
