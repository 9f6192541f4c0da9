/*
 * Builds an h_2 named DefaultBuiltIns; unless withExtensions is false, construction calls
 * f(false), as it does for the shared Instance.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class DefaultBuiltIns(withExtensions: Boolean = true) : KotlinBuiltIns(LockBasedStorageManager("DefaultBuiltIns")) {
    init {
        if (withExtensions) {
            createBuiltInsModule(false)
        }
    }

    companion object {
        @JvmStatic
        val Instance: DefaultBuiltIns = DefaultBuiltIns()
    }
}
