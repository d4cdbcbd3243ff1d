/*
 * Chooses a FileOrchestrator from the consent state and forwards file lookups to it. At
 * construction it reads the current consent and asks orchestratorInitializer to move from the
 * orchestrator for the null state to the one for that consent. It then stores that orchestrator as
 * the delegate and registers itself for consent callbacks. selectFile always goes to
 * authOrchestrator, and getFileByIndex goes to the stored delegate.
 */
package app.storage

import consent.ConsentState
import consent.FeatureScope
import files.DefaultFileOrchestrator
import files.FileOrchestrator
import java.io.File
import tracking.ConsentProvider

/**
 * Routes file operations to the proper orchestrator
 */
open class FileOrchestratorRouter(
    featureScope: ConsentProvider,
    private val uploadOrchestrator: FileOrchestrator,
    private val authOrchestrator: FileOrchestrator,
    private val orchestratorInitializer: OrchestratorInitializer
) : FileOrchestrator, FeatureScope {

    /**
     * The router never reports a root directory of its own.
     */
    override val root: File? = null

    private lateinit var delegateOrchestrator: FileOrchestrator

    init {
        val currentState = featureScope.getConsent()
        val uploadDelegate = selectOrchestrator(null)
        val currentDelegate = selectOrchestrator(currentState)
        // The previous state passed is null, which selectOrchestrator maps to uploadOrchestrator;
        // this runs before the delegate is stored.
        orchestratorInitializer.initialize(null, uploadDelegate, currentState, currentDelegate)
        delegateOrchestrator = currentDelegate
        featureScope.registerCallback(this)
    }

    override fun selectFile(data: Set<File>): File? {
        return authOrchestrator.selectFile(data)
    }

    override fun getFileByIndex(index: Int): File? {
        return delegateOrchestrator.getFileByIndex(index)
    }

    /**
     * Selects the orchestrator matching the given state.
     *
     * @param context the current state, it can be null
     * @return the orchestrator matching the input state
     */
    fun selectOrchestrator(context: ConsentState?): FileOrchestrator {
        // GRANTED yields authOrchestrator, DENIED the shared DEFAULT_ORCHESTRATOR, and PENDING or
        // null both yield uploadOrchestrator.
        return when (context) {
            null -> uploadOrchestrator
            ConsentState.GRANTED -> authOrchestrator
            ConsentState.DENIED -> DEFAULT_ORCHESTRATOR
            ConsentState.PENDING -> uploadOrchestrator
        }
    }

    companion object {
        /**
         * A single instance is shared by every router in the process.
         */
        internal val DEFAULT_ORCHESTRATOR = DefaultFileOrchestrator()
    }
}
