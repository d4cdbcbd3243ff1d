/*
 * Returns string-keyed header values for the given string argument.
 */
package com.bitmovin.player.core2;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders(String str);
}
