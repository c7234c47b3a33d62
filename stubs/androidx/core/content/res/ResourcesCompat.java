// Stand-in for androidx.core's ResourcesCompat, which the registry does not serve: only the
// getFont call that SettingsView and MainActivity make, handed on to Resources.getFont (API 26+).
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static Typeface getFont(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
