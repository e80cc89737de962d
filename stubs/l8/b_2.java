// Stand-in for a rate dialog library that no registry here serves: a plain AlertDialog.
package l8;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import androidx.appcompat.app.AlertDialog;

public class b_2 {
    public interface a_3 {
        void a();
    }

    public static class b_3 {
        private final Context context;
        private String title, message, negativeText, positiveText;
        private int titleColour, negativeColour, positiveColour, iconRes;
        private boolean cancelable;
        private a_2 animation;
        private d_2 iconVisibility = d_2.Gone;
        private a_3 onPositive, onNegative;

        public b_3(Context context) { this.context = context; }
        public b_3 A(String title) { this.title = title; return this; }
        public b_3 t(int colour) { this.titleColour = colour; return this; }
        public b_3 v(String message) { this.message = message; return this; }
        public b_3 x(String text) { this.negativeText = text; return this; }
        public b_3 y(int colour) { this.negativeColour = colour; return this; }
        public b_3 z(String text) { this.positiveText = text; return this; }
        public b_3 w(int colour) { this.positiveColour = colour; return this; }
        public b_3 s(a_2 animation) { this.animation = animation; return this; }
        public b_3 r(boolean cancelable) { this.cancelable = cancelable; return this; }

        public b_3 u(int iconRes, d_2 visibility) {
            this.iconRes = iconRes;
            this.iconVisibility = visibility;
            return this;
        }

        public b_3 b(a_3 callback) { this.onPositive = callback; return this; }
        public b_3 a(a_3 callback) { this.onNegative = callback; return this; }

        public AlertDialog q() {
            SpannableString styledTitle = new SpannableString(title == null ? "" : title);
            styledTitle.setSpan(new ForegroundColorSpan(titleColour), 0, styledTitle.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(styledTitle)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, (dialog, which) -> run(onPositive))
                    .setNegativeButton(negativeText, (dialog, which) -> run(onNegative));

            if (iconVisibility == d_2.Visible) {
                builder.setIcon(iconRes);
            }
            AlertDialog dialog = builder.create();

            if (animation == a_2.POP && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColour);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColour);
            return dialog;
        }

        private static void run(a_3 callback) {
            if (callback != null) {
                callback.a();
            }
        }
    }
}
