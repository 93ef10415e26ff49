/*
 * Holds a status, a message and an untyped data list, each optional.
 */
package com.alvilor.handydelivery.data.model.new_password

data class NewPasswordResponseNewPasswordDTO (
    val status:String?=null,
    val message:String?=null,
    val data:List<Any>?=null
)
