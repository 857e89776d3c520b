package com.belladex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belladex.ui.base.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the current version's window (README): MainActivity against the API server stand-in (in-process, or the
 * one at -Dapi.url); prints the visible texts and saves a screenshot to target/current-app.png. Run only on request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunCurrentApp {
    @Test
    public void run() throws Exception {
        MainActivity activity = CurrentApp.start(System.getProperty("api.url", server.TestServer.url()));
        RecyclerView grid = activity.findViewById(R.id.rv_common_status);
        CurrentApp.waitFor("the status grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        Thread.sleep(1500); // images
        CurrentApp.waitFor("idle", () -> true);
        View root = activity.getWindow().getDecorView();
        CurrentApp.visibleTexts(root).forEach(System.out::println);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/current-app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/current-app.png");
    }
}
