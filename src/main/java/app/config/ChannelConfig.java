/*
 * Holds a channel's three key strings and renders them as ChannelConfig{...} text, with each value
 * in single quotes.
 */
package app.config;

import app.command.StringUtils;

import java.io.Serializable;

public class ChannelConfig implements Serializable {
    public String pubKey;
    public String subKey;
    public String encryptionKey;

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("ChannelConfig{");
        builder.append("mPubKey='");
        // Each appendField call receives the value, its closing quote and the label of the next
        // field, so the calls must stay in field order.
        StringUtils.appendField(
            builder,
            pubKey,
            '\'',
            ", mSubKey='");
        StringUtils.appendField(
            builder,
            subKey,
            '\'',
            ", mEncryptionKey='");
        return builder.append(encryptionKey)
                .append('\'')
                .append('}')
                .toString();
    }
}
