/*
 * Reply envelope that pairs a status and a message with one bank account record.
 */
package com.alvilor.handydelivery.data.model.bank_account

data class ResponseBankAccountDTO(
    val status: String? = null,
    val message: String? = null,
    val data: BankAccountDataDTO? = null
)
