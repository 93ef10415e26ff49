package com.alvilor.handydelivery.ui.screens.home

private const val  REQUEST_TURN_DEVICE_LOCATION_ON = 29
private const val REQUEST_FOREGROUND_AND_BACKGROUND_PERMISSION_RESULT_CODE = 33
private const val REQUEST_FOREGROUND_ONLY_PERMISSIONS_REQUEST_CODE = 34
/**
 * Index into the permissions array: foreground location first, background second.
 */
private const val BACKGROUND_LOCATION_PERMISSION_INDEX = 1
private const val LOCATION_PERMISSION_INDEX = 0
private const val MY_PERMISSIONS_REQUEST_FOR_LOCATION = 1
