package h.a.a;

import org.syvirex.b.a_2;

/**
 * The ad SDK factory that the channel factory hands out.
 */
public interface j {
    /** Shows the ad of adType; 1 when it starts, else 0. How it ended goes to callback. */
    int a(int adType, a_2 callback);
}
