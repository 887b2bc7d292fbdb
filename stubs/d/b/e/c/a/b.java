/*
 * Stand-in for the TopOn mediation SDK's custom rewarded-video event listener (d.b.e.c.a.b, not
 * served): the host hands it to a rewarded adapter in its mImpressionListener field.
 */
package d.b.e.c.a;

public interface b {
    /** Playback has started. */
    void a();

    /** Playback has ended. */
    void c();

    /** The ad is shown. */
    void d();

    void onRewardedVideoAdClosed();

    void onReward();
}
