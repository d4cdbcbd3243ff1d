/*
 * Base message with a header and kind, stream, command, param and extra strings. toString builds a
 * fixed-width line of header, command and kind, and adds extra in parentheses only for "rsp"
 * messages. It adds ns= only when stream is not "video", and param= only when param is non-null
 * and not "NONE".
 */
package app.message;

import app.command.StringUtils;

public abstract class Message2 {
    public MessageHeader header = new MessageHeader();
    public String kind = "?";
    public String stream = "?";
    public String command = "?";
    public String param = "NONE";
    public String extra;

    @Override
    public String toString() {
        // Command and kind go through truncate with column widths 8 and 4 so lines stay aligned.
        String prefix = String.format("%-8s %-4s", StringUtils.truncate(command, 8), StringUtils.truncate(kind, 4));
        String msg = String.format("%s %s", header, prefix);
        if ("rsp".equals(kind)) {
            msg = String.format("%s(%s)", msg, extra);
        }
        if (!"video".equals(stream)) {
            msg = String.format("%s ns=%s", msg, stream);
        }
        String param = this.param;
        return param != null && !"NONE".equals(param) ? String.format("%s param=%s", msg, this.param) : msg;
    }
}
