/*
 * Helpers that encode URL parts and copy param tables when building requests.
 */
package pubsub;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

public class PubSubUtils {

    /**
     * Encodes one URL path segment or query value; spaces become %20.
     */
    public static String urlEncode(String text) {
        try {
            // Form encoding turns a space into "+" and a literal "+" into %2B, so this replace
            // changes only the encoded spaces.
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8.
            throw new IllegalStateException(e);
        }
    }

    public static Hashtable hashtableClone(Hashtable table) {
        // A shallow copy: adding a key to the copy leaves the shared table unchanged.
        return (Hashtable) table.clone();
    }
}
