/*
 * A Runnable that can also be stopped from outside through cancel().
 */
package com.telnorix.httputils;

public interface CancelAbleRunnable extends Runnable {

    void cancel();

}
