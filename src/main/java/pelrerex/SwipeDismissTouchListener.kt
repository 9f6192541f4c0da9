/*
 * Turns drags on a view into a swipe-to-dismiss gesture. On press it asks the callbacks whether a
 * swipe may start and, if so, starts tracking velocity. Once movement passes the touch slop, it
 * locks one axis, takes the gesture away from the parent and the view, and translates the view
 * along that axis. On release, a drag past half the view's size or a fast enough fling slides the
 * view away and then reports onDismiss; otherwise the view springs back and reports onReset. The
 * tracker, down position, offsets and chosen direction are per-gesture state, cleared on release
 * or cancel.
 */
package pelrerex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import app.log.AppLogger
import com.obrodex.stock.utils.ActivityUtils
import kotlin.math.abs

class SwipeDismissTouchListener(private val bangView: View, private val callbacks: Callbacks, private val supportedSwipeDirections: List<SwipeDirection> = listOf(SwipeDirection.Vertical))
    : View.OnTouchListener {

    companion object {
        private const val TAG = "BangTouchListener"
    }

    sealed interface SwipeDirection{
        //左右滑动
        object Horizontal: SwipeDirection
        //上下滑动
        object Vertical: SwipeDirection
    }

    /**
     * On each press onDown is called before canStartSwipe; onDismiss and onReset are called only
     * when the slide-out or spring-back animation ends.
     */
    interface Callbacks {
        //是否可以滑动
        fun canStartSwipe(): Boolean

        //按下
        fun onDown()

        //重置
        fun onReset()

        //移除
        fun onDismiss(view: View)

    }

    /**
     * Twenty dp in pixels, used as the cap on downward translation, so a vertical drag can pull
     * the view down only slightly but up without limit.
     */
    private val maxVerticalOffset = ActivityUtils.dpToPx(20f,bangView.context)
    // Cached Constant Values
    private val touchSlop = ViewConfiguration.get(bangView.context).scaledTouchSlop
    /**
     * A horizontal fling needs sixteen times the system minimum fling speed and a vertical one
     * four times; for example, a minimum of 50 px/s becomes 800 px/s across and 200 px/s up.
     */
    private val minFlingVelocityX = ViewConfiguration.get(bangView.context).scaledMinimumFlingVelocity * 16
    private val minFlingVelocityY = ViewConfiguration.get(bangView.context).scaledMinimumFlingVelocity * 4
    /**
     * Current drag offset of the view; it is also added to each incoming event, and it is reset to
     * zero at the end of each gesture.
     */
    private var translationOffsetX = 0f
    private var translationOffsetY = 0f
    private val animDuration = bangView.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    private var velocityTracker: VelocityTracker? = null
    /**
     * Touch slop signed by the drag direction on the locked axis, subtracted from deltas so the
     * view starts moving from zero rather than jumping by the slop.
     */
    private var touchSlopSign = 0
    private var downX = 0f
    private var downY = 0f
    /**
     * Starts at 1 and is re-read on each event while below 2, so the real size is picked up once
     * the view has been laid out.
     */
    private var viewWidth = 1
    private var viewHeight = 1
    /**
     * Null until movement passes the slop; this is what decides whether moves translate the view
     * and whether a release animates.
     */
    private var swipeDirection : SwipeDirection? = null
    /**
     * A direction not in supportedSwipeDirections is ignored and the old value kept, while null is
     * always accepted so a gesture can be reset.
     */
    private fun setSwipeDirection(value : SwipeDirection?){
        AppLogger.debug(TAG, "set swipeDirection:$value")
        if(value == null || supportedSwipeDirections.contains(value)){
            swipeDirection = value
        }
    }

    init {
        AppLogger.debug(TAG, "slop=$touchSlop;minFlingVelocityX=$minFlingVelocityX;minFlingVelocityY=$minFlingVelocityY")
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Shifts the event by the drag offset the view has been translated by, before velocity
        // tracking sees it.
        motionEvent.offsetLocation(translationOffsetX, translationOffsetY)
        if (viewWidth < 2) {
            viewWidth = bangView.width
        }
        if (viewHeight < 2) {
            viewHeight = bangView.height
        }

        when (motionEvent.actionMasked) {
            // Returns false so the view's own touch handling also sees the press.
            MotionEvent.ACTION_DOWN -> {
                callbacks.onDown()
                downX = motionEvent.rawX
                downY = motionEvent.rawY
                AppLogger.debug(TAG, "ACTION_DOWN:downX=$downX;downY=$downY")
                // Without a tracker the move, up and cancel branches do nothing, so the gesture is
                // left to the view.
                if (callbacks.canStartSwipe()) {
                    velocityTracker = VelocityTracker.obtain()
                    velocityTracker?.addMovement(motionEvent)
                }
                return false
            }
            MotionEvent.ACTION_UP -> {
                AppLogger.debug(TAG, "ACTION_UP")
                velocityTracker?.let { verifyVelocityTracker ->
                    val deltaX = motionEvent.rawX - downX
                    val deltaY = motionEvent.rawY - downY
                    verifyVelocityTracker.addMovement(motionEvent)
                    // Units of 1000 give velocities in pixels per second.
                    verifyVelocityTracker.computeCurrentVelocity(1000)
                    val velocityX = verifyVelocityTracker.xVelocity
                    val absVelocityX = abs(velocityX)
                    val velocityY = verifyVelocityTracker.yVelocity
                    val absVelocityY = abs(velocityY)

                    var dismiss = false
                    var dismissRight = false


                    when(swipeDirection){
                        SwipeDirection.Horizontal->{
                            // With a width of 1080, a release at deltaX of -600 passes 540 and
                            // dismisses to the left.
                            if (abs(deltaX) > viewWidth / 2) {
                                dismiss = true
                                dismissRight = deltaX > 0
                            } else if (minFlingVelocityX <= absVelocityX
                                && velocityX < 0 == deltaX < 0
                            ) {
                                dismiss = true
                                dismissRight = deltaX > 0
                            }
                        }
                        SwipeDirection.Vertical->{
                            // Past half the height only an upward drag dismisses; a long downward
                            // drag falls through without dismissing.
                            if (abs(deltaY) > viewHeight / 2) {
                                dismiss = deltaY < 0
                                dismissRight = false
                            } else if (minFlingVelocityY <= absVelocityY
                                && velocityY < 0 &&  deltaY < 0
                            ) {
                                dismiss = true
                                dismissRight = false
                            }
                        }
                        else->{

                        }
                    }


                    // The view slides off by its full width or height, and onDismiss is called
                    // from the animation's end.
                    if (dismiss) {
                        var translationX = 0f
                        var translationY = 0f
                        when(swipeDirection){
                            SwipeDirection.Horizontal->{
                                translationX = if (dismissRight) {
                                    viewWidth.toFloat()
                                } else {
                                    -viewWidth.toFloat()
                                }
                                translationY = 0f
                            }
                            SwipeDirection.Vertical->{
                                // A vertical dismiss always slides the view up
                                translationY = -viewHeight.toFloat()
                                translationX = 0f
                            }
                            else->{

                            }
                        }

                        bangView
                            .animate()
                            .translationX(translationX)
                            .translationY(translationY)
                            .setDuration(animDuration)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    callbacks.onDismiss(bangView)
                                }
                            })
                    } else if (swipeDirection != null) {
                        bangView
                            .animate()
                            .translationX(0f)
                            .translationY(0f)
                            .setDuration(animDuration)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    callbacks.onReset()
                                }
                            })
                    }
                    // Per-gesture state is cleared after the animations have started, so the next
                    // press begins from zero.
                    verifyVelocityTracker.recycle()
                    velocityTracker = null
                    translationOffsetX = 0f
                    translationOffsetY = 0f
                    downX = 0f
                    downY = 0f
                    setSwipeDirection(null)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                AppLogger.debug(TAG, "ACTION_CANCEL")
                // A cancelled gesture always springs back, but only when this listener was
                // tracking it.
                velocityTracker?.let { verifyVelocityTracker ->
                    bangView
                        .animate()
                        .translationX(0f)
                        .translationY(0f)
                        .setDuration(animDuration)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                callbacks.onReset()
                            }
                        })
                    verifyVelocityTracker.recycle()
                    velocityTracker = null
                    translationOffsetX = 0f
                    translationOffsetY = 0f
                    downX = 0f
                    downY = 0f
                    setSwipeDirection(null)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.let { verifyVelocityTracker ->
                    verifyVelocityTracker.addMovement(motionEvent)
                    val deltaX = motionEvent.rawX - downX
                    val deltaY = motionEvent.rawY - downY
                    AppLogger.debug(TAG, "ACTION_MOVE:deltaX=$deltaX;deltaY=$deltaY")

                    // Pick the swipe direction along the larger movement once it exceeds the touch slop
                    if (swipeDirection == null && (abs(deltaX) > touchSlop || abs(deltaY) > touchSlop)) {
                        val newDirection: SwipeDirection
                        when{
                            abs(deltaX) > abs(deltaY)->{
                                touchSlopSign = if (deltaX > 0f) touchSlop else -touchSlop
                                newDirection = SwipeDirection.Horizontal
                            }else->{
                                touchSlopSign = if (deltaY > 0f) touchSlop else -touchSlop
                                newDirection = SwipeDirection.Vertical
                            }
                        }
                        setSwipeDirection(newDirection)

                        // stop interception of touch events, and send a cancel event to the view
                        bangView.parent.requestDisallowInterceptTouchEvent(true)
                        val duplicateEvent = MotionEvent.obtain(motionEvent)
                        duplicateEvent.action =
                            motionEvent.actionIndex shl MotionEvent.ACTION_POINTER_INDEX_SHIFT or MotionEvent.ACTION_CANCEL
                        bangView.onTouchEvent(duplicateEvent)
                        duplicateEvent.recycle()
                    }

                    // Once a direction is set, translate the view along it
                    swipeDirection?.let {
                        // With a slop of 16 and a deltaX of 40, the view sits at 24; the downward
                        // offset is capped at maxVerticalOffset.
                        translationOffsetX = deltaX - touchSlopSign
                        translationOffsetY =  (deltaY - touchSlopSign).coerceAtMost(maxVerticalOffset.toFloat())
                        when(it){
                            SwipeDirection.Horizontal->{
                                bangView.translationX = translationOffsetX
                                bangView.translationY = 0f
                            }
                            SwipeDirection.Vertical->{
                                bangView.translationX = 0f
                                bangView.translationY = translationOffsetY
                            }
                        }
                        // Moves are consumed once a direction is set, so the view no longer gets
                        // them.
                        return true
                    }
                }
            }
            else -> {
                // Any action other than down, up, move or cancel is passed on as a click on the
                // touched view.
                AppLogger.debug(TAG, "onTouch:performClick;action=${MotionEvent.actionToString(motionEvent.action)}")
                view.performClick()
            }
        }
        // Up, cancel and moves before a direction is chosen all return false here.
        return false
    }
}
