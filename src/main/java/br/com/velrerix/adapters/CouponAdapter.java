/*
 * Renders discount coupons as list rows. getView reuses a recycled row or builds a new one, then
 * fills it from the coupon: photo, group badge, both titles, distance, and the rules text. Rules
 * text of 25 or more characters is cut to its first 25 characters plus "...", so a 30-character
 * description shows 25 characters. The constructor captures the item count once, and getView uses
 * it to give the last row a bottom margin.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.models.CupomDesconto;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.StringUtils2;

import java.util.List;

public class CouponAdapter extends ArrayAdapter<CupomDesconto> {
    int itemCount;
    int layoutResId;
    Context context;

    public CouponAdapter(Context context, int layoutResourceId, List<CupomDesconto> items) {
        super(context, layoutResourceId, items);
        // The count is fixed at construction, so items added or removed later do not change which
        // position the last-row check matches.
        itemCount = items.size();
        layoutResId = layoutResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        final CupomDesconto promotion = getItem(position);

        if (row == null) {
            // Inflating with attachToRoot true places the layout inside this LinearLayout, so the
            // row is a wrapper one level above the layout's own root.
            row = new LinearLayout(getContext());

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(layoutResId, (LinearLayout) row, true);
        }

        // With 4 coupons, only position 3 gets the bottom margin, 20dp converted to pixels by
        // dpToPx.
        if ((itemCount - 1) == position) {
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, StaticMethods.dpToPx(20, context));
            ((LinearLayout) row).setLayoutParams(params);
        }
        final ImageView imageView = row.findViewById(R.id.imgPhoto);
        // A coupon with no image sets the photo INVISIBLE rather than GONE, so the image slot
        // still takes up space in the row.
        if (StringUtils2.isNotEmpty(promotion.getImage())) {
            imageView.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(promotion.getImage()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .centerCrop().into(imageView);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        ImageView share = row.findViewById(R.id.imgGrupo);
        // The badge appears only for same-group coupons. Among those, a same-subgroup coupon gets
        // the subgroup icon and the others get the logo icon. For every other coupon the badge is
        // GONE and takes no space.
        if (promotion.isSameGroup()) {
            share.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    promotion.isSameSubgroup() ? R.drawable.ic_search_subgroup : R.drawable.logo_icon
                )
            );
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
        }

        ((TextView) row.findViewById(R.id.tvTitle)).setText(Html.fromHtml(promotion.getAdTitle()));
        ((TextView) row.findViewById(R.id.tvPromocao)).setText(Html.fromHtml(promotion.getTitle()));
        ((TextView) row.findViewById(R.id.tvDistancia)).setText(promotion.getDistance());
        ((TextView) row.findViewById(R.id.tvRules)).setText(
            Html.fromHtml((promotion.getDescription().length() >= 25) ? promotion.getDescription().substring(0, 25) + "..." : promotion.getDescription())
        );

        return row;
    }
}
