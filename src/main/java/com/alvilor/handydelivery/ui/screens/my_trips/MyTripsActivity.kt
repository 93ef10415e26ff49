package com.alvilor.handydelivery.ui.screens.my_trips

import com.alvilor.handydelivery.common.BaseActivity

// PLACEHOLDER: replaced by the screen's real implementation.
class MyTripsActivity : BaseActivity()
