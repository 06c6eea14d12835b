// Stand-in for the Facebook Android SDK's LikeView (not the real library): an empty view that
// accepts the settings the app makes and shows nothing.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LikeView extends View {

    public enum Style { BUTTON }

    public enum AuxiliaryViewPosition { INLINE }

    public enum HorizontalAlignment { CENTER }

    public enum ObjectType { PAGE }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLikeViewStyle(Style style) {
    }

    public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
    }

    public void setHorizontalAlignment(HorizontalAlignment alignment) {
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
    }
}
