// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx), which no
// registry serves: the object that the database extension hangs on.
package com.google.firebase.ktx

object Firebase
