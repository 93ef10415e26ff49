package com.beldetro.pro.uikit.ui_components.shared.beldetroUserPresence;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dot beside an avatar that shows whether the user is online.
 */
public class BeldeTroUserPresence extends View {

    /**
     * The (Context, AttributeSet) constructor used when inflated from XML.
     */
    public BeldeTroUserPresence(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
