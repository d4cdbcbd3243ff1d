/*
 * Maps HTTP method names to integer codes and back: POST is 2, HEAD is 3 and anything else is GET
 * (1). So "PUT" round-trips to "GET", and a null name throws.
 */
package com.bitmovin.player.http;

import java.util.Objects;

final class HttpMethods {
    public static int toMethodCode(String str) {
        Objects.requireNonNull(str);
        switch (str) {
            case "HEAD":
                return 3;
            case "POST":
                return 2;
        }
        return 1;
    }

    public static String toMethodName(int i) {
        return i != 2 ? i != 3 ? "GET" : "HEAD" : "POST";
    }
}
