/*
 * Image callback whose two methods both do nothing, for loads needing no follow-up.
 */
package police.speed.gps.antiradar;

public final class NoOpImageCallback implements l8.e_2 {
    @Override
    public final void a() {}

    @Override
    public final void onSuccess() {}
}
