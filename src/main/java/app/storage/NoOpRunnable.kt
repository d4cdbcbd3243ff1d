/*
 * Runnable whose run method returns immediately without doing anything.
 */
package app.storage

class NoOpRunnable : Runnable {

    override fun run() {
    }
}
