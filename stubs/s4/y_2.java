// Stand-in for the Google ad SDK (not available here): answers "no fill".
package s4;

public class y_2 {
    public static class a_2 {
        public a_2 b(boolean startMuted) { return this; }
        public y_2 a() { return new y_2(); }
    }
}
