/*
 * Extends WindowInformation with two live-only positions: a suggested live edge and a start
 * position within the window. Its equality, hash and text output include both of these as well as
 * the inherited window fields. This lets live windows be compared and logged as values. Other code
 * relies on the subclass itself, testing instanceof LiveWindowInformation to decide that a window
 * is live.
 */
package com.bitmovin.player.time;

public final class LiveWindowInformation extends WindowInformation {
    private final long suggestedLiveEdgeInWindow;
    private final long startPositionInWindow;

    public final long getSuggestedLiveEdgeInWindow() {
        return this.suggestedLiveEdgeInWindow;
    }

    public final long getStartPositionInWindow() {
        return this.startPositionInWindow;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder
                .append("LiveWindowInformation(windowStartTime=")
                .append(this.getWindowStartTime())
                .append(", sessionStartTime=")
                .append(this.getSessionStartTime())
                .append(", localSessionStartTime=")
                .append(this.getLocalSessionStartTime())
                .append(", areStartTimesSynthesized=")
                .append(this.isAreStartTimesSynthesized())
                .append(", duration=")
                .append(this.getDuration())
                .append(", suggestedLiveEdgeInWindow=")
                .append(this.suggestedLiveEdgeInWindow)
                .append(", startPositionInWindow=")
                .append(this.startPositionInWindow)
                .append(", elapsedRealTimeEpochOffset=")
                .append(this.getElapsedRealTimeEpochOffset())
                .append(')')
                .toString();
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR-ing its upper and lower 32 bits, then chains them
        // onto the parent hash with the usual factor of 31, keeping equal objects' hashes equal.
        return ((super.hashCode() * 31 + (int)(this.suggestedLiveEdgeInWindow ^ this.suggestedLiveEdgeInWindow >>> 32)) * 31) + 
                (int)(this.startPositionInWindow ^ this.startPositionInWindow >>> 32);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LiveWindowInformation)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            LiveWindowInformation otherInformation = (LiveWindowInformation)other;
            if (this.suggestedLiveEdgeInWindow != otherInformation.suggestedLiveEdgeInWindow) {
                return false;
            } else if (this.startPositionInWindow != otherInformation.startPositionInWindow) {
                return false;
            } else {
                return true;
            }
        }
    }

    public LiveWindowInformation(long windowStartTime, long sessionStartTime, long localSessionStartTime, boolean areStartTimesSynthesized, long duration, Long elapsedRealTimeEpochOffset, long suggestedLiveEdgeInWindow, long startPositionInWindow) {
        super(windowStartTime, sessionStartTime, localSessionStartTime, areStartTimesSynthesized, duration, elapsedRealTimeEpochOffset);
        this.suggestedLiveEdgeInWindow = suggestedLiveEdgeInWindow;
        this.startPositionInWindow = startPositionInWindow;
    }
}
