// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.metadata;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** String values and nested metadata, by key. */
public class MetadataNode implements Metadata {
    private final Map<String, String> mValues = new LinkedHashMap<String, String>();
    private final Map<String, Metadata> mNodes = new HashMap<String, Metadata>();

    public boolean containsKey(String key) { return mValues.containsKey(key) || mNodes.containsKey(key); }

    public Set<String> keySet() {
        Set<String> keys = new LinkedHashSet<String>(mValues.keySet());
        keys.addAll(mNodes.keySet());
        return keys;
    }

    public String getValue(String key) { return mValues.get(key); }

    public void setValue(String key, String value) { mValues.put(key, value); }

    public void setNode(String key, Metadata node) { mNodes.put(key, node); }

    @Override
    public String toString() { return mValues + " " + mNodes.keySet(); }
}
