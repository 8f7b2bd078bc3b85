package com.syvavia.App;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's older fragments, which build their own views.
 */
public abstract class EkoFragment extends Fragment {
}
