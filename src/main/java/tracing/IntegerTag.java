/*
 * Typed tag that only passes its key string to AbstractTag.
 */
package tracing;

import tags.AbstractTag;

public class IntegerTag extends AbstractTag {
    public IntegerTag(String key) {
        super(key);
    }
}
