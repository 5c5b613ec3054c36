/*
 * Callback pair for network requests. It receives either a request tag with its response text, or
 * an error text.
 */
package com.mivetec.network;

public interface RequestListenr {

	public void onCompelete(int tag, String s);
	public void onException(String e);
	
}
