/*
 * Stand-in for the TopOn mediation SDK's custom interstitial event listener (d.b.d.c.a.b, not
 * served): the host hands it to an interstitial adapter in its mImpressListener field.
 */
package d.b.d.c.a;

public interface b {
    /** The ad is shown. */
    void c();

    /** The ad is closed. */
    void e();
}
