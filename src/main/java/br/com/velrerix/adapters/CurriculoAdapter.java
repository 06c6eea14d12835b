/*
 * Binds Curriculo items to list rows, showing the name in bold, the desired area and a profile
 * summary cut to 110 characters. A group icon appears when isSameGroup is true, switching to the
 * subgroup icon when isSameSubgroup is also true. Rows reuse convertView, and the last row gets a
 * bottom margin, the same way the ad list does.
 */
package br.com.velrerix.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import br.com.velrerix.models.Curriculo;

import java.util.List;

public class CurriculoAdapter extends ArrayAdapter<Curriculo> {
    Context context;
    int layoutResource;
    /**
     * List size captured at construction, used to detect the last row.
     */
    int itemCount;

    public CurriculoAdapter(Context context, int resource, List<Curriculo> objects) {
        super(context, resource, objects);

        this.itemCount = objects.size();
        this.layoutResource = resource;
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Curriculo curriculo = getItem(position);

        LinearLayout view;

        // A new row is a LinearLayout holding the inflated item layout, so a recycled convertView
        // can be cast back to LinearLayout.
        if (convertView == null) {
            view = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
            li.inflate(layoutResource, view, true);
        } else {
            view = (LinearLayout) convertView;
        }
        // Example: with 8 résumés, position 7 gets a 20 dp bottom margin converted by
        // StaticMethods.dpToPx.
        if (itemCount -1 == position) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0 , 0, 0, StaticMethods.dpToPx(20, this.context));
            view.setLayoutParams(params);
        }

        ImageView groupImage = (ImageView) view.findViewById(R.id.imgGrupo);
        if (curriculo.isSameGroup()){
            Drawable drawable;
            if (curriculo.isSameSubgroup()){
                drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_search_subgroup);
            } else {
                drawable = AppCompatResources.getDrawable(getContext(), R.drawable.logo_icon);
            }
            groupImage.setImageDrawable(drawable);
            groupImage.setVisibility(View.VISIBLE);
        } else {
            groupImage.setVisibility(View.GONE);
        }

        TextView tvNome = (TextView) view.findViewById(R.id.tvNome);
        // Passing the current typeface keeps the layout's font family and only adds bold.
        tvNome.setTypeface(tvNome.getTypeface(), Typeface.BOLD);
        tvNome.setText(Html.fromHtml(curriculo.getNome()));

        // The area label's text comes from the layout; only its style is changed here.
        TextView tvAreaLabel = (TextView) view.findViewById(R.id.tvAreaLabel);
        tvAreaLabel.setTypeface(tvAreaLabel.getTypeface(), Typeface.BOLD);

        TextView tvArea = (TextView) view.findViewById(R.id.tvArea);
        tvArea.setText(Html.fromHtml(curriculo.getDesiredArea()));

        TextView tvResumo = (TextView) view.findViewById(R.id.tvResumo);
        String resumo = curriculo.getProfile();
        // Example: a 150-character profile is cut to its first 110 characters before HTML parsing,
        // while one of 110 or fewer is shown whole. The cut counts raw characters, including any
        // markup.
        if (resumo.length() <= 110) {
            tvResumo.setText(Html.fromHtml(curriculo.getProfile()));
        } else {
            resumo = (String) curriculo.getProfile().subSequence(0, 110);
            tvResumo.setText(Html.fromHtml(resumo));
        }
        return view;
    }
}
