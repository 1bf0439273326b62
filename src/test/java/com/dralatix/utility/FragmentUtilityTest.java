/*
 * Robolectric tests of FragmentUtility's set, enter and fade calls on a real support
 * FragmentManager. Field initialisers give each test a fresh activity whose content container
 * already holds first. Each test then swaps in a fragment and checks which fragment is current,
 * whether the outgoing fragment was told through onBeforeReplaced, the new view's animation,
 * hidden state and back stack entries.
 */
package com.dralatix.utility;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.dralatix.qmactivity.QMFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentUtilityTest {

    public static class Counting extends QMFragment {
        /**
         * Counts onBeforeReplaced calls, so tests can check that the outgoing fragment is told
         * exactly once.
         */
        int told;

        @Override
        public void onBeforeReplaced() {
            told++;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A bare view is enough to give the fragment a view whose animation the tests can
            // inspect.
            return new View(getActivity());
        }
    }

    private static final int CONTAINER = android.R.id.content;
    private final Counting first = new Counting(), second = new Counting();
    /**
     * JUnit builds a new test instance per test, so every test gets its own activity with first
     * already placed.
     */
    private final FragmentManager manager = startWith(first);

    private static FragmentManager startWith(Fragment fragment) {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();
        FragmentUtility.set(manager, CONTAINER, fragment);
        // Commits run asynchronously, so executing them here attaches the fragment before the test
        // body runs.
        manager.executePendingTransactions();
        return manager;
    }

    private Fragment current() {
        // Flushes any pending transaction so the lookup sees the fragment just set.
        manager.executePendingTransactions();
        return manager.findFragmentById(CONTAINER);
    }

    @Test
    public void setReplacesTheCurrentFragmentAfterTellingIt() {
        FragmentUtility.set(manager, CONTAINER, second);
        assertSame(second, current());
        assertSame(second, manager.findFragmentByTag(second.getTag()));
        assertFalse(first.isAdded());
        assertEquals(1, first.told);
    }

    @Test
    public void enterSlidesInOverTheHiddenFragmentOntoTheBackStack() {
        FragmentUtility.enter(manager, CONTAINER, second, true);
        assertSame(second, current());
        assertTrue(second.getView().getAnimation() instanceof TranslateAnimation);
        assertTrue(first.isHidden());
        assertEquals(1, first.told);
        assertNotEquals(first.getTag(), second.getTag());
        assertEquals(1, manager.getBackStackEntryCount());
        assertEquals(second.getTag(), manager.getBackStackEntryAt(0).getName());
        // Popping reverses the entered transaction, so first becomes current and is shown again.
        manager.popBackStackImmediate();
        assertSame(first, current());
        assertFalse(first.isHidden());
    }

    @Test
    public void fadeWithoutBackStackFadesIn() {
        FragmentUtility.fade(manager, CONTAINER, second, false);
        assertSame(second, current());
        assertTrue(second.getView().getAnimation() instanceof AlphaAnimation);
        assertEquals(0, manager.getBackStackEntryCount());
    }

    @Test
    public void aPlainFragmentIsNotHidden() {
        // A plain Fragment is not a QMFragment, and the test checks that enter leaves it visible.
        Fragment plain = new Fragment();
        FragmentManager manager = startWith(plain);
        FragmentUtility.enter(manager, CONTAINER, second, false);
        manager.executePendingTransactions();
        assertFalse(plain.isHidden());
    }
}
