/*
 * Holds a status, a message and bank account data, all null by default.
 */
package com.alvilor.handydelivery.data.model.profile.bank_account_profile

data class BankAccountProfileResponseBankAccountProfileDTO (
    val status : String? = null,
    val message : String? = null,
    val data : DataBankAccountProfileDTO? = null
)
