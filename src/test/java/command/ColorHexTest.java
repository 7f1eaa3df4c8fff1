/*
 * These tests pin down ColorHex's upper-case formatting: toHex pads only to two digits, and
 * toHexCommand appends the value, clamped to one byte, to a prefix.
 */
package command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorHexTest {

    @Test
    public void toHexPadsSingleDigitsOnly() {
        assertEquals("05", ColorHex.toHex(5));
        assertEquals("FF", ColorHex.toHex(255));
        assertEquals("7E8", ColorHex.toHex(2024));
        assertEquals("FF112233", ColorHex.toHex(0xFF112233));
    }

    @Test
    public void toHexCommandHoldsTheValueToOneByte() {
        assertEquals("55030110", ColorHex.toHexCommand(16, "550301"));
        // 300 clamps to FF and −1 clamps to 00.
        assertEquals("550301FF", ColorHex.toHexCommand(300, "550301"));
        assertEquals("55030100", ColorHex.toHexCommand(-1, "550301"));
    }
}
