/*
 * Shared constant tags for HTTP, peer-service and database attributes, each created once with a
 * fixed key; STATUS_CODE is the only IntegerTag.
 */
package tracing;

public final class Tags {
    public static final StringTag URL = new StringTag("http.url");
    public static final IntegerTag STATUS_CODE = new IntegerTag("http.status_code");
    public static final StringTag METHOD = new StringTag("http.method");
    public static final StringTag PEER_SERVICE = new StringTag("peer.service");
    public static final StringTag DB_TYPE = new StringTag("db.type");
}
