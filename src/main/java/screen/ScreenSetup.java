/*
 * Replaces a screen's action-bar title with the inflated header layout showing the app name,
 * spanning the bar's full width.
 */
package screen;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.R;

/**
 * Puts the app's header, titled with the app name, into a screen's action bar.
 */
public class ScreenSetup {
    public static void prepare(AppCompatActivity activity) {
        // The activity's theme must provide an action bar, since getSupportActionBar returns null
        // otherwise.
        ActionBar actionBar = activity.getSupportActionBar();
        // Inflated without a parent, so its root layout parameters go unused; setCustomView
        // supplies them instead.
        View header = activity.getLayoutInflater().inflate(R.layout.kgfaksactivity_header, null);
        TextView headerTitle = header.findViewById(R.id.headertitle);
        headerTitle.setText(R.string.app_name);
        actionBar.setCustomView(header, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }
}
