/*
 * Completion callback that sets the shared status code in a PlayerStatusViewModel to 1 if the task
 * reports completion and to 0 otherwise. It then republishes that same object through
 * statusEvents.
 */
package app.home.data;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class PlayerStatusListener implements OnCompleteListener<Void> {
    public final PlayerStatusViewModel viewModel;

    public PlayerStatusListener(PlayerStatusViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete(Task<Void> it) {
        viewModel.status.setStatus(it.isComplete() ? 1 : 0);
        viewModel.statusEvents.setValue(viewModel.status);
    }
}
