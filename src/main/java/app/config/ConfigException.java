/*
 * Checked exception whose toString returns only the fixed text that the no-argument constructor
 * puts in message.
 */
package app.config;

public class ConfigException extends Exception {
    public String message;

    public ConfigException() {
        message = "ConfigManager could not ";
    }

    @Override
    public String toString() {
        return message;
    }
}
