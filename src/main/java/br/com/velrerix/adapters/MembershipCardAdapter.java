/*
 * Lists small groups by name, each with a tinted chevron, in a RecyclerView, and reports a tapped
 * group to a listener that may be absent. setGroups copies the given groups into an internal list,
 * replacing the old ones, and refreshes every row. hasGroups lets callers check whether anything
 * is shown. RecyclerView then creates one holder per row and binds the group at each position,
 * setting a new click handler on each bind.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.smallgroup.SmallGroup;
import br.com.velrerix.utils.DrawableUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class MembershipCardAdapter extends RecyclerView.Adapter {

    //region Interfaces
    public interface SmallGroupClickListener {

        void onClick(SmallGroup item);
    }
    //endregion


    //region Members
    private List<SmallGroup> groups;
    private SmallGroupClickListener listener;
    //endregion

    //region Constructors
    public MembershipCardAdapter(SmallGroupClickListener listener) {
        this.listener = listener;

        // The list starts empty, so hasGroups is false and getItemCount is 0 until setGroups runs.
        groups = new ArrayList<>();
    }
    //endregion

    public void setGroups(List<SmallGroup> newGroups) {
        // The internal list is cleared and refilled rather than swapped, so later changes to
        // newGroups do not reach the adapter. newGroups must not be null, because addAll reads
        // from it.
        this.groups.clear();
        this.groups.addAll(newGroups);

        notifyDataSetChanged();
    }

    public boolean hasGroups() {
        // Reads the internal list, so it reflects the last setGroups call.
        return !groups.isEmpty();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    //region Bind and Create views
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createGroupViewHolder, so the cast to ViewHolder holds at every
        // position.
        bindGroupViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }
    //endregion

    //region Bind View Holders
    public void bindGroupViewHolder(ViewHolder holder, int position) {
        final SmallGroup group = groups.get(position);
        final Context context = holder.itemView.getContext();

        holder.mTxtTitle.setText(group.getName());
        // The chevron is fetched and tinted with the accent color on every bind, not once per
        // holder.
        holder.mImgArrow.setImageDrawable(
                DrawableUtils
                    .getTintedDrawable(context, R.drawable.ic_chevron_right, R.color.accent)
        );

        // The lambda captures this bind's group, so a recycled row reports the group it shows now.
        holder.itemView.setOnClickListener(v -> dispatchClick(group, v));
    }
    //endregion

    //region Create View Holders
    public ViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view =
            LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_membership_card, parent, false);

        return new ViewHolder(view);
    }
    //endregion

    //region Item Click
    private void dispatchClick(SmallGroup item, View view) {
        // The null check lets the adapter be built without a listener; taps are then ignored. The
        // view argument is not used.
        if (listener != null) listener.onClick(item);
    }
    //endregion

    //region ViewHolders
    static class ViewHolder extends RecyclerView.ViewHolder {

        //region Bindings
        @BindView(R.id.membership_card_txt_title) protected TextView mTxtTitle;
        @BindView(R.id.membership_card_img_arrow) protected ImageView mImgArrow;
        //endregion

        //region Constructors
        public ViewHolder(View itemView) {
            super(itemView);

            // Fills mTxtTitle and mImgArrow by id; both must be set before bindGroupViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);
        }
        //endregion
    }
    //endregion
}
