/*
 * Builds a ViewModel of a given class through the app's generated Hilt components, following the
 * chain its ViewModel factory uses for an activity, and records LiveData emissions so tests can
 * wait for results. get points the API at TestServer and sets up a bare ComponentActivity. It then
 * walks from the application component to a retained component, then to an activity component, and
 * finally to a HiltViewModelFactory. Watch subscribes to a LiveData, and after() runs a trigger
 * and then pumps the main looper until that trigger's answer is recorded.
 */
package com.belladex.data;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belladex.data.remote.ApiEndPoints;
import com.belladex.data.remote.Resource;
import com.belladex.data.remote.Status;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.TestServer;

/** View models as the app's Hilt component builds them (its ViewModel factory), talking to the stand-in server. */
final class HiltViewModels {
    private HiltViewModels() {}

    /**
     * Each call builds a new activity and retained component, so two calls return two separate
     * view model instances.
     */
    static <T extends ViewModel> T get(Class<T> type) {
        ApiEndPoints.Companion.setUrlWithoutPostFix(TestServer.url());
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        Object app = ((GeneratedComponentManager<?>) RuntimeEnvironment.getApplication()).generatedComponent();
        ActivityRetainedComponent retained = ((HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint) app)
                .retainedComponentBuilder().build();
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint entry = (HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint)
                ((ActivityComponentManager.ActivityComponentBuilderEntryPoint) retained).activityComponentBuilder().activity(activity).build();
        // The view model keys from the activity component tell the factory which classes Hilt can
        // build.
        HiltViewModelFactory factory = new HiltViewModelFactory(entry.getViewModelKeys(), null, entry.getViewModelComponentBuilder());
        return new ViewModelProvider(activity, factory).get(type);
    }

    /** Everything a LiveData emits from now on. */
    static final class Watch<T> {
        final List<Resource<T>> seen = new ArrayList<>();

        Watch(LiveData<Resource<T>> live) {
            // observeForever needs no lifecycle owner, so every emission is recorded from here on,
            // and the observer is never removed.
            live.observeForever(seen::add);
        }

        /** Runs trigger, then waits (up to 10 s) for its answer: the emissions it caused, the last one not LOADING. */
        List<Resource<T>> after(Runnable trigger) throws InterruptedException {
            int start = seen.size();
            trigger.run();
            // Polls up to 500 times at 20 ms each, about 10 s. It stops once a new emission exists
            // and the latest is not LOADING. On timeout it returns what was seen, which may be
            // empty or end in LOADING, without throwing.
            for (int i = 0; i < 500 && (seen.size() == start || seen.get(seen.size() - 1).getStatus() == Status.LOADING); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // A copy, so later emissions do not change the returned list.
            return new ArrayList<>(seen.subList(start, seen.size()));
        }

        T last(Runnable trigger) throws InterruptedException {
            List<Resource<T>> got = after(trigger);
            // An empty result from a timed-out wait throws IndexOutOfBoundsException here.
            Resource<T> last = got.get(got.size() - 1);
            if (last.getStatus() != Status.SUCCESS) throw new AssertionError("not SUCCESS: " + last.getStatus() + " " + last.getMessage());
            return last.getData();
        }
    }
}
