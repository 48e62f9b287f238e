/*
 * Checks that JsonArray reads text from a JsonReader and prints it back compactly: whitespace is
 * dropped, escapes are normalised, long numbers and nested arrays survive, and malformed text
 * throws ParseException. error returns the exception message and fails the test when the text
 * parses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

    private static String reprint(String text) throws ParseException {
        return new JsonArray(new JsonReader(text)).toString();
    }

    private static String error(String text) {
        try {
            reprint(text);
        } catch (ParseException e) {
            return e.getMessage();
        }
        fail("no error for " + text);
        return null;
    }

    @Test
    public void arraysAreReadAndPrintedBack() throws ParseException {
        assertEquals("[1,\"a\\\"b\",null,[true,2.5]]", reprint("[1, \"a\\\"b\", null, [true, 2.5]]"));
        assertEquals("[]", reprint("[]"));
        assertEquals("[-7,12345678901,false,\"tab\\tA\"]", reprint(" [ -7 ,12345678901, false, \"tab\\t\\u0041\" ] "));
        // A leading comma gives a null element; the trailing comma adds nothing.
        assertEquals("[null,1]", reprint("[,1,]"));
    }

    @Test
    public void malformedTextThrowsParseExceptionNamingThePosition() {
        assertEquals("Expected a ',' or ']' at 4", error("[1 2]"));
        assertTrue(error("[1").startsWith("Expected a ',' or ']'"));
        // Objects inside an array are rejected rather than read.
        assertTrue(error("[{}]").startsWith("Objects are not supported"));
        assertTrue(error("[\"open]").startsWith("Unterminated string"));
        assertTrue(error("[\"\\x\"]").startsWith("Illegal escape"));
        assertTrue(error("[abc]").startsWith("Unexpected value"));
    }
}
