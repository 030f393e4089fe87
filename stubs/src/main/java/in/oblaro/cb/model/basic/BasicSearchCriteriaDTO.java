/*
 * Stand-in for the search engine library's basic search criterion, written from its only caller
 * (WSAdhocMsgEventConfig), which just carries a list of them and reads no member. Unknown JSON
 * properties are skipped so such a list can still be received.
 */
package in.oblaro.cb.model.basic;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BasicSearchCriteriaDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
