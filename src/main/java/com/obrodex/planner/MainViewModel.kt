package com.obrodex.planner

import androidx.lifecycle.ViewModel

/** The main screen's view model (MainActivity). */
class MainViewModel : ViewModel()
