/*
 * Robolectric test of NativeAdLoader.loadNativeAd on a slot that already holds an invisible
 * placeholder and a second, older view.
 */
package app.nativeads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.DataModel.KGFAKSStarPackApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    /** A slot whose placeholder is hidden under an earlier ad view. */
    private RelativeLayout slotWithOldAd() {
        RelativeLayout slot = new RelativeLayout(activity);
        View placeholder = new View(activity);
        // Starts hidden, so the later VISIBLE checks show that the loader revealed it.
        placeholder.setVisibility(View.INVISIBLE);
        slot.addView(placeholder);
        slot.addView(new View(activity));
        NativeAdLoader.loadNativeAd(activity, LayoutInflater.from(activity), slot, "test");
        return slot;
    }

    @Test
    public void chainEndsWithOnlyThePlaceholderShownUnlessFacebookHasNoId() {
        RelativeLayout slot = slotWithOldAd();
        // With the app's settings as it starts, the older view is gone and only the placeholder
        // remains.
        assertEquals(1, slot.getChildCount());
        assertEquals(View.VISIBLE, slot.getChildAt(0).getVisibility());
        ((KGFAKSStarPackApp) activity.getApplication()).setTwitterUrl(null);
        // After setTwitterUrl(null), both children remain, yet the placeholder is still shown.
        slot = slotWithOldAd();
        assertEquals(2, slot.getChildCount());
        assertEquals(View.VISIBLE, slot.getChildAt(0).getVisibility());
    }
}
