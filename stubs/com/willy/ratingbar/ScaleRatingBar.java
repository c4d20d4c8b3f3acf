// Stands in for com.willy.ratingbar.ScaleRatingBar (the SimpleRatingBar library, not served by any
// registry here), written from the app's callers: a plain star rating view whose rating the rate
// dialog sets and reads. In a layout it takes the platform RatingBar attributes (android:numStars,
// android:stepSize, android:rating).
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
