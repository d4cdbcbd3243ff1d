/*
 * Read-only pair contract exposing one string key and one string value.
 */
package app.player;

public interface KeyValue {
    public String getKey();

    public String getValue();
}
