/*
 * Empty class with no members; its annotation silences unused-code warnings.
 */
package com.alvilor.handydelivery;

@SuppressWarnings("unused")
public class DataBindingInfo {
}
