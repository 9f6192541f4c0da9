/*
 * Base Fragment that logs each lifecycle callback, builds its content view and tracks connectivity
 * for subclasses that ask for it. onCreate calls onInitData, onCreateView takes its view from
 * createContentView (a binding root or an inflated layout id), and onViewCreated adds optional
 * status bar padding before calling onInitView. Fragments that also implement ConnectionAware run
 * three network checks on each start and also subscribe to NetStatusEvent. Both sources feed
 * updateConnection, which keeps the last state in connectionState and notifies the fragment only
 * when the state changes.
 */
package com.obrodex.stock.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.bus.AppConfig
import app.bus.EventBus
import app.bus.NetStatusEvent
import app.log.AppLogger
import com.obrodex.stock.utils.NetworkUtils
import com.obrodex.stock.utils.StatusBarUtils
import com.obrodex.stock.utils.ViewTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseFragment : Fragment() {
    protected val logTag: String = javaClass.simpleName
    /**
     * Assigned in onAttach; subclasses can read it but only this class writes it.
     */
    protected var attachedActivity: Activity? = null
        private set
    /**
     * The flag passed in is true only outside release builds; the tracker receives the attach and
     * each created view.
     */
    private val viewTracker = ViewTracker(!AppConfig.isRelease())
    /**
     * Null until the first check, so a first result of true fires onConnectionChanged but never
     * onConnected.
     */
    private var connectionState: Boolean? = null

    /**
     * -1 means no layout, so createContentView returns null unless the fragment is
     * IViewBindingable.
     */
    protected open fun getLayoutId() = -1
    protected open fun onInitView(view: View?) {}
    protected open fun onInitData() {}
    protected open fun isStatusBarPaddingEnabled(): Boolean = false

    override fun onAttach(activity: Activity) {
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onAttach=$this"
        )
        super.onAttach(activity)
        attachedActivity = activity
        viewTracker.attach()
    }

    open fun onJump(jumpTag: String?, jumpSubTag: String?) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onActivityCreated=$this"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onCreate=$this"
        )
        // Runs before any view exists, so subclass data setup here must not touch views.
        onInitData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onCreateView=$this"
        )
        // A null from createContentView falls back to Fragment's own onCreateView.
        return createContentView(inflater, container) ?: super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onDestroy=$this"
        )
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onDestroyView=$this"
        )
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onDetach=$this"
        )
    }


    override fun onStart() {
        super.onStart()
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onStart=$this"
        )
        // Fragments that do not implement ConnectionAware skip connectivity tracking entirely.
        if (this is ConnectionAware) {
            // Check the network up to three times, waiting between failed attempts
            lifecycleScope.launch {
                // All three checks run even after a success; updateConnection ignores repeats, so
                // true, true, true notifies only once.
                repeat(3) {
                    val available = NetworkUtils.isNetworkAvailable(requireActivity())
                    updateConnection(available)
                    if (!available) {
                        delay(500)
                    }
                }
            }
            // Later status events go through the same updateConnection path, delivered on the main
            // dispatcher.
            EventBus.observe(NetStatusEvent::class)
                .named("${javaClass.simpleName}#BaseFragment#onStart")
                .bindLifecycle(lifecycle)
                .dispatchOn(Dispatchers.Main)
                .subscribe { event ->
                    updateConnection(event.isAvailable)
                }
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onResume=$this"
        )
    }

    override fun onPause() {
        super.onPause()
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onPause=$this"
        )
    }

    override fun onStop() {
        super.onStop()
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onStop=$this"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.info(
            "FRAGMENT_LIFECYCLE",
            "onViewCreated=$this"
        )
        viewTracker.track(view, this::class.java.simpleName)
        if (isStatusBarPaddingEnabled()) {
            // The status bar height is added to the existing top padding, e.g. a top of 16 px plus
            // a 72 px bar gives 88 px.
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + StatusBarUtils.getStatusBarHeight(requireContext()),
                view.paddingRight,
                view.paddingBottom
            )
        }
        // Called after tracking and padding, so subclasses see the final padded view.
        onInitView(view)
    }

    open fun onLazyLoad() {}

    protected open fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        AppLogger.verbose(
            tag = logTag,
            msg = "initContentView"
        )
        // A binding takes priority over getLayoutId; a ViewDataBinding gets this fragment as
        // lifecycle owner so its LiveData expressions update.
        when (this) {
            is IViewBindingable<*> -> {
                (viewBinding as? ViewDataBinding)?.lifecycleOwner = this
                return viewBinding.root
            }

            else -> {
                val layoutId = getLayoutId()
                if (layoutId != -1) {
                    // Passing false leaves adding the view to the container to the
                    // FragmentManager.
                    return inflater.inflate(layoutId, container, false)
                }
            }
        }
        return null
    }


    private fun updateConnection(isAvailable: Boolean?) {
        // Null leaves the stored state and the callbacks untouched.
        if (isAvailable == null) {
            return
        }
        val previous = connectionState
        // The state is stored even when callbacks are skipped below, so the next comparison uses
        // this value.
        connectionState = isAvailable
        if (this is ConnectionAware) {
            // Callbacks are skipped when there is no activity or it is destroyed.
            activity?.also { activity ->
                if (!activity.isDestroyed) {
                    // Previous false and now true calls onConnectionChanged(true) and then
                    // onConnected(); previous true and now true calls neither.
                    if (previous != isAvailable) {
                        onConnectionChanged(isAvailable)
                    }
                    // Only a transition from offline to online counts as reconnecting
                    if (isAvailable && previous == false) {
                        onConnected()
                    }
                }
            }
        }
    }

    companion object
}
