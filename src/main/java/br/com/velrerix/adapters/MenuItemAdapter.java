/*
 * Fills menu rows with each item's title and icon, and shows a live marker on items flagged live
 * while live mode is on. A row layout is inflated only when no recycled row is supplied. Items are
 * read from the list passed to the constructor.
 */
package br.com.velrerix.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.MenuItem;

import java.util.List;

public class MenuItemAdapter extends ArrayAdapter<MenuItem> {
    /**
     * The flag is static, so setLiveMode on any instance changes it for every MenuItemAdapter, and
     * the change shows on the next getView.
     */
    protected static boolean liveMode;
    private Context context;
    private int layoutResId;
    private List<MenuItem> items;

    public MenuItemAdapter(Context context, int layoutResId, List<MenuItem> items) {
        super(context, layoutResId, items);
        this.layoutResId = layoutResId;
        this.context = context;
        this.items = items;
    }

    public void setLiveMode(boolean liveMode) {
        MenuItemAdapter.liveMode = liveMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            // The context must be an Activity, because its layout inflater is reached through a
            // cast.
            row = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
        }

        MenuItem item = items.get(position);

        row.findViewById(R.id.item_live_check).setVisibility((liveMode && item.isLive) ? View.VISIBLE : View.GONE);
        ((TextView) row.findViewById(R.id.item_text)).setText(item.title);
        ((ImageView) row.findViewById(R.id.item_image)).setImageDrawable(AppCompatResources.getDrawable(context, item.image));

        return row;
    }

}
