package app.home.data;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members of its own; everything comes from ViewModel.
 */
public final class ProfileViewModel extends ViewModel {
}
