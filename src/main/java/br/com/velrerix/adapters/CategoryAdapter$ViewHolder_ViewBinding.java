/*
 * Binds the cover image and title views of an event-category card into the holder's fields. It
 * clears them again on unbind.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryAdapter.ViewHolder target;

    public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup fails when the id is missing from the card layout or names a view of another
        // type.
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.item_enrollment_event_category_img_cover, "field 'mImgCover'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.item_enrollment_event_category_txt_title, "field 'mTxtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one sets the target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgCover = null;
        target.mTxtTitle = null;
    }
}
