package com.beldetro.pro.uikit.ui_components.shared.beldetroBadgeCount;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The number of unread messages in a conversation row.
 */
public class BeldeTroBadgeCount extends AppCompatTextView {

    /**
     * Only the constructor that layout inflation uses with XML attributes.
     */
    public BeldeTroBadgeCount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
