/*
 * Runnable whose run always throws NullPointerException, because throwing null raises one.
 */
package ru.cydatia.sdk;

public final class ErrorRunnable implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
