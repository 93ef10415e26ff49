package com.alvilor.handydelivery.ui.screens.authentication.PhoneVerificationActivity

import com.alvilor.handydelivery.common.BaseActivity

// PLACEHOLDER: replaced by the screen's real implementation.
class PhoneVerificationActivity : BaseActivity()
