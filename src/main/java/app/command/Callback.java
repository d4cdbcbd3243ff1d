package app.command;

/**
 * Callback utility for commands
 */
public interface Callback<T> {
    /**
     * Receive error messages from command execution.
     * @param error API provided error carrying command error.
     */
    void onFailure(CommandError error);

    /**
     * Called on successful execution of command.
     * @param result Result value from success.
     */
    void onSuccess(T result);
}
