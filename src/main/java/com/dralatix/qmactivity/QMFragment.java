package com.dralatix.qmactivity;

import android.support.v4.app.Fragment;

public class QMFragment extends Fragment {

    public void onBeforeReplaced() {
        // Told before FragmentUtility covers this fragment.
    }
}
