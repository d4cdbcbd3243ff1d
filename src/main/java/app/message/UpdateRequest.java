/*
 * InfoRequest variant sent as "olleh" with kind "upd"; session id and client version are still set
 * by the InfoRequest constructor, which runs first.
 */
package app.message;

public class UpdateRequest extends InfoRequest {
    public UpdateRequest() {
        this.command = "olleh";
        this.kind = "upd";
    }
}
