/*
 * A RecyclerView with only the constructor that layout inflation calls, so it is built from XML,
 * as in the forward screen.
 */
package com.beldetro.pro.uikit.ui_components.shared.beldetroConversations;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of conversations, one beldetro_conversation_list_row each.
 */
public class BeldeTroConversations extends RecyclerView {

    public BeldeTroConversations(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
