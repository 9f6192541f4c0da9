/*
 * Shows a banner on top of the current activity's decor view, slides it in, and dismisses it after
 * a delay. show inflates the layout, adds it as the topmost child below the status bar and plays
 * the in-animation, whose end starts the timed dismiss; swipe callbacks pause or restart that
 * timer. Only one banner shows at a time: a call made while one is showing overwrites the single
 * pending slot. That pending message is shown once the current view detaches and the showing flag
 * is cleared.
 */
package pelrerex

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import app.log.AppLogger
import com.obrodex.planner.R
import com.obrodex.planner.databinding.LayoutBangMsgBinding
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.utils.StatusBarUtils
import com.obrodex.stock.utils.singleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PelreRex : SwipeDismissTouchListener.Callbacks {

  companion object {
    private const val TAG = "PelreRex"
  }

  private var binding: LayoutBangMsgBinding? = null
  private var dismissJob: Job? = null

  /**
   * Only a real change is logged and applied, and only clearing the flag triggers the pending
   * check, so a repeated false does not run it twice.
   */
  private fun setShowing(value: Boolean) {
    if (this.showing == value) {
      return
    }
    AppLogger.debug(TAG, "set isShowing:$value")
    this.showing = value
    if (!value) {
      this.checkPendingData()
    }
  }

  /**
   * Waits on the main thread, then plays the out-animation and removes the view through cancel
   * when it ends. The job is kept so a touch-down or cancel can stop the wait, but not an
   * animation already started.
   */
  private fun autoDismiss(binding: LayoutBangMsgBinding, duration: Long) {
    AppLogger.info(TAG, "autoDismiss:duration=${duration}ms")
    dismissJob = MainScope().launch {
      delay(duration)
      AppLogger.debug(TAG, "do autoDismissAnimation")
      val autoDismissAnimation = AnimationUtils.loadAnimation(BaseApplication.appContext, R.anim.bang_msg_out)
      autoDismissAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
          AppLogger.debug(TAG, "do on autoDismissAnimationEnd")
          MainScope().launch {
            cancel()
          }
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

      })
      binding.layoutContainView.startAnimation(autoDismissAnimation)
    }
  }

  /**
   * Runs on a later main-thread turn, after the detach callback has returned; the slot is emptied
   * whether or not it held a message.
   */
  private fun checkPendingData() {
    MainScope().launch {
      this@PelreRex.pendingData?.let {
        this@PelreRex.show(it)
      }
      this@PelreRex.pendingData = null
    }
  }

  /**
   * A finger touching down stops the countdown, so the banner stays up while it is dragged.
   */
  override fun onDown() {
    AppLogger.info(TAG, "onTouchDown")
    dismissJob?.cancel()
  }

  override fun onDismiss(view: View) {
    AppLogger.info(TAG, "onDismiss")
    this.cancel()
  }

  /**
   * When a swipe snaps back, a fresh 5000 ms countdown starts instead of the message's own
   * duration.
   */
  override fun onReset() {
    AppLogger.info(TAG, "onReset")
    this.binding?.let {
      autoDismiss(it, 5000L)
    }
  }

  override fun canStartSwipe(): Boolean {
    return true
  }

  private var showing = false

  // Message that arrived while another one was showing; shown once that one is gone.
  private var pendingData: PelreRexData? = null

  /**
   * Removing the view from its parent fires the detach listener, which clears showing and lets a
   * pending message through. Each step is wrapped in runCatching, so a failing step does not stop
   * the binding from being cleared.
   */
  private fun cancel() {
    AppLogger.debug(TAG, "cancel")
    this.dismissJob?.cancel()
    MainScope().launch(Dispatchers.Main.immediate) {
      this@PelreRex.binding?.layoutContainView?.let { root ->
        runCatching {
          root.clearAnimation()
        }
        runCatching {
          (root.parent as? ViewGroup)?.removeView(root)
        }
        this@PelreRex.binding = null
      }
    }
  }

  /**
   * One-shot: it unregisters itself on the first detach, so later reattachments of the same view
   * are not reported.
   */
  class AttachStateListener(
      private val view: View, private val owner: PelreRex
  ) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
      view.removeOnAttachStateChangeListener(this)
      this.owner.setShowing(false)
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  fun show(data: PelreRexData) {
    val title = data.title
    val content = data.content
    val duration = data.duration
    val clickListener = data.clickListener
    val activity = BaseApplication.currentActivity ?: return

    // Example: three calls while a banner shows leave only the third queued.
    if (this.showing) {
      AppLogger.info(TAG, "show skipped showing")
      this.pendingData = data
      return
    }
    AppLogger.info(TAG, "show data=$data")
    this.setShowing(true)
    // Removes any leftover banner before a new one is inflated.
    this.cancel()
    runCatching {
      val decorView = activity.window.decorView
      // If the decor view is not a FrameLayout, the cast throws and control goes to onFailure.
      val viewGroup = decorView as FrameLayout

      val layoutInflater = LayoutInflater.from(BaseApplication.appContext)
      val layoutBinding = LayoutBangMsgBinding.inflate(layoutInflater, viewGroup, false)
      this.binding = layoutBinding
      layoutBinding.apply {
        txtTitleDetail.text = title
        txtContentDetail.text = content

        layoutContainView.singleClick {
          AppLogger.debug(TAG, "on Click")
          this@PelreRex.cancel()
          clickListener?.onClick(layoutContainView)
        }
      }

      val layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
      )
      layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(BaseApplication.appContext), 0, 0)
      // Index childCount places the banner above every existing child.
      viewGroup.addView(layoutBinding.layoutContainView, viewGroup.childCount, layoutParams)

      val animA = AnimationUtils.loadAnimation(BaseApplication.appContext, R.anim.bang_msg_in)
      animA.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(a: Animation) {
        }

        override fun onAnimationEnd(a: Animation) {
          // The countdown starts only after the slide-in finishes.
          this@PelreRex.autoDismiss(layoutBinding, duration)
        }

        override fun onAnimationRepeat(a: Animation) {
        }
      })
      layoutBinding.layoutContainView.startAnimation(animA)
      layoutBinding.layoutContainView.setOnTouchListener(
          SwipeDismissTouchListener(layoutBinding.layoutContainView, this@PelreRex)
      )

      val view: View = layoutBinding.layoutContainView
      // If the view is not attached, no detach callback would ever clear showing, so it is cleared
      // at once.
      if (!view.isAttachedToWindow) {
        this@PelreRex.setShowing(false)
      } else {
        view.addOnAttachStateChangeListener(
            AttachStateListener(
                view,
                this@PelreRex
            )
        )
      }
    }.onFailure {
      this@PelreRex.cancel()
    }
  }
}
