package com.ellalia.android.viewModel;

import androidx.databinding.ObservableField;

/**
 * What activity_profile shows of the signed-in user; ProfileActivity fills it from the stored
 * session.
 */
public class ProfileViewModel {
    public final ObservableField<String> coverUrl = new ObservableField<>("");
    public final ObservableField<String> profileUrl = new ObservableField<>("");
    public final ObservableField<String> userName = new ObservableField<>("");
}
