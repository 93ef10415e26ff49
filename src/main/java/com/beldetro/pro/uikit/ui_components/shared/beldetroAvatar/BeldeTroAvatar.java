package com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A user's or group's picture in the UI kit's rows.
 */
public class BeldeTroAvatar extends AppCompatImageView {

    /**
     * The (Context, AttributeSet) constructor is the one layout inflation calls.
     */
    public BeldeTroAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
