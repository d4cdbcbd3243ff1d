/*
 * VideoStatus variant whose toString reports the millisecond duration and position rather than
 * seconds.
 */
package app.video;

public class StatusDetail extends VideoStatus {
    @Override
    public String toString() {
        return "[Status=" + status +" du=" + durationMs + " po=" + positionMs+"]";
    }
}
