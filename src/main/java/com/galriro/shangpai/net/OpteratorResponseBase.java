/*
 * Holds the status and optional paging data of a server reply. The success check and the
 * description are both read through httpStatus, so it must be set to a non-null value before
 * either is called.
 */
package com.galriro.shangpai.net;

public class OpteratorResponseBase implements IOpteratorResponse  {
	
	private HttpStatus httpStatus;
	private PageInfo page;  //仅仅分页时会有
	
	@Override	
	public boolean getRespSuccess()
	{
		//200 成功
		return httpStatus.getStatusCode()==200;
	}
	
	@Override
	public String getRespDesc()
	{
		return httpStatus.getStatusDesc();
	}
	
	@Override
	public PageInfo getPageInfo()
	{
		return page;
	}

	public HttpStatus getHttpStatus() {
		return httpStatus;
	}

	public void setHttpStatus(HttpStatus httpStatus) {
		this.httpStatus = httpStatus;
	}

	public PageInfo getPage() {
		return page;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}
	
}
