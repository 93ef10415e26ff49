package com.beldetro.pro.core;

import com.beldetro.pro.models.BaseMessage;

/**
 * A call between users or in a group, kept as a message; the UI kit's call rows bind it.
 */
public class Call extends BaseMessage {
}
