/*
 * Posts an entity to a URL in the background and shows a toast describing the JSON reply.
 * doInBackground passes the first parameter as the URL to sendEmail, and onPostExecute hands the
 * resulting JSONObject to handleEmailResponse. A "success" value of "false" shows the server's
 * error_message, and "true" shows a fixed confirmation. Anything else, including a null reply or a
 * cancelled task, shows a server-failure message. Both the entity and the context are held weakly.
 */
package br.com.velrerix.tasks;

import android.content.Context;
import android.os.AsyncTask;

import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.models.Entity;
import br.com.velrerix.utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailTask extends AsyncTask {
    private final WeakReference<Entity> entityRef;
    private final WeakReference<Context> contextRef;

    public EmailTask(Entity entity, Context context){
        this.entityRef = new WeakReference<>(entity);
        this.contextRef = new WeakReference<>(context);
    }
    protected JSONObject sendEmail(String... params) {
        Entity entity = entityRef.get();
        return StaticMethods.postJson(params[0], entity);
    }

    protected void handleEmailResponse(JSONObject data) {
        // A cancelled task is treated like a missing reply, so it ends in the server-failure
        // toast.
        if(isCancelled())
            data = null;
        if (contextRef == null) {
            return;
        }
        Context context = contextRef.get();
        try {
            String message = "";
            if (data != null && data.has("success") && data.getString("success").equals("false"))
                message = data.getJSONObject("error").getString("error_message");
            else if (data != null && data.has("success") && data.has("success") && data.getString("success").equals("true"))
                message = "Email enviado com sucesso";
            else{
                ToastUtils.show(context, "Falha no servidor");
                return;
            }
            ToastUtils.show(context, message);
        } catch (JSONException e) {
            // If success is "false" but the error object or error_message is missing, this
            // exception is reached and no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The first parameter is the URL; the reply comes back as a JSONObject, or null.
        return sendEmail((String) objects[0]);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleEmailResponse((JSONObject) obj);
    }
}
