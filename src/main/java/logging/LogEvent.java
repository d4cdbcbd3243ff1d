/*
 * Mutable record of one queued log call: its arguments and logger context.
 */
package logging;

import logsupport.LoggerContext;

public class LogEvent implements LoggedEvent {
    public Object[] args;
    public LoggerContext context;
}
