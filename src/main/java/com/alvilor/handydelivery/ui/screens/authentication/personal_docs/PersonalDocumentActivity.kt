package com.alvilor.handydelivery.ui.screens.authentication.personal_docs

import com.alvilor.handydelivery.common.BaseActivity

// PLACEHOLDER: replaced by the screen's real implementation.
class PersonalDocumentActivity : BaseActivity()
