package com.beldetro.pro.models;

/**
 * A conversation with a user or a group, as the UI kit's conversation list and forward screen bind it.
 */
public class Conversation {
}
