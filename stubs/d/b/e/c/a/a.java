/*
 * Stand-in for the TopOn mediation SDK's custom rewarded-video adapter base (d.b.e.c.a.a, not
 * served), with the host's listeners.
 */
package d.b.e.c.a;

public abstract class a extends d.b.c.b.b {
    public d.b.c.b.e mLoadListener;
    public b mImpressionListener;
}
