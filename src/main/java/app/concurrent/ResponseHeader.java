/*
 * A response header; the values of a repeated header arrive joined by commas.
 */
package app.concurrent;

public class ResponseHeader {
    public final String name;
    public final String value;

    public ResponseHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
