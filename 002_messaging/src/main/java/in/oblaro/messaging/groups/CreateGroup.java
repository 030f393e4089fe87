/*
 * Empty interface with no members, so it adds no methods.
 */
package in.oblaro.messaging.groups;

public interface CreateGroup {

}
