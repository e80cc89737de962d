/*
 * Checks marker placement on a long list and on a list too short for the first marker.
 */
package app.nativeads;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class StickerPackListSelectorTest {
    private static List<String> packs(int count) {
        return new ArrayList<>(Collections.nCopies(count, "p"));
    }

    @Test
    public void placesMarkersAtFirstIndexThenEveryIntervalUpToTheMaximumAndOnlyInsideTheList() {
        List<String> many = packs(30);
        // Trace: the first marker goes in at 4 (size 31), the next at 4 + 6 + 1 = 11 (size 32),
        // then the cap of 2 stops the loop.
        new StickerPackListSelector(4, 2, 6).insertMarkers(many, "ad");
        assertEquals(32, many.size());
        assertEquals(Arrays.asList(4, 11), markers(many));
        List<String> four = packs(4);
        // Index 4 equals the size of a four-pack list, and markers go only below the size, so
        // nothing is added.
        new StickerPackListSelector(4, 2, 6).insertMarkers(four, "ad");
        assertEquals(packs(4), four);
    }

    private static List<Integer> markers(List<String> list) {
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals("ad")) {
                at.add(i);
            }
        }
        return at;
    }
}
