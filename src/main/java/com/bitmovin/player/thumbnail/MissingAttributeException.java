/*
 * Signals that a required playlist attribute is absent, with the message "Missing required
 * attribute " followed by its name. Because it extends IllegalStateException,
 * parseImageStreamInfo's catch turns it into a warning result, while parseImageTileInfo does not
 * catch it. Equality and hashing depend only on the attribute name.
 */
package com.bitmovin.player.thumbnail;

import kotlin.jvm.internal.Intrinsics;


public final class MissingAttributeException extends IllegalStateException {
    private final String attribute;

    public MissingAttributeException(String str) {
        super(Intrinsics.stringPlus("Missing required attribute ", str));
        Intrinsics.checkNotNullParameter(str, "attribute");
        this.attribute = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MissingAttributeException)) {
            return false;
        }
        MissingAttributeException missingAttributeException = (MissingAttributeException) obj;
        if (!Intrinsics.areEqual(this.attribute, missingAttributeException.attribute)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.attribute.hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("MissingAttributeException(attribute=");
        builder.append(this.attribute);
        builder.append(')');
        return builder.toString();
    }
}
