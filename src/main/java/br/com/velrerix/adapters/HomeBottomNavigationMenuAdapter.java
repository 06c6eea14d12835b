/*
 * Shows a list of menu entries in a RecyclerView, each as an icon and a title, and reports taps to
 * a listener given by the caller. onCreateViewHolder inflates one row layout per holder.
 * onBindViewHolder fills that holder from the entry at its position and sets the row's click
 * handler. The constructor stores the list reference it is given, so that list's size drives
 * getItemCount.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class HomeBottomNavigationMenuAdapter extends RecyclerView.Adapter {

    //region Interfaces
    public interface MenuItemClickListener {

        void onClick(MenuItem item);
    }
    //endregion

    //region Members
    private List<MenuItem> menuItems;
    private MenuItemClickListener listener;
    //endregion

    //region Constructors
    public HomeBottomNavigationMenuAdapter(List<MenuItem> menuItems, MenuItemClickListener listener) {
        this.menuItems = menuItems;
        this.listener = listener;
    }
    //endregion

    @Override
    public int getItemCount() {
        // Counts only menu entries; this adapter has no extra header or loading rows.
        return menuItems.size();
    }

    //region Bind and Create views
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast to ItemViewHolder holds at
        // every position.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
    //endregion

    //region Bind View Holders
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // item.image is used as a drawable resource id, not as a URL or bitmap.
        final MenuItem item = menuItems.get(position);

        holder.mTxtTitle.setText(item.title);
        holder.mImgIcon.setImageResource(item.image);

        // The click handler is set again on each bind, so a recycled row reports the entry it
        // shows now, not an earlier one.
        holder.itemView.setOnClickListener(v -> dispatchClick(item, v));
    }
    //endregion

    //region Create View Holders
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's own layout params are applied.
        View view =
                LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_home_bottom_navigation_more, parent, false);

        return new ItemViewHolder(view);
    }
    //endregion

    private void dispatchClick(MenuItem item, View view) {
        // Only the entry reaches the listener; the tapped view is not passed on.
        listener.onClick(item);
    }

    //region Holders
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        //region Bindings
        @BindView(R.id.item_home_more_txt_title) protected TextView mTxtTitle;
        @BindView(R.id.item_home_more_img_icon) protected ImageView mImgIcon;
        //endregion

        //region Constructors
        public ItemViewHolder(View itemView) {
            super(itemView);

            // Fills mTxtTitle and mImgIcon by id; both must be set before bindItemViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }
        //endregion
    }
    //endregion
}
