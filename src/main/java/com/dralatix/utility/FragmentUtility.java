/*
 * Swaps fragments inside a container view with one FragmentManager transaction per call, in three
 * styles: replace without animation, add with slide animations, or add with fade animations. Each
 * style looks up the fragment now in the container; if it is a QMFragment, it gets
 * onBeforeReplaced and is hidden before the new fragment goes in under a fresh random tag. Commits
 * allow state loss, so they may run after the activity saved its state, but that change can be
 * lost on restore.
 */
package com.dralatix.utility;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dralatix.piepc2018.R;
import com.dralatix.qmactivity.QMFragment;

import java.util.UUID;

public final class FragmentUtility {

    /**
     * Returns null when the container is empty or holds a fragment that is not of fragmentClass;
     * Class.cast throws ClassCastException on a mismatch, which is caught here.
     */
    private static <F extends QMFragment> F getCurrentFragmentForContainer(FragmentManager fragmentManager, int container, Class<F> fragmentClass) {
        Fragment fragment = fragmentManager.findFragmentById(container);
        F currentFragment = null;
        try {
            currentFragment = fragmentClass.cast(fragment);
        } catch (Exception e) {
            // Unknown type so return null
        }
        return currentFragment;
    }

    public static void set(FragmentManager fragmentManager, int container, Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        QMFragment currentFragment = getCurrentFragmentForContainer(fragmentManager, container, QMFragment.class);
        if (currentFragment != null) {
            currentFragment.onBeforeReplaced();
            fragmentTransaction.hide(currentFragment);
        }

        String tag = generateTag();
        // replace removes every fragment already added to this container, including the one just
        // hidden, and no back stack entry is recorded.
        fragmentTransaction.replace(container, fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void enter(FragmentManager fragmentManager, int container, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        QMFragment currentFragment = getCurrentFragmentForContainer(fragmentManager, container, QMFragment.class);
        // The four animations are enter, exit, popEnter and popExit; the last two play when this
        // transaction is popped off the back stack.
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
                R.anim.exit_to_right);

        if (currentFragment != null) {
            currentFragment.onBeforeReplaced();
            fragmentTransaction.hide(currentFragment);
        }

        String tag = generateTag();
        // add keeps the hidden fragment attached, so popping this transaction shows it again.
        fragmentTransaction.add(container, fragment, tag);
        if (addToBackStack) {
            // The tag also names the back stack entry, so it can be passed to popBackStack.
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void fade(FragmentManager fragmentManager, int container, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        QMFragment currentFragment = getCurrentFragmentForContainer(fragmentManager, container, QMFragment.class);
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);

        if (currentFragment != null) {
            currentFragment.onBeforeReplaced();
            fragmentTransaction.hide(currentFragment);
        }

        String tag = generateTag();
        fragmentTransaction.add(container, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * A random UUID string gives each fragment a tag that is very unlikely to clash with any
     * other.
     */
    public static String generateTag() {
        return UUID.randomUUID().toString();
    }
}
