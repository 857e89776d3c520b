package com.belladex.data.remote;

import android.content.Context;
import android.content.Intent;

import com.belladex.ui.base.Application;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ConnectivityInterceptor implements Interceptor {

    /**
     * Broadcasts the current connectivity state and proceeds with the request,
     * failing with an {@link IOException} when the device is offline.
     *
     * @param chain using for chain of request calls
     */
    @Override
    public Response intercept(Chain chain) {
        try {
            // Checked before the request proceeds, so no network call is attempted while offline.
            if (!WifiService.Companion.getInstance().isOnline()) {
                // Without a context the broadcast is skipped, but the request still fails below.
                if (Application.Companion.getContext() != null) {
                    Intent intent = new Intent("INTERNET_RECEIVER");
                    intent.putExtra("IS_HAS_THE_INTERNET", false);
                    Context context = Application.Companion.getContext();
                    // One shared instance, built from the application context.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                // Thrown after the broadcast, so listeners hear about the loss even though this
                // request fails.
                throw new IOException("No internet connection");
            } else {
                // The online state is broadcast on every request, not only when it changes.
                if (Application.Companion.getContext() != null) {
                    Intent intent = new Intent("INTERNET_RECEIVER");
                    intent.putExtra("IS_HAS_THE_INTERNET", true);
                    Context context = Application.Companion.getContext();
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                return chain.proceed(chain.request());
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
