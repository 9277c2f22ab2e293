/*
 * Completion callback that passes each finished task's completion flag to the BooleanViewModel it
 * was built with, so observers of that model's result receive it.
 */
package app.home.data;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class BooleanPostListener implements OnCompleteListener<Void> {
    public final BooleanViewModel viewModel;

    public BooleanPostListener(BooleanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onComplete(Task<Void> it) {
        // Forwards it.isComplete() to result through setValue on every completion.
        viewModel.result.setValue(it.isComplete());
    }
}
