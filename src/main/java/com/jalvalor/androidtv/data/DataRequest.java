/*
 * Base for data requests: subclasses set mState as they progress and pass the result, or a failure
 * message tagged with the request name, to the listener.
 */
package com.jalvalor.androidtv.data;

public abstract class DataRequest<T> {
	
	public enum RequestState {
		IDLE, RUNNING, COMPLETE, FAILED
	}
	
	protected DataRequestListener mDataRequestListener;
	
	protected RequestState mState;
	
	public RequestState getRequestState() {
		return mState;
	}
	
	public interface DataRequestListener<T> {
		void onDataSuccess(String dataRequestName, T dataObject);
		void onDataFailed(String dataRequestName, String message);
	}
}
