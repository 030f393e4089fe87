/*
 * Stand-in for the search engine library's search request, written from its callers: the search
 * configuration and result view codes and the root of the criterion tree. Saved searches store
 * it as JSON.
 */
package in.oblaro.cb.model.advanced;

import java.io.Serializable;

public class AdvancedSearchDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String configCode;
	private String viewCode;
	private SearchCriteria cbSearchCriteria;

	public String getConfigCode() {
		return configCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = configCode;
	}

	public String getViewCode() {
		return viewCode;
	}

	public void setViewCode(String viewCode) {
		this.viewCode = viewCode;
	}

	public SearchCriteria getCbSearchCriteria() {
		return cbSearchCriteria;
	}

	public void setCbSearchCriteria(SearchCriteria cbSearchCriteria) {
		this.cbSearchCriteria = cbSearchCriteria;
	}
}
