/*
 * Records log calls by appending LogEvent objects to a queue supplied at construction, writing no
 * output itself. Most level methods go through logEvent and all of them reach enqueueEvent,
 * passing a number for the level: error 1, warn 2, info 3, debug 4. The name is copied from the
 * context once, in the constructor.
 */
package logging;

import java.util.Queue;

import logapi.Logger;
import logapi.Marker;

import logsupport.LoggerContext;

public class QueueLogger implements Logger {
    public LoggerContext context;
    public String name;
    public Queue<LogEvent> queue;

    public QueueLogger(LoggerContext context, Queue<LogEvent> queue) {
        this.context = context;
        name = context.name;
        this.queue = queue;
    }

    /**
     * Each call adds exactly one new event holding this logger's context and the argument array,
     * which is null unless the debug(format, arg) overload supplied one.
     */
    public final void enqueueEvent(int level, Marker marker, String message, Object[] args, Throwable throwable) {
        LogEvent event = new LogEvent();
        // timestamp and thread name are read but not kept on the event
        System.currentTimeMillis();
        event.context = context;
        Thread.currentThread().getName();
        event.args = args;
        queue.add(event);
    }

    public final void logEvent(int level, Marker marker, String message, Throwable throwable) {
        enqueueEvent(level, marker, message, null, throwable);
    }

    @Override
    public void error(String message) {
        logEvent(1, null, message, null);
    }

    @Override
    public void error(String message, Throwable throwable) {
        logEvent(1, null, message, throwable);
    }

    @Override
    public void debug(String message) {
        logEvent(4, null, message, null);
    }

    @Override
    public void debug(String format, Object arg) {
        // The only overload that passes arguments, wrapping its single argument in a one-element
        // array.
        enqueueEvent(4, null, format, new Object[]{arg}, null);
    }

    @Override
    public void warn(String message, Throwable throwable) {
        logEvent(2, null, message, throwable);
    }

    @Override
    public void debug(String message, Throwable throwable) {
        logEvent(4, null, message, throwable);
    }

    @Override
    public void info(String message) {
        logEvent(3, null, message, null);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void warn(String message) {
        logEvent(2, null, message, null);
    }
}
