/*
 * Declares a class with no properties, constructor parameters or members of its own.
 */
package com.alvilor.handydelivery.data.model

class MyTripModel
