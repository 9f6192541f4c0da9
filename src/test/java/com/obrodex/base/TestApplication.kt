package com.obrodex.base

import com.obrodex.stock.base.BaseApplication

/** The app's BaseApplication as the test Application. */
class TestApplication : BaseApplication()
