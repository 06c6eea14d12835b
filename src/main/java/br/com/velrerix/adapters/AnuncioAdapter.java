/*
 * Binds each Anuncio to a list row built from the given layout: title, category, distance,
 * address, tags, a five-star rate and optional coupon, e-commerce, delivery and group icons chosen
 * from the item's string and boolean flags. Taps on those icons and on the route and phone texts
 * open AlertDialogs whose positive buttons start ACTION_VIEW or ACTION_DIAL intents through the
 * stored context. The coupon icon instead drives the hosting BusinessActivity and starts an
 * EntityLoadTask. Click listeners are set on every bind, so a recycled row always acts on the item
 * it currently shows.
 */
package br.com.velrerix.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.models.Anuncio;
import br.com.velrerix.models.CupomDesconto;
import br.com.velrerix.tasks.EntityLoadTask;
import br.com.velrerix.tasks.RouteUrlTask;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.StringUtils2;

import java.util.List;

public class AnuncioAdapter extends ArrayAdapter<Anuncio> {
    Context context;
    int layoutResource;
    /**
     * List size captured in the constructor; getView treats position itemCount - 1 as the last
     * row.
     */
    int itemCount;

    public AnuncioAdapter(Context context, int layoutResource, List<Anuncio> list) {
        super(context, layoutResource, list);
        itemCount = list.size();
        this.layoutResource = layoutResource;
        this.context = context;
    }

    /**
     * No-op handler for the negative buttons; pressing any AlertDialog button already dismisses
     * the dialog, so nothing else is needed.
     */
    private static void ignoreDialog(DialogInterface dialog, int which) {
        // do nothing
    }

