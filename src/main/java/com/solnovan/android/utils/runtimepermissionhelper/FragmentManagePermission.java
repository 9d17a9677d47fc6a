package com.solnovan.android.utils.runtimepermissionhelper;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments; fragments ask for their own permissions.
 */
public class FragmentManagePermission extends Fragment {
}
