/*
 * A greenDAO property converter that turns an int array into comma-joined text and back, keeping
 * null as null in both directions.
 */
package converter;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores an int[] as its values joined by commas: {1, 2, 3} is "1,2,3" and an empty array is "".
 */
public class IntArrayConverter implements PropertyConverter<int[], String> {

    @Override
    public int[] convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Needed because "".split(",") yields one empty part, which parseInt would reject; the
        // empty string maps to an empty array instead.
        if (databaseValue.isEmpty()) {
            return new int[0];
        }
        String[] parts = databaseValue.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Trimming lets "1, 2" parse as {1, 2}; any part that is not an int throws
            // NumberFormatException.
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    @Override
    public String convertToDatabaseValue(int[] entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < entityProperty.length; i++) {
            // A comma goes before every value but the first, so {7} is "7" with no separators.
            if (i > 0) {
                builder.append(',');
            }
            builder.append(entityProperty[i]);
        }
        return builder.toString();
    }
}
