package app.storage

import consent.ConsentState
import files.FileOrchestrator

/**
 * Responsible for initalize orchestrator with the given state.
 */
interface OrchestratorInitializer {

    /**
     * Initializes the [newOrchestrator].
     *
     * @param previousState the previous state in which the [previousOrchestrator] was
     * @param previousOrchestrator the previous orchestrator
     * @param newState the new state in which [newOrchestrator] is at
     * @param newOrchestrator the orchestrator to be initialized
     */
    fun initialize(
        previousState: ConsentState?,
        previousOrchestrator: FileOrchestrator,
        newState: ConsentState?,
        newOrchestrator: FileOrchestrator
    )
}
