package in.oblaro.messaging.model;

import java.util.List;

/**
 * One page of grid rows as returned to the client: the rows of the requested page, the page
 * number, the page size and the total number of rows over all pages. The rows are stored as
 * given, so the caller hands in an already paged list.
 */
public class GridData<T> {

	private Long page;
	private Long totalCount;
	private List<T> data;
	private int limit;

	public GridData(Long page, Long totalCount, List<T> data, int limit) {
		this.page = page;
		this.totalCount = totalCount;
		this.data = data;
		this.limit = limit;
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
