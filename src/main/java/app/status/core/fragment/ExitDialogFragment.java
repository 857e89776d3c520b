/*
 * Builds the confirmation as a Material alert dialog in DialogTheme. finishAffinity finishes the
 * current activity and those below it in the task with the same affinity. A null Cancel listener
 * just dismisses the dialog.
 */
package app.status.core.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import khwaja.garib.nawaz.ajmer.status.video.R;

/** Asks before leaving the app: Exit closes the app's task, Cancel stays. */
public class ExitDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireActivity(), R.style.DialogTheme)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, (dialog, which) -> requireActivity().finishAffinity())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
