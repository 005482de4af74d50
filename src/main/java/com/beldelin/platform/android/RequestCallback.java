/*
 * Callback for HttpRequestThread, with one success method and one error overload for each
 * exception type it catches.
 */
package com.beldelin.platform.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public interface RequestCallback {
	void onSuccess(String response);
	void onError(FileNotFoundException e);
	void onError(MalformedURLException e);
	void onError(IOException e);
}
