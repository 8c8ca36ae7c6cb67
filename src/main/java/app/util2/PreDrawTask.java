/*
 * Runs one action just before a view tree draws, chosen by kind. Kind 0 calls u(0) on a
 * CoordinatorLayout, and kind 1 ends a pending view transition held in a ViewTransitionHolder. Any
 * other value refreshes a RotationHolder. Every path returns true, so the draw goes ahead.
 */
package app.util2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import transition.ViewTransitionHolder;

import java.util.WeakHashMap;

import app.view.traverse.ViewRegistry;
import app.view.traverse.StartupCardListener;

import motion.RotationHolder;

public final class PreDrawTask implements ViewTreeObserver.OnPreDrawListener {
    public final Object target;
    public final int kind;

    public PreDrawTask(final Object o, final int kind) {
        this.kind = kind;
        this.target = o;
    }

    // kind selects how the target is handled before drawing
    public final boolean onPreDraw() {
        // The default branch is written before case 0, but Java matches cases by value, so kind 0
        // still reaches case 0.
        switch (this.kind) {
            case 1: {
                final ViewTransitionHolder viewTransitionHolder = (ViewTransitionHolder)this.target;
                WeakHashMap wweakHashMap = ViewRegistry.views;
                StartupCardListener.refresh(viewTransitionHolder);
                final ViewGroup parent = viewTransitionHolder.parent;
                if (parent != null) {
                    final View child = viewTransitionHolder.child;
                    if (child != null) {
                        parent.endViewTransition(child);
                        StartupCardListener.refresh(viewTransitionHolder.parent);
                        // Clearing parent and child makes later passes skip endViewTransition, so
                        // it runs at most once per stored pair.
                        viewTransitionHolder.parent = null;
                        viewTransitionHolder.child = null;
                    }
                }
                return true;
            }
            default: {
                final RotationHolder rotationHolder = (RotationHolder)this.target;
                final float rotation = rotationHolder.view.getRotation();
                // updateRotation runs only when the view's rotation differs from the cached value,
                // for example 0 turning to 90, not on every frame.
                if (rotationHolder.rotation != rotation) {
                    rotationHolder.rotation = rotation;
                    rotationHolder.updateRotation();
                }
                return true;
            }
            case 0: {
                ((CoordinatorLayout)this.target).u(0);
                return true;
            }
        }
    }
}
