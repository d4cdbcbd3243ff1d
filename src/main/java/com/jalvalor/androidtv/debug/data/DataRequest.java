/*
 * Base for asynchronous data requests: subclasses hold the listener that gets a success or failure
 * callback and move mState through RequestState, which callers can poll via getRequestState.
 */
package com.jalvalor.androidtv.debug.data;

public abstract class DataRequest<T>
{
    protected DataRequestListener mDataRequestListener;
    /**
     * Null until a subclass's execute sets it.
     */
    protected RequestState mState;

    /***********************************************
     * INNER CLASSES
     ***********************************************/

    public enum RequestState
    {
        IDLE,
        RUNNING,
        COMPLETE,
        FAILED
    }

    public interface DataRequestListener<T>
    {
        void onDataSuccess(String tag, T data);
        void onDataFailed(String tag, String msg);
    }

    /***********************************************
     * PUBLIC INTERFACE
     ***********************************************/

    public RequestState getRequestState()
    {
        return mState;
    }
}
