/*
 * Stand-in for the search engine library's search result, written from its callers: the rows an
 * executed search returned.
 */
package in.oblaro.cb.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CBSearchResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ResultDocument> resultDocuments = new ArrayList<ResultDocument>();

	public List<ResultDocument> getResultDocuments() {
		return resultDocuments;
	}

	public void setResultDocuments(List<ResultDocument> resultDocuments) {
		this.resultDocuments = resultDocuments;
	}
}
