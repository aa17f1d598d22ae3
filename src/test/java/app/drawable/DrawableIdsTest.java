/*
 * Checks through reflection that DrawableIds has 108 fields whose int values rise strictly in name
 * order, so no two share a value.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;

public class DrawableIdsTest {

    @Test
    public void valuesAreUniqueAndRiseInNameOrder() throws Exception {
        Field[] fields = DrawableIds.class.getFields();
        // Sorted by name first because getFields promises no order; each value is then compared
        // with its sorted neighbour.
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        assertEquals(108, fields.length);
        assertEquals(2131165190, fields[0].getInt(null));
        assertEquals(2131165365, fields[fields.length - 1].getInt(null));
        for (int i = 1; i < fields.length; i++) {
            assertTrue(fields[i].getName(), fields[i].getInt(null) > fields[i - 1].getInt(null));
        }
    }
}
