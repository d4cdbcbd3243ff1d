/*
 * Wraps one JSON scalar, a Boolean, Number or String, which each constructor requires to be
 * non-null. The getAs accessors convert between these forms: numbers and booleans are read
 * directly, while a string is parsed or wrapped in StringBackedNumber. Equality and hashing follow
 * isIntegral: whole-number types compare and hash by their long value, other numbers by their
 * double value, and anything else by the stored object's own equals and hashCode.
 */
package json;

import java.math.BigInteger;
import java.util.Objects;

import internal.StringBackedNumber;

public final class JsonPrimitive extends JsonElement {
    public final Object value;

    public JsonPrimitive(Boolean value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    public JsonPrimitive(Number value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    public JsonPrimitive(String value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    /**
     * Only BigInteger, Long, Integer, Short and Byte count; a Double such as 2.0, a BigDecimal or
     * the string "2" does not.
     */
    public static boolean isIntegral(JsonPrimitive primitive) {
        Object primitiveValue = primitive.value;
        if ((primitiveValue instanceof Number)) {
            Number number = (Number) primitiveValue;
            return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer)
                    || (number instanceof Short) || (number instanceof Byte);
        }
        return false;
    }

    @Override
    public boolean getAsBoolean() {
        Object localValue = value;
        if ((localValue instanceof Boolean)) return (Boolean) localValue;
        // Parsing ignores case: the string "TRUE" gives true, while "yes" or "1" gives false.
        return Boolean.parseBoolean(getAsString());
    }

    @Override
    public double getAsDouble() {
        Object localValue = value;
        if ((localValue instanceof Number)) return getAsNumber().doubleValue();
        return Double.parseDouble(getAsString());
    }

    @Override
    public int getAsInt() {
        Object localValue = value;
        // A non-integral number truncates, so 2.9 gives 2; a string such as "2.9" instead makes
        // Integer.parseInt throw NumberFormatException.
        if ((localValue instanceof Number)) return getAsNumber().intValue();
        return Integer.parseInt(getAsString());
    }

    @Override
    public long getAsLong() {
        Object localValue = value;
        if ((localValue instanceof Number)) return getAsNumber().longValue();
        return Long.parseLong(getAsString());
    }

    @Override
    public Number getAsNumber() {
        Object localValue = value;
        if ((localValue instanceof String)) return new StringBackedNumber((String) localValue);
        return (Number) localValue;
    }

    @Override
    public String getAsString() {
        Object localValue = value;
        if ((localValue instanceof Number)) return getAsNumber().toString();
        if ((localValue instanceof Boolean)) return ((Boolean) localValue).toString();
        return (String) localValue;
    }

    @Override
    public int hashCode() {
        if (value == null) return 31;
        long l;
        if (isIntegral(this)) {
            l = getAsNumber().longValue();
            // Folds the 64-bit value into 32 bits the same way Long.hashCode does; the value 1
            // hashes to 1.
            return (int) (l ^ l >>> 32);
        }
        Object localValue = value;
        if ((localValue instanceof Number)) {
            l = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (l >>> 32 ^ l);
        }
        return localValue.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null) {
            if (getClass() == o.getClass()) {
                JsonPrimitive other = (JsonPrimitive) o;
                if (value == null) {
                    return other.value != null ? false : true;
                } else if ((!isIntegral(this)) || (!isIntegral(other))) {
                    Object localValue = value;
                    if (((localValue instanceof Number)) && ((other.value instanceof Number))) {
                        double d1 = getAsNumber().doubleValue();
                        double d2 = other.getAsNumber().doubleValue();
                        // Differing doubles are unequal unless both are NaN, so two NaN primitives
                        // count as equal.
                        if ((d1 != d2) && ((!Double.isNaN(d1)) || (!Double.isNaN(d2)))) {
                            return false;
                        }
                        return true;
                    }
                    return localValue.equals(other.value);
                } else {
                    // With both sides integral, Integer 5 and Long 5 are equal because both widen
                    // to the long 5.
                    return getAsNumber().longValue() != other.getAsNumber().longValue() ? false : true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
