/*
 * Builds an h_2 named DefaultBuiltIns; unless withExtensions is false, construction calls
 * f(false), as it does for the shared Instance.
 */
package builtins

import builtins.h_2
import vc.f_2

class DefaultBuiltIns(withExtensions: Boolean = true) : h_2(f_2("DefaultBuiltIns")) {
    init {
        if (withExtensions) {
            f(false)
        }
    }

    companion object {
        @JvmStatic
        val Instance: DefaultBuiltIns = DefaultBuiltIns()
    }
}
