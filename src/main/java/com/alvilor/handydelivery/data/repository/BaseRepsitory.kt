/*
 * Empty open base class that BankAccountRepository extends, with no shared behaviour.
 */
package com.alvilor.handydelivery.data.repository

open class BaseRepsitory {

}
