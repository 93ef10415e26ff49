package com.alvilor.handydelivery.ui.screens.authentication.forgot_password

import com.alvilor.handydelivery.common.BaseActivity

// PLACEHOLDER: replaced by the screen's real implementation.
class ForgotPasswordActivity : BaseActivity()
