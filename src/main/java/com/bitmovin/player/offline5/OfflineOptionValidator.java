/*
 * Throws IllegalOperationException when an action contradicts an entry's current download state;
 * allowed combinations return quietly.
 */
package com.bitmovin.player.offline5;

import com.bitmovin.player.api.deficiency.exception.IllegalOperationException;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;

public final class OfflineOptionValidator {
    public static final void validateAction(OfflineOptionEntryState state, OfflineOptionEntryAction action) throws IllegalOperationException {
        checkActionAllowed(state, action);
    }

    private static final void checkActionAllowed(OfflineOptionEntryState state, OfflineOptionEntryAction action) throws IllegalOperationException {
        // Download is refused while Downloaded or Downloading, and Delete while NotDownloaded or
        // Deleting. Any other pair passes, for example Delete on a Downloading entry or Download
        // on a Deleting one. A null state throws NullPointerException from the switch.
        switch (state) {
            case Downloaded:
                if (action == OfflineOptionEntryAction.Download) {
                    throw new IllegalOperationException("It is not possible to download an already downloaded asset");
                }
                break;
            case Downloading:
                if (action == OfflineOptionEntryAction.Download) {
                    throw new IllegalOperationException("It is not possible to download an asset that is already being downloaded");
                }
                break;
            case NotDownloaded:
                if (action == OfflineOptionEntryAction.Delete) {
                    throw new IllegalOperationException("It is not possible to delete an asset that is not downloaded");
                }
                break;
            case Deleting:
                if (action == OfflineOptionEntryAction.Delete) {
                    throw new IllegalOperationException("It is not possible to delete an asset that is already being deleted");
                }
                break;
            default:
                break;
        }
    }
}
