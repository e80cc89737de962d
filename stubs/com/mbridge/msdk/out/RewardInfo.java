// Stand-in for the Mintegral ad SDK (not available here): answers "no fill".
package com.mbridge.msdk.out;

public class RewardInfo {
    public boolean isCompleteView() { return false; }
}
