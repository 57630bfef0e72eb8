/*
 * Supplies empty bodies for three Animator.AnimatorListener callbacks, so a subclass only has to
 * write onAnimationEnd.
 */
package com.renbedex.ui.player.control

import android.animation.Animator

/**
 * AnimatorListener 的空实现，子类只需实现 onAnimationEnd
 */
abstract class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}
