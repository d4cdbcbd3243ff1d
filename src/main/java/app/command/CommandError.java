package app.command;

/**
 * An exception class extended from Error class which
 * carries an error code along with the message
 */
public class CommandError extends Error {

    /**
     * Code for the error
     */
    public String code = "UNKNOWN";

    /**
     * Creates a new error instance
     * @param code Code to report
     * @param message Message to report
     */
    public CommandError(String code, String message) {
        // As a subclass of Error, this would escape catch (Exception) blocks if thrown; the
        // commands here only pass it to onFailure.
        super(message);
        // The code given here replaces the "UNKNOWN" default, even when it is null.
        this.code = code;
    }

    /**
     * Report an error with a generic code and custom message
     * @param message Message to report as string
     * @return new CommandError object
     */
    public static CommandError unknown(String message) {
        return new CommandError("UNKNOWN", message);
    }
}
