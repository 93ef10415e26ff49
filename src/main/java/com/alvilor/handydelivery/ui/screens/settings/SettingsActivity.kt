package com.alvilor.handydelivery.ui.screens.settings

import com.alvilor.handydelivery.common.BaseActivity

// PLACEHOLDER: replaced by the screen's real implementation.
class SettingsActivity : BaseActivity()
