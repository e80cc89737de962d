// Stand-in for the Google ad SDK (not available here): answers "no fill".
package s4;

import adcore.AdLoadResult;
import androidx.annotation.NonNull;

public abstract class c_2 {
    public void k(@NonNull AdLoadResult error) { }
}
