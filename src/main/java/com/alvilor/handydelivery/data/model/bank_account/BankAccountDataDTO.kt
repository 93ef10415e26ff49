/*
 * Mutable bank account record in which every field is nullable and defaults to null.
 */
package com.alvilor.handydelivery.data.model.bank_account

data class BankAccountDataDTO (
    var id:Int? = null,
    var bankName:String? = null,
    var bankAccountNumber:String? = null,
    var bankIban:String? = null,
    var _method:String? = null
)
