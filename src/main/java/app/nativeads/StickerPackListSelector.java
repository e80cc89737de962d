package app.nativeads;

import java.util.List;

/**
 * Places ad markers among the packs of a list: the first at firstIndex, then one after every
 * interval further packs, at most maxMarkers in all, and only inside the list.
 */
public class StickerPackListSelector {
    private final int firstIndex;
    private final int maxMarkers;
    private final int interval;

    public StickerPackListSelector(int firstIndex, int maxMarkers, int interval) {
        this.firstIndex = firstIndex;
        this.maxMarkers = maxMarkers;
        this.interval = interval;
    }

    public <T> void insertMarkers(List<T> list, T marker) {
        int position = firstIndex;
        for (int placed = 0; placed < maxMarkers && position < list.size(); placed++) {
            list.add(position, marker);
            position += interval + 1;
        }
    }
}
