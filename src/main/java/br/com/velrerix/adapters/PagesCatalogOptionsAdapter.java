/*
 * Lists institutional page group menus by title in a RecyclerView, from a list fixed at
 * construction. Each row reports a tap on its menu to the PageGroupMenuClickListener.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.institutionalpages.InstitutionalPageGroupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PagesCatalogOptionsAdapter extends RecyclerView.Adapter
{
    /**
     * Filled once by the constructor's addAll. This adapter has no method that changes the list
     * afterwards.
     */
    private List<InstitutionalPageGroupMenu> menus = new ArrayList<>(0);
    private PageGroupMenuClickListener listener;

    public PagesCatalogOptionsAdapter(List<InstitutionalPageGroupMenu> menus, PageGroupMenuClickListener listener)
    {
        super();

        // The items are copied into this adapter's own list, so later changes to the caller's list
        // do not change the rows.
        this.menus.addAll(menus);
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_institutional_pages_catalog_options_txt_title)
        protected TextView mTxtTitle;

        public ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface PageGroupMenuClickListener
    {
        void onClick(InstitutionalPageGroupMenu menu);
    }

    /**
     * The tapped view is ignored; only the menu is passed on.
     */
    private void dispatchMenuClick(InstitutionalPageGroupMenu menu, View view)
    {
        listener.onClick(menu);
    }


    public ViewHolder createMenuViewHolder(ViewGroup viewGroup, int idx)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_institutional_pages_catalog_options, viewGroup, false);

        return new ViewHolder(view);
    }

    /**
     * The lambda captures this row's menu, so each tap reports the menu that was bound to that
     * row.
     */
    public void bindMenuViewHolder(final ViewHolder viewHolder, int idx)
    {
        final InstitutionalPageGroupMenu menu = menus.get(idx);

        viewHolder.mTxtTitle.setText(menu.getTitle());

        viewHolder.itemView.setOnClickListener(view -> dispatchMenuClick(menu, view));
    }

    @Override
    public int getItemCount()
    {
        return menus.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int idx)
    {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        bindMenuViewHolder((ViewHolder) viewHolder, idx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int idx)
    {
        return createMenuViewHolder(viewGroup, idx);
    }
}
