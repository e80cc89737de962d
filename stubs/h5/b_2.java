// Stand-in for the Google ad SDK (not available here): answers "no fill".
package h5;

import s4.y_2;

public class b_2 {
    public static class a_2 {
        public a_2 g(y_2 videoOptions) { return this; }
        public b_2 a() { return new b_2(); }
    }
}
