package h.a.a;

/**
 * The ad SDK factory that the channel factory hands out.
 */
public interface j {
}
