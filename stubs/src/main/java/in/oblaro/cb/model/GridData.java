/*
 * Stand-in for the search engine library's grid page, written from its callers
 * (SystemInternalMessagesResource): one page of rows with the page number (from 1), the page size
 * and the total number of rows.
 */
package in.oblaro.cb.model;

import java.util.ArrayList;
import java.util.List;

public class GridData<T> {

	private Long page;
	private Long totalCount;
	private List<T> data;
	private int limit;

	public GridData() {
	}

	/**
	 * Holds the rows as given: the caller hands in one page already.
	 */
	public GridData(Long page, Long totalCount, List<T> data, int limit) {
		this.page = page;
		this.totalCount = totalCount;
		this.data = data;
		this.limit = limit;
	}

	/**
	 * Cuts the requested page out of the whole list. A null page means the first page; a limit
	 * below 1 keeps every row on one page.
	 */
	public GridData<T> customPagination(Long page, Long totalCount, List<T> list, int limit) {
		long pageNo = page == null ? 1L : Math.max(page.longValue(), 1L);
		List<T> rows;
		if (limit < 1) {
			rows = new ArrayList<T>(list);
		} else {
			long from = (pageNo - 1) * limit;
			if (from >= list.size()) {
				rows = new ArrayList<T>();
			} else {
				int to = (int) Math.min(from + limit, (long) list.size());
				rows = new ArrayList<T>(list.subList((int) from, to));
			}
		}
		return new GridData<T>(pageNo, totalCount, rows, limit);
	}

	public Long getPage() {
		return page;
	}

	public void setPage(Long page) {
		this.page = page;
	}

	public Long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
