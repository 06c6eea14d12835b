/*
 * Connects the title text view of a page-catalog menu row to PagesCatalogOptionsAdapter.ViewHolder
 * and clears it on unbind.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PagesCatalogOptionsAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private PagesCatalogOptionsAdapter.ViewHolder holder;

    /**
     * The lookup is required, so a row layout without this id fails during construction.
     */
    public PagesCatalogOptionsAdapter$ViewHolder_ViewBinding(PagesCatalogOptionsAdapter.ViewHolder target, View source)
    {
        this.holder = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.item_institutional_pages_catalog_options_txt_title, "field 'mTxtTitle'", TextView.class);
    }

    @Override
    public void unbind()
    {
        PagesCatalogOptionsAdapter.ViewHolder target = this.holder;

        // Throws when called again after the holder has already been cleared.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder = null;
        target.mTxtTitle = null;
    }
}
