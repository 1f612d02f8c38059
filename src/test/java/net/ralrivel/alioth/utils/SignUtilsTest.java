/*
 * Checks SignUtils.sign against a fixed digest and shows which map entries feed it. The params
 * helper builds each map from alternating names and values.
 */
package net.ralrivel.alioth.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilsTest {

    /**
     * Reads the arguments two at a time. An odd count throws on the missing value, and a repeated
     * name keeps its last value.
     */
    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    @Test
    public void signsSecretNamesAndValuesInNameOrder() {
        // SHA-1 of "sa1b2s"
        assertEquals("996B854A2C0F67D5CC60B0FA79EF466D7B44C98D", SignUtils.sign(params("b", "2", "a", "1"), null, "s"));
        // Changing only one value must change the sign, so values feed the hash as well as names.
        assertNotEquals(SignUtils.sign(params("a", "1", "b", "2"), null, "s"), SignUtils.sign(params("a", "1", "b", "3"), null, "s"));
    }

    @Test
    public void leavesOutIgnoredNamesAndNullValues() {
        // A name in the ignore list and an entry with a null value must both drop out, so the
        // four-entry map signs the same as the two-entry one.
        assertEquals(SignUtils.sign(params("a", "1", "b", "2"), null, "s"),
                SignUtils.sign(params("a", "1", "b", "2", "content", "free text", "c", null), Arrays.asList("content"), "s"));
    }
}
