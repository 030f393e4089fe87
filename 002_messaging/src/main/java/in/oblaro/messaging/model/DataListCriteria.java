/*
 * Holds list paging and filtering input: page number, records per page, free search text and a
 * list of Sorters. The paging fields default to zero and the list defaults to empty. Sort rules
 * can be set directly through setList, or parsed from a JSON string by setSorters, which replaces
 * the whole list.
 */
package in.oblaro.messaging.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@XmlRootElement
public class DataListCriteria {

	private Long pageNo = 0L;
	private Long recordPerPage = 0L;
	private List<Sorters> list = new ArrayList<Sorters>(0);
	private String searchText;

	public Long getPageNo() {
		return pageNo;
	}

	public void setPageNo(Long pageNo) {
		this.pageNo = pageNo;
	}

	public Long getRecordPerPage() {
		return recordPerPage;
	}

	public void setRecordPerPage(Long recordPerPage) {
		this.recordPerPage = recordPerPage;
	}

	public List<Sorters> getList() {
		return list;
	}

	public void setList(List<Sorters> list) {
		this.list = list;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
	
	/**
	 * The input must be a JSON array of objects, each with string "property" and "direction" keys.
	 * For example, a two-element array yields two Sorters in array order. The direction text is
	 * passed to SortOrder.valueOf unchanged.
	 */
	public void setSorters(String sort) {
		List<Sorters> sorters = new ArrayList<Sorters>();
		try {
			// A null or empty string skips parsing but still reaches setList, so the existing list
			// is cleared.
			if(sort != null && sort.length() > 0) {
				JSONArray array = new JSONArray(sort);
				for(int i=0;i<array.length();i++) {
					JSONObject obj = array.getJSONObject(i);
					String sortProperty = (String) obj.get("property");
					String sortDirection = (String) obj.get("direction");
					Sorters sorts = new Sorters();
					sorts.setProperty(sortProperty);
					sorts.setDirection(SortOrder.valueOf(sortDirection));
					sorters.add(sorts);
				}
			}
			// Runs only after every element has parsed. On a JSONException, such as a missing key
			// or malformed text, the stack trace is printed and the previous list stays as it was.
			this.setList(sorters);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
