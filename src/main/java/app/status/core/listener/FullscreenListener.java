/*
 * Single callback that is told true or false whenever the full-screen state changes.
 */
package app.status.core.listener;

public interface FullscreenListener {
    void onFullscreenChanged(boolean isFullscreen);
}
