package metrics3;

/**
 * The transport a metrics response belongs to; MetricsRouter sends the requests itself.
 */
public class MetricsTransport {
}
