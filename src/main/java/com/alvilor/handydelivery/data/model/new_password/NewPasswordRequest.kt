/*
 * Carries the old password and the new one twice, all required strings.
 */
package com.alvilor.handydelivery.data.model.new_password

data class NewPasswordRequest(val old_password:String, val password:String, val password_confirmation:String)
