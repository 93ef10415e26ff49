package com.alvilor.handydelivery.ui.screens.authentication.terms

import com.alvilor.handydelivery.common.BaseActivity

// PLACEHOLDER: replaced by the screen's real implementation.
class TermsActivity : BaseActivity()
