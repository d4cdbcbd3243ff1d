/*
 * Sibling of IntegerTag that likewise forwards only its key to AbstractTag.
 */
package tracing;

import tags.AbstractTag;

public class StringTag extends AbstractTag {
    public StringTag(String key) {
        super(key);
    }
}
