package com.obrodex.base

import com.obrodex.stock.base.BaseApplication

/** The app's BaseApplication as the test Application (FHApplication is not in the build yet). */
class TestApplication : BaseApplication()
