package com.alvilor.handydelivery.ui.screens.balance

import com.alvilor.handydelivery.common.BaseActivity

// PLACEHOLDER: replaced by the screen's real implementation.
class BalanceActivity : BaseActivity()
