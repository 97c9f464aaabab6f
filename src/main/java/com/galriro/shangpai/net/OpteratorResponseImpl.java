/*
 * Adds a typed result payload to OpteratorResponseBase for responses that carry data.
 */
package com.galriro.shangpai.net;

public class OpteratorResponseImpl<T> extends OpteratorResponseBase {

	private T result;

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
