package com.alvilor.handydelivery.ui.screens.profile

import com.alvilor.handydelivery.common.BaseActivity

// PLACEHOLDER: replaced by the screen's real implementation.
class BankAccountProfileActivity : BaseActivity()
