/*
 * Holds a JSON object as a string-keyed NodeMap of elements. The add methods turn a null value
 * into JsonNull.INSTANCE before storing it, so a null argument still creates the key. Lookups go
 * through NodeMap.find and return null when the key is missing, while the typed getters cast
 * whatever was found. Equality and hashing delegate to the member map.
 */
package json;

import java.util.Map;
import java.util.Set;

import internal.NodeMap;

public final class JsonObject extends JsonElement {
    public final NodeMap<String, JsonElement> members;

    public JsonObject() {
        members = new NodeMap<>();
    }

    @Override
    public boolean equals(Object other) {
        return (other == this) || ((other instanceof JsonObject) && ((JsonObject) other).members.equals(members));
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }

    public void add(String property, JsonElement value) {
        JsonElement element = value;
        // Because a null value is stored as JsonNull, has(property) then returns true and get
        // returns JsonNull rather than null.
        if (value == null) element = JsonNull.INSTANCE;
        members.put(property, element);
    }

    public void addProperty(String property, Boolean value) {
        JsonElement element;
        if (value == null) element = JsonNull.INSTANCE;
        else element = new JsonPrimitive(value);
        members.put(property, element);
    }

    public void addProperty(String property, Number value) {
        JsonElement element;
        if (value == null) element = JsonNull.INSTANCE;
        else element = new JsonPrimitive(value);
        members.put(property, element);
    }

    public void addProperty(String property, String value) {
        JsonElement element;
        if (value == null) element = JsonNull.INSTANCE;
        else element = new JsonPrimitive(value);
        members.put(property, element);
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return members.entrySet();
    }

    public JsonElement get(String property) {
        NodeMap.Node node = members.find(property);
        return (JsonElement) (node != null ? node.value : null);
    }

    public JsonObject getObject(String property) {
        NodeMap.Node node = members.find(property);
        // The cast throws ClassCastException when the member exists but is not a JsonObject, for
        // example a JsonPrimitive.
        return (JsonObject) (node != null ? node.value : null);
    }

    public JsonPrimitive getPrimitive(String property) {
        NodeMap.Node node = members.find(property);
        return (JsonPrimitive) (node != null ? node.value : null);
    }

    public boolean has(String property) {
        return members.find(property) != null;
    }
}
