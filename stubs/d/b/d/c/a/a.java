/*
 * Stand-in for the TopOn mediation SDK's custom interstitial adapter base (d.b.d.c.a.a, not
 * served), with the host's listeners.
 */
package d.b.d.c.a;

public abstract class a extends d.b.c.b.b {
    public d.b.c.b.e mLoadListener;
    public b mImpressListener;
}
