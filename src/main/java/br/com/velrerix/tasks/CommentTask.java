/*
 * Posts a comment entity to a URL in the background and, on success, updates the hosting
 * BusinessActivity's ad screen. doInBackground passes the first parameter as the URL to
 * sendComment, and the Boolean it returns reaches showComment through onPostExecute. On success
 * the comment view is inserted at the top of the list, the comment is appended to the ad's JSON
 * comment array, and the rating count and stars are refreshed. The context must be a
 * BusinessActivity. pendingAction is set to 4 on failure and to -1 on success, and
 * AppConstants.isSynced is set to true in both cases.
 */
package br.com.velrerix.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.models.Anuncio;
import br.com.velrerix.models.Coment;
import br.com.velrerix.models.Entity;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentTask extends AsyncTask {
    /**
     * Both entities are held weakly, so get() returns null once they have been collected.
     */
    private final WeakReference<Entity> comentRef, anuncioRef;
    /**
     * This context is held strongly and is cast to BusinessActivity on every use.
     */
    private Context context;

    public CommentTask(Entity coment, Context context, Entity anuncio){
        this.comentRef = new WeakReference<>(coment);
        this.anuncioRef = new WeakReference<>(anuncio);
        this.context = context;
    }
    /**
     * Runs on the background thread. The send counts as failed if postJson returns null or throws
     * any exception; only true or false is returned.
     */
    protected Boolean sendComment(String... params) {
        boolean fail = false;
        try {
            Entity coment = comentRef.get();
            JSONObject json = StaticMethods.postJson(params[0], coment);
            if (json == null)
                fail = true;
        } catch (Exception e) {
            e.printStackTrace();
            fail = true;
        }
        // On failure, the activity's pending action is set to 4 from the background thread, before
        // showComment runs.
        if (fail) {
            ((BusinessActivity) context).pendingAction = 4;
            AppConstants.isSynced = true;
            return false;
        }
        return true;
    }

    protected void showComment(Boolean data) {
        // A cancelled task leaves the UI untouched, even if the post succeeded.
        if(isCancelled())
            return;
        // A false result changes nothing here, because the failure state was already recorded in
        // sendComment.
        if (data) {
            ((BusinessActivity)this.context).pendingAction = -1;
            AppConstants.isSynced = true;
            Coment coment = (Coment) comentRef.get();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated with no parent and is attached only when it is added to
            // commentsLayout.
            LinearLayout comentario = (LinearLayout) vi.inflate(R.layout.comentario_item, null);
            ImageView photo = (ImageView) comentario.findViewById(R.id.imgPhoto);
            TextView name = (TextView) comentario.findViewById(R.id.tvNome);
            TextView text = (TextView) comentario.findViewById(R.id.tvComentario);
            text.setText(coment.getText());
            ImageView star1Comment = (ImageView) comentario.findViewById(R.id.imgStar1);
            ImageView star2Comment = (ImageView) comentario.findViewById(R.id.imgStar2);
            ImageView star3Comment = (ImageView) comentario.findViewById(R.id.imgStar3);
            ImageView star4Comment = (ImageView) comentario.findViewById(R.id.imgStar4);
            ImageView star5Comment = (ImageView) comentario.findViewById(R.id.imgStar5);
            // Stars are filled cumulatively. For example, a vote of 3 fills stars 1 to 3, and
            // stars 4 and 5 keep the image set in the layout.
            if (coment.getVote() > 0) {
                star1Comment.setImageResource(R.drawable.star);
            }
            if (coment.getVote() > 1) {
                star2Comment.setImageResource(R.drawable.star);
            }
            if (coment.getVote() > 2) {
                star3Comment.setImageResource(R.drawable.star);
            }
            if (coment.getVote() > 3) {
                star4Comment.setImageResource(R.drawable.star);
            }
            if (coment.getVote() > 4) {
                star5Comment.setImageResource(R.drawable.star);
            }
            // The author's photo and name load asynchronously into this item's views.
            new UserProfileLoader(photo, name).execute(new String[]{coment.getAuthor()});
            ((BusinessActivity)this.context).adsFragment.commentsLayout.addView(comentario, 0);
            Anuncio a = (Anuncio) anuncioRef.get();
            try {
                JSONObject c;
                c = new JSONObject();
                c.put("author", coment.getAuthor());
                c.put("vote", coment.getVote());
                c.put("text", coment.getText());
                // The ad is stored as an API path. For example, an ad of 12 gives
                // "/api/v1/ad/12/".
                c.put("ad", "/api/v1/ad/" + coment.getAd() + "/");
                // The comment is appended to the in-memory ad's comment array, so the local copy
                // matches what was posted.
                a.getComent().put(c);
                ToastUtils.show(this.context, "Comentário enviado com sucesso");
                ((BusinessActivity)this.context).adsFragment.commentInput.setText("");
                ((BusinessActivity)this.context).searchField.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BusinessActivity)context).searchField.requestFocus();
                    }
                });
                int q = 0;
                int newCount = 0;
                try {
                    // Every non-digit is stripped from the label before parsing. For example, "(7)
                    // Avaliações" becomes 7, so the label is rewritten as "(8) Avaliações".
                    q = Integer.valueOf(((BusinessActivity)this.context).adsFragment.ratingText.getText().toString().replaceAll("\\D+", ""));
                    newCount = q+1;
                    ((BusinessActivity)this.context).adsFragment.ratingText.setText("("+newCount+") Avaliações");

                    // Blend the new vote into the current rating
                    if(((BusinessActivity)this.context).adsFragment.currentRate>0){
                        ((BusinessActivity)this.context).adsFragment.currentRate+=coment.getVote();
                        ((BusinessActivity)this.context).adsFragment.currentRate=(((BusinessActivity)this.context).adsFragment.currentRate/2);
                    }
                    else
                        ((BusinessActivity)this.context).adsFragment.currentRate=coment.getVote();

                    // Each of the five stars in both rows is lit when currentRate exceeds its
                    // index minus one and is otherwise switched off. For example, averaging a
                    // current rate of 4 with a vote of 2 gives (4+2)/2 = 3, so stars 1 to 3 are
                    // lit and stars 4 and 5 are off.
                    if (((BusinessActivity)this.context).adsFragment.currentRate>0) {
                        ((BusinessActivity)this.context).adsFragment.detailStar1.setImageResource(R.drawable.star);
                        ((BusinessActivity)this.context).adsFragment.ratingStar1.setImageResource(R.drawable.star);
                    }
                    else{
                        ((BusinessActivity)this.context).adsFragment.detailStar1.setImageResource(R.drawable.star_off);
                        ((BusinessActivity)this.context).adsFragment.ratingStar1.setImageResource(R.drawable.star_off);
                    }
                    if (((BusinessActivity)this.context).adsFragment.currentRate>1){
                        ((BusinessActivity)this.context).adsFragment.detailStar2.setImageResource(R.drawable.star);
                        ((BusinessActivity)this.context).adsFragment.ratingStar2.setImageResource(R.drawable.star);
                    }
                    else{
                        ((BusinessActivity)this.context).adsFragment.detailStar2.setImageResource(R.drawable.star_off);
                        ((BusinessActivity)this.context).adsFragment.ratingStar2.setImageResource(R.drawable.star_off);
                    }
                    if (((BusinessActivity)this.context).adsFragment.currentRate>2){
                        ((BusinessActivity)this.context).adsFragment.detailStar3.setImageResource(R.drawable.star);
                        ((BusinessActivity)this.context).adsFragment.ratingStar3.setImageResource(R.drawable.star);
                    }
                    else{
                        ((BusinessActivity)this.context).adsFragment.detailStar3.setImageResource(R.drawable.star_off);
                        ((BusinessActivity)this.context).adsFragment.ratingStar3.setImageResource(R.drawable.star_off);
                    }
                    if (((BusinessActivity)this.context).adsFragment.currentRate>3){
                        ((BusinessActivity)this.context).adsFragment.detailStar4.setImageResource(R.drawable.star);
                        ((BusinessActivity)this.context).adsFragment.ratingStar4.setImageResource(R.drawable.star);
                    }
                    else{
                        ((BusinessActivity)this.context).adsFragment.detailStar4.setImageResource(R.drawable.star_off);
                        ((BusinessActivity)this.context).adsFragment.ratingStar4.setImageResource(R.drawable.star_off);
                    }
                    if (((BusinessActivity)this.context).adsFragment.currentRate>4) {
                        ((BusinessActivity)this.context).adsFragment.detailStar5.setImageResource(R.drawable.star);
                        ((BusinessActivity)this.context).adsFragment.ratingStar5.setImageResource(R.drawable.star);
                    }
                    else{
                        ((BusinessActivity)this.context).adsFragment.detailStar5.setImageResource(R.drawable.star_off);
                        ((BusinessActivity)this.context).adsFragment.ratingStar5.setImageResource(R.drawable.star_off);
                    }
                }catch(ClassCastException e){
                    // These two catches keep a failure in the rating update from skipping the
                    // big-star reset that follows.
                    e.printStackTrace();
                }catch(NullPointerException e){
                    Log.v("Deu NUll","nulo");
                }
                ((BusinessActivity)this.context).adsFragment.bigStar1.setBackgroundResource(R.drawable.star_big_off);
                ((BusinessActivity)this.context).adsFragment.bigStar2.setBackgroundResource(R.drawable.star_big_off);
                ((BusinessActivity)this.context).adsFragment.bigStar3.setBackgroundResource(R.drawable.star_big_off);
                ((BusinessActivity)this.context).adsFragment.bigStar4.setBackgroundResource(R.drawable.star_big_off);
                ((BusinessActivity)this.context).adsFragment.bigStar5.setBackgroundResource(R.drawable.star_big_off);
            } catch (JSONException e) {
                // A JSONException here skips the success toast, the input clearing, the count
                // update and the big-star reset, but the comment view has already been added.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The first parameter is the URL. A Boolean is returned, which onPostExecute casts back.
        return sendComment((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showComment((Boolean) obj);
    }
}
