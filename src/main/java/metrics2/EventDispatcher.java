/*
 * Picks a metrics sink once at construction (RemoteMetrics for remote-control devices,
 * ScreenMetrics otherwise), then hands each event to Scheduler.execute as a task that calls that
 * sink.
 */
package metrics2;

import android.content.Context;

import app.concurrent.Scheduler;
import app.config.ConfigManager;
import app.command.DeviceUtils;
import metrics3.RemoteMetrics;
import metrics3.ScreenMetrics;

/**
 * Posts each event through the scheduler to a sink chosen by the device's control type.
 */
public class EventDispatcher implements EventSink {

  public final EventSink delegate;

  public EventDispatcher(Context context, ConfigManager configManager) {
    // The match ignores case; a null control type falls to ScreenMetrics, since
    // equalsIgnoreCase(null) is false.
    if ("remote".equalsIgnoreCase(DeviceUtils.getControlType())) {
      this.delegate = new RemoteMetrics(context, configManager);
    } else {
      this.delegate = new ScreenMetrics(context, configManager);
    }
  }

  @Override
  public void onEvent(final EventType eventType, final MetricsProperties properties) {
    Scheduler.execute(new Runnable() {
      @Override
      public void run() {
        // The properties object is read when the task runs, not when onEvent was called.
        delegate.onEvent(eventType, properties);
      }
    });
  }
}
