/*
 * Stand-in for the TopOn mediation SDK's custom-adapter load listener (d.b.c.b.e, not served): the
 * host hands it to an adapter in its mLoadListener field.
 */
package d.b.c.b;

public interface e {
    /** The ad has loaded. */
    void b();

    /** The ad failed to load. */
    void a(String errorCode, String errorMessage);
}