    /**
     * Resolves the route URL off the UI thread, then opens the dialog; on interruption or task
     * failure the URL is an empty string, and the dialog still opens with it.
     */
    private void showRedirectDialog(Anuncio anuncio, View v) {
        // The dialog is built inside the callback, so it appears only after the URL is resolved;
        // the redirect layout is shown with its own text.
        new RouteUrlTask(context).executeThen(anuncio.getLocation(), url -> {
            View view = LayoutInflater.from(context).inflate(R.layout.redirect, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            AnuncioAdapter self = this;
            // 'Sim' hands the resolved URL to openUri; 'Não' only closes the dialog.
            builder.setCancelable(true).setPositiveButton("Sim", (dialog, which) -> self.openUri(url, dialog, which)).setNegativeButton("Não", (dialog, which) -> ignoreDialog(dialog, which));
            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    private void openUri(String url, DialogInterface dialog, int which) {
        // ACTION_VIEW lets the system choose an app that can open the URL.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Builds a fresh tooltip layout on each call, so rows hidden for one advertiser never carry
     * over to the next. The owner's full name is always filled in. Group, subgroup, tertiary
     * group, occupation and message are each hidden together with their label when
     * StringUtils2.isEmpty reports the value empty.
     */
    private void showOwnerTooltip(Anuncio anuncio, View v) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.tooltip_my_group, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        // Creating the dialog before filling the fields works because it holds this same view
        // instance.
        AlertDialog dialog = builder.create();

        if (StringUtils2.isEmpty(anuncio.getOwnerGroupName())){
            view.findViewById(R.id.tooltip_my_group_txt_group_label).setVisibility(View.GONE);
            view.findViewById(R.id.tooltip_my_group_txt_group).setVisibility(View.GONE);
        } else {
            ((TextView)view.findViewById(R.id.tooltip_my_group_txt_group)).setText(anuncio.getOwnerGroupName());
        }

        ((TextView)view.findViewById(R.id.tooltip_my_group_txt_owner_name)).setText(anuncio.getOwnerFullName());

        if (StringUtils2.isEmpty(anuncio.getOwnerSubGroupName())){
            view.findViewById(R.id.tooltip_my_group_txt_subgroup_label).setVisibility(View.GONE);
            view.findViewById(R.id.tooltip_my_group_txt_subgroup).setVisibility(View.GONE);
        } else {
            ((TextView)view.findViewById(R.id.tooltip_my_group_txt_subgroup)).setText(anuncio.getOwnerSubGroupName());
        }

        if (StringUtils2.isEmpty(anuncio.getOwnerTertiaryGroupName())){
            view.findViewById(R.id.tooltip_my_group_txt_tertiary_group_label).setVisibility(View.GONE);
            view.findViewById(R.id.tooltip_my_group_txt_tertiary_group).setVisibility(View.GONE);
        } else {
            ((TextView)view.findViewById(R.id.tooltip_my_group_txt_tertiary_group)).setText(anuncio.getOwnerTertiaryGroupName());
        }

        if (StringUtils2.isEmpty(anuncio.getAdvertiserOcu())){
            view.findViewById(R.id.tooltip_my_group_txt_owner_occupation_label).setVisibility(View.GONE);
            view.findViewById(R.id.tooltip_my_group_txt_owner_occupation).setVisibility(View.GONE);
        } else {
            ((TextView)view.findViewById(R.id.tooltip_my_group_txt_owner_occupation)).setText(anuncio.getAdvertiserOcu());
        }

        if (StringUtils2.isEmpty(anuncio.getAdvertiserMesssage())){
            view.findViewById(R.id.tooltip_my_group_txt_owner_message_label).setVisibility(View.GONE);
            view.findViewById(R.id.tooltip_my_group_txt_owner_message).setVisibility(View.GONE);
        } else {
            ((TextView)view.findViewById(R.id.tooltip_my_group_txt_owner_message)).setText(anuncio.getAdvertiserMesssage());
        }
        dialog.show();
    }

    /**
     * Offers to open the item's e-commerce link; the dialog is built on every tap but shown only
     * when the link is neither empty nor the literal text "null".
     */
    private void showECommerceDialog(Anuncio anuncio, View v) {
        View view = LayoutInflater.from(context).inflate(R.layout.redirect, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(true).setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The link is read again at click time and parsed as-is into the ACTION_VIEW URI.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(anuncio.geteCommerce()));
                context.startActivity(intent);
            }
        }).setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        AlertDialog dialog = builder.create();
        if (!anuncio.geteCommerce().equals("") && !anuncio.geteCommerce().equals("null")) {
            dialog.show();
        }
    }

    private void showCouponDialog(Anuncio anuncio, View v) {
        // Precondition: the adapter's context must be a BusinessActivity, or this cast throws
        // ClassCastException.
        BusinessActivity activity = (BusinessActivity) context;
        activity.showProgress("Buscando o cupom...");
        // Paging restarts at offset 0 and the coupons fragment's simple layout, discount list and
        // loading view are hidden, so no earlier coupons show behind the progress message while
        // the new ones load.
        activity.couponsFragment.baseOffset = 0;
        activity.couponsFragment.simpleLayout.setVisibility(View.GONE);
        activity.couponsFragment.discountList.setVisibility(View.GONE);
        activity.couponsFragment.loadingView.setVisibility(View.GONE);
        // Example: an ad with id 42 yields getBaseUrl() followed by
        // /api/v1/coupon/?format=json&ad=42.
        String url = AppConstants.getBaseUrl() + "/api/v1/coupon/?format=json&ad=" + anuncio.getId();
        EntityLoadTask<CupomDesconto> entityLoadTask = new EntityLoadTask<>(activity, CupomDesconto.class, 1);
        entityLoadTask.execute(url);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Anuncio anuncio = getItem(position);

        LinearLayout view;

        // A new row is a LinearLayout with the item layout inflated into it, which is why a
        // recycled convertView can be cast back to LinearLayout.
        if (convertView == null) {
            view = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
            li.inflate(layoutResource, view, true);
        } else {
            view = (LinearLayout) convertView;
        }

        // Example: with 5 items, position 4 gets a 20 dp bottom margin, converted to pixels by
        // StaticMethods.dpToPx.
        if (itemCount -1 == position){
                LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0 , 0, 0, StaticMethods.dpToPx(20, this.context));
                view.setLayoutParams(params);
        }

        ImageView coupomImage = (ImageView) view.findViewById(R.id.imgDesconto);
        // The flags are strings compared case-sensitively with "true", so any other text, such as
        // "1" or "True", hides the icon.
        if (anuncio.getHasCupon().equals("true")) {
            coupomImage.setVisibility(View.VISIBLE);
            coupomImage.setOnClickListener(view1 -> {
                showCouponDialog(anuncio, view1);
            });
        } else {
            coupomImage.setVisibility(View.GONE);
        }

        ImageView carImage = (ImageView) view.findViewById(R.id.imgCar);
        if (anuncio.getHasECommerce().equals("true")) {
            carImage.setVisibility(View.VISIBLE);
            carImage.setOnClickListener(view1 -> {
                showECommerceDialog(anuncio, view1);
            });
        } else {
            carImage.setVisibility(View.GONE);
        }

        ImageView deliveryImage = (ImageView) view.findViewById(R.id.imgDel);
        // The delivery icon is only shown or hidden; it has no click action.
        if (!anuncio.getDelivery().equals("true")) {
            deliveryImage.setVisibility(View.GONE);
        } else {
            deliveryImage.setVisibility(View.VISIBLE);
        }

        ImageView groupImage = (ImageView) view.findViewById(R.id.imgGrupo);
        // A same-group item shows the subgroup icon when it also shares the subgroup, otherwise
        // the logo icon; tapping it opens the owner tooltip.
        if (anuncio.isSameGroup()){
            Drawable drawable;
            if (anuncio.isSameSubgroup()){
                drawable = AppCompatResources.getDrawable(this.context, R.drawable.ic_search_subgroup);
            } else {
                drawable = AppCompatResources.getDrawable(this.context, R.drawable.logo_icon);
            }
            groupImage.setImageDrawable(drawable);
            groupImage.setVisibility(View.VISIBLE);
            groupImage.setOnClickListener(view1 -> showOwnerTooltip(anuncio, view1));
        } else {
            groupImage.setVisibility(View.GONE);
        }

        TextView titleTextView = (TextView) view.findViewById(R.id.tvTitle);
        titleTextView.setText((anuncio).getTitle());
        titleTextView.setTypeface(null, Typeface.BOLD);

        // Example for the rate checks below: "3" fills stars 1 to 3 and leaves 4 and 5 off, "0" or
        // a negative rate leaves all five off, and any rate of 5 or more fills all five.
        ImageView image1 = (ImageView) view.findViewById(R.id.imgStart1);
        ImageView image2 = (ImageView) view.findViewById(R.id.imgStart2);
        ImageView image3 = (ImageView) view.findViewById(R.id.imgStart3);
        ImageView image4 = (ImageView) view.findViewById(R.id.imgStart4);
        ImageView image5 = (ImageView) view.findViewById(R.id.imgStart5);
        image1.setImageResource(R.drawable.star_off);
        image2.setImageResource(R.drawable.star_off);
        image3.setImageResource(R.drawable.star_off);
        image4.setImageResource(R.drawable.star_off);
        image5.setImageResource(R.drawable.star_off);

        // Rate is parsed from a string; a non-numeric value throws NumberFormatException. Stars
        // are first reset to star_off, as inflated, so a recycled row does not keep the filled
        // stars from an earlier item with a higher rate.
        if (Integer.valueOf((anuncio).getRate()) > 0) {
            image1.setImageResource(R.drawable.star);
        }
        if (Integer.valueOf((anuncio).getRate()) > 1) {
            image2.setImageResource(R.drawable.star);
        }
        if (Integer.valueOf((anuncio).getRate()) > 2) {
            image3.setImageResource(R.drawable.star);
        }
        if (Integer.valueOf((anuncio).getRate()) > 3) {
            image4.setImageResource(R.drawable.star);
        }
        if (Integer.valueOf((anuncio).getRate()) > 4) {
            image5.setImageResource(R.drawable.star);
        }

        TextView categoryTextView = (TextView)view.findViewById(R.id.tvType);

        // Category, address and tags go through Html.fromHtml so markup and entities in them
        // render; distance is set as plain text.
        categoryTextView.setText(Html.fromHtml(anuncio.getCategory()));

        TextView distanciaTextView = (TextView) view.findViewById(R.id.tvDistancia);
        distanciaTextView.setText(anuncio.getDistance());

        TextView enderecoTextView = (TextView) view.findViewById(R.id.tvEndereco);
        enderecoTextView.setText(Html.fromHtml(anuncio.getAddress()));

        TextView espTextView = (TextView) view.findViewById(R.id.tvEsp);

        espTextView.setText(Html.fromHtml(anuncio.getTags()));

        TextView routeTextView = (TextView) view.findViewById(R.id.tvRota);
        // The route link resolves the item's location to a URL before offering to open it.
        routeTextView.setOnClickListener(view1 -> showRedirectDialog(anuncio, view1));
        TextView tele = (TextView) view.findViewById(R.id.tvTele);

        tele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri telefone = null;
                // A null phone or the literal text "null" leaves telefone null, so no dialog
                // opens.
                if ((anuncio).getPhone() != null && !(anuncio).getPhone().equals("null")) {
                    if ((anuncio).getPhone().contains(" ")) {
                        // The spaced form needs exactly two parts: "(11) 4567-8901" splits into
                        // "(11)" and "4567-8901", giving "tel: 1145678901". Any other part count
                        // yields no number.
                        String tel[] = (anuncio).getPhone().split(" ");
                        if (tel.length != 2) {
                            telefone = null;
                        } else {
                            String myNumber = "tel: " + tel[0].replace("(", "").replace(")", "") + tel[1].replace("-", "");
                            telefone = Uri.parse(myNumber);
                        }
                    } else {
                        // The unspaced form takes characters 1 and 2 as the area code and the rest
                        // from index 4: "(11)45678901" gives "tel: 1145678901". Fewer than four
                        // characters makes substring throw StringIndexOutOfBoundsException.
                        String myNumber = "tel: " + (anuncio).getPhone().substring(1, 3) + (anuncio).getPhone().substring(4, (anuncio).getPhone().length());
                        telefone = Uri.parse(myNumber);
                    }

                }
                // No usable phone number: nothing to dial
                if (telefone == null) {
                    return;
                }
                View view = LayoutInflater.from(context).inflate(R.layout.redirect, null);
                // The label replaces the "tel:" prefix with "Tel.: ", so "tel: 1145678901" is
                // shown as "Tel.:  1145678901".
                String stringTelephone = telefone.toString();
                stringTelephone = stringTelephone.replace("tel:", "Tel.: ");
                TextView textView = (TextView) view.findViewById(R.id.tvMensagem);
                textView.setText(stringTelephone);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view);
                // telefone is reassigned above, so the lambda needs this effectively final copy.
                final Uri finalTelefone = telefone;
                builder.setCancelable(true).setPositiveButton("Ligar", (dialog, which) -> dialPhone(finalTelefone, dialog, which)).setNegativeButton("Fechar", (dialog, which) -> ignoreDialog(dialog, which));
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            private void dialPhone(Uri telefone, DialogInterface dialog, int which) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call, so no call permission is required.
                Intent dial = new Intent(android.content.Intent.ACTION_DIAL, telefone);
                context.startActivity(dial);
            }

            private void ignoreDialog(DialogInterface dialog, int which) {
                // do nothing
            }
        });

        return view;
    }
}
