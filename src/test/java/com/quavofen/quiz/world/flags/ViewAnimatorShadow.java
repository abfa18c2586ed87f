package com.quavofen.quiz.world.flags;

import android.widget.ViewAnimator;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadow of ViewAnimator keeps the shown child apart from the framework's and
 * hides the first view that GameActivity adds; this one lets the framework's code run.
 */
@Implements(ViewAnimator.class)
public class ViewAnimatorShadow extends ShadowViewGroup {
}
