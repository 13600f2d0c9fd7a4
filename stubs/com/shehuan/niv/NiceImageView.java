/* Stand-in for the rounded image view library, which no registry serves: a plain ImageView. */
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws no rounded corners or borders, unlike the library.
 */
public class NiceImageView extends ImageView {
    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
