/*
 * Checks that every int constant written in the R$id.java and R$string.java sources equals the
 * same-named field of the generated R class.
 */
package com.calvorix.android;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The ids the first commit was compiled with (R$id.java, R$string.java) stay those of the generated R. */
public class PinnedResourceIdsTest {

    private static void assertPinned(String constantFile, Class<?> generated) throws Exception {
        String source = new String(Files.readAllBytes(Paths.get("src/main/java/com/calvorix/android", constantFile)), "UTF-8");
        // Matches declarations such as int title = 0x7f0a0001; Long.decode accepts both the hex
        // and the decimal form.
        Matcher m = Pattern.compile("int (\\w+) = (0x[0-9a-f]+|\\d+);").matcher(source);
        int count = 0;
        while (m.find()) {
            assertEquals(m.group(1), (int) Long.decode(m.group(2)).longValue(), generated.getField(m.group(1)).getInt(null));
            count++;
        }
        // More than 500 matches are required, so a wrong path or a changed format cannot pass with
        // almost nothing checked.
        assertEquals(true, count > 500);
    }

    @Test
    public void idsAndStringsKeepTheirValues() throws Exception {
        assertPinned("R$id.java", R.id.class);
        assertPinned("R$string.java", R.string.class);
    }
}
