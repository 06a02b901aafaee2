/*
 * AsyncTask whose background step only passes the first url through; the ACTION_VIEW Intent is
 * then started on the main thread in onPostExecute.
 */
package common.helper.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.police.photosuit.R;

/**
 * Opens the given URL in whatever app handles it; a toast says when none can.
 */
public class OpenUrlTask extends AsyncTask<String, Void, String> {
    private final Context context;

    public OpenUrlTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... urls) {
        // execute needs at least one url, because urls[0] is read; any further urls are ignored.
        return urls[0];
    }

    @Override
    protected void onPostExecute(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity requires a new task, and the
        // context here may be any kind.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_for_link, Toast.LENGTH_SHORT).show();
        }
    }
}
