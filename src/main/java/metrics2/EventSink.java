package metrics2;

/**
 * Sink for {@link EventType} and its associated properties.
 */
public interface EventSink {

  /**
   * Called once per event, with the properties gathered for it.
   */
  void onEvent(EventType eventType, MetricsProperties properties);
}
