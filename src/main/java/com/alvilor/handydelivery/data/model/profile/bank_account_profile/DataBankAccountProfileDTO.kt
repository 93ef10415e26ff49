/*
 * Holds an id and three bank fields typed Any?, all null by default.
 */
package com.alvilor.handydelivery.data.model.profile.bank_account_profile

data class DataBankAccountProfileDTO (
    val id: Int? = null,
    val bankName: Any? = null,
    val bankAccountNumber: Any? = null,
    val bankIban: Any? = null
)
