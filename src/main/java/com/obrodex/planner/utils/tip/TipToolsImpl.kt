/*
 * Declares an empty class with a no-argument constructor marked @Keep so code shrinking retains
 * it.
 */
package com.obrodex.planner.utils.tip

import androidx.annotation.Keep

class TipToolsImpl @Keep constructor()
