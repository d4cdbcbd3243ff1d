// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.metadata;

import java.util.Set;

public interface Metadata {
    boolean containsKey(String key);
    Set<String> keySet();
    String getValue(String key);
    void setValue(String key, String value);
}
