/*
 * Shows event categories as cards with a title and a cover image loaded through Glide. While an
 * image loads, a rounded block in the category's main colour stands in for it. Tapping a card
 * passes its category to the listener. addCategories appends to the existing list rather than
 * replacing it.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.event.EventCategory;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.DensityUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private List<EventCategory> categories;
    private CategoryClickListener clickListener;

    public CategoryAdapter(CategoryClickListener clickListener) {
        categories = new ArrayList<>(0);
        this.clickListener = clickListener;
    }

    private void onCategoryClick(EventCategory category, View v) {
        clickListener.onClick(category);
    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enrollment_event_category, null);
        return new CategoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.ViewHolder holder, int position) {
        EventCategory category = categories.get(position);
        Context context = holder.itemView.getContext();

        holder.mTxtTitle.setText(category.getTitle());

        // The 8 dp radius in pixels is shared by the placeholder and RoundedCorners, so the
        // placeholder and the loaded image have the same corners.
        int cornerRadius = DensityUtils.dpToPx(context, 8);

        GradientDrawable placeHolder = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // which fails the bind of this card.
        placeHolder.setColor(Color.parseColor(category.getMainColor()));
        placeHolder.setCornerRadius(cornerRadius);

        // The transforms run in order: the image is first centre-cropped to the view and then
        // rounded. Rounding first would let the crop cut the rounded corners off.
        com.bumptech.glide.request.RequestOptions options = ((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions()
                .dontAnimate())
                .transforms(new com.bumptech.glide.load.Transformation[] {new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius)})
                .placeholder(placeHolder);

        // asBitmap is required for the bitmap cross-fade transition, and DiskCacheStrategy.DATA
        // caches the downloaded source rather than the cropped and rounded result.
        GlideApp.with(context)
                .asBitmap()
                .load(category.getImage())
                .apply(options)
                .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .into(holder.mImgCover);

        holder.itemView.setOnClickListener(v -> {
            onCategoryClick(category, v);
        });
    }

    /**
     * Categories are appended, so passing the same list twice shows each category twice.
     */
    public void addCategories(List<EventCategory> categories) {
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_enrollment_event_category_img_cover)
        protected ImageView mImgCover;
        @BindView(R.id.item_enrollment_event_category_txt_title)
        protected TextView mTxtTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CategoryClickListener {
        void onClick(EventCategory category);
    }
}
