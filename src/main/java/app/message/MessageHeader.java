/*
 * Message header with "?" and -1 defaults. toString renders category, subcategory and sequence in
 * columns 16, 16 and 5 wide, passing each through StringUtils.truncate with that width.
 */
package app.message;

import org.json.JSONObject;

import app.command.StringUtils;

public class MessageHeader {
    public String category = "?";
    public String subcategory = "?";
    public JSONObject extras = new JSONObject();
    public int sequence = -1;

    @Override
    public String toString() {
        return String.format("%-16s %-16s %-5s",
                StringUtils.truncate(category, 16),
                StringUtils.truncate(subcategory, 16),
                StringUtils.truncate(String.valueOf(sequence), 5));
    }
}
