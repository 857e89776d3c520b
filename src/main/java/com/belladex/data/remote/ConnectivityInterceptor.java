package com.belladex.data.remote;

import android.content.Context;
import android.content.Intent;

import com.belladex.ui.base.Application;

import dj.i0_2;
import dj.u_2;
import dj.v_2;

import h1.a_2;

import ij.f_2;

import java.io.IOException;

import w9.j_2;

public final class ConnectivityInterceptor implements v_2 {

    /**
     * Broadcasts the current connectivity state and proceeds with the request,
     * failing with an {@link IOException} when the device is offline.
     *
     * @param chain using for chain of request calls
     */
    @Override
    public i0_2 intercept(u_2 chain) {
        try {
            j_2.x(chain, "chain");
            // Checked before the request proceeds, so no network call is attempted while offline.
            if (!WifiService.Companion.getInstance().isOnline()) {
                // Without a context the broadcast is skipped, but the request still fails below.
                if (Application.Companion.getContext() != null) {
                    Intent intent = new Intent("INTERNET_RECEIVER");
                    intent.putExtra("IS_HAS_THE_INTERNET", false);
                    Context context = Application.Companion.getContext();
                    j_2.t(context);
                    a_2 broadcastManager;
                    // Lazy creation happens under the a_2.e lock, so concurrent requests share one
                    // instance instead of each creating its own.
                    synchronized (a_2.e) {
                        if (a_2.f == null) {
                            // Built from the application context, so the shared instance does not
                            // keep a shorter-lived context alive.
                            a_2.f = new a_2(context.getApplicationContext());
                        }
                        broadcastManager = a_2.f;
                    }
                    broadcastManager.a(intent);
                }
                // Thrown after the broadcast, so listeners hear about the loss even though this
                // request fails.
                throw new IOException("No internet connection");
            } else {
                // The online state is broadcast on every request, not only when it changes.
                if (Application.Companion.getContext() != null) {
                    Intent intent2 = new Intent("INTERNET_RECEIVER");
                    intent2.putExtra("IS_HAS_THE_INTERNET", true);
                    Context context2 = Application.Companion.getContext();
                    j_2.t(context2);
                    a_2 broadcastManager2;
                    synchronized (a_2.e) {
                        if (a_2.f == null) {
                            a_2.f = new a_2(context2.getApplicationContext());
                        }
                        broadcastManager2 = a_2.f;
                    }
                    broadcastManager2.a(intent2);
                }
                f_2 realChain = (f_2) chain;
                return realChain.b(realChain.f);
            }
        } catch (Throwable thrown) {
            // This also catches the IOException above; it is rethrown as the same object, not
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the interface method does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
