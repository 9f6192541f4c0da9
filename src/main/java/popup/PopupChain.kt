package popup

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.obrodex.planner.common.popup_chain.PopupChainId
import com.obrodex.planner.common.popup_chain.PopupKey

/**
 * Ordered popup queue: each popup's status is set by its owner; `pendingKey()` hands out the first
 * PENDING popup of the config's order once all popups before it are complete (a popup nobody has
 * asked for is passed over; a LOADING or SHOWING one holds back the rest).
 * The statuses are shared by every chain of the process, so a popup decided before the main screen
 * exists (the upgrade check at launch) still holds back the main screen's chain.
 */
class PopupChain(val id: PopupChainId) {

    private var config = PopupChainConfig.create()

    private val pending = MediatorLiveData<PopupKey?>().apply {
        addSource(changes) { value = nextKey() }
    }

    fun setConfig(config: PopupChainConfig) {
        this.config = config
        notifyChanged()
    }

    /** Back to undecided: the popups after it wait until its status is set. */
    fun reset(key: PopupKey) = setStatus(key, PopupStatus.LOADING)

    /** Stores a status without re-evaluating the chain. */
    fun putStatus(key: PopupKey, status: PopupStatus) {
        statuses[key] = status
    }

    fun setStatus(key: PopupKey, status: PopupStatus) {
        statuses[key] = status
        notifyChanged()
    }

    fun finish(key: PopupKey, result: PopupResult) = setStatus(key, result.status)

    fun getStatus(key: PopupKey): PopupStatus? = statuses[key]

    fun pendingKey(): LiveData<PopupKey?> = pending

    private fun nextKey(): PopupKey? {
        for (key in config.order) {
            val status = statuses[key] ?: continue
            if (status.isComplete()) continue
            return if (status == PopupStatus.PENDING) key else null
        }
        return null
    }

    companion object {
        private val statuses = java.util.concurrent.ConcurrentHashMap<PopupKey, PopupStatus>()
        private val changes = MutableLiveData<Unit>()
        private val global by lazy { PopupChain(PopupChainId.GLOBAL) }

        fun getInstance(): PopupChain = global

        private fun notifyChanged() {
            if (Looper.myLooper() == Looper.getMainLooper()) changes.value = Unit else changes.postValue(Unit)
        }
    }
}
