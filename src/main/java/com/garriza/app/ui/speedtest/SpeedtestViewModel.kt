package com.garriza.app.ui.speedtest

import androidx.lifecycle.ViewModel
import com.garriza.sync.ApiClient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Hosts API reads for the capacity test screen. */
@HiltViewModel
class SpeedtestViewModel @Inject constructor(
    val api: ApiClient,
) : ViewModel()
