/*
 * Receives a named session action and its payload, which is null for actions that carry none.
 */
package com.jalvalor.alwayson.app.mediaSession;

public interface MediaSessionListener {

   void dispatchSessionAction(String action, Object data);

}
