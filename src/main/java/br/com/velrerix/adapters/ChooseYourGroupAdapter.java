/*
 * Lists groups by name and address and reports the tapped group to the listener. filterGroups
 * fills a second list with the groups whose formatted name and address contain the filter. An
 * empty filtered list means the full list is shown, and getItemCount and onBindViewHolder both
 * follow that rule.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.TertiaryGroup;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Adapter responsible for display groups, that user can choose.
 */
public class ChooseYourGroupAdapter extends RecyclerView.Adapter<ChooseYourGroupAdapter.ViewHolder> {

    private List<TertiaryGroup> groups;
    /**
     * Empty means no filter is in effect, or nothing matched; in both cases every group is shown.
     */
    private List<TertiaryGroup> filteredGroups;
    private GroupClickListener clickListener;

    public ChooseYourGroupAdapter(GroupClickListener clickListener) {
        this.clickListener = clickListener;
        groups = new ArrayList<>(0);
        filteredGroups = new ArrayList<>(0);
    }

    private void onGroupClick(TertiaryGroup group, View v) {
        clickListener.onClick(group);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_your_church, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This choice of list must match getItemCount, or positions would index past the shorter
        // list.
        TertiaryGroup group = filteredGroups.isEmpty() ? groups.get(position) : filteredGroups.get(position);

        holder.mTxtName.setText(group.getName());
        holder.mTxtAddress.setText(group.getAddress());

        holder.itemView.setOnClickListener(v -> {
            onGroupClick(group, v);
        });
    }

    /**
     * The filtered list is left as it is, so an active filter keeps its earlier matches until
     * filterGroups runs again.
     */
    public void setGroups(List<TertiaryGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * Responsible for filter all groups
     * @return If the filter returned results.
     */
    public boolean filterGroups(String filter) {
        filteredGroups.clear();

        // Each group is tested against its raw text and against the text from
        // StringUtils2.normalize, both ignoring case; the filter itself is used unchanged.
        if (StringUtils2.isNotEmpty(filter)) {
            for (TertiaryGroup group : groups) {
                if (StringUtils.containsIgnoreCase(group.getNameAndAddressFormatted(), filter) ||
                        StringUtils.containsIgnoreCase(StringUtils2.normalize(group.getNameAndAddressFormatted()), filter) )
                        filteredGroups.add(group);
            }
        }

        notifyDataSetChanged();
        // An empty filter returns true. A filter with no match returns false while the list falls
        // back to every group; for example, "zzz" on three groups shows all three and returns
        // false.
        return StringUtils2.isEmpty(filter) ? true : !filteredGroups.isEmpty();
    }

    @Override
    public int getItemCount() {
        return filteredGroups.isEmpty() ? groups.size() : filteredGroups.size();
    }

    public interface GroupClickListener {
        void onClick(TertiaryGroup group);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_choose_your_church_txt_name)
        TextView mTxtName;
        @BindView(R.id.item_choose_your_church_txt_address)
        TextView mTxtAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
